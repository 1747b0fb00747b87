/*
 * Lists IM users with an avatar, a nickname, a signature and a role tag, and gives each row a
 * remove button. Data comes through setDatas or addDatas, and each call redraws every row. Tapping
 * the remove icon passes the row position to onRemoveClickListener. The adapter does not take the
 * user out of its list, so the caller changes the data and calls setDatas or notifies the adapter.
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

public class IM_LookPersonListAdapter extends RecyclerView.Adapter<IM_LookPersonListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Empty at construction so addDatas works before any setDatas; setDatas replaces it with the
     * caller's list object.
     */
    protected List<UserInfo> datas = new ArrayList<UserInfo>();
    private OnClickListener onClickListener;

    public IM_LookPersonListAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item;
        item = getInflater().inflate(R.layout.item_lookpersonlist, viewGroup, false);
        return new ViewHolder(item);
    }

    public List<UserInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<UserInfo> datas) {
        this.datas = datas;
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
        // Glide loads the avatar file asynchronously and falls back to default_portrait_icon if
        // the load fails; dontAnimate drops the transition.
        Glide.with(context).load(datas.get(position).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);

        holder.tv_realname.setText(datas.get(position).getNickname());
        // Set on every bind, which overwrites the text a recycled row kept from its previous user.
        holder.tv_signature.setText(datas.get(position).getSignature());
        // Role tag from the "ut" extra: null and "1" hide it, "2" shows 老师, and any other string
        // shows 管理员. Setting visibility in every branch clears state carried over by reused
        // holders.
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

        // Only the remove icon gets a click listener in this adapter.
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position as of the last bind; notifyDataSetChanged after each data
                // change rebinds rows and refreshes it.
                onClickListener.onRemoveClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds each row's views once per inflation, so binding only updates them.
     */
    public class ViewHolder extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_realname;
        TextView tv_signature;
        TextView tv_nickname;
        ImageView iv_remove;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            iv_remove = (ImageView) itemView.findViewById(R.id.iv_remove);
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
        void onRemoveClickListener(int pos);
    }
}
