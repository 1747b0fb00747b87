/*
 * Shows a growing list of group chat messages in a RecyclerView, one row per message with the
 * sender name, the text and the send time as hours and minutes. Messages are only ever appended,
 * through setItem, and each append is announced as a single insert at the end. Each row is
 * inflated once per holder and filled again in onBindViewHolder whenever it is reused.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ws.GroupMsgEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LittleTalkChatAdapter extends RecyclerView.Adapter<LittleTalkChatAdapter.ViewHolder> {

    ArrayList<GroupMsgEntity> mList;
    Context mContext;
    OnItemClickListener mOnItemClickListener;

    public LittleTalkChatAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setItem(GroupMsgEntity entity) {
        mList.add(entity);
        // After the add, the new message sits at size minus one. With three messages already
        // shown, the new row is announced at position 3, the end of the list.
        this.notifyItemInserted(this.getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_littletalk_chat, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupMsgEntity entity = mList.get(position);
        holder.mTvContent.setText(entity.getContent());
        // Every message must carry an online user here, because a null one throws while binding.
        holder.mTvName.setText(entity.getUserOnline().getName());
        // A new formatter is built on each bind. The timestamp is read as milliseconds since the
        // epoch and shown as 24-hour time in the device's default time zone, so a message sent at
        // 14:05 local time shows "14:05".
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
        String strTime = mSimpleDateFormat.format(new Date(entity.getTimestamp()));
        holder.mTvTime.setText(strTime);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.Tv_name)
        TextView mTvName;
        @BindView(R.id.Tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position, ArrayList<Object> list);
    }
}
