package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.MyConversation;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds JMessage conversations to rows of item_iminfolist. A conversation whose unread count is
 * 10000 is drawn as a fixed summary row; every other row is drawn from the conversation's latest
 * message (no time or text while it has none) and its target info.
 */
public class ImInfoListAdapter extends RecyclerView
        .Adapter<ImInfoListAdapter
        .ViewHolder> {

    protected List<Conversation> datas = new ArrayList<>();
    /**
     * Read with the same index as datas, so it must have at least as many entries as datas has
     * rows.
     */
    protected List<Boolean> toplist = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public interface OnClickListener {
        void onClickListener(int position);

        void onLongClickListener(int position);
    }
    private OnClickListener onClickListener;

    public ImInfoListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = getInflater().inflate(R.layout.item_iminfolist,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    public List<Conversation> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's lists rather than copies, so later changes the caller makes show up here
     * only after a notify call.
     */
    public void setDatas( List<Conversation> datas, List<Boolean> toplist) {
        this.datas = datas;
        this.toplist = toplist;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list setDatas stored, so that list must accept additions.
     */
    public void addDatas(List<Conversation> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //先固定10000为我的其他网校的id
        if (datas.get(position).getUnReadMsgCnt()==10000){
            // Any conversation reporting 10000 unread must be a MyConversation, or this cast
            // fails. Its badge shows getUnreadnum(), not the 10000.
            MyConversation conversation = (MyConversation)datas.get(position);
            Glide.with(context).load(R.drawable.ic_im_otherschoolavatar).dontAnimate().error(R.drawable.default_portrait_icon).into(viewHolder.riv_avatar);
            viewHolder.tv_time.setText(DateTimeUtils.convertTimeToFormat(conversation.getMessagetime()));
            viewHolder.tv_name.setText("我的其他网校");
            viewHolder.tv_content.setText(conversation.getMessagetext());
            // Badges are capped: 150 shows "99+" and 42 shows "42".
            if (conversation.getUnreadnum()>99) {
                viewHolder.tv_redpoint_hasnum.setText("99+");
            } else {
                viewHolder.tv_redpoint_hasnum.setText("" + conversation.getUnreadnum());
            }
            viewHolder.iv_stick.setVisibility(View.GONE);
            viewHolder.tv_nodisturb.setVisibility(View.GONE);
            viewHolder.tv_in_type.setVisibility(View.GONE);

        }else {
            Glide.with(context).load(datas.get(position).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(viewHolder.riv_avatar);
            viewHolder.tv_time.setText(DateTimeUtils.convertTimeToFormat(datas.get(position).getLastMsgDate()));

            // A true entry shows the pin icon for this row.
            if (toplist.get(position)) {
                viewHolder.iv_stick.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_stick.setVisibility(View.GONE);
            }
            // A conversation opened but holding no message yet shows no time (its date is 0) and no text.
            if (datas.get(position).getLatestMessage() == null) {
                viewHolder.tv_time.setText("");
                viewHolder.tv_content.setText("");
            } else if (datas.get(position).getType() == ConversationType.group) {
                if (datas.get(position).getLatestMessage().getContentType() == ContentType.text){
                    // The text is always at least ":", so the empty check below always passes for
                    // group rows.
                    String text = datas.get(position).getLatestMessage().getFromUser().getNickname()+":"+datas.get(position).getLatestText();
                    String regText = text;
                    if (!TextUtils.isEmpty(text)) {
                        //替换文字表情
                        String s = "face\\[";
                        // Strips the "face" prefix so that "face[smile]" becomes "[smile]". The
                        // replacement is written "\\[" because a backslash escapes characters in a
                        // replacement string.
                        regText = text.replaceAll(s, "\\[");
                    }

                    SpannableString str = EmojiConversionUtils.INSTANCE.getExpressionString(context, regText);
                    viewHolder.tv_content.setText(str);
                }else if (datas.get(position).getLatestMessage().getContentType() == ContentType.image){
                    viewHolder.tv_content.setText(datas.get(position).getLatestMessage().getFromUser().getNickname()+":"+"[图片]");
                }else if (datas.get(position).getLatestMessage().getContentType() == ContentType.voice){
                    viewHolder.tv_content.setText(datas.get(position).getLatestMessage().getFromUser().getNickname()+":"+"[语音]");
                }
            } else {
                if (datas.get(position).getLatestMessage().getContentType() == ContentType.text){
                    String message = datas.get(position).getLatestText();
                    String s = "face\\[";
                    String regText = message;
                    if (!TextUtils.isEmpty(message)) {
                        //替换文字表情
                        regText = message.replaceAll(s, "\\[");
                    }
                    SpannableString str = EmojiConversionUtils.INSTANCE.getExpressionString(context, regText);
                    viewHolder.tv_content.setText(str);
                }else if (datas.get(position).getLatestMessage().getContentType() == ContentType.image){
                    viewHolder.tv_content.setText("[图片]");
                }else if (datas.get(position).getLatestMessage().getContentType() == ContentType.voice){
                    viewHolder.tv_content.setText("[语音]");
                }
            }
            if (datas.get(position).getUnReadMsgCnt() > 0) {
                if (datas.get(position).getType() == ConversationType.group) {
                    // Group conversations carry a GroupInfo as target info. Every other type is
                    // read as a UserInfo below.
                    GroupInfo groupInfo = (GroupInfo) datas.get(position).getTargetInfo();
                    // With no-disturb set to 1, a plain dot is shown instead of a count.
                    if (groupInfo.getNoDisturb() == 1) {
                        viewHolder.tv_redpoint_nonum.setVisibility(View.VISIBLE);
                        viewHolder.tv_redpoint_hasnum.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_redpoint_nonum.setVisibility(View.GONE);
                        viewHolder.tv_redpoint_hasnum.setVisibility(View.VISIBLE);
                        if (datas.get(position).getUnReadMsgCnt() > 99) {
                            viewHolder.tv_redpoint_hasnum.setText("99+");
                        } else {
                            viewHolder.tv_redpoint_hasnum.setText("" + datas.get(position).getUnReadMsgCnt());
                        }
                    }

                } else {
                    UserInfo userInfo = (UserInfo) datas.get(position).getTargetInfo();
                    Log.i("DevLog", "userInfo.getNoDisturb(): " + userInfo.getNoDisturb());
                    if (userInfo.getNoDisturb() == 1) {
                        viewHolder.tv_redpoint_nonum.setVisibility(View.VISIBLE);
                        viewHolder.tv_redpoint_hasnum.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_redpoint_nonum.setVisibility(View.GONE);
                        viewHolder.tv_redpoint_hasnum.setVisibility(View.VISIBLE);
                        if (datas.get(position).getUnReadMsgCnt() > 99) {
                            viewHolder.tv_redpoint_hasnum.setText("99+");
                        } else {
                            viewHolder.tv_redpoint_hasnum.setText("" + datas.get(position).getUnReadMsgCnt());
                        }
                    }
                }


            } else {
                viewHolder.tv_redpoint_nonum.setVisibility(View.GONE);
                viewHolder.tv_redpoint_hasnum.setVisibility(View.GONE);
            }
            // The name comes from the target info and not the conversation. tv_in_type is shown
            // only for groups whose flag is 1.
            if (datas.get(position).getType() == ConversationType.group) {
                GroupInfo groupInfo = (GroupInfo) datas.get(position).getTargetInfo();
                viewHolder.tv_name.setText(groupInfo.getGroupName());
                if (groupInfo.getNoDisturb() == 1) {
                    viewHolder.tv_nodisturb.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_nodisturb.setVisibility(View.GONE);
                }
                if (groupInfo.getGroupFlag() == 1) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_in_type.setVisibility(View.GONE);

                }
            } else {
                UserInfo userInfo = (UserInfo) datas.get(position).getTargetInfo();
                viewHolder.tv_name.setText(userInfo.getNickname());
                if (userInfo.getNoDisturb() == 1) {
                    viewHolder.tv_nodisturb.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_nodisturb.setVisibility(View.GONE);
                }
                viewHolder.tv_in_type.setVisibility(View.GONE);

            }

            viewHolder.all_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onClickListener.onLongClickListener(position);
                    return true;
                }
            });
            viewHolder.all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClickListener(position);
                }
            });
        }





    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setDatas can store.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ImInfoListAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(ImInfoListAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each id must exist in item_iminfolist with the cast type, or construction fails.
     */
    public class ViewHolder extends Baseviewholder {
        RelativeLayout all_item;
        ImageView iv_stick;
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_in_type;
        TextView tv_time;
        TextView tv_content;
        ImageView tv_nodisturb;
        ImageView tv_redpoint_nonum;
        TextView tv_redpoint_hasnum;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (RelativeLayout) itemView.findViewById(R.id.all_item);
            iv_stick = (ImageView) itemView.findViewById(R.id.iv_stick);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_in_type = (TextView) itemView.findViewById(R.id.tv_in_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_nodisturb = (ImageView) itemView.findViewById(R.id.tv_nodisturb);
            tv_redpoint_nonum = (ImageView) itemView.findViewById(R.id.tv_redpoint_nonum);
            tv_redpoint_hasnum = (TextView) itemView.findViewById(R.id.tv_redpoint_hasnum);

        }
    }
}
