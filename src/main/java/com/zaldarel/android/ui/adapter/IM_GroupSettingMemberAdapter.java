/*
 * Shows group member avatars in which some entries are markers rather than members. A UserInfo
 * whose note text is "addmember" or "removemember" is drawn as an add or remove icon. Binding and
 * the tap handler test the note text in the same order, so each entry's icon and callback follow
 * one rule: the add marker calls onAddPersonClickListener, the remove marker calls
 * onRemovePersonClickListener, and any other entry calls onAvatarClickListener with its position.
 * The markers must be entries of the list handed to the adapter.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class IM_GroupSettingMemberAdapter extends RecyclerView.Adapter<IM_GroupSettingMemberAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<UserInfo> datas = new ArrayList<UserInfo>();
    private OnClickListener onClickListener;

    public IM_GroupSettingMemberAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item;
        // With a null root the inflater has no parent to build LayoutParams from, so RecyclerView
        // gives the row default params when it attaches it.
        item = getInflater().inflate(R.layout.item_im_groupsettingmember, null);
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
        // The null check comes first so equals is never called on a missing note text. Each marker
        // loads a drawable resource instead of an avatar file, with the same default_portrait_icon
        // fallback.
        if (datas.get(position).getNoteText()!=null&&datas.get(position).getNoteText().equals("addmember")) {
            Glide.with(context).load(R.drawable.ic_im_group_addperson).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);
        }else if(datas.get(position).getNoteText()!=null&&datas.get(position).getNoteText().equals("removemember")) {
            Glide.with(context).load(R.drawable.ic_im_group_removeperson).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);
        }else {
            Glide.with(context).load(datas.get(position).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);
        }

        // The listener sits on the avatar view because it is the only view each row holds.
        holder.riv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the binding test on the entry at the bound position, so the callback
                // matches the icon drawn for that row.
                if (datas.get(position).getNoteText()!=null&&datas.get(position).getNoteText().equals("addmember")) {
                    onClickListener.onAddPersonClickListener();
                }else if (datas.get(position).getNoteText()!=null&&datas.get(position).getNoteText().equals("removemember")) {
                    onClickListener.onRemovePersonClickListener();
                }else {
                    onClickListener.onAvatarClickListener(position);
                }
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

    public class ViewHolder extends Baseviewholder {
        RoundImageView riv_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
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
     * The caller implements all three methods. Only onAvatarClickListener receives a position, an
     * index into getDatas().
     */
    public interface OnClickListener {
        void onAvatarClickListener(int pos);

        void onAddPersonClickListener();

        void onRemovePersonClickListener();
    }
}
