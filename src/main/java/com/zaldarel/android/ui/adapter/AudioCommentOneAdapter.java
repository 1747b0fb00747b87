/*
 * Shows top-level audio comments in a RecyclerView, and each row nests its own reply list through
 * a fresh AudioCommentTwoAdapter. Data comes in through setDatas, addDatas or removepositon, and
 * each of them notifies the adapter so rows redraw. onBindViewHolder fills avatar, name, time,
 * praise state, delete visibility, comment text and the reply section from the entry at that
 * position. It then routes every click, reply-level ones included, to the single OnClickListener
 * using the row's current layout position.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AudioCommentBean;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioCommentOneAdapter extends RecyclerView.Adapter<AudioCommentOneAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getItemCount and addDatas work before any setDatas; setDatas then
     * swaps in the caller's list object itself.
     */
    protected List<AudioCommentBean> datas = new ArrayList<>();

    public AudioCommentOneAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_audiocommentone, parent, false);
        return new ViewHolder(view);
    }

    public List<AudioCommentBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference and redraws every row; passing null makes getItemCount return 0.
     */
    public void setDatas(List<AudioCommentBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setDatas is the caller's own list object, so the
     * caller sees the new entries as well.
     */
    public void addDatas(List<AudioCommentBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved updates only that row; rows below shift up by one, and their click
     * handlers still report the right index because they read getLayoutPosition.
     */
    public void removepositon(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The clicks wired below forward the row's position at click time. onClickListener must be
     * set before any row is clicked, because it is called without a null check.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The avatar URL is the base URL from AppConstant followed by the head-portrait path; the
        // default portrait appears only when loading fails.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getHeadPortrait())
                .dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);//头像
        // A non-empty real name wins; a null or empty one falls back to the nickname.
        if(datas.get(position).getRealName()!= null && datas.get(position).getRealName().length()>0){
            holder.tv_name.setText(datas.get(position).getRealName());//名字
        }else{
            holder.tv_name.setText(datas.get(position).getNickname());
        }
        // Only hours, minutes and seconds of the creation time are shown, with no date part.
        String time = DateTimeUtils.format(datas.get(position).getGmtCreate(),"HH:mm:ss");
        holder.tv_time.setText(time);//时间
        // An isPraise of 1 shows the filled praise icon; any other value shows the plain one.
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
        //二级评论
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AudioCommentTwoAdapter adapter = new AudioCommentTwoAdapter(context);
        holder.recyc_little_comment.setLayoutManager(layoutManager);
        holder.recyc_little_comment.setAdapter(adapter);
        adapter.setDatas(datas.get(position).getReplyList());
        // The reply block is hidden for a null or empty reply list, in which case the nested
        // adapter reports zero items.
        if (datas.get(position).getReplyList()!= null && datas.get(position).getReplyList().size()>0){
            holder.ll_little_comment.setVisibility(View.VISIBLE);
        }else{
            holder.ll_little_comment.setVisibility(View.GONE);
        }
        //二级评论查看更多
        if (datas.get(position).getReplyCount()>2 && !datas.get(position).isOpenReply()){//显示查看更多
            holder.tv_seemore.setVisibility(View.VISIBLE);
            holder.tv_seemore.setText("查看全部"+datas.get(position).getReplyCount()+"条回复");
        }else{//隐藏查看更多
            holder.tv_seemore.setVisibility(View.GONE);
        }
        // Reply clicks carry two indexes: the parent row's layout position and the reply's index
        // within the nested list.
        adapter.setOnClickListener(new AudioCommentTwoAdapter.OnClickListener() {
            @Override
            public void onPraiseClickListener(int smallposition) {
                onClickListener.onLittlePraiseClickListener(holder.getLayoutPosition(),smallposition);
            }

            @Override
            public void onClearClickListener(int smallposition) {
                onClickListener.onLittleClearClickListener(holder.getLayoutPosition(),smallposition);
            }
        });

        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onPraiseClickListener(holder.getLayoutPosition());
            }
        });

        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onCommentClickListener(holder.getLayoutPosition());
            }
        });

        holder.iv_clearcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClearClickListener(holder.getLayoutPosition());
            }
        });

        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onLittleSeeMoreListener(holder.getLayoutPosition());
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
     * Caches the row's views once per inflated layout so that binding does no view lookups.
     */
    public class ViewHolder extends Baseviewholder {
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_time;
        LinearLayout ll_praise;
        ImageView iv_praise;
        TextView tv_praise_num;
        ImageView iv_comment;
        ImageView iv_clearcomment;
        TextView tv_comment;
        LinearLayout ll_little_comment;
        RecyclerView recyc_little_comment;
        TextView tv_seemore;

        public ViewHolder(View view) {
            super(view);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
            tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            iv_clearcomment = (ImageView) view.findViewById(R.id.iv_clearcomment);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            ll_little_comment = (LinearLayout) view.findViewById(R.id.ll_little_comment);
            recyc_little_comment = (RecyclerView) view.findViewById(R.id.recyc_little_comment);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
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
     * Null until setOnClickListener is called.
     */
    private OnClickListener onClickListener;


    /**
     * Each callback receives the top-level comment index, and the Little praise and clear variants
     * also receive the reply's index within that comment.
     */
    public interface OnClickListener {
        void onPraiseClickListener(int position);
        void onCommentClickListener(int position);
        void onClearClickListener(int position);
        void onLittlePraiseClickListener(int position,int smallposition);
        void onLittleClearClickListener(int position,int smallposition);
        void onLittleSeeMoreListener(int position);
    }
}
