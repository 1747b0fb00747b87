/*
 * Runs the chat screen for one JMessage group: the launching intent supplies the group id and an
 * unread count, and the local group conversation fills a RecyclerView adapter with message rows,
 * each paired with an IM_PrivateEntity that records whether it came from another user, its read
 * and playing state, or a time stamp. Older history is paged in by a pull-down refresh, while new
 * messages arrive through JMessage event methods and are posted to a Handler so rows are added on
 * the main thread. The user can send text, album images compressed by Luban, and hold-to-talk MP3
 * voice clips; each send builds a group message that asks for read receipts, sends it and appends
 * the row at once. Voice recording shares the mRecorder field between touch handling and a
 * background counter thread that ticks the seconds, animates the dialog by volume and sends the
 * clip by itself at 60 seconds.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.FileUtils;
import com.czt.mp3recorder.util.TimeUtils;
import com.example.com.statusbarutil.StatusBarUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.IM_PrivateEntity;
import com.zaldarel.android.ui.adapter.IM_GroupConversationAdapter;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.utils.KeyBoardUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.widget.emojivertical.EmojiWidget;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zaldarel.android.widget.piechart.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own click listener for the header and input buttons, and it is registered as
 * a JMessage event receiver in initview, so the SDK calls its public onEvent and onEventMainThread
 * methods until onDestroy unregisters it.
 */
public class IM_GroupConversationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Group id read from the intent, 0 when the extra is missing; every outgoing message is
     * created with it and incoming events are filtered against it.
     */
    long getgroupID;
    RelativeLayout all_layout;
    ImageView iv_back;
    TextView tv_name;
    TextView tv_in_type;
    TextView tv_personrole;
    ImageView iv_topfuntion;
    SpringView myspringview;
    RecyclerView recyc_priveconversation;
    ImageView iv_talk_msg_voice;
    ImageView iv_talk_msg_text;
    EditText et_talk_msg_content;
    Button tv_myrecord;
    ImageView iv_expression;
    ImageView iv_talk_msg_picture;
    TextView tv_sendmessage;

    LinearLayout ll_emoji;
    ViewPager emoji_viewpage;
    LinearLayout emoji_cursor;

    /**
     * Raised by one on each pull-down refresh; paging itself counts the rows already shown instead
     * of using this value.
     */
    int currentpage = 0;
    /**
     * Number of newest messages shown when the screen opens; 0 skips that first load.
     */
    int getunreadnum = 0;

    /**
     * The adapter is used as two parallel lists, messages from getDatas and entities from
     * getExtradatas, and both are read with the same position index.
     */
    IM_GroupConversationAdapter im_groupConversationAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Local conversation for getgroupID, created in initview and read for history paging.
     */
    Conversation groupConversation;
    /**
     * Last message delivered to onEvent(MessageEvent), kept whether or not it belongs to this
     * group.
     */
    cn.jpush.im.android.api.model.Message newMessage;
    UserInfo myuserinfo;
    /**
     * Entity built in onEvent for the last incoming group message; the handler builds its own
     * entity for the row it adds.
     */
    IM_PrivateEntity im_privateEntity;

    /**
     * Players handed over by voice row clicks that started playback; a new playback stops every
     * playing entry first, and onDestroy releases each one.
     */
    List<MediaPlayer> myaudiolist = new ArrayList<>();

    private LiveHelper liveHelper;

    private EmojiWidget emojiWidget;

    /**
     * Order matters here: the intent must be read before initview, because initview creates the
     * conversation from getgroupID, and the adapter made in initview must exist before click
     * wiring and the unread load. The activity joins the shared IMCacheActivityListUtil list only
     * when it is not already in it, so the list holds no duplicate entry for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgroupconversation);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        if (!IMCacheActivityListUtil.activityList.contains(this)) {
            IMCacheActivityListUtil.addActivity(this);
        }
        getintentdata();
        initview();
        initadapterclick();
        getunreadhistorydata();
    }

    /**
     * Missing extras fall back to 0; an UnreadNum of 0 makes getunreadhistorydata return without
     * loading anything.
     */
    private void getintentdata() {
        getgroupID = getIntent().getLongExtra("groupID", 0);
        getunreadnum = getIntent().getIntExtra("UnreadNum", 0);

    }

    private void initview() {
        all_layout = findViewById(R.id.all_layout);
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        tv_in_type = findViewById(R.id.tv_in_type);
        tv_personrole = findViewById(R.id.tv_personrole);
        iv_topfuntion = findViewById(R.id.iv_topfuntion);
        myspringview = findViewById(R.id.myspringview);
        recyc_priveconversation = findViewById(R.id.recyc_priveconversation);
        iv_talk_msg_voice = findViewById(R.id.iv_talk_msg_voice);
        iv_talk_msg_text = findViewById(R.id.iv_talk_msg_text);
        et_talk_msg_content = findViewById(R.id.et_talk_msg_content);
        tv_myrecord = findViewById(R.id.tv_myrecord);
        iv_expression = findViewById(R.id.iv_expression);
        iv_talk_msg_picture = findViewById(R.id.iv_talk_msg_picture);
        tv_sendmessage = findViewById(R.id.tv_sendmessage);
        ll_emoji = findViewById(R.id.ll_emoji);
        emoji_viewpage = findViewById(R.id.emoji_viewpage);
        emoji_cursor = findViewById(R.id.emoji_cursor);

        liveHelper = new LiveHelper(this);

        // Opening the screen sets the conversation's unread count to 0, so messages already listed
        // are no longer counted as unread.
        groupConversation = Conversation.createGroupConversation(getgroupID);
        myuserinfo = JMessageClient.getMyInfo();
        groupConversation.setUnReadMessageCnt(0);

        // From this call until unRegisterEventReceiver in onDestroy, JMessage delivers message and
        // receipt events to this activity.
        JMessageClient.registerEventReceiver(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_groupConversationAdapter = new IM_GroupConversationAdapter(this);
        recyc_priveconversation.setLayoutManager(linearLayoutManager);
        recyc_priveconversation.setAdapter(im_groupConversationAdapter);
        myspringview.setHeader(new DefaultHeader(this));
        // Pulling down loads one older page into the top of the list through gethistroydata, which
        // also closes the refresh header; loading more at the bottom does nothing.
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                currentpage = currentpage + 1;
                gethistroydata();
            }

            @Override
            public void onLoadmore() {

            }
        });

        // Group info arrives asynchronously; only result code 0 shows the group name and hides the
        // two labels used elsewhere for a single contact, and any other code leaves the header as
        // it is.
        JMessageClient.getGroupInfo(getgroupID, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                if (i == 0) {
                    tv_name.setText(groupInfo.getGroupName());
                    tv_in_type.setVisibility(View.GONE);
                    tv_personrole.setVisibility(View.GONE);
                }
            }
        });

        iv_back.setOnClickListener(this);
        iv_topfuntion.setOnClickListener(this);
        tv_sendmessage.setOnClickListener(this);
        iv_talk_msg_picture.setOnClickListener(this);
        iv_talk_msg_voice.setOnClickListener(this);
        iv_talk_msg_text.setOnClickListener(this);
        iv_expression.setOnClickListener(this);
        // Hold-to-talk recording is driven entirely by the touch listener on the record button,
        // not by a click.
        tv_myrecord.setOnTouchListener(new voicetouch());

        et_talk_msg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button and the picture button share one place, so exactly one of them
                // is visible: any typed character shows send, clearing the field brings back the
                // picture button.
                if (editable.toString() != null && editable.toString().length() > 0) {
                    //一但有了内容，发送按钮就会出现
                    tv_sendmessage.setVisibility(View.VISIBLE);
                    iv_talk_msg_picture.setVisibility(View.GONE);
                } else {
                    //一但内容是空，发送按钮就会消失
                    tv_sendmessage.setVisibility(View.GONE);
                    iv_talk_msg_picture.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the text field closes the emoji panel so it does not sit next to the soft
        // keyboard.
        et_talk_msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_emoji.setVisibility(View.GONE);
            }
        });

        // The widget gets the shared handler and the ON_EMOJI_CHANGE code; messages it posts with
        // that code come back in handleMessage, which hands them to refreshWidgetUI.
        emojiWidget = new EmojiWidget(all_layout, IM_GroupConversationActivity.this, ON_EMOJI_CHANGE, handler, et_talk_msg_content);

        // The first row is a time row for the current moment, added before any history; its
        // placeholder message has no sender, which gethistroydata relies on when counting shown
        // messages.
        showtime(System.currentTimeMillis());
    }

    /**
     * Wires the row callbacks of the adapter; each callback gets an adapter position and reads the
     * message at that same index from getDatas.
     */
    private void initadapterclick() {
        im_groupConversationAdapter.setOnClickListener(new IM_GroupConversationAdapter.OnClickListener() {
            @Override
            public void onAvatarClickListener(int position) {
                // Opens the profile screen for the sender of the tapped row, passing the sender's
                // user name and allowing messages to be sent from there.
                startActivity(new Intent(IM_GroupConversationActivity.this, IM_PersonalDataActivity.class)
                        .putExtra("imusername", im_groupConversationAdapter.getDatas().get(position).getFromUser().getUserName())
                        .putExtra("cansendmessage", true)
                );
            }

            @Override
            public void onPicClickListener(int position) {
                // The tapped row's content is cast to ImageContent, so this callback expects an
                // image row; the original image is downloaded before anything is shown.
                ImageContent imageContent = (ImageContent) im_groupConversationAdapter.getDatas().get(position).getContent();
                imageContent.downloadOriginImage(im_groupConversationAdapter.getDatas().get(position), new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int i, String s, File file) {
                        Log.i("Lumo", "下载i: "+i+" s: "+s);
                        if (i == 0){
                            Intent intent = new Intent(IM_GroupConversationActivity.this, EnlargeImageDetailActivity.class);
                            intent.putExtra("imageUrl", file.getAbsolutePath());
                            // The enlarge screen is told to start from the screen centre: on a
                            // 1080 by 1920 screen this passes 540 and 960.
                            intent.putExtra("locationX", ScreenUtils.getScreenW(IM_GroupConversationActivity.this)/2);
                            intent.putExtra("locationY", ScreenUtils.getScreenH(IM_GroupConversationActivity.this) / 2);
                            startActivity(intent);
                            // Passing 0 and 0 turns off the default window transition, leaving the
                            // enlarge screen to animate from the given point.
                            overridePendingTransition(0, 0);
                        }else {
                            Toast.makeText(IM_GroupConversationActivity.this,"原图暂未加载完成",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // The opening flag tells whether the clicked row was already playing. When it was not,
            // every playing player is stopped, the new one is kept, the voice file is downloaded
            // and prepared asynchronously; when it was, all players are stopped. In both cases the
            // row flags are reset and the clicked row is set to the opposite of opening.
            @Override
            public void onAudioClickListener(int position, final boolean opening, final MediaPlayer mediaPlayer) {
                if (opening == false){
                    if (myaudiolist!=null&&myaudiolist.size()>0){
                        for (int i=0;i<myaudiolist.size();i++){
                            if (myaudiolist.get(i)!=null){
                                try {
                                    // isPlaying throws IllegalStateException for a player in a
                                    // state that does not allow the call, such as one already
                                    // released; the exception is dropped so the loop still checks
                                    // the remaining players.
                                    if (myaudiolist.get(i).isPlaying()){
                                        myaudiolist.get(i).stop();
                                    }
                                }catch (IllegalStateException e) {

                                }
                            }
                        }
                    }
                    // The player is recorded before the download finishes, so a later click on
                    // another row can already find and stop it.
                    myaudiolist.add(mediaPlayer);
                    // The stream type is set before the data source and prepare call, which
                    // MediaPlayer requires for it to take effect.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    VoiceContent voiceContent = (VoiceContent) im_groupConversationAdapter.getDatas().get(position).getContent();
                    voiceContent.downloadVoiceFile(im_groupConversationAdapter.getDatas().get(position), new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            if (i == 0){
                                try {
                                    // prepareAsync returns at once and reports through the
                                    // prepared listener set below, which starts playback; an
                                    // IOException from setDataSource is only logged and the row
                                    // keeps its playing flag.
                                    mediaPlayer.setDataSource(IM_GroupConversationActivity.this,Uri.fromFile(file));
                                    //прослушаем подготовку к завершению
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.i("Lumo", "onCompletion:语音播放 "+e.getMessage());
                                }
                            }
                        }
                    });
                }else {
                    //先停止所有语音播放
                    if (myaudiolist!=null&&myaudiolist.size()>0){
                        for (int i=0;i<myaudiolist.size();i++){
                            if (myaudiolist.get(i)!=null){
                                try {
                                    if (myaudiolist.get(i).isPlaying()){
                                        myaudiolist.get(i).stop();
                                    }
                                }catch (IllegalStateException e) {

                                }
                            }
                        }
                    }
                }

                // All playing flags are cleared before the clicked one is set, so at most one row
                // shows as playing: clicking a silent row at position 3 leaves row 3 true and
                // every other row false.
                final List<IM_PrivateEntity> datas = im_groupConversationAdapter.getExtradatas();
                for (int i=0;i<datas.size();i++){
                    datas.get(i).setIsplayaudio(false);
                }
                datas.get(position).setIsplayaudio(!opening);
                im_groupConversationAdapter.ReflashExtradata(datas);

                //响应超出，开始播放声音
                mediaPlayer.setOnPreparedListener((MediaPlayer mediaPlayer1) -> mediaPlayer.start());
                // On completion the player is stopped and released, and only the clicked row is
                // refreshed with its flag set back to opening, which is false when this click
                // started the playback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer1) {
                        Log.i("Lumo", "onCompletion:语音播放完成 "+opening);
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        //更改语音播放状态
                        IM_PrivateEntity s = im_groupConversationAdapter.getExtradatas().get(position);
                        s.setIsplayaudio(opening);
                        im_groupConversationAdapter.changeOneReadState(position, s);
                    }
                });
            }

            @Override
            public void onAllItemClickListener(int position) {

            }
        });
    }

    /**
     * Loads the getunreadnum newest messages from offset 0, turns them oldest first, marks each as
     * mine or another member's by comparing the sender's user name with the logged-in user's, and
     * puts the whole batch at the head of the adapter. With an unread count of 5, the five newest
     * messages are added in time order.
     */
    private void getunreadhistorydata() {
        if (getunreadnum == 0) {
            return;
        }
        List<IM_PrivateEntity> im_privateEntity = new ArrayList<>();
        List<cn.jpush.im.android.api.model.Message> roomMessages = groupConversation.getMessagesFromNewest(0, getunreadnum);
        //将列表按从旧到新排列
        Collections.reverse(roomMessages);
        if (roomMessages != null && roomMessages.size() > 0) {
            for (int i = 0; i < roomMessages.size(); i++) {
                IM_PrivateEntity single = new IM_PrivateEntity();
                // Rows are split into own and other messages by user name alone, so the entity
                // list stays the same length and order as the message list passed to addHeadDatas.
                if (roomMessages.get(i).getFromUser().getUserName().equals(myuserinfo.getUserName())) {
                    //如果是我说
                    single.setIsother(false);
                } else {
                    single.setIsother(true);
                }
                im_privateEntity.add(single);
            }
        }
        im_groupConversationAdapter.addHeadDatas(roomMessages, im_privateEntity);
    }

    /**
     * Fetches one page of up to 10 older messages and adds it above the rows already shown. For
     * example, with the time row and 12 messages shown, shownCount is 12 and the next call asks
     * for 10 messages starting 12 back from the newest.
     */
    private void gethistroydata() {
        List<IM_PrivateEntity> im_privateEntity = new ArrayList<>();
        // History paging skips every message already shown (the time row has no sender and is not
        // counted) and takes 10 messages per page, so sent or received messages do not shift it.
        int shownCount = 0;
        for (cn.jpush.im.android.api.model.Message shown : im_groupConversationAdapter.getDatas()) {
            if (shown.getFromUser() != null) {
                shownCount++;
            }
        }
        List<cn.jpush.im.android.api.model.Message> roomMessageList = groupConversation.getMessagesFromNewest(shownCount, 10);
        Collections.reverse(roomMessageList);
        if (roomMessageList != null && roomMessageList.size() > 0) {
            for (int i = 0; i < roomMessageList.size(); i++) {
                IM_PrivateEntity single = new IM_PrivateEntity();
                if (roomMessageList.get(i).getFromUser().getUserName().equals(myuserinfo.getUserName())) {
                    //如果是我说
                    single.setIsother(false);
                } else {
                    single.setIsother(true);
                }
                im_privateEntity.add(single);
            }
        }
        // Messages and entities go in as two lists of equal length, built in the same loop.
        im_groupConversationAdapter.addHeadDatas(roomMessageList, im_privateEntity);
        // Closes the pull-down header once the page is in place; without it the refresh indicator
        // would stay open.
        myspringview.onFinishFreshAndLoad();
    }

    /**
     * Every message event is logged, but only those whose target is a GroupInfo with this screen's
     * group id become rows; the unread count is reset so a message seen here is not counted as
     * unread.
     */
    public void onEvent(MessageEvent event) {
        newMessage = event.getMessage();
        Log.i("Lumo", "收到一条来自%s的在线消息: "+newMessage.getContent().toJson());
        if (newMessage.getTargetInfo() instanceof GroupInfo
                && ((GroupInfo)newMessage.getTargetInfo()).getGroupID() == getgroupID) {
            im_privateEntity = new IM_PrivateEntity();
            im_privateEntity.setIsother(true);
            groupConversation.setUnReadMessageCnt(0);
            // The new message travels in the obj of message 291, so each post carries its own
            // message. The handler adds the row on the main thread, where the adapter and layout
            // manager are touched.
            handler.obtainMessage(291, newMessage).sendToTarget();
        }
    }

    /**
     * JMessage calls this variant on the main thread, so the adapter is changed directly here.
     * Each receipt entry is checked against every row, so the work grows with entries times rows.
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent changeEvent) {
        Log.i("Lumo", "消息发送方监听回执状态变化: ");
        Conversation conversation = changeEvent.getConversation();
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metas = changeEvent.getMessageReceiptMetas();
        if (metas!=null&&metas.size()>0){
            for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : metas){
                for (int j=0;j<im_groupConversationAdapter.getDatas().size();j++){
                    // Rows are matched to the receipt by server message id. A matching row of this
                    // user not yet marked read is updated in place.
                    Long serverId = im_groupConversationAdapter.getDatas().get(j).getServerMessageId();
                    // A null server id is skipped before the comparison, because comparing a null
                    // Long with a long would unbox it and throw NullPointerException.
                    if (serverId != null && serverId == meta.getServerMsgId()){
                        // Only rows sent by this user and not yet marked read are changed; other
                        // members' rows and rows already marked are left alone, so a repeated
                        // receipt changes nothing.
                        if (!im_groupConversationAdapter.getExtradatas().get(j).isMyhaveread()
                                && !im_groupConversationAdapter.getExtradatas().get(j).isIsother()){
                            IM_PrivateEntity myread = im_groupConversationAdapter.getExtradatas().get(j);
                            myread.setMyhaveread(true);
                            im_groupConversationAdapter.changeOneReadState(j,myread);
                        }
                    }
                }
            }
        }

    }

    public void onEvent(OfflineMessageEvent event){
        Conversation conversation = event.getConversation();
    }

    public void onEvent(ConversationRefreshEvent event) {
        Conversation conv = event.getConversation();
        ConversationRefreshEvent.Reason reason = event.getReason();
    }


    /**
     * Handles the header buttons and the input bar; each case matches one view id registered in
     * initview.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Both this button and the hardware back key close the screen through
                // IMCacheActivityListUtil.finishActivity rather than finish.
                IMCacheActivityListUtil.finishActivity();
                break;
            case R.id.iv_topfuntion:
                startActivity(new Intent(this, IM_GroupSettingActivity.class).putExtra("groupID", getgroupID));
                break;
            case R.id.iv_talk_msg_picture:
                requestCamera();
                break;
            case R.id.tv_sendmessage:
                // The text message is built from the field's current text and sent with a read
                // receipt request; the row is added locally at once, without waiting for the send
                // result.
                cn.jpush.im.android.api.model.Message singleTextMessage = JMessageClient.createGroupTextMessage(getgroupID, et_talk_msg_content.getText().toString());
                MessageSendingOptions sendingOptions = new MessageSendingOptions();
                sendingOptions.setNeedReadReceipt(true);
                JMessageClient.sendMessage(singleTextMessage, sendingOptions);
                // A successful send clears the field, swaps the send button back to the picture
                // button and hides the emoji panel and keyboard; a failed send only shows a toast
                // and leaves the text in place.
                singleTextMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            tv_sendmessage.setVisibility(View.GONE);
                            iv_talk_msg_picture.setVisibility(View.VISIBLE);
                            et_talk_msg_content.getText().clear();
                            ll_emoji.setVisibility(View.GONE);
                            KeyBoardUtils.hideKeyboardAndEmoji(IM_GroupConversationActivity.this);
                        } else {
                            Toast.makeText(IM_GroupConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                Log.i("Lumo", "singleTextMessage: " + singleTextMessage.getContent().toJson());
                IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                im_privateEntity.setIsother(false);
                im_groupConversationAdapter.addOneData(singleTextMessage, im_privateEntity);
                // Moves the list to the last row, at getItemCount minus one, so the message just
                // added is in view.
                linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                break;
            case R.id.iv_talk_msg_voice:
                // The voice button only switches to the record button after the audio and storage
                // permissions are granted.
                requestSendRecord();
                break;
            case R.id.iv_talk_msg_text:
                et_talk_msg_content.setVisibility(View.VISIBLE);
                tv_myrecord.setVisibility(View.GONE);
                iv_talk_msg_voice.setVisibility(View.VISIBLE);
                iv_talk_msg_text.setVisibility(View.GONE);
                break;
            case R.id.iv_expression:
                // The keyboard is hidden first; then the emoji panel is toggled, and the text
                // field keeps focus while the panel is open and loses it when the panel closes.
                KeyBoardUtils.hideKeyboardAndEmoji(this);
                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);               //可以获取焦点
                    et_talk_msg_content.setFocusableInTouchMode(true);    //设置可触
                    et_talk_msg_content.requestFocus();
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only the first back key event of a press is taken over, because repeated events from holding
     * the key have a repeat count above 0; the screen closes through the shared activity list and
     * any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            IMCacheActivityListUtil.finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds a time row: a placeholder message with no content, paired with an entity holding the
     * given time in milliseconds, then scrolls to it.
     */
    private void showtime(long showtimevalue) {
        cn.jpush.im.android.api.model.Message message = getnewmessage();
        IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
        im_privateEntity.setTime(showtimevalue);
        im_groupConversationAdapter.addOneData(message, im_privateEntity);
        linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    /**
     * Builds a placeholder Message whose overridden getters return null, 0 or false and whose
     * setters do nothing; its null sender is what keeps it out of the history count and away from
     * the sender checks.
     */
    private cn.jpush.im.android.api.model.Message getnewmessage() {
        return new cn.jpush.im.android.api.model.Message() {
            @Override
            public String getFromAppKey() {
                return null;
            }

            @Override
            public String getTargetID() {
                return null;
            }

            @Override
            public String getTargetAppKey() {
                return null;
            }

            @Override
            public UserInfo getFromUser() {
                return null;
            }

            @Override
            public String getTargetName() {
                return null;
            }

            @Override
            public int getUnreceiptCnt() {
                return 0;
            }

            @Override
            public void setUnreceiptCnt(int i) {

            }

            @Override
            public boolean isAtAll() {
                return false;
            }

            @Override
            public void setHaveRead(BasicCallback callback) {

            }

            @Override
            public void getReceiptDetails(GetReceiptDetailsCallback callback) {

            }

            @Override
            public boolean haveRead() {
                return false;
            }

            @Override
            public boolean isAtMe() {
                return false;
            }

            @Override
            public long getUnreceiptMtime() {
                return 0;
            }

            @Override
            public void setUnreceiptMtime(long l) {

            }

            @Override
            public void getAtUserList(GetUserInfoListCallback callback) {

            }

            @Override
            public boolean isContentDownloadProgressCallbackExists() {
                return false;
            }

            @Override
            public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {

            }

            @Override
            public boolean isContentUploadProgressCallbackExists() {
                return false;
            }

            @Override
            public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {

            }

            @Override
            public boolean isSendCompleteCallbackExists() {
                return false;
            }

            @Override
            public void setOnSendCompleteCallback(BasicCallback callback) {

            }
        };
    }

    /**
     * Seconds counted for the last recording, taken from the recorder when it stops; it is
     * compared against 1 and cast to int for the voice message, so 3.7 seconds is sent as 3.
     */
    private double audioDuration;

    private ImageView dialogImg;

    private TextView dialogTextView;

    /**
     * Created on first use in showVoiceDialog and reused for later recordings.
     */
    private Dialog mRecordDialog;

    /**
     * True while the dialog shows the cancel look, that is after showVoiceDialog(1) and before the
     * next showVoiceDialog(0).
     */
    private boolean cancelRecord;

    /**
     * Y position of the finger when it touched the record button; moves are measured against it.
     */
    private float downY;

    /**
     * Shared by the touch handler, the UI callbacks and the CountTime thread; it is set by
     * startAudio and set back to null when recording stops, and a null value ends the counting
     * loop.
     */
    private AudioRecordBean mRecorder;

    /**
     * Returns true for every action so the button keeps receiving the move, up and cancel events
     * of a gesture that began on it.
     */
    private class voicetouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:       //按下
                    Log.i("Lumo", "onTouch: 按下");
                    // The recorder is not started here directly: requestRecord asks for
                    // permissions and starts recording only after the grant arrives, while the
                    // dialog shows its normal look at once.
                    downY = motionEvent.getY();
                    requestRecord();
                    showVoiceDialog(0);
                    break;
                case MotionEvent.ACTION_UP:         //松开
                    Log.i("Lumo", "onTouch: 松开");
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    // alreadyStopped is true when no recorder is left at release, either because
                    // the 60 second limit already stopped and sent the clip, or because recording
                    // never started.
                    boolean alreadyStopped = mRecorder == null;
                    if (mRecorder != null) {
                        mRecorder.getmRecorder().stopRecording();
                        audioDuration = mRecorder.getRecordSeconds();
                        mRecorder = null;
                    }
                    // Three outcomes at release: nothing is sent after a cancel or an earlier
                    // stop, a clip of 1 second or less only shows a toast, and a longer clip is
                    // sent, for example 1.1 seconds goes out as a 1 second message.
                    if (cancelRecord || alreadyStopped) {
                        // Nothing is sent when the cancel look was shown or the recorder had
                        // already stopped at the 60 s limit.
                    } else if (audioDuration <= 1) {
                        Toast.makeText(IM_GroupConversationActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The voice message is built from the file written by the recorder; if
                            // the file is missing, FileNotFoundException is only printed and no
                            // row is added.
                            cn.jpush.im.android.api.model.Message singleVoiceMessage = JMessageClient.createGroupVoiceMessage(getgroupID, new File(audioPath), (int) audioDuration);
                            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                            messageSendingOptions.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleVoiceMessage, messageSendingOptions);
                            singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_GroupConversationActivity.this);
                                    } else {
                                        Toast.makeText(IM_GroupConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            Log.i("Lumo", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());
                            IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                            im_privateEntity.setIsother(false);
                            im_groupConversationAdapter.addOneData(singleVoiceMessage, im_privateEntity);
                            linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // The button label returns to its idle text whatever the outcome.
                    tv_myrecord.setText("按住说话");
                    break;
                case MotionEvent.ACTION_MOVE:       //滑动
                    Log.i("Lumo", "onTouch: 滑动");
                    // Distances are taken upward from the touch point: more than 50 px up shows
                    // the cancel look, less than 20 px up or any move below the start shows the
                    // normal look, and between 20 and 50 px the last look stays. With downY 400, a
                    // move to 340 cancels, 390 restores, 370 changes nothing.
                    float moveY = motionEvent.getY();
                    if (downY - moveY > 50) {
                        showVoiceDialog(1);
                    }
                    if (downY - moveY < 20) {
                        showVoiceDialog(0);
                    }
                    break;
                // A cancelled gesture stops the recorder like a release; here the choice between
                // the toast and sending depends on audioDuration alone.
                case MotionEvent.ACTION_CANCEL:     //取消
                    Log.i("Lumo", "onTouch: 取消");
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    if (mRecorder != null) {
                        mRecorder.getmRecorder().stopRecording();
                        audioDuration = mRecorder.getRecordSeconds();
                        mRecorder = null;
                    }
                    if (audioDuration <= 1) {
                        Toast.makeText(IM_GroupConversationActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            cn.jpush.im.android.api.model.Message singleVoiceMessage = JMessageClient.createGroupVoiceMessage(getgroupID, new File(audioPath), (int) audioDuration);
                            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                            messageSendingOptions.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleVoiceMessage, messageSendingOptions);
                            singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_GroupConversationActivity.this);
                                    } else {
                                        Toast.makeText(IM_GroupConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            Log.i("Lumo", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());
                            IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                            im_privateEntity.setIsother(false);
                            im_groupConversationAdapter.addOneData(singleVoiceMessage, im_privateEntity);
                            linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    tv_myrecord.setText("按住说话");
                    break;
            }
            return true;
        }
    }

    /**
     * Path of the current recording, set by startAudio; it is empty until the first recording
     * starts.
     */
    private String audioPath = "";

    /**
     * Camera and both storage permissions are asked for together; the result is a single boolean,
     * true only when all are granted, and only then the album opens.
     */
    public void requestCamera() {
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            requestAlbums();
                        } else {
                            Toast.makeText(IM_GroupConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * On grant, the text field and voice icon are hidden and the record button and keyboard icon
     * shown; on refusal the input bar is left unchanged.
     */
    public void requestSendRecord() {
        liveHelper.rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            et_talk_msg_content.setVisibility(View.GONE);
                            tv_myrecord.setVisibility(View.VISIBLE);
                            iv_talk_msg_voice.setVisibility(View.GONE);
                            iv_talk_msg_text.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(IM_GroupConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The grant arrives asynchronously, so recording can begin after the touch-down handler has
     * already returned; startAudio is posted to the UI thread.
     */
    public void requestRecord() {
        liveHelper.rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startAudio();
                                }
                            });
                        } else {
                            Toast.makeText(IM_GroupConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens the EasyPhotos album without a camera entry, with at most 9 pictures and no puzzle
     * menu; the request code 4353 passed to start is the one onActivityResult checks.
     */
    public void requestAlbums() {
        EasyPhotos.createAlbum(this,false, GlideEngine.getInstance())//参数说明：上下文，是否有照相功能，图片加载引擎
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)//参数说明：最大可选数9
                .setPuzzleMenu(false)//拼图
                .start(4353);
    }

    /**
     * Only a RESULT_OK result with request code 4353 is handled; the chosen paths come from the
     * EasyPhotos result extra, and an empty list sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {

            if(requestCode==4353){
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (resultPaths.size() != 0) {
                    compressWithLs(resultPaths);
                }
            }
        }
    }

    /**
     * Each selected picture is compressed by Luban into the photo directory of liveHelper, with
     * ignoreBy(50) as the size threshold under which a picture is left as it is. Luban reports
     * each output file through onSuccess, so choosing three pictures sends three separate image
     * messages.
     */
    public void compressWithLs(List<String> srcs) {
        Luban.with(this)
                .load(srcs)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // Each compressed file becomes its own group image message with a read receipt
                    // request, and its row is added and scrolled to without waiting for the send
                    // result.
                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        try {
                            cn.jpush.im.android.api.model.Message singleImageMessage = JMessageClient.createGroupImageMessage(getgroupID, file);
                            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                            messageSendingOptions.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleImageMessage, messageSendingOptions);
                            singleImageMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_GroupConversationActivity.this);
                                    } else {
                                        Toast.makeText(IM_GroupConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            Log.i("Lumo", "singleImageMessage: " + singleImageMessage.getContent().toJson());
                            IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                            im_privateEntity.setIsother(false);
                            im_groupConversationAdapter.addOneData(singleImageMessage, im_privateEntity);
                            linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // A compression failure shows a toast and no message is sent for that picture.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(IM_GroupConversationActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Builds a new MP3 file path in the AudioRecord folder of external storage named by the
     * current millisecond, deletes any file already at that path, starts an MP3Recorder on it with
     * the counted seconds at 0, and then starts the CountTime thread that drives the timer and
     * dialog.
     */
    public void startAudio() {
        String sdDir = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        FileUtils.createFolder(sdDir);
        // A name from the current millisecond gives each recording its own file, for example a
        // start at 1700000000000 ms writes 1700000000000.mp3.
        audioPath = sdDir + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        try {
            if (!TextUtils.isEmpty(audioPath)) {
                FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String beginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            // mRecorder is assigned before startRecording, so a failure while starting is printed
            // and the field still holds the bean.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(beginTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The counting thread starts after the recorder; its loop runs only while mRecorder is not
        // null.
        Thread thread = new Thread(new CountTime());
        thread.start();
    }

    /**
     * Flag 1 shows the cancel look and any other value the normal look; the dialog and its two
     * views are created once and then only updated and shown.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.VoiceDialogstyle);
            mRecordDialog.setContentView(R.layout.voice_dialog);
            dialogImg = mRecordDialog
                    .findViewById(R.id.record_dialog_img);
            dialogTextView = mRecordDialog
                    .findViewById(R.id.record_dialog_txt);
        }
        // cancelRecord always follows the last look shown, so the release handler decides from
        // what the user last saw.
        cancelRecord = flag == 1;
        switch (flag) {
            case 1:
                dialogImg.setImageResource(R.drawable.record_cancel);
                dialogTextView.setText("松开手指可取消录音");

                tv_myrecord.setText("松开手指 取消录音");
                break;
            default:
                dialogImg.setImageResource(R.drawable.record_animate_01);
                dialogTextView.setText("向上滑动可取消录音");

                tv_myrecord.setText("松开手指 完成录音");
                break;
        }
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * The activity leaves the shared list and stops receiving JMessage events before its voice
     * players are released.
     */
    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        JMessageClient.unRegisterEventReceiver(this);
        // Releases every voice player kept for this screen.
        for (MediaPlayer player : myaudiolist) {
            // Each player kept in myaudiolist is released here, whether it finished playing or
            // not.
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Counts recording time on a background thread: every 100 ms it adds 0.1 seconds while the
     * recorder reports recording, and posts the dialog update and the 60 second check to the UI
     * thread.
     */
    private class CountTime implements Runnable {
        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // mRecorder is copied into a local first because the UI thread can set the
                    // field to null between the null check and the calls.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // By the time the posted update runs, the recording may already
                                // have stopped and mRecorder may be null, in which case nothing is
                                // changed.
                                if (mRecorder == null) {
                                    return;
                                }
                                // The level is the ratio of current to maximum volume times 250,
                                // and a maximum below 0.01 leaves it at 0 to avoid dividing by
                                // almost nothing. A ratio of 0.1 gives 25, which picks frame 03;
                                // values from 0 to 12 and exact bounds such as 24 match no branch
                                // and keep the current frame.
                                double dbCount = 0.0;
                                if (mRecorder.getmRecorder() != null) {
                                    if (!(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                        dbCount = (float) mRecorder.getmRecorder()
                                                .getRealVolume()
                                                / mRecorder.getmRecorder().getMaxVolume() * 250;
                                    }
                                }
                                if (dbCount < 0.0) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_01);
                                } else if (dbCount > 12 && dbCount < 24) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_02);
                                } else if (dbCount > 24 && dbCount < 32) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_03);
                                } else if (dbCount > 32 && dbCount < 40) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_04);
                                } else if (dbCount > 40 && dbCount < 60) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_05);
                                } else if (dbCount > 60 && dbCount < 200) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_06);
                                } else if (dbCount > 200) {
                                    dialogImg
                                            .setImageResource(R.drawable.record_animate_01);
                                }
                                // Once whole seconds reach 60, the recorder is stopped and
                                // mRecorder cleared, which ends the counting loop and makes the
                                // later finger release send nothing, and the clip is sent here in
                                // the same way as on release.
                                if(Double.valueOf(mRecorder.getRecordSeconds()).intValue()>=60){
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        audioDuration = mRecorder.getRecordSeconds();
                                        mRecorder = null;
                                    }
                                    try {
                                        cn.jpush.im.android.api.model.Message singleVoiceMessage = JMessageClient.createGroupVoiceMessage(getgroupID, new File(audioPath), (int)audioDuration);
                                        MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                                        messageSendingOptions.setNeedReadReceipt(true);
                                        JMessageClient.sendMessage(singleVoiceMessage, messageSendingOptions);
                                        singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                if (i == 0) {
                                                    KeyBoardUtils.hideKeyboardAndEmoji(IM_GroupConversationActivity.this);
                                                } else {
                                                    Toast.makeText(IM_GroupConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        Log.i("Lumo", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());
                                        IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                                        im_privateEntity.setIsother(false);
                                        im_groupConversationAdapter.addOneData(singleVoiceMessage, im_privateEntity);
                                        linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * What value the handler matches for emoji updates; the same constant is handed to
     * EmojiWidget.
     */
    private static final int ON_EMOJI_CHANGE = 193;

    /**
     * Created as an activity field, this Handler binds to the looper of the main thread that
     * builds the activity, so handleMessage runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // Reads the message that onEvent attached to this 291 post.
                IM_PrivateEntity receivedEntity = new IM_PrivateEntity();
                receivedEntity.setIsother(true);
                // The row is added on the main thread with an entity marked as another member's
                // message, then the list is scrolled to it.
                im_groupConversationAdapter.addOneData((cn.jpush.im.android.api.model.Message) msg.obj, receivedEntity);
                linearLayoutManager.scrollToPositionWithOffset(im_groupConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }else if(msg.what == ON_EMOJI_CHANGE){
                // Any message carrying ON_EMOJI_CHANGE is passed back unchanged to the emoji
                // widget to update its panel.
                emojiWidget.refreshWidgetUI(msg);
            }
        }
    };
}
