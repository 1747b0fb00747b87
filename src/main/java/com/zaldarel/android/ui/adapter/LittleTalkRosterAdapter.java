/*
 * Feeds a list widget with the roster of class participants, keeping only those whose group id is
 * "6". Each row shows the name and icons for stage, whiteboard permission, microphone, camera,
 * trophies, raised hand and muted state. The constructor and setData both copy the given list and
 * filter the copy, so the caller's list is never changed, and later changes to it are not seen
 * until setData runs again. getView reuses recycled rows through a holder stored in the view's
 * tag.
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
import com.zaldarel.android.websocket.entity.TalkInitEntity;

import java.util.ArrayList;
import java.util.List;

/*名单 适配器
* */
public class LittleTalkRosterAdapter extends BaseAdapter {
    private List<TalkInitEntity.ClientListBean> data;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;


    public LittleTalkRosterAdapter(Context mContext, List<TalkInitEntity.ClientListBean> data) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Copying first lets the loop below remove entries without touching the caller's list. A
        // null list throws from addAll.
        this.data = new ArrayList<>();
        this.data.addAll(data);
        // Removing at i shifts the next entry into slot i, so i steps back to look at that slot
        // again. With group ids [6, 3, 4, 6], index 1 is removed, the 4 moves into index 1 and is
        // removed too, leaving [6, 6]. A null group id throws here.
        for (int i = 0; i < this.data.size(); i++) {
            if (!this.data.get(i).getGroupid().equals("6")) {
                this.data.remove(i);
                i--;
            }
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;

    }

    @Override
    public Object getItem(int position) {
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
        // The nine views are looked up only when a row is first inflated. A reused row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_talk_rosters_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_item_realname = (TextView) convertView.findViewById(R.id.txt_item_realname);
            viewHolder.txt_item_platform = (ImageView) convertView.findViewById(R.id.txt_item_platform);
            viewHolder.txt_item_authorize = (ImageView) convertView.findViewById(R.id.txt_item_authorize);
            viewHolder.txt_item_microphone = (ImageView) convertView.findViewById(R.id.txt_item_microphone);
            viewHolder.txt_item_camera = (ImageView) convertView.findViewById(R.id.txt_item_camera);

            viewHolder.im_item_reward = (ImageView) convertView.findViewById(R.id.im_item_reward);
            viewHolder.txt_item_reward = (TextView) convertView.findViewById(R.id.txt_item_reward);
            viewHolder.txt_item_raise = (ImageView) convertView.findViewById(R.id.txt_item_raise);
            viewHolder.txt_item_forbidden_words = (ImageView) convertView.findViewById(R.id.txt_item_forbidden_words);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each icon is set in both branches below, so a recycled row never keeps another
        // participant's state.
        TalkInitEntity.ClientListBean roster = data.get(position);
        viewHolder.txt_item_realname.setText(roster.getName());
        //是否上讲台
        if (roster.isStage()) {
            viewHolder.txt_item_platform.setImageResource(R.drawable.ic_item_platform_up);
        } else {
            viewHolder.txt_item_platform.setImageResource(R.drawable.ic_item_platform_dw);
        }
//是否授予白板权限
        if (roster.isDraw()) {
            viewHolder.txt_item_authorize.setImageResource(R.drawable.ic_item_authorize);
        } else {
            viewHolder.txt_item_authorize.setImageResource(R.drawable.ic_item_authorize_n);
        }
//是否打开麦克
        if (roster.isOpen_mic()) {
            viewHolder.txt_item_microphone.setImageResource(R.drawable.ic_item_microphone);
        } else {
            viewHolder.txt_item_microphone.setImageResource(R.drawable.ic_ic_item_microphone_n);
        }
//是否打开摄像头
        if (roster.isOpen_cam()) {
            viewHolder.txt_item_camera.setImageResource(R.drawable.ic_item_camera);
        } else {
            viewHolder.txt_item_camera.setImageResource(R.drawable.ic_item_camera_n);
        }

//奖杯
        if (roster.getTrophyNum() == 0) {
            viewHolder.im_item_reward.setImageResource(R.drawable.ic_item_reward_n);
            viewHolder.txt_item_reward.setVisibility(View.GONE);
        } else {
            viewHolder.im_item_reward.setImageResource(R.drawable.ic_item_reward);
            viewHolder.txt_item_reward.setVisibility(View.VISIBLE);
        }
        // The count text is written even while the label is hidden, so the label always matches
        // the current row.
        viewHolder.txt_item_reward.setText("×" + String.valueOf(roster.getTrophyNum()));

//举手
        if (roster.isRaise()) {
            viewHolder.txt_item_raise.setImageResource(R.drawable.ic_item_raise);
        } else {
            viewHolder.txt_item_raise.setImageResource(R.drawable.ic_item_raise_n);
        }

//禁言
        if (roster.isSingleGag()) {
            viewHolder.txt_item_forbidden_words.setImageResource(R.drawable.ic_item_forbidden_words_n);
        } else {
            viewHolder.txt_item_forbidden_words.setImageResource(R.drawable.ic_item_forbidden_words);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView txt_item_realname;   //姓名
        ImageView txt_item_platform;   //上讲台
        ImageView txt_item_authorize;   //对应白板书写权限
        ImageView txt_item_microphone;  //语音样式
        ImageView txt_item_camera;  //摄像头状态
        ImageView im_item_reward;  //对应图片
        TextView txt_item_reward;  //奖杯的个数
        ImageView txt_item_raise;  //举手样式
        ImageView txt_item_forbidden_words;  //禁言状态
    }

    /**
     * Rebuilds the filtered copy the same way as the constructor, then asks the widget to redraw
     * every row.
     */
    public void setData(List<TalkInitEntity.ClientListBean> data) {
        this.data = new ArrayList<>();
        this.data.addAll(data);

        for (int i = 0; i < this.data.size(); i++) {
            if (!this.data.get(i).getGroupid().equals("6")) {
                this.data.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
}
