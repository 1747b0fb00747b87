/*
 * Feeds a ListView with notices taken from a ListNoticeEntity.DataBean, one row per element of its
 * list. setData stores the bean and asks the view to refresh, and getCount, getItem and getView
 * all read through data.getList(). getView reuses rows with the holder pattern: a new row is
 * inflated and its child views cached in its tag, while a recycled row takes the cached holder.
 * Every field is then overwritten from the notice at that position: send time, names, state icon,
 * stripped detail text, receipt flag, title with an optional link icon, and avatar.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.HtmlUtils;
import com.zaldarel.android.utils.StringUtils;

public class NoticeListAdapter extends BaseAdapter {
    /**
     * Stays null until setData is called, and getCount reports zero while it is null.
     */
    private ListNoticeEntity.DataBean data;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public NoticeListAdapter(Context context){
        this.mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data!=null?data.getList().size():0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of an index exception.
        if(data!=null&&position<getCount()){
            return data.getList().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id follows the position and not the notice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row runs the findViewById lookups. The holder is kept as the
        // view's tag so recycled rows can skip them.
        if(convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.item_notice_lists,null);
            holder=new ViewHolder();
            holder.tv_notice_time= (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.tv_notice_state= (ImageView) convertView.findViewById(R.id.tv_notice_state);
            holder.iv_noice_headportrait= (ImageView) convertView.findViewById(R.id.iv_noice_headportrait);
            holder.tv_notice_title= (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.tv_notice_realname= (TextView) convertView.findViewById(R.id.tv_notice_realname);
            holder.tv_notice_answer= (TextView) convertView.findViewById(R.id.tv_notice_answer);
            holder.tv_notice_detail=(TextView) convertView.findViewById(R.id.tv_notice_detail);
            holder.tv_teacher_name=(TextView) convertView.findViewById(R.id.tv_teacher_name);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // StringUtils turns gmtSend into display text. The same realName is then written to both
        // tv_teacher_name and tv_notice_realname.
        String newTime = StringUtils.timeMillis2newCourseTime_start(data.getList().get(position).getGmtSend());
        holder.tv_notice_time.setText(newTime);
        holder.tv_teacher_name.setText(data.getList().get(position).getRealName());
        // State "0" shows the state icon, and any other value hides it. INVISIBLE keeps the icon's
        // space, so the row layout does not shift between the two cases.
        if(data.getList().get(position).getState().equals("0")){
            holder.tv_notice_state.setVisibility(View.VISIBLE);
        }else{
            holder.tv_notice_state.setVisibility(View.INVISIBLE);
        }
        holder.tv_notice_realname.setText(data.getList().get(position).getRealName());
        // The detail view is set only when the stripped text is non-empty. Otherwise, or if
        // stripping throws, the view is left empty.
        holder.tv_notice_detail.setText("");
        try{
            String s = HtmlUtils.StripHT(data.getList().get(position).getDetail());
            if(!TextUtils.isEmpty(s)){
                holder.tv_notice_detail.setText(s);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A nonzero questionnaireId shows that the notice has a receipt ("回执: 有"), and zero shows
        // it has none ("回执: 无").
        if(data.getList().get(position).getQuestionnaireId()!=0){
            holder.tv_notice_answer.setText("回执: 有");
        }else{
            holder.tv_notice_answer.setText("回执: 无");
        }
        // The link icon is used only when both the file path and the file name are non-empty. The
        // icon span covers the title's last character. For example, the title "Notice" has length
        // 6, so the span runs from 5 to 6 and the icon is drawn in place of the final "e".
        if(!TextUtils.isEmpty(data.getList().get(position).getFilePath())
                &&!TextUtils.isEmpty(data.getList().get(position).getFileName())){
            SpannableString spannableString = new SpannableString(data.getList().get(position).getTitle());
            spannableString.setSpan(new ImageSpan(mContext, R.drawable.ic_notice_link, ImageSpan.ALIGN_BASELINE),
                    data.getList().get(position).getTitle().length()-1,
                    data.getList().get(position).getTitle().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_notice_title.setText(spannableString);
        }else{
            Log.i("dev","通知标题: "+data.getList().get(position).getTitle());
            holder.tv_notice_title.setText(data.getList().get(position).getTitle());
        }

        // The avatar URL is the base URL plus headPortrait. The placeholder shows until the image
        // arrives.
        GlideUtils.load(mContext, AppConstant.getBaseUrl(mContext)+data.getList().get(position).getHeadPortrait())
                .placeholder(R.drawable.default_portrait_icon).dontAnimate().into(holder.iv_noice_headportrait);
        return convertView;
    }

    public void setData(ListNoticeEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView tv_notice_time;
        ImageView tv_notice_state;
         ImageView iv_noice_headportrait;
        TextView tv_notice_title;
        TextView tv_notice_realname;
        TextView tv_notice_answer;
        TextView tv_notice_detail;
        TextView tv_teacher_name;
    }
}
