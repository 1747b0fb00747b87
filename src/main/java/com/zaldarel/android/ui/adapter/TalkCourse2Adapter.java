/*
 * Binds a list of chat messages to list rows using three layouts: a centred tip, a new-message
 * marker, and a left-aligned group message. The message's type string picks the layout, and each
 * layout keeps its child views in a holder stored as the row's tag, so recycled rows skip the view
 * lookups. Group-message content is read by its prefix as an image, an audio clip or emoji text.
 * Images load through Glide into PictureTarget, which also sizes the view. An audio row's click
 * goes to OnRecordClickListener together with a new MediaPlayer.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import java.util.ArrayList;

public class TalkCourse2Adapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater;
    /**
     * Holds the list passed to the constructor until setDataRefresh replaces it with a copy.
     */
    private ArrayList<TalkMsgEntity> msgEntities;
    private final TalkInitEntity talkInitEntity;
    /**
     * Must be set before any audio row is clicked, because the click handler calls it without a
     * null check.
     */
    public OnRecordClickListener onRecordClickListener;

    public TalkCourse2Adapter(Activity contex,ArrayList<TalkMsgEntity> msgEntities,TalkInitEntity talkInitEntity){
        this.msgEntities=msgEntities;
        this.talkInitEntity=talkInitEntity;
        context=contex;
        inflater = LayoutInflater.from(context);
    }

    public void setDataRefresh(ArrayList<TalkMsgEntity> msgEntities){
        if (msgEntities == null) {
            return;
        }
        // ArrayList.clone is a shallow copy. Adding or removing entries in the caller's list does
        // not change the rows until the next refresh, but the entries themselves are shared.
        this.msgEntities = (ArrayList<TalkMsgEntity>) msgEntities.clone();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. Every other method indexes the list without checking it.
        return msgEntities == null ? 0 : msgEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return msgEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return TalkItemType.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
       // For a missing list or an out-of-range position, the base class's view type is returned
       // instead of reading an entry.
       if(msgEntities==null || position>=msgEntities.size()){
            return super.getItemViewType(position);
       }
      String type= msgEntities.get(position).getType();
      // Only "groupMsg" and "new_message" are matched. Any other type string falls back to the
      // centred tip layout.
      switch (type){
          case "groupMsg":return TalkItemType.TYPE_LEFT;
          case "new_message":return TalkItemType.TYPE_NEW_MESSAGE;
          default:return TalkItemType.TYPE_TIP_CENTER;
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView always comes from a row of the same view type. That is why each
        // branch can cast the tag to its own holder class.
        int type=getItemViewType(position);
        switch (type){
            case TalkItemType.TYPE_TIP_CENTER:
                TipCenterViewHolder tipCenterViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_tip_center, parent, false);
                    tipCenterViewHolder = new TipCenterViewHolder();
                    tipCenterViewHolder.tv_center_tip = (TextView) convertView.findViewById(R.id.tv_center_tip);
                    convertView.setTag(tipCenterViewHolder);
                } else {
                    tipCenterViewHolder = (TipCenterViewHolder) convertView.getTag();
                }
                tipCenterViewHolder.tv_center_tip.setText(msgEntities.get(position).getContent());
                break;
            case TalkItemType.TYPE_LEFT:
                TalkViewHolder talkViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_left, parent, false);
                    talkViewHolder = new TalkViewHolder();
                    talkViewHolder.tv_chat_item_name = (TextView) convertView.findViewById(R.id.tv_chat_item_name);
                    talkViewHolder.tv_chat_item_content = (TextView) convertView.findViewById(R.id.tv_chat_item_content);
                    talkViewHolder.iv_chat_item = (ImageView) convertView.findViewById(R.id.iv_chat_item);
                    talkViewHolder.iv_item_pirture = (ImageView) convertView.findViewById(R.id.iv_item_pirture);
                    talkViewHolder.tv_chart_time = (TextView) convertView.findViewById(R.id.tv_chart_time);
                    talkViewHolder.rl_item_record = (RelativeLayout) convertView.findViewById(R.id.rl_item_record);
                    talkViewHolder.iv_record_play = (ImageView) convertView.findViewById(R.id.iv_record_play);
                    talkViewHolder.tv_record_second = (TextView) convertView.findViewById(R.id.tv_record_second);
                    convertView.setTag(talkViewHolder);
                } else {
                    talkViewHolder = (TalkViewHolder) convertView.getTag();
                }
                String messageContent= msgEntities.get(position).getContent();
                // A recycled row may still show the previous message's text, picture or audio bar.
                // All three are hidden here, and only the branch that matches this content shows
                // its part again.
                talkViewHolder.tv_chat_item_content.setVisibility(View.GONE);
                talkViewHolder.iv_item_pirture.setVisibility(View.GONE);
                talkViewHolder.rl_item_record.setVisibility(View.GONE);
                // Cancels the picture load still pending for the row's earlier message. Without
                // this, that bitmap could arrive later and replace this row's image.
                if (talkViewHolder.pictureTarget != null) {
                    Glide.clear(talkViewHolder.pictureTarget);
                    talkViewHolder.pictureTarget = null;
                }
                // With no user attached, the avatar load is cancelled and the row gets the default
                // portrait and an empty time and name. This stops the previous occupant's data
                // from showing through.
                if (msgEntities.get(position).getUserOnline()==null){
                    Glide.clear(talkViewHolder.iv_chat_item);
                    talkViewHolder.iv_chat_item.setImageResource(R.drawable.default_portrait_icon);
                    talkViewHolder.tv_chart_time.setText("");
                    talkViewHolder.tv_chat_item_name.setText("");
                }
                if (msgEntities.get(position).getUserOnline()!=null){
                    GlideUtils.load(context,AppConstant.CDN+ msgEntities.get(position).getUserOnline().getAvatar()).placeholder(R.drawable.default_portrait_icon).dontAnimate().into(talkViewHolder.iv_chat_item);
					String sdate= StringUtils.getSimpleDate(msgEntities.get(position).getTimestamp());
                    talkViewHolder.tv_chart_time.setText(sdate);
                    talkViewHolder.tv_chat_item_name.setText(msgEntities.get(position).getUserOnline().getName());
                    // The name colour changes only when the session user info is present;
                    // otherwise it keeps whatever colour the recycled row had. The sender's own
                    // uid wins first, then groupid "5" and "4" select the textColot_teacher and
                    // textColot_assistant_teacher colours, and everything else gets the student
                    // colour.
                    if(talkInitEntity!=null&&talkInitEntity.getUserinfo()!=null){
                        if( msgEntities.get(position).getUserOnline().getUid() == talkInitEntity.getUserinfo().getUid())
                            talkViewHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_my));
                        else if( msgEntities.get(position).getUserOnline().getGroupid().equals("5"))
                            talkViewHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_teacher));
                        else if( msgEntities.get(position).getUserOnline().getGroupid().equals("4"))
                            talkViewHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
						else
                            talkViewHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    }
                }
                if ( messageContent.startsWith("img[") && messageContent.contains("]")) {//图片消息
                    // Drops the "img[" prefix and the final character. For example, "img[a/b.png]"
                    // gives "a/b.png", which is then appended to the CDN base.
                    String iamgeId= messageContent.substring(4, messageContent.length() - 1);
                    final String iamgePath = AppConstant.CDN+iamgeId;
                    // The returned target is kept in the holder so that a later rebind of this row
                    // can clear it.
                    talkViewHolder.pictureTarget = GlideUtils.load(context,iamgePath).asBitmap().dontAnimate().into(new PictureTarget(talkViewHolder));
                    talkViewHolder.iv_item_pirture.setVisibility(View.VISIBLE);
                    // A final copy of the holder lets the click listener reach the picture view.
                    final TalkViewHolder holder=talkViewHolder;
                    talkViewHolder.iv_item_pirture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EnlargeImageDetailActivity.class);
                            intent.putExtra("imageUrl", iamgePath);
                            // Passes the thumbnail's on-screen position and current size, along
                            // with the image URL, to the enlarge screen. The default activity
                            // transition is then switched off.
                            int location[] = new int[2];
                            holder.iv_item_pirture.getLocationOnScreen(location); // 获取组件当前位置
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", holder.iv_item_pirture.getWidth());
                            intent.putExtra("height",  holder.iv_item_pirture.getHeight());
                            context.startActivity(intent);
                            context.overridePendingTransition(0, 0);
                        }
                    });
                } else if ( messageContent.startsWith("audio[") && messageContent.contains(",") && messageContent.contains("]")) {

                    String recordPath =  messageContent.substring(6, messageContent.lastIndexOf("]"));
                    String recordLen= messageContent.substring( messageContent.indexOf(",") + 1);
                    String second = recordLen + "\"";
                    talkViewHolder.rl_item_record.setVisibility(View.VISIBLE);
                    talkViewHolder.tv_record_second.setText(second);
                   // The play or stop icon follows the entry's isplaying flag, so it stays correct
                   // after the row is recycled.
                   if(!msgEntities.get(position).isIsplaying())
                        talkViewHolder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isstoping);
                    else
                       talkViewHolder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isplaying);
                    talkViewHolder.rl_item_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click creates a new MediaPlayer and hands it to the listener,
                            // with the position and the entry's current isplaying flag. The
                            // listener must start, stop and release that player; this adapter does
                            // not.
                            MediaPlayer mMediaPlayer=new MediaPlayer();
                           if(!msgEntities.get(position).isIsplaying())
                               onRecordClickListener.onrecordClick(  position , false,   mMediaPlayer );
                           else
                               onRecordClickListener.onrecordClick(  position , true,   mMediaPlayer );
                        }
                    });
                } else {
                    if(!TextUtils.isEmpty(messageContent)){
                        // Turns "face[" markers into bare "[" markers, so "face[smile]" becomes
                        // "[smile]" before the emoji conversion reads the text.
                        messageContent = messageContent.replaceAll("face\\[", "\\[");
                        LLog.w("msg content:  " +  messageContent );
                    }


                    // Any content that is neither an image nor audio is shown as text, with emoji
                    // markers converted into a SpannableString.
                    SpannableString spannableString = EmojiConversionUtils.INSTANCE.getExpressionString(context,  messageContent);
                    talkViewHolder.tv_chat_item_content.setText(spannableString);
                    talkViewHolder.tv_chat_item_content.setVisibility(View.VISIBLE);

                }


                break;
            case TalkItemType.TYPE_NEW_MESSAGE:
                NewMessageViewHolder newMessageViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_new_message_tip, parent, false);
                    newMessageViewHolder = new NewMessageViewHolder();
                    newMessageViewHolder.textViewTip= (TextView) convertView.findViewById(R.id.message_tip);
                    convertView.setTag(newMessageViewHolder);
                } else {
                    newMessageViewHolder = (NewMessageViewHolder) convertView.getTag();
                }
                newMessageViewHolder.textViewTip.setText( msgEntities.get(position).getContent());
                break;
        }

        return convertView;
    }
    /**
     * Receives the clicked row's position, whether that entry was already marked as playing, and a
     * new MediaPlayer for the listener to use.
     */
    public interface  OnRecordClickListener{
        void onrecordClick(int position,boolean isPlaying, MediaPlayer mMediaPlayer );
    }

    public TalkCourse2Adapter.OnRecordClickListener getOnRecordClickListener() {
        return onRecordClickListener;
    }

    public void setOnRecordClickListener(TalkCourse2Adapter.OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    static class NewMessageViewHolder {
        TextView textViewTip ;
    }
    /**
     * View cache for a group-message row. pictureTarget is the in-flight image load, cleared on
     * rebind.
     */
    static class TalkViewHolder {
        TextView tv_chart_time;
        TextView tv_chat_item_name;
        TextView tv_chat_item_content;
        ImageView iv_chat_item;//头像
        ImageView iv_item_pirture;//图片
        RelativeLayout rl_item_record;//语音
        ImageView iv_record_play;//播放
        TextView tv_record_second;//语音时长
        PictureTarget pictureTarget;

    }
    static class TipCenterViewHolder {
        TextView tv_center_tip;
    }

    /**
     * Inner rather than static so it can read the adapter's context and convert the size limit to
     * pixels. It scales the picture view to the loaded bitmap.
     */
    private class PictureTarget extends SimpleTarget<Bitmap> {
        private TalkViewHolder holder;

        private PictureTarget(TalkViewHolder holder) {
            this.holder=holder;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            holder.iv_item_pirture.setImageBitmap(bitmap);
            int height=bitmap.getHeight();
            int width=bitmap.getWidth();
            // The size limit is 100 dp in pixels, applied to the bitmap's longer side.
            int mw=PUtil.dip2px(context,100.0F);
            if(height>width){
                if(height>mw){
                    // Ratio of the long side to the limit. With mw 300, a 900x600 bitmap
                    // gives bl 3 and becomes 300x200.
                    float  bl= (float) height/mw;
                    width=(int) (width/bl);
                    height=mw;
                }
            }else if(width>height){
                // Same scaling for wide images. With mw 300, a 600 wide by 450 high bitmap gives
                // bl 2 and becomes 300 by 225.
                if(width>mw){
                    float  bl= (float) width/mw;
                    height=(int) (height/bl);
                    width=mw;
                }
            }else{
                // A square bitmap is halved on each side and then capped at mw. With mw 300,
                // 400x400 becomes 200x200 and 800x800 becomes 300x300.
                width=Math.min(width/2,mw);
                height=Math.min(height/2,mw);
            }
            // LinearLayout params carry the computed size onto the view. Changing them replaces
            // the view's width and height.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
            holder.iv_item_pirture.setLayoutParams(params);
        }
    }
}
