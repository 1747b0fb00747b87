/*
 * Shows the replies under one comment, filling avatar, name, time, praise state, delete visibility
 * and text from each ReplyListBean. AudioCommentOneAdapter creates one of these per parent row,
 * hands it that row's reply list through setDatas and sets its OnClickListener to pass reply
 * clicks upward together with the parent index. Praise and delete clicks report the position the
 * row was bound with.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ReplyListBean;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioCommentTwoAdapter extends RecyclerView.Adapter<AudioCommentTwoAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so addDatas and getItemCount work before setDatas; setDatas swaps in the
     * caller's list object itself.
     */
    protected List<ReplyListBean> datas = new ArrayList<>();

    public AudioCommentTwoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_audiocommenttwo, parent, false);
        return new ViewHolder(view);
    }

    public List<ReplyListBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference and redraws all rows; a null list makes getItemCount return 0.
     */
    public void setDatas(List<ReplyListBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current, which after setDatas is the caller's own object, so
     * the caller sees the additions.
     */
    public void addDatas(List<ReplyListBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The URL is AppConstant's base URL followed by the reply's head-portrait path; the
        // default portrait appears only if loading fails.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getHeadPortrait())
                .dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);//头像
        // A non-empty real name is shown, otherwise the nickname.
        if(datas.get(position).getRealName()!= null && datas.get(position).getRealName().length()>0){
            holder.tv_name.setText(datas.get(position).getRealName());//名字
        }else{
            holder.tv_name.setText(datas.get(position).getNickname());
        }

        // Shows hours, minutes and seconds of the creation time with no date part.
        String time = DateTimeUtils.format(datas.get(position).getGmtCreate(),"HH:mm:ss");
        holder.tv_time.setText(time);//时间
        // An isPraise of 1 shows the filled icon; any other value shows the plain one.
        if (datas.get(position).getIsPraise() == 1){
            holder.iv_praise.setImageResource(R.drawable.ic_audio_praise_little_yes);
        }else{
            holder.iv_praise.setImageResource(R.drawable.ic_audio_praise_little);
        }

        holder.tv_praise_num.setText("("+datas.get(position).getPraiseCount()+")");//点赞数量
        //是否显示
        if(datas.get(position).getUserId()== AppConstant.USERID){//登录用户为评论人
            holder.iv_clearcomment.setVisibility(View.VISIBLE);//删除
        }else{
            holder.iv_clearcomment.setVisibility(View.GONE);//删除
        }
        holder.tv_comment.setText(datas.get(position).getDetail());//评论内容
        // Both handlers report the position passed to this bind, not the holder's current layout
        // position.
        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onPraiseClickListener(position);
            }
        });
        holder.iv_clearcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClearClickListener(position);
            }
        });



    }


    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the reply row's views once per inflation so binding does no lookups.
     */
    public class ViewHolder extends Baseviewholder {
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_time;
        LinearLayout ll_praise;
        ImageView iv_praise;
        TextView tv_praise_num;
        ImageView iv_clearcomment;
        TextView tv_comment;

        public ViewHolder(View view) {
            super(view);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
            tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
            iv_clearcomment = (ImageView) view.findViewById(R.id.iv_clearcomment);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Null until setOnClickListener is called, and the click handlers call it without checking.
     */
    private OnClickListener onClickListener;


    public interface OnClickListener {
        void onPraiseClickListener(int position);
        void onClearClickListener(int position);
    }
}
