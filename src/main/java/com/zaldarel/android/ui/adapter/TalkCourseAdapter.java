/*
 * Shows a chat transcript in a list by choosing one of three row layouts from each message's type
 * string and reusing inflated rows through holders kept in the view tags. Chat rows show the
 * sender's time and name, colour the name by who sent it, then choose how to show the content from
 * its prefix. An "img[" prefix loads a bitmap with Glide into a target that resizes the view, and
 * a tap opens an enlarged view. An "audio[" prefix shows a duration and play-state icon and passes
 * clicks to an OnRecordClickListener. Any other content becomes emoji-converted text.
 * setDataRefresh swaps in a copy of a new message list and redraws.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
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
import com.zaldarel.android.customview.CenterAlignImageNewSpan;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import java.util.ArrayList;

public class TalkCourseAdapter extends BaseAdapter {

    /**
     * Replaced with a shallow copy by setDataRefresh. Every getView and getItemViewType call reads
     * from it by position.
     */
    private ArrayList<TalkMsgEntity> msgEntities;
    private LayoutInflater inflater;
    /**
     * An Activity rather than a plain Context, because the image click calls
     * overridePendingTransition, which only an Activity has.
     */
    private final Activity context;
    /**
     * Gives the current user's uid, which chat rows compare against each sender to pick the "my
     * own name" colour. It may be null, and then names keep whatever colour the recycled row had.
     */
    private final TalkInitEntity talkInitEntity;


    public TalkCourseAdapter(Activity context, ArrayList<TalkMsgEntity> msgEntities, TalkInitEntity talkInitEntity) {
        this.msgEntities = msgEntities;
        this.talkInitEntity = talkInitEntity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored, so the previous data stays on screen.
     */
    public void setDataRefresh(ArrayList<TalkMsgEntity> msgEntities) {
        if (msgEntities != null) {
            // Cloning the ArrayList copies only the list, not the entities. Later adds or removes
            // on the caller's list do not change this adapter until the next refresh, but edits to
            // an entity are seen.
            this.msgEntities = (ArrayList<TalkMsgEntity>) msgEntities.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return msgEntities == null ? 0 : msgEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return msgEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across data changes.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values returned by getItemViewType (0, 1 and 2),
        // because the list view sizes its recycling pools by this count.
        return TalkItemType.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (msgEntities != null && position < msgEntities.size()) {
            String type = msgEntities.get(position).getType();
            // Only "groupMsg" becomes a chat row and only "new_message" a new-message tip. Every
            // other type string falls into the centred tip layout.
            switch (type) {
                case "groupMsg":
                    return TalkItemType.TYPE_LEFT;
                case "new_message":
                    return TalkItemType.TYPE_NEW_MESSAGE;
                default:
                    return TalkItemType.TYPE_TIP_CENTER;
            }
        }

        // Reached only when the position is past the list. BaseAdapter's default returns 0, which
        // is the centred tip type.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type decides which holder class the recycled convertView's tag holds. The list view
        // only hands back views of the same type, so the casts below hold.
        int type = getItemViewType(position);
        final TalkViewHolder talkHolder;
        LLog.w("Mei", "msgEntities.get(position).getContent(): " + msgEntities.get(position).getContent());
        LLog.w("Mei", "position: " + position);
        switch (type) {
            case TalkItemType.TYPE_LEFT:
                // A fresh row is inflated without attaching it to parent; parent is passed only so
                // the layout params resolve. The looked-up child views are cached in the holder so
                // later binds skip findViewById.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_left1, parent, false);
                    talkHolder = new TalkViewHolder();
                    talkHolder.tv_chat_item_name = (TextView) convertView
                            .findViewById(R.id.tv_chat_item_name);
                    talkHolder.tv_chat_item_content = (TextView) convertView
                            .findViewById(R.id.tv_chat_item_content);
                    talkHolder.iv_chat_item = (ImageView) convertView
                            .findViewById(R.id.iv_chat_item);
                    talkHolder.iv_item_pirture = (ImageView) convertView
                            .findViewById(R.id.iv_item_pirture);
                    talkHolder.tv_chart_time = (TextView) convertView
                            .findViewById(R.id.tv_chart_time);
                    talkHolder.rl_item_record = (RelativeLayout) convertView
                            .findViewById(R.id.rl_item_record);
                    talkHolder.iv_record_play = (ImageView) convertView
                            .findViewById(R.id.iv_record_play);
                    talkHolder.tv_record_second = (TextView) convertView
                            .findViewById(R.id.tv_record_second);

                    convertView.setTag(talkHolder);

                } else {
                    talkHolder = (TalkViewHolder) convertView.getTag();
                }
                //清楚上一个状态
                talkHolder.tv_chat_item_content.setVisibility(View.GONE);
                talkHolder.iv_item_pirture.setVisibility(View.GONE);
                talkHolder.rl_item_record.setVisibility(View.GONE);
                // The content is read before the prefix checks. The startsWith and contains calls
                // below need it to be non-null.
                String content = msgEntities.get(position).getContent();
                // Without user info the time and name are blanked. Otherwise a recycled row would
                // keep another message's sender.
                if (msgEntities.get(position).getUserOnline() != null) {
                    String sdate = StringUtils.getSimpleDate(msgEntities.get(position).getTimestamp());
                    talkHolder.tv_chart_time.setText(sdate);
                    talkHolder.tv_chat_item_name.setText(msgEntities.get(position).getUserOnline().getName());
                    if (talkInitEntity != null && talkInitEntity.getUserinfo() != null ){
                        // Colour is chosen in order: own messages first, then group id "5", then
                        // "4", then any other sender. A user's own message therefore keeps the own
                        // colour whatever its group id.
                        if (msgEntities.get(position).getUserOnline().getUid() == talkInitEntity.getUserinfo().getUid()){
                            //我自己
                            talkHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_my));
                        }else if(msgEntities.get(position).getUserOnline().getGroupid().equals("5")){
                            //老师
                            talkHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_teacher));
                        }else if(msgEntities.get(position).getUserOnline().getGroupid().equals("4")){
                            //答疑老师
                            talkHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                        }else{
                            talkHolder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_student));
                        }
                    }
                } else {
                    talkHolder.tv_chart_time.setText("");
                    talkHolder.tv_chat_item_name.setText("");
                }
                // Glide.clear cancels the request still attached to this recycled holder. Without
                // it, a bitmap for an earlier message could arrive and overwrite this row's
                // picture or size.
                if (talkHolder.pictureTarget != null) {
                    Glide.clear(talkHolder.pictureTarget);
                    talkHolder.pictureTarget = null;
                }
                //收到的消息处理
                if (content.startsWith("img[") && content.contains("]")) {
                    // Drops the four-character "img[" prefix and the last character. For example
                    // "img[a/b.jpg!medium]" gives "a/b.jpg!medium", which is appended to the base
                    // URL.
                    String pic = content.substring(4, content.length() - 1);
                    String url = AppConstant.getBaseUrl(context) + pic;
                    // The tap opens the URL with "!medium" removed, while the row loads the
                    // "!small" variant. For the example above these are ".../a/b.jpg" and
                    // ".../a/b.jpg!small".
                    String url_big = url.replaceAll("!medium", "");
                    String url2 = url.replace("!medium", "!small");
                    Log.i("Mei","发送的图片: "+url2);
                    // A new target is kept on the holder so the next bind of this row can clear
                    // it. The resizing happens in PictureTarget once the bitmap arrives.
                    talkHolder.pictureTarget = new PictureTarget(talkHolder);
                    GlideUtils.load(context, url2).asBitmap().dontAnimate().into(talkHolder.pictureTarget);
                    talkHolder.iv_item_pirture.setVisibility(View.VISIBLE);
                    talkHolder.iv_item_pirture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EnlargeImageDetailActivity.class);

                            intent.putExtra("imageUrl",url_big);
                            // The thumbnail's on-screen position and size are passed along with
                            // the URL. The instant transition below then leaves the new screen to
                            // animate from that spot.
                            int[] location = new int[2];
                            talkHolder.iv_item_pirture.getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", talkHolder.iv_item_pirture.getWidth());
                            intent.putExtra("height", talkHolder.iv_item_pirture.getHeight());
                            context.startActivity(intent);
                            context.overridePendingTransition(0, 0);


                        }
                    });
                    // Each content branch returns early, so only the matching view is made
                    // visible. The other two stay hidden by the reset above.
                    return convertView;
                } else if (content.startsWith("audio[") && content.contains(",") && content.contains("]")) {
                    // Takes everything after the first comma and appends a double quote, the
                    // seconds mark shown beside the play icon.
                    String second = content.substring(content.indexOf(",") + 1) + "\"";
                    talkHolder.rl_item_record.setVisibility(View.VISIBLE);
                    talkHolder.tv_record_second.setText(second);
                    // The icon reflects the entity's isIsplaying flag at bind time. A redraw
                    // through setDataRefresh or notifyDataSetChanged is needed for it to change.
                    if (!msgEntities.get(position).isIsplaying()) {
                        talkHolder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isstoping);
                    } else {
                        talkHolder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isplaying);
                    }
                    talkHolder.rl_item_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final MediaPlayer mp = new MediaPlayer();
                            // The playing flag is read again at click time, not captured at bind
                            // time. A new MediaPlayer is created for every click and handed to the
                            // listener together with the position.
                            if (!msgEntities.get(position).isIsplaying()) {
                                onRecordClickListener.onrecordClick(position, false, mp);
                            } else {
                                onRecordClickListener.onrecordClick(position, true, mp);
                            }
                        }
                    });
                    return convertView;
                } else {
                    // Replacing "face[" with "[" leaves bracketed tokens such as "[smile]" for the
                    // emoji converter to turn into images.
                    if (!TextUtils.isEmpty(content)) {
                        if (content.contains("face[")) {
                            content = content.replaceAll("face\\[", "\\[");
                        }
                    }
                    if(msgEntities.get(position).isIsdanmu()){
                        //是弹幕 添加标志
                        SpannableString spannableString = EmojiConversionUtils.INSTANCE.getExpressionString(context, "  "+content);
                        // Two spaces are put before the text, and the span covers only index 0 to
                        // 1. The scaled 35dp icon therefore replaces the first space, and the
                        // message text starts after a gap.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_chat_danmu);
                        bitmap = Bitmap.createScaledBitmap(bitmap, PUtil.dip2px(context,35),PUtil.dip2px(context,35),true);
                        spannableString.setSpan(new CenterAlignImageNewSpan(bitmap),0, 1 ,1);
                        talkHolder.tv_chat_item_content.setText(spannableString);
                    }else {
                        SpannableString spannableString = EmojiConversionUtils.INSTANCE.getExpressionString(context, content);
                        talkHolder.tv_chat_item_content.setText(spannableString);
                    }

                    talkHolder.tv_chat_item_content.setVisibility(View.VISIBLE);
                    return convertView;
                }

            // Centred tips show the raw content with no emoji conversion. The shared return at the
            // end gives back the row.
            case TalkItemType.TYPE_TIP_CENTER:
                TipCenterViewHolder tipHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_tip_center, parent, false);
                    tipHolder = new TipCenterViewHolder();
                    tipHolder.tv_center_tip = (TextView) convertView.findViewById(R.id.tv_center_tip);
                    convertView.setTag(tipHolder);
                } else {
                    tipHolder = (TipCenterViewHolder) convertView.getTag();
                }
                tipHolder.tv_center_tip.setText(msgEntities.get(position).getContent());
                break;

            // The new-message row shows the entity's content as plain text, the same way as the
            // centred tip but with its own layout.
            case TalkItemType.TYPE_NEW_MESSAGE:
                NewMessageViewHolder messageHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_new_message_tip, parent, false);
                    messageHolder = new NewMessageViewHolder();
                    messageHolder.textViewTip = (TextView) convertView.findViewById(R.id.message_tip);
                    convertView.setTag(messageHolder);
                } else {
                    messageHolder = (NewMessageViewHolder) convertView.getTag();
                }
                messageHolder.textViewTip.setText(msgEntities.get(position).getContent());
                break;
        }

        return convertView;
    }

    /**
     * An inner class rather than static, because it needs the adapter's context to convert the
     * 100dp size limit to pixels.
     */
    private class PictureTarget extends SimpleTarget<Bitmap> {
        private final TalkViewHolder holder;

        private PictureTarget(TalkViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            holder.iv_item_pirture.setImageBitmap(resource);
            int height = resource.getHeight();
            int width = resource.getWidth();
            // The 100dp limit is converted to pixels, so the size cap is the same on screens of
            // any density.
            int parentWidth = PUtil.dip2px(context, 100);
            // The shorter side shrinks in proportion. For example, 450x300 px with a 200 px limit
            // gives p = 2.25, so the view is 200x133.
            if (height > width) {
                if (height > parentWidth) {
                    // p is above 1 here because the long side is larger than the limit, so the
                    // division below never divides by zero.
                    float p = (float) height / parentWidth;
                    height = parentWidth;
                    width = (int) (width / p);
                }
            } else if (width > height) {
                if (width > parentWidth) {
                    float p = (float) width / parentWidth;
                    width = parentWidth;
                    height = (int) (height / p);
                }
            } else {
                // Square bitmaps are halved and then kept within the limit.
                width = Math.min(width / 2, parentWidth);
                height = Math.min(height / 2, parentWidth);
            }
            // LinearLayout params are used, so the picture view's parent in the chat row layout
            // must be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.iv_item_pirture.setLayoutParams(params);
        }
    }

    /**
     * One holder per inflated chat row, stored in its tag. The fields are reused for whatever
     * message the row shows next, so each bind must set or hide every field it depends on.
     */
    static class TalkViewHolder {
        TextView tv_chat_item_name;
        TextView tv_chat_item_content;
        ImageView iv_chat_item;
        ImageView iv_item_pirture;
        TextView tv_chart_time;
        /**
         * Glide target for the picture currently loading into this row. It is kept only so a later
         * bind can cancel it.
         */
        PictureTarget pictureTarget;

        RelativeLayout rl_item_record;
        ImageView iv_record_play;
        TextView tv_record_second;
    }

    static class TipCenterViewHolder {
        TextView tv_center_tip;
    }

    static class NewMessageViewHolder {
        TextView textViewTip;
    }

    /**
     * Audio rows call this without a null check, so it must be set before any audio row can be
     * clicked.
     */
    public OnRecordClickListener onRecordClickListener;

    public TalkCourseAdapter.OnRecordClickListener getOnRecordClickListener() {
        return onRecordClickListener;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    public interface OnRecordClickListener {

        /**
         * position is the clicked row. isplaying is true when that message was marked as playing
         * at click time. mp is a newly created MediaPlayer that the adapter keeps no reference to.
         */
        void onrecordClick(int position, boolean isplaying, MediaPlayer mp);
    }
}
