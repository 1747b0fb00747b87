/*
 * Feeds a list widget with the meeting participant list, each row showing a name and an avatar
 * loaded from the CDN prefix plus the participant's avatar path. The list is held by reference,
 * not copied, so changes to the caller's list appear on the next redraw. setData swaps in a new
 * list and asks the widget to redraw. Rows reuse recycled views through a holder kept in the
 * view's tag.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;

import java.util.List;

/*
* 参会人员名单 适配器
* */
public class LittleTalkMenberAdapter extends BaseAdapter {
    private List<TalkInitEntity.ClientListBean> data;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public LittleTalkMenberAdapter(Context mContext, List<TalkInitEntity.ClientListBean> data) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;

    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null. A negative position is not checked and would
        // throw from the list.
        if (data != null && position < getCount()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //数据
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when no recycled view is offered. The holder is stored in
        // the tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_talk_menbers_layout, null);
            viewHolder = new ViewHolder();

            viewHolder.iv_noice_headportrait = (ImageView) convertView.findViewById(R.id.iv_noice_headportrait);
            viewHolder.tv_notice_realname = (TextView) convertView.findViewById(R.id.tv_notice_realname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView reads the list directly, so it relies on the widget asking only for positions
        // below getCount.
        viewHolder.tv_notice_realname.setText(data.get(position).getName());
        // The placeholder portrait shows until the image arrives. dontAnimate stops Glide's
        // transition, so a recycled row swaps avatars at once.
        GlideUtils.load(mContext,  AppConstant.CDN+ data.get(position).getAvatar()).placeholder(R.drawable.default_portrait_icon).dontAnimate().into(viewHolder.iv_noice_headportrait);
        return convertView;
    }

    private class ViewHolder {

        ImageView iv_noice_headportrait;  //头像
        TextView tv_notice_realname;   //姓名

    }

    public void setData(List<TalkInitEntity.ClientListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
