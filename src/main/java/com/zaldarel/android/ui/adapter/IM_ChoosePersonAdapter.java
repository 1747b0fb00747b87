/*
 * Shows a selectable list of IM users, each row with an avatar, a nickname, an optional role tag
 * and a circle marking whether that user is chosen. The caller passes the users and a parallel
 * Boolean list through setDatas, and binding reads both at the same row position. A row tap only
 * forwards its position to the registered OnClickListener. The adapter never changes the choose
 * flags itself, so the caller updates its Boolean list and calls setDatas again to redraw the
 * circles.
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

import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class IM_ChoosePersonAdapter extends RecyclerView.Adapter<IM_ChoosePersonAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<UserInfo> datas = new ArrayList<UserInfo>();
    /**
     * Kept in step with datas: entry i says whether user i is chosen, so it needs at least as many
     * entries as datas has rows.
     */
    protected List<Boolean> booleanchoose = new ArrayList<Boolean>();
    private String searchtextstr;

    private OnClickListener onClickListener;

    public void setSearchtextstr(String searchtextstr) {
        this.searchtextstr = searchtextstr;
    }

    public IM_ChoosePersonAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item;
        // Passing the parent with attachToRoot false resolves the row's layout params against the
        // RecyclerView but leaves attaching the view to the RecyclerView.
        item = getInflater().inflate(R.layout.item_im_chooseperson, viewGroup, false);
        return new ViewHolder(item);
    }

    public List<UserInfo> getDatas() {
        return datas;
    }

    /**
     * Replaces both lists together and redraws every row, so the two index-aligned lists change as
     * one.
     */
    public void setDatas(List<UserInfo> datas, List<Boolean> booleanchoose) {
        this.datas = datas;
        this.booleanchoose = booleanchoose;
        notifyDataSetChanged();
    }

    public void addDatas(List<UserInfo> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context).load(datas.get(position).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);

        holder.tv_realname.setText(datas.get(position).getNickname());
        // The "ut" extra picks the role tag: null or "1" hides it, "2" shows 老师, and any other
        // value shows 管理员. Every branch sets visibility, so a recycled row never keeps the tag of
        // the user it showed before.
        if (datas.get(position).getExtra("ut") != null) {
            if (datas.get(position).getExtra("ut").equals("1")) {
                holder.tv_nickname.setVisibility(View.GONE);
            } else if (datas.get(position).getExtra("ut").equals("2")) {
                holder.tv_nickname.setVisibility(View.VISIBLE);
                holder.tv_nickname.setText("老师");
            } else {
                holder.tv_nickname.setVisibility(View.VISIBLE);
                holder.tv_nickname.setText("管理员");
            }
        } else {
            holder.tv_nickname.setVisibility(View.GONE);
        }

        // Both branches set the image, so a reused holder can't keep a stale selection circle.
        if (booleanchoose.get(position)){
            holder.iv_choosestate.setImageResource(R.drawable.ic_im_circle_blue);
        }else{
            holder.iv_choosestate.setImageResource(R.drawable.ic_im_circle_no);
        }
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; every data change here calls
                // notifyDataSetChanged, which rebinds rows so the captured index follows datas.
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setDatas with null empties the view rather than
        // failing in the count.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends Baseviewholder {
        LinearLayout all_item;
        ImageView iv_choosestate;
        RoundImageView riv_avatar;
        TextView tv_realname;
        TextView tv_signature;
        TextView tv_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            iv_choosestate = (ImageView) itemView.findViewById(R.id.iv_choosestate);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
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

    public interface OnClickListener {
        void onClickListener(int pos);
    }
}
