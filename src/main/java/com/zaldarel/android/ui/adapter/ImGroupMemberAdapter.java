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

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员行（头像、昵称、老师/管理员标记），点一行回调其在 datas 里的下标
 */
public class ImGroupMemberAdapter extends RecyclerView.Adapter<ImGroupMemberAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<UserInfo> datas = new ArrayList<UserInfo>();
    private OnClickListener onClickListener;

    public ImGroupMemberAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.item_im_group_member, viewGroup, false);
        return new ViewHolder(item);
    }

    public List<UserInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<UserInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserInfo userInfo = datas.get(position);
        Glide.with(context).load(userInfo.getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);
        holder.tv_realname.setText(userInfo.getNickname());
        // "ut" 为 "2" 显示老师，其它非 "1" 的值显示管理员
        if (userInfo.getExtra("ut") == null || userInfo.getExtra("ut").equals("1")) {
            holder.tv_nickname.setVisibility(View.GONE);
        } else if (userInfo.getExtra("ut").equals("2")) {
            holder.tv_nickname.setVisibility(View.VISIBLE);
            holder.tv_nickname.setText("老师");
        } else {
            holder.tv_nickname.setVisibility(View.VISIBLE);
            holder.tv_nickname.setText("管理员");
        }
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }
            }
        });
    }

    /**
     * 不显示的成员行收起，下标仍与 datas 一一对应
     */
    protected void setRowShown(ViewHolder holder, boolean show) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        holder.itemView.setLayoutParams(params);
        holder.itemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout all_item;
        ImageView riv_avatar;
        TextView tv_realname;
        TextView tv_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (ImageView) itemView.findViewById(R.id.riv_avatar);
            tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }
}
