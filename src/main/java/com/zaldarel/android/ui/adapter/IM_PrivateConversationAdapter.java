/*
 * Shows a private chat conversation in a RecyclerView, one row per message. Two parallel lists
 * feed it: datas holds the messaging Message objects and extradatas holds the IM_PrivateEntity
 * flags for the same row (sender side, read state, audio playing, time), matched by index.
 * getItemViewType picks a layout from the content type and the sender flag, onCreateViewHolder
 * inflates it, and onBindViewHolder fills it and starts async avatar, thumbnail and voice
 * downloads whose callbacks update that row. Clicks go to the host's OnClickListener, and setDatas
 * and the add methods change both lists together before a full refresh.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.IMMegContentBean;
import com.zaldarel.android.entity.IM_PrivateEntity;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.widget.NiceImageView;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;
import com.zaldarel.android.widget.piechart.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class IM_PrivateConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: 1 to 3
     * are rows sent by this side, 11 to 13 rows from the other side. Only their distinctness
     * matters, since they are compared with == and never used as indexes.
     */
    public static final int MY_TEXT_ITEM=1;
    public static final int MY_PIC_ITEM=2;
    public static final int MY_AUDIO_ITEM=3;
    public static final int OTHER_TEXT_ITEM=11;
    public static final int OTHER_PIC_ITEM=12;
    /**
     * Used for rows that are neither text, image nor voice and whose extradata time is non-zero;
     * onCreateViewHolder also routes any unmatched type to the time layout.
     */
    public static final int TIME_ITEM=99;
    /**
     * Chosen for a non-message row whose extradata time is exactly 0L.
     */
    public static final int NO_DATA_ITEM=100;
    public static final int OTHER_AUDIO_ITEM=13;
    private LayoutInflater inflater;
    private  Context context;

    /**
     * Message list for the rows; getItemCount counts only this list, so extradatas must hold at
     * least as many entries, in the same order, or lookups by position in extradatas go out of
     * range.
     */
    protected List<Message> datas= new ArrayList<>();
    /**
     * Per-row flags parallel to datas: index i here describes datas.get(i). Read by
     * getItemViewType (isIsother, getTime) and onBindViewHolder (isMyhaveread, isIsplayaudio,
     * getTime).
     */
    protected List<IM_PrivateEntity> extradatas= new ArrayList<>();

    /**
     * Keeps the context for Glide, resources and screen measurements, and builds the inflater once
     * so every onCreateViewHolder call reuses it.
     */
    public IM_PrivateConversationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, so the RecyclerView attaches the row
        // itself; the holder class chosen here is what onBindViewHolder tests with instanceof.
        if(viewType==OTHER_TEXT_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_othertext, parent, false);
            return new ViewHolder_Other_Text(view);
        }else if(viewType==MY_TEXT_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_mytext, parent, false);
            return new ViewHolder_My_Text(view);
        }else if(viewType==OTHER_PIC_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_otherpic, parent, false);
            return new ViewHolder_Other_Pic(view);
        }else if(viewType==MY_PIC_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_mypic, parent, false);
            return new ViewHolder_My_Pic(view);
        } else if(viewType==OTHER_AUDIO_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_otheraudio, parent, false);
            return new ViewHolder_Other_Record(view);
        }else if(viewType==MY_AUDIO_ITEM){
            View view = getInflater().inflate(R.layout.im_item_private_myaudio, parent, false);
            return new ViewHolder_My_Record(view);
        }else if(viewType==NO_DATA_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_nodata, parent, false);
            return new ViewHolder_Nodata(view);
        }
        else {
            // Reached for TIME_ITEM and for any code not matched above.
            View view = getInflater().inflate(R.layout.im_item_time, parent, false);
            return new ViewHolder_Time(view);
        }

    }


    /**
     * Decides the layout from two inputs: the message content type (text, image, voice) and the
     * sender flag isIsother. Example: an image row with isIsother false gives MY_PIC_ITEM (2); a
     * voice row with isIsother true gives OTHER_AUDIO_ITEM (13).
     */
    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).getContentType()== ContentType.text&&!extradatas.get(position).isIsother()) {
            return MY_TEXT_ITEM;
        } else if(datas.get(position).getContentType()== ContentType.text&& extradatas.get(position).isIsother()){
            return OTHER_TEXT_ITEM;
        }  else if(datas.get(position).getContentType()== ContentType.image&&!extradatas.get(position).isIsother()){
              return MY_PIC_ITEM;
        }else if(datas.get(position).getContentType()== ContentType.image&& extradatas.get(position).isIsother()){
              return OTHER_PIC_ITEM;
        } else if(datas.get(position).getContentType()== ContentType.voice&&!extradatas.get(position).isIsother()) {
            return MY_AUDIO_ITEM;
        }else if(datas.get(position).getContentType()== ContentType.voice&& extradatas.get(position).isIsother()) {
            return OTHER_AUDIO_ITEM;
        }
        else {
              // Any other content type lands here and is told apart only by its extradata time: 0L
              // makes an empty placeholder row, any other value a time divider.
              if(extradatas.get(position).getTime()==0L){
                  return NO_DATA_ITEM;
              }else {
                  return TIME_ITEM;
              }

        }
    }

    /**
     * Fills the holder created for this position. Branches test the holder class, so they follow
     * the type returned by getItemViewType. Every message branch starts an avatar request and
     * wires all_item to onAllItemClickListener; the branches add text, image or voice content, and
     * rows sent by this side also show a read-state label.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
         if(holder instanceof ViewHolder_Other_Text){

             // Glide loads the sender's avatar file only after the avatar callback returns; the
             // callback's own bitmap and status are not used, and the error drawable covers a
             // missing or unreadable file.
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).asBitmap().dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_Other_Text) holder).riv_avatar);
                 }
             });
             // The content is turned into JSON and parsed back into IMMegContentBean to read its
             // text field.
             String t = new Gson().fromJson(datas.get(position).getContent().toJson(), IMMegContentBean.class).getText();
             if(!TextUtils.isEmpty(t)) {
                 // Drops the literal prefix face before each bracket so the emoji converter sees
                 // the bare bracket form, e.g. hi face[smile] becomes hi [smile]. Skipped when the
                 // text is null or empty.
                 t = t.replaceAll("face\\[", "\\[");
             }
             SpannableString s = EmojiConversionUtils.INSTANCE.getExpressionString(context, t);
             ((ViewHolder_Other_Text) holder).tv_content.setText(s);
             ((ViewHolder_Other_Text) holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
         }else if(holder instanceof IM_PrivateConversationAdapter.ViewHolder_My_Text){
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_My_Text) holder).riv_avatar);
                 }
             });
             String t = new Gson().fromJson(datas.get(position).getContent().toJson(), IMMegContentBean.class).getText();
             if(!TextUtils.isEmpty(t)) {
                 t = t.replaceAll("face\\[", "\\[");
             }
             SpannableString s = EmojiConversionUtils.INSTANCE.getExpressionString(context, t);
             ((ViewHolder_My_Text) holder).tv_content.setText(s);
             // Read state comes from extradatas, not from the Message: true shows the label in
             // textColor999, false in mystyle_blue. The same pattern repeats for this side's
             // picture and voice rows.
             if(extradatas.get(position).isMyhaveread()){
                 ((ViewHolder_My_Text) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                 ((ViewHolder_My_Text) holder).tv_read_info.setText("已读");
             }else {
                 ((ViewHolder_My_Text) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                 ((ViewHolder_My_Text) holder).tv_read_info.setText("未读");
             }
             ((ViewHolder_My_Text) holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
         }else if(holder instanceof IM_PrivateConversationAdapter.ViewHolder_Other_Pic){
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_Other_Pic) holder).riv_avatar);
                 }
             });
             // The cast holds because getItemViewType returns the picture types only for
             // ContentType.image.
             final ImageContent content = (ImageContent)datas.get(position).getContent();
             final Message message = datas.get(position);
             // Tags the recycled row view with the message it is now bound to, so the download
             // callback below can tell whether the row still shows the same message.
             holder.itemView.setTag(message);
             content.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                 @Override
                 public void onComplete(int i, String s, File file) {
                     // Compares by reference: if the holder was rebound to another message before
                     // the thumbnail finished, the tag no longer matches and the stale image and
                     // size are dropped. Status 0 is the only code treated as success.
                     if(i==0 && holder.itemView.getTag() == message){
                         Glide.with(context).load(file.getPath()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_Other_Pic) holder).niv_pic);

                         int w;
                         int h;
                         // Sizes the picture to fit the row width left after 77dp of margins and
                         // avatar. Example on a 1080px-wide screen at density 3: the limit is 1080
                         // - 231 = 849px, so a 600x400 image stays 600x400.
                         if (content.getWidth() < (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77))) {
                             w = content.getWidth();
                             h = content.getHeight();
                         } else {
                             w = (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77));
                             // A wide image is scaled down to the limit keeping its aspect ratio,
                             // using integer division: 1200x900 on that screen gives w = 849 and h
                             // = 900 * 849 / 1200 = 636.
                             h = (content.getHeight() * (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77))) / content.getWidth();
                         }
                         // New LinearLayout params replace the view's size on each successful
                         // load, so the 7dp left and 3dp top margins are set again here each time.
                         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                         lp.leftMargin=ScreenUtils.dp2px(context,7);
                         lp.topMargin=ScreenUtils.dp2px(context,3);
                         ((ViewHolder_Other_Pic) holder).niv_pic.setLayoutParams(lp);
                     }
                 }
             });
             ((ViewHolder_Other_Pic)holder).niv_pic.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onPicClickListener(position);
                 }
             });
             ((ViewHolder_Other_Pic)holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
         }else if(holder instanceof IM_PrivateConversationAdapter.ViewHolder_My_Pic){
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_My_Pic) holder).riv_avatar);
                 }
             });
             // This side's picture rows show the read label before the thumbnail is requested; the
             // download and sizing below match the other-side picture branch step for step.
             if(extradatas.get(position).isMyhaveread()){
                 ((ViewHolder_My_Pic) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                 ((ViewHolder_My_Pic) holder).tv_read_info.setText("已读");
             }else {
                 ((ViewHolder_My_Pic) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                 ((ViewHolder_My_Pic) holder).tv_read_info.setText("未读");
             }
             final ImageContent content = (ImageContent)datas.get(position).getContent();
             final Message message = datas.get(position);
             // Same tag guard as the other-side picture row, so late thumbnails for recycled rows
             // are ignored.
             holder.itemView.setTag(message);
             content.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                 @Override
                 public void onComplete(int i, String s, File file) {
                     if(i==0 && holder.itemView.getTag() == message){
                         Glide.with(context).load(file.getPath()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_My_Pic) holder).niv_pic);

                         int w;
                         int h;
                         if (content.getWidth() < (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77))) {
                             w = content.getWidth();
                             h = content.getHeight();
                         } else {
                             w = (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77));
                             h = (content.getHeight() * (ScreenUtils.getScreenW(context) - ScreenUtils.dp2px(context,77))) / content.getWidth();
                         }
                         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                         lp.leftMargin=ScreenUtils.dp2px(context,7);
                         lp.topMargin=ScreenUtils.dp2px(context,3);
                         ((ViewHolder_My_Pic) holder).niv_pic.setLayoutParams(lp);
                     }
                 }
             });
             ((ViewHolder_My_Pic)holder).niv_pic.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onPicClickListener(position);
                 }
             });
             ((ViewHolder_My_Pic)holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
         }else if(holder instanceof IM_PrivateConversationAdapter.ViewHolder_Other_Record){
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_Other_Record) holder).riv_avatar);
                 }
             });
             // The cast holds because only ContentType.voice rows reach the record holders.
             final VoiceContent content = (VoiceContent)datas.get(position).getContent();
             // The icon reflects extradata isIsplayaudio: the animated gif drawable while playing,
             // the static play icon otherwise. It changes only when the row is bound again after
             // extradatas changes.
             if(extradatas.get(position).isIsplayaudio()){
                 ((ViewHolder_Other_Record) holder).iv_audio.setImageResource(R.drawable.gif_im_audio);
             }else {
                 ((ViewHolder_Other_Record) holder).iv_audio.setImageResource(R.drawable.ic_record_play_3_new);
             }
                 // The duration text is filled only after the voice file download returns status
                 // 0; on any other status the label keeps whatever the recycled view last showed.
                 content.downloadVoiceFile(datas.get(position), new DownloadCompletionCallback() {
                     @Override
                     public void onComplete(int i, String s, File file) {
                         if(i==0){
                             ((ViewHolder_Other_Record) holder).tv_record_durling.setText(content.getDuration()+"\"");
                         }
                     }
                 });
             ((ViewHolder_Other_Record)holder).ll_record.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // A fresh MediaPlayer is built on every tap and handed to the listener; the
                     // adapter neither prepares nor releases it.
                     final MediaPlayer mediaPlayer=new MediaPlayer();
                     // The second argument is the current playing flag from extradatas: false asks
                     // the listener to start playback, true to stop it. The adapter does not flip
                     // the flag itself.
                     if(!extradatas.get(position).isIsplayaudio()){//播放
                         onClickListener.onAudioClickListener(position,false,mediaPlayer);
                     }else {//停止播放
                         onClickListener.onAudioClickListener(position,true,mediaPlayer);
                     }

                 }
             });
             ((ViewHolder_Other_Record)holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
         }else if(holder instanceof IM_PrivateConversationAdapter.ViewHolder_My_Record){
             datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                 @Override
                 public void gotResult(int i, String s, Bitmap bitmap) {
                     Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(((ViewHolder_My_Record) holder).riv_avatar);
                 }
             });
             // Read label for this side's voice row, coloured the same way as the text and picture
             // rows.
             if(extradatas.get(position).isMyhaveread()){
                 ((ViewHolder_My_Record) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                 ((ViewHolder_My_Record) holder).tv_read_info.setText("已读");
             }else {
                 ((ViewHolder_My_Record) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                 ((ViewHolder_My_Record) holder).tv_read_info.setText("未读");
             }
             // This side's rows use the right-facing variants of the playing and idle icons.
             if(extradatas.get(position).isIsplayaudio()){
                 ((ViewHolder_My_Record) holder).iv_audio.setImageResource(R.drawable.gif_im_audio_right);
             }else {
                 ((ViewHolder_My_Record) holder).iv_audio.setImageResource(R.drawable.ic_record_play_3_right);
             }
             final VoiceContent voiceContent = (VoiceContent)datas.get(position).getContent();
                 voiceContent.downloadVoiceFile(datas.get(position), new DownloadCompletionCallback() {
                     @Override
                     public void onComplete(int i, String s, File file) {
                         // Logs the download status, message and resulting file for each voice
                         // download on this side.
                         Log.i("林","下载i: "+i+" s: "+s);
                         Log.i("林","下载file: "+file);
                         if(i==0){
                             ((ViewHolder_My_Record) holder).tv_record_durling.setText(voiceContent.getDuration()+"\"");
                         }
                     }
                 });
             ((ViewHolder_My_Record)holder).ll_record.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     final MediaPlayer mediaPlayer=new MediaPlayer();
                     if(!extradatas.get(position).isIsplayaudio()){//播放
                         onClickListener.onAudioClickListener(position,false,mediaPlayer);

                     }else {//停止播放
                         onClickListener.onAudioClickListener(position,true,mediaPlayer);

                     }

                 }
             });
             ((ViewHolder_My_Record)holder).all_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onClickListener.onAllItemClickListener(position);
                 }
             });
        }
       else if(holder instanceof ViewHolder_Time){
             ((ViewHolder_Time) (holder)).tv_time.setText(DateTimeUtils.convertTimeToFormat(extradatas.get(position).getTime()));
         }

    }

    /**
     * Returns 0 when datas is null or empty, otherwise the size of datas; extradatas length is not
     * checked.
     */
    @Override
    public int getItemCount() {
        if(datas!=null&&datas.size()>0){
            return datas.size();
        }else {
            return 0;
        }
    }


    /**
     * Shared base for every holder below; it adds nothing beyond RecyclerView.ViewHolder.
     */
    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View view) {
            super(view);
        }
    }
    /**
     * Holder for text from the other side: row container for clicks, avatar and message text,
     * looked up once when the row is inflated.
     */
    public class ViewHolder_Other_Text extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_content;

        public ViewHolder_Other_Text(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);

            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
    /**
     * Holder for text sent by this side; adds tv_read_info for the read-state label.
     */
    public class ViewHolder_My_Text extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_content;
        TextView tv_read_info;

        public ViewHolder_My_Text(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_read_info=(TextView) view.findViewById(R.id.tv_read_info);
        }
    }
    /**
     * Holder for a picture from the other side; niv_pic is a plain ImageView whose size
     * onBindViewHolder sets after the thumbnail loads.
     */
    public class ViewHolder_Other_Pic extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        ImageView niv_pic;

        public ViewHolder_Other_Pic(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            niv_pic = (ImageView) view.findViewById(R.id.niv_pic);
        }
    }
    /**
     * Holder for a picture sent by this side; niv_pic is a NiceImageView here, plus the read-state
     * label.
     */
    public class ViewHolder_My_Pic extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        NiceImageView niv_pic;
        TextView tv_read_info;

        public ViewHolder_My_Pic(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            niv_pic = (NiceImageView) view.findViewById(R.id.niv_pic);
            tv_read_info=(TextView) view.findViewById(R.id.tv_read_info);
        }
    }
    /**
     * Holder for voice from the other side: ll_record takes the play tap, iv_audio is a
     * GifImageView so the playing icon can animate, and tv_record_durling shows the duration.
     */
    public class ViewHolder_Other_Record extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        LinearLayout ll_record;
        GifImageView iv_audio;
        TextView tv_record_durling;

        public ViewHolder_Other_Record(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            ll_record = (LinearLayout) view.findViewById(R.id.ll_record);
            iv_audio = (GifImageView) view.findViewById(R.id.iv_audio);
            tv_record_durling = (TextView) view.findViewById(R.id.tv_record_durling);
        }
    }
    /**
     * Holder for voice sent by this side; same views as the other-side voice holder plus
     * tv_read_info.
     */
    public class ViewHolder_My_Record extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        LinearLayout ll_record;
        GifImageView iv_audio;
        TextView tv_record_durling;
        TextView tv_read_info;

        public ViewHolder_My_Record(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            ll_record = (LinearLayout) view.findViewById(R.id.ll_record);
            iv_audio = (GifImageView) view.findViewById(R.id.iv_audio);
            tv_record_durling = (TextView) view.findViewById(R.id.tv_record_durling);
            tv_read_info=(TextView) view.findViewById(R.id.tv_read_info);
        }
    }
    /**
     * Holder for a time divider; only tv_time is written, with the extradata time formatted by
     * DateTimeUtils.
     */
    public class ViewHolder_Time extends Baseviewholder {
        LinearLayout all_item;
        TextView tv_time;

        public ViewHolder_Time(View view) {
            super(view);
            all_item=(LinearLayout) view.findViewById(R.id.all_item);
            tv_time=(TextView) view.findViewById(R.id.tv_time);
        }
    }
    /**
     * Holder for the empty placeholder row; it looks up no views and onBindViewHolder has nothing
     * to bind.
     */
    public class ViewHolder_Nodata extends Baseviewholder {
        public ViewHolder_Nodata(View view) {
            super(view);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<Message> getDatas() {
        return datas;
    }
    public List<IM_PrivateEntity> getExtradatas() {
        return extradatas;
    }

    /**
     * Replaces both lists with the caller's lists, keeping the references, so later add calls
     * change the caller's lists too. Both must be the same length and in the same order.
     */
    public void setDatas(List<Message> datas,List<IM_PrivateEntity> extradatas) {
        this.datas = datas;
        this.extradatas = extradatas;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, as for new messages; both lists grow by their argument sizes, which must
     * be equal to keep indexes paired.
     */
    public void addDatas(List<Message> datas,List<IM_PrivateEntity> extradatas) {
        this.datas.addAll(datas);
        this.extradatas.addAll(extradatas);
        notifyDataSetChanged();
    }
    /**
     * Inserts both lists at index 0, as for older history, so every existing row shifts down by
     * the number of added items in both lists at once.
     */
    public void addHeadDatas(List<Message> datas,List<IM_PrivateEntity> extradatas) {
        this.datas.addAll(0,datas);
        this.extradatas.addAll(0,extradatas);
        notifyDataSetChanged();
    }
    /**
     * Adds one message and its flags at the end; the full refresh rebinds every visible row, not
     * just the new one.
     */
    public void addOneData(Message data,IM_PrivateEntity extradata){
        this.datas.add(data);
        this.extradatas.add(extradata);
        notifyDataSetChanged();
    }
    /**
     * Replaces only the Message at this position; the extradata entry is kept, so its flags still
     * apply to the new message.
     */
    public void changeOneData(int position,Message data){
        this.datas.set(position,data);
        notifyDataSetChanged();
    }
    /**
     * Replaces only the extradata entry, e.g. after a read receipt or a play-state change; the
     * next bind reads the new flags.
     */
    public void changeOneReadState(int position,IM_PrivateEntity data){
        this.extradatas.set(position,data);
        notifyDataSetChanged();
    }

    /**
     * Receives item, picture and audio clicks; every message branch in onBindViewHolder calls it,
     * so it is set before rows can be tapped.
     */
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface OnClickListener {
        void onAllItemClickListener(int position);
        /**
         * isplaying is the row's flag at the time of the tap, and mediaPlayer is the new instance
         * created in the click handler.
         */
        void onAudioClickListener(int position,boolean isplaying,MediaPlayer mediaPlayer);
        void onPicClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Swaps in a whole new extradatas list without touching datas; its order and length must still
     * match datas.
     */
    public void ReflashExtradata(List<IM_PrivateEntity> extradatas) {
        this.extradatas = extradatas;
        notifyDataSetChanged();
    }
}
