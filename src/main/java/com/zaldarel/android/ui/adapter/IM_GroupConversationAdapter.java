/*
 * Renders a chat conversation in a RecyclerView from two parallel lists: JPush Message objects in
 * datas and per-row IM_PrivateEntity state in extradatas, read at the same index. getItemViewType
 * combines each message's content type with the entity's isother flag to pick a row kind.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it,
 * starting avatar, thumbnail and voice downloads whose callbacks update the holder later. Taps go
 * to the OnClickListener with the row position. Each mutator edits the lists and then calls
 * notifyDataSetChanged, so callers must keep both lists aligned in length and order.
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

/**
 * Code Note :         会话的Adapter
 */
public class IM_GroupConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, colour lookups and dp-to-pixel conversions on every bind, so it
     * must stay valid for the adapter's life.
     */
    private Context context;

    /**
     * View type codes. 1 to 3 are rows whose entity has isother false, 11 to 13 the same content
     * kinds with isother true, 99 a time separator and 100 a placeholder. onCreateViewHolder maps
     * any code outside the first seven to the placeholder layout.
     */
    public final static int MY_TEXT_ITEM = 1;
    public final static int MY_PIC_ITEM = 2;
    public final static int MY_AUDIO_ITEM = 3;
    public final static int OTHER_TEXT_ITEM = 11;
    public final static int OTHER_PIC_ITEM = 12;
    public final static int OTHER_AUDIO_ITEM = 13;
    public final static int TIME_ITEM = 99;
    public final static int NO_DATA_ITEM = 100;
    /**
     * Messages shown, one per row; getItemCount follows this list's size alone.
     */
    protected List<Message> datas = new ArrayList<>();
    /**
     * Per-row display state (isother, read flag, audio playing flag, separator time) paired with
     * datas by index. It must hold at least as many entries as datas, or binding an index past its
     * end throws IndexOutOfBoundsException.
     */
    protected List<IM_PrivateEntity> extradatas = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;



    public IM_GroupConversationAdapter(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows with isother false use the im_item_private layouts. Rows with isother true use
        // group layouts, whose holders also carry sender name and signature views.
        if (viewType == OTHER_TEXT_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_group_othertext, parent, false);
            return new ViewHolder_Other_Text(view);
        } else if (viewType == MY_TEXT_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_private_mytext, parent, false);
            return new ViewHolder_My_Text(view);
        } else if (viewType == OTHER_PIC_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_group_otherpic, parent, false);
            return new ViewHolder_Other_Pic(view);
        } else if (viewType == MY_PIC_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_private_mypic, parent, false);
            return new ViewHolder_My_Pic(view);
        } else if (viewType == OTHER_AUDIO_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_group_otheraudio, parent, false);
            return new ViewHolder_Other_Record(view);
        } else if (viewType == MY_AUDIO_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_private_myaudio, parent, false);
            return new ViewHolder_My_Record(view);
        } else if (viewType == TIME_ITEM) {
            View view = getInflater().inflate(R.layout.im_item_time, parent, false);
            return new ViewHolder_Time(view);
        } else {
            View view = getInflater().inflate(R.layout.im_item_nodata, parent, false);
            return new ViewHolder_Nodata(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, content type first. A row becomes TIME_ITEM only when its message
        // is none of text, image or voice and the entity time is non-zero; with time 0 the same
        // row gives NO_DATA_ITEM. The message at this index must not be null even for separator
        // rows, because its content type is read first.
        if (datas.get(position).getContentType() == ContentType.text && !extradatas.get(position).isIsother()) {
            return MY_TEXT_ITEM;
        } else if (datas.get(position).getContentType() == ContentType.text && extradatas.get(position).isIsother()) {
            return OTHER_TEXT_ITEM;
        } else if (datas.get(position).getContentType() == ContentType.image && !extradatas.get(position).isIsother()) {
            return MY_PIC_ITEM;
        } else if (datas.get(position).getContentType() == ContentType.image && extradatas.get(position).isIsother()) {
            return OTHER_PIC_ITEM;
        } else if (datas.get(position).getContentType() == ContentType.voice && !extradatas.get(position).isIsother()) {
            return MY_AUDIO_ITEM;
        } else if (datas.get(position).getContentType() == ContentType.voice && extradatas.get(position).isIsother()) {
            return OTHER_AUDIO_ITEM;
        } else if (extradatas.get(position).getTime()!= 0) {
            return TIME_ITEM;
        } else {
            return NO_DATA_ITEM;
        }
    }

    /*
     * 几个公共的方法
     */
    public List<Message> getDatas() {
        // Returns the live list, not a copy, so a caller that changes it must notify the adapter
        // itself.
        return datas;
    }

    public List<IM_PrivateEntity> getExtradatas() {
        // Same live-list rule as getDatas.
        return extradatas;
    }

    //    设置数据源
    public void setDatas(List<Message> datas, List<IM_PrivateEntity> extra) {
        // Keeps the caller's list objects themselves, so the add methods below later append into
        // those same lists. Passing lists of different lengths breaks the index pairing.
        this.datas = datas;
        this.extradatas=extra;
        notifyDataSetChanged();
    }

    //    设置数据源 添加数据
    public void addDatas(List<Message> data, List<IM_PrivateEntity> extra) {
        // Appends both lists in the same order, which keeps indexes paired only when data and
        // extra have equal sizes.
        this.datas.addAll(data);
        this.extradatas.addAll(extra);
        notifyDataSetChanged();
    }

    //    设置数据源 在头部添加数据
    public void addHeadDatas(List<Message> data, List<IM_PrivateEntity> extra) {
        // Inserts at index 0 and shifts every existing row down by data.size(). For example,
        // prepending 3 messages to 10 moves the old row 0 to row 3 and gives 13 rows.
        this.datas.addAll(0, data);
        this.extradatas.addAll(0,extra);
        notifyDataSetChanged();
    }

    //    添加一个Data,并通知刷新数据
    public void addOneData(Message messages, IM_PrivateEntity extra) {
        // Adds one row at the end of both lists together.
        datas.add(messages);
        extradatas.add(extra);
        notifyDataSetChanged();
    }
    //    更新一调Data,并通知刷新数据
    public void changeOneData(int index, Message messages) {
        // Replaces only the message; the entity at the same index is left as it was.
        datas.set(index, messages);
        notifyDataSetChanged();
    }
    //    更新一条extraData,并通知刷新数据
    public void changeOneReadState(int index, IM_PrivateEntity extra) {
        // Replaces only the entity, for example to flip its read flag, and leaves the message
        // untouched.
        extradatas.set(index, extra);
        notifyDataSetChanged();
    }
    //    更新整个extradata,并通知刷新数据
    public void ReflashExtradata(List<IM_PrivateEntity> extra) {
        // Swaps in a whole new entity list while datas stays the same, so the new list must line
        // up with the current messages.
        extradatas=extra;
        notifyDataSetChanged();
    }

    /**
     * Binding dispatches on the holder's class rather than on the view type. Every listener
     * captures the position at bind time, which stays current because each mutator triggers a full
     * rebind. Time rows only format the entity time through DateTimeUtils, and placeholder rows
     * bind nothing. Click handlers call onClickListener directly, so setOnClickListener must run
     * before any row is tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder_Other_Text) {
            // The callback's bitmap and result code are ignored; the callback only marks the end
            // of the avatar fetch. Glide then loads the user's avatar file and falls back to
            // default_portrait_icon on error. Only this branch adds asBitmap, which makes Glide
            // load an animated avatar as a still frame.
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_Other_Text) holder).riv_avatar);
                }
            });

            ((ViewHolder_Other_Text) holder).riv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAvatarClickListener(position);
                }
            });


            ((ViewHolder_Other_Text) holder).tv_name.setText(datas.get(position).getFromUser().getNickname());
            ((ViewHolder_Other_Text) holder).tv_signature.setText(datas.get(position).getFromUser().getSignature());
            // Turns the content back into JSON and parses it with Gson to read its text field,
            // instead of casting the content object.
            String content=new Gson().fromJson(datas.get(position).getContent().toJson(), IMMegContentBean.class).getText();
            String codestr=content;
            if (!TextUtils.isEmpty(content)) {
                // Strips the face prefix from emoji codes so the converter sees the bare bracket
                // form; for example "hi face[smile]" becomes "hi [smile]". A null or empty text
                // skips the replace and is passed to the converter as is.
                codestr = content.replaceAll("face\\[", "\\[");
            }
            // Converts bracket codes into emoji image spans; the resulting SpannableString becomes
            // the content text.
            SpannableString emoji= EmojiConversionUtils.INSTANCE.getExpressionString(context, codestr);
            ((ViewHolder_Other_Text) holder).tv_content.setText(emoji);

            ((ViewHolder_Other_Text) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        } else if (holder instanceof ViewHolder_My_Text) {
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_My_Text) holder).riv_avatar);
                }
            });
            String content=new Gson().fromJson(datas.get(position).getContent().toJson(), IMMegContentBean.class).getText();
            String codestr=content;
            if (!TextUtils.isEmpty(content)) {
                codestr = content.replaceAll("face\\[", "\\[");
            }
            SpannableString emoji= EmojiConversionUtils.INSTANCE.getExpressionString(context, codestr);
            ((ViewHolder_My_Text) holder).tv_content.setText(emoji);
            // Shows grey 已读 when the entity's read flag is set and blue 未读 otherwise. Colour and
            // text are set in both branches because a recycled holder keeps whatever the previous
            // row set.
            if (extradatas.get(position).isMyhaveread()) {
                ((ViewHolder_My_Text) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                ((ViewHolder_My_Text) holder).tv_read_info.setText("已读");
            } else {
                ((ViewHolder_My_Text) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                ((ViewHolder_My_Text) holder).tv_read_info.setText("未读");
            }
            ((ViewHolder_My_Text) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        } else if (holder instanceof ViewHolder_Other_Pic) {
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_Other_Pic) holder).riv_avatar);
                }
            });

            ((ViewHolder_Other_Pic) holder).riv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAvatarClickListener(position);
                }
            });


            ((ViewHolder_Other_Pic) holder).tv_name.setText(datas.get(position).getFromUser().getNickname());
            ((ViewHolder_Other_Pic) holder).tv_signature.setText(datas.get(position).getFromUser().getSignature());

            // The cast holds because this holder is only created for ContentType.image rows.
            final ImageContent content = (ImageContent) datas.get(position).getContent();
            final Message message = datas.get(position);
            // Tags the item view with its message so the download callback can tell whether the
            // view still shows this message when the thumbnail arrives.
            holder.itemView.setTag(message);
            content.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {
                    // Proceeds only on result code 0 and only when the tag is still the same
                    // Message instance, compared by reference. If the holder was rebound to
                    // another row meanwhile, the late thumbnail is dropped.
                    if (i == 0 && holder.itemView.getTag() == message) {
                        Glide.with(context).load(file.getPath())
                                .dontAnimate()
                                .error(R.drawable.default_portrait_icon)
                                .into(((ViewHolder_Other_Pic) holder).niv_pic);
                        // Caps the displayed width at screen width minus 77 dp and scales the
                        // height by the same ratio. On a 1080 px screen at density 3 the cap is
                        // 1080 - 231 = 849, so a 600 x 400 image stays 600 x 400, while 1200 x 800
                        // becomes 849 x 566 (800 * 849 / 1200 with integer division). Multiplying
                        // before dividing keeps precision, and an image exactly 849 wide takes the
                        // else branch and keeps its size.
                        int Width;
                        int Height;
                        if(content.getWidth()<(ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77))){
                            Width=content.getWidth();
                            Height=content.getHeight();

                        }else{
                            Width=ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77);
                            Height=content.getHeight()*(ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77))/content.getWidth();
                        }
                        // New LinearLayout params replace those from the layout file on each bind,
                        // with a 7 dp left margin and an 8 dp top margin for received pictures.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Width,Height);
                        params.leftMargin=ScreenUtils.dp2px(context,7);
                        params.topMargin=ScreenUtils.dp2px(context,8);
                        ((ViewHolder_Other_Pic) holder).niv_pic.setLayoutParams(params);
                    }

                }
            });

            ((ViewHolder_Other_Pic) holder).niv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            // Reports only the position; the listener looks up the message itself.
                            onClickListener.onPicClickListener(position);
                }
            });

            ((ViewHolder_Other_Pic) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        } else if (holder instanceof ViewHolder_My_Pic) {
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_My_Pic) holder).riv_avatar);
                }
            });
            // Same read label rule as sent text rows.
            if (extradatas.get(position).isMyhaveread()) {
                ((ViewHolder_My_Pic) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                ((ViewHolder_My_Pic) holder).tv_read_info.setText("已读");
            } else {
                ((ViewHolder_My_Pic) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                ((ViewHolder_My_Pic) holder).tv_read_info.setText("未读");
            }

            final ImageContent content = (ImageContent) datas.get(position).getContent();
            final Message message = datas.get(position);
            // Same tag guard as the received-picture branch, so a late thumbnail never lands in a
            // holder reused for another message.
            holder.itemView.setTag(message);
            content.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {
                    if (i == 0 && holder.itemView.getTag() == message) {
                        Glide.with(context).load(file.getPath())
                                .dontAnimate()
                                .error(R.drawable.default_portrait_icon)
                                .into(((ViewHolder_My_Pic) holder).niv_pic);
                        int Width;
                        int Height;
                        if(content.getWidth()<(ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77))){
                            Width=content.getWidth();
                            Height=content.getHeight();
                        }else{
                            Width=ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77);
                            Height=content.getHeight()*(ScreenUtils.getScreenW(context)-ScreenUtils.dp2px(context,77))/content.getWidth();
                        }

                        // Same width cap and scaling as received pictures, but with a 3 dp top
                        // margin instead of 8 dp.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Width,Height);

                        params.leftMargin=ScreenUtils.dp2px(context,7);
                        params.topMargin=ScreenUtils.dp2px(context,3);
                        ((ViewHolder_My_Pic) holder).niv_pic.setLayoutParams(params);
                    }
                }
            });

            ((ViewHolder_My_Pic) holder).niv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onPicClickListener(position);
                }
            });

            ((ViewHolder_My_Pic) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        } else if (holder instanceof ViewHolder_Other_Record) {
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_Other_Record) holder).riv_avatar);
                }
            });

            ((ViewHolder_Other_Record) holder).riv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAvatarClickListener(position);
                }
            });


            ((ViewHolder_Other_Record) holder).tv_name.setText(datas.get(position).getFromUser().getNickname());
            ((ViewHolder_Other_Record) holder).tv_signature.setText(datas.get(position).getFromUser().getSignature());

            // The cast holds because this holder is only created for ContentType.voice rows.
            final VoiceContent content = (VoiceContent) datas.get(position).getContent();
            // The entity's playing flag picks the animated GIF or the static icon, so setting that
            // flag and rebinding is what starts or stops the animation shown.
            if (extradatas.get(position).isIsplayaudio()) {
                ((ViewHolder_Other_Record) holder).iv_audio.setImageResource(R.drawable.gif_im_audio);
            } else {
                ((ViewHolder_Other_Record) holder).iv_audio.setImageResource(R.drawable.ic_record_play_3_new);
            }

            // Downloads the voice file; on result code 0 it shows the duration followed by a
            // double quote, so a duration of 5 appears as 5".
            content.downloadVoiceFile(datas.get(position), new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {
                    if (i == 0) {
                        ((ViewHolder_Other_Record) holder).tv_record_durling.setText(content.getDuration() + "\"");
                    }
                }
            });

            ((ViewHolder_Other_Record) holder).ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates a new MediaPlayer on every tap and hands it to the listener along
                    // with the current playing flag. The adapter keeps no reference to it, so the
                    // listener takes over starting and releasing it.
                    final MediaPlayer mediaPlayer = new MediaPlayer();

                    // Reads the flag at click time rather than bind time, so an entity replaced
                    // through changeOneReadState is seen even before the row rebinds.
                    if(!extradatas.get(position).isIsplayaudio()){
                                onClickListener.onAudioClickListener(position, false, mediaPlayer);
                            }else{
                                onClickListener.onAudioClickListener(position, true, mediaPlayer);
                            }

                }
            });


            ((ViewHolder_Other_Record) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        } else if (holder instanceof ViewHolder_My_Record) {
            datas.get(position).getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    Glide.with(context).load(datas.get(position).getFromUser().getAvatarFile())
                            .dontAnimate()
                            .error(R.drawable.default_portrait_icon)
                            .into(((ViewHolder_My_Record) holder).riv_avatar);
                }
            });
            // Sent voice rows show the same read label as other sent rows.
            if (extradatas.get(position).isMyhaveread()) {
                ((ViewHolder_My_Record) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.textColor999));
                ((ViewHolder_My_Record) holder).tv_read_info.setText("已读");
            } else {
                ((ViewHolder_My_Record) holder).tv_read_info.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                ((ViewHolder_My_Record) holder).tv_read_info.setText("未读");
            }

            // Right-hand variants of the playing and idle icons, for the sender's side of the
            // chat.
            if (extradatas.get(position).isIsplayaudio()) {
                ((ViewHolder_My_Record) holder).iv_audio.setImageResource(R.drawable.gif_im_audio_right);
            } else {
                ((ViewHolder_My_Record) holder).iv_audio.setImageResource(R.drawable.ic_record_play_3_right);
            }

            final VoiceContent content = (VoiceContent) datas.get(position).getContent();
            content.downloadVoiceFile(datas.get(position), new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {
                    // Logs the result code, message and file under the DevLog tag before the
                    // duration is shown.
                    Log.i("DevLog","下载i: "+i+" s: "+s);
                    Log.i("DevLog","下载file: "+file);
                    if (i == 0) {
                        ((ViewHolder_My_Record) holder).tv_record_durling.setText(content.getDuration() + "\"");
                    }
                }
            });

            ((ViewHolder_My_Record) holder).ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same per-tap MediaPlayer hand-off as received voice rows.
                    final MediaPlayer mediaPlayer = new MediaPlayer();

                    if(!extradatas.get(position).isIsplayaudio()){
                                onClickListener.onAudioClickListener(position, false, mediaPlayer);
                            }else{
                                onClickListener.onAudioClickListener(position, true, mediaPlayer);
                            }


                }
            });

            ((ViewHolder_My_Record) holder).all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            onClickListener.onAllItemClickListener(position);
                }
            });
        }else if (holder instanceof ViewHolder_Time) {
            ((ViewHolder_Time) holder).tv_time.setText(DateTimeUtils.convertTimeToFormat(extradatas.get(position).getTime()));
        }
    }

    /**
     * Returns 0 for a null or empty list; the count comes from datas only, so a longer extradatas
     * never adds rows.
     */
    @Override
    public int getItemCount() {
        if (null != datas && datas.size() > 0)
            return datas.size();
        else
            return 0;
    }

    /**
     * Received text row: avatar, sender name, signature, emoji text and a tappable container.
     */
    public class ViewHolder_Other_Text extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_signature;
        TextView tv_content;
        public ViewHolder_Other_Text(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
    /**
     * Sent text row: no name or signature, but a read label.
     */
    public class ViewHolder_My_Text extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_read_info;
        TextView tv_content;
        public ViewHolder_My_Text(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_read_info = (TextView) itemView.findViewById(R.id.tv_read_info);
        }
    }

    /**
     * Received picture row; the picture is held as a plain ImageView.
     */
    public class ViewHolder_Other_Pic extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_signature;
        ImageView niv_pic;
        public ViewHolder_Other_Pic(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            niv_pic = (ImageView) itemView.findViewById(R.id.niv_pic);
        }
    }

    /**
     * Sent picture row; R.id.niv_pic is cast to NiceImageView, so the sent-picture layout must use
     * that type there or the cast throws ClassCastException.
     */
    public class ViewHolder_My_Pic extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_read_info;
        NiceImageView niv_pic;
        public ViewHolder_My_Pic(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            niv_pic = (NiceImageView) itemView.findViewById(R.id.niv_pic);
            tv_read_info = (TextView) itemView.findViewById(R.id.tv_read_info);
        }
    }
    /**
     * Received voice row. ll_record is the tap target for playback, and iv_audio is a GifImageView
     * so the animated drawable plays.
     */
    public class ViewHolder_Other_Record extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_name;
        TextView tv_signature;
        LinearLayout ll_record;
        GifImageView iv_audio;
        TextView tv_record_durling;
        public ViewHolder_Other_Record(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            ll_record = (LinearLayout) itemView.findViewById(R.id.ll_record);
            iv_audio = (GifImageView) itemView.findViewById(R.id.iv_audio);
            tv_record_durling = (TextView) itemView.findViewById(R.id.tv_record_durling);
        }
    }
    /**
     * Sent voice row: like the received one but without name and signature, and with the read
     * label.
     */
    public class ViewHolder_My_Record extends Baseviewholder {
        LinearLayout all_item;
        RoundImageView riv_avatar;
        TextView tv_read_info;
        LinearLayout ll_record;
        GifImageView iv_audio;
        TextView tv_record_durling;
        public ViewHolder_My_Record(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            ll_record = (LinearLayout) itemView.findViewById(R.id.ll_record);
            iv_audio = (GifImageView) itemView.findViewById(R.id.iv_audio);
            tv_record_durling = (TextView) itemView.findViewById(R.id.tv_record_durling);
            tv_read_info = (TextView) itemView.findViewById(R.id.tv_read_info);
        }
    }

    /**
     * Time separator row; only tv_time is filled when binding.
     */
    public class ViewHolder_Time extends Baseviewholder {
        LinearLayout all_item;
        TextView tv_time;

        public ViewHolder_Time(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Placeholder row with nothing to bind.
     */
    public class ViewHolder_Nodata extends Baseviewholder {
        public ViewHolder_Nodata(View itemView) {
            super(itemView);
        }
    }

    /**
     * Common base that lets each holder be returned as a RecyclerView.ViewHolder and then told
     * apart with instanceof in onBindViewHolder.
     */
    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Exposes the inflater built in the constructor; onCreateViewHolder inflates every row through
     * it.
     */
    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Tap callbacks; each receives the adapter position captured when the row was last bound.
     */
    public interface OnClickListener{
        void onAllItemClickListener(int position);
        void onAvatarClickListener(int position);
        void onPicClickListener(int position);
        /**
         * isPlay carries the row's playing flag at tap time, and player is a fresh MediaPlayer
         * made for this tap.
         */
        void onAudioClickListener(int position, boolean isPlay, MediaPlayer player);
    }

    /**
     * Null until setOnClickListener runs; every click handler in onBindViewHolder calls through
     * it.
     */
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener. Rows already bound use the new one on their next tap,
        // since the handlers read this field when clicked.
        this.onClickListener = onClickListener;
    }
}
