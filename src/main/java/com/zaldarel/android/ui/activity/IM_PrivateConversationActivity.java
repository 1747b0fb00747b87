/*
 * Runs a one-to-one chat screen with a single peer, whose user name comes from the launching
 * intent. The message list lives in IM_PrivateConversationAdapter as two lists used with the same
 * index: JMessage Message objects (getDatas) and IM_PrivateEntity rows (getExtradatas) holding
 * per-row flags such as sender side, read state and audio playback. Text, compressed album images
 * and recorded MP3 voice clips are each created with JMessageClient and sent with a read receipt
 * requested, and each is appended at once as the user's own row. Peer messages arrive through
 * onEvent and reach the list via handler, receipt events mark sent rows read, and pull-down
 * refresh prepends older history. onCreate must call getintentdata before initview, because
 * initview needs the user name to build the conversation, and initview before the adapter and
 * history steps that use what it creates.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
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
import com.zaldarel.android.ui.adapter.IM_PrivateConversationAdapter;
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

public class IM_PrivateConversationActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * View references looked up in initview; every one stays null until that call, so no listener
     * or callback that touches them may run earlier.
     */
    RelativeLayout all_layout;
    ImageView iv_back;
    TextView tv_name;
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

    String getUserName;  //获取的对方用户名
    UserInfo getUserInfo; //获取的对方的信息
    UserInfo myuserinfo; //我的信息
    /**
     * Unread count passed in the "UnreadNum" extra; getunreadhistorydata loads exactly this many
     * newest messages on open and loads nothing when it is 0.
     */
    int getunreadnum = 0;
    LinearLayoutManager linearLayoutManager;
    /**
     * Every row is added as a Message plus an IM_PrivateEntity, and the code below reads both
     * lists with one shared index.
     */
    IM_PrivateConversationAdapter im_privateConversationAdapter;
    /**
     * Set in onEvent for the latest message from the peer.
     */
    IM_PrivateEntity im_privateEntity;
    /**
     * Set in initview; used to page history, fetch unread messages and reset the unread counter.
     */
    Conversation singleConversation;
    /**
     * Holds the Message from the most recent MessageEvent, whichever user sent it.
     */
    Message newMessage;


    /**
     * Setup order matters: extras first, then views and conversation, then adapter callbacks, then
     * unread history, which needs both the conversation and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprivateconversation);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        // The guard keeps a second copy of this activity out of the shared list; the back button
        // and back key close the screen through IMCacheActivityListUtil.finishActivity rather than
        // finish().
        if (!IMCacheActivityListUtil.activityList.contains(this))
            IMCacheActivityListUtil.addActivity(this);
        getintentdata();
        initview();
        initadapterclick();
        getunreadhistorydata();
    }

    /**
     * A missing "UnreadNum" extra gives 0, which skips the unread load; a missing "UserName" extra
     * leaves getUserName null.
     */
    private void getintentdata() {
        getUserName = getIntent().getStringExtra("UserName");
        getunreadnum = getIntent().getIntExtra("UnreadNum", 0);
    }

    int currentpage = 0;

    /**
     * Apart from the view lookups, builds the conversation, registers for IM events, wires the
     * list, refresh header, peer info, input listeners and emoji panel, and adds the opening time
     * row.
     */
    private void initview() {
        all_layout = (RelativeLayout) findViewById(R.id.all_layout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_personrole = (TextView) findViewById(R.id.tv_personrole);
        iv_topfuntion = (ImageView) findViewById(R.id.iv_topfuntion);
        myspringview = (SpringView) findViewById(R.id.myspringview);
        recyc_priveconversation = (RecyclerView) findViewById(R.id.recyc_priveconversation);
        iv_talk_msg_voice = (ImageView) findViewById(R.id.iv_talk_msg_voice);
        iv_talk_msg_text = (ImageView) findViewById(R.id.iv_talk_msg_text);
        et_talk_msg_content = (EditText) findViewById(R.id.et_talk_msg_content);
        tv_myrecord = (Button) findViewById(R.id.tv_myrecord);
        iv_expression = (ImageView) findViewById(R.id.iv_expression);
        iv_talk_msg_picture = (ImageView) findViewById(R.id.iv_talk_msg_picture);
        tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);
        ll_emoji = (LinearLayout) findViewById(R.id.ll_emoji);
        emoji_viewpage = (ViewPager) findViewById(R.id.emoji_viewpage);
        emoji_cursor = (LinearLayout) findViewById(R.id.emoji_cursor);
        liveHelper = new LiveHelper(this);
        // The conversation object for the peer; getunreadhistorydata and gethistroydata read
        // messages from it with getMessagesFromNewest.
        singleConversation = Conversation.createSingleConversation(getUserName, "");
        // The open screen counts as having read the conversation, so its unread counter is
        // cleared; onEvent clears it again for each peer message.
        singleConversation.setUnReadMessageCnt(0);
        // After registration the onEvent and onEventMainThread overloads receive IM events;
        // onDestroy unregisters, so events stop once the screen is destroyed.
        JMessageClient.registerEventReceiver(this);

        // Own account info, used to tell this user's history messages from the peer's by comparing
        // user names.
        myuserinfo = JMessageClient.getMyInfo();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_privateConversationAdapter = new IM_PrivateConversationAdapter(this);
        recyc_priveconversation.setLayoutManager(linearLayoutManager);
        recyc_priveconversation.setAdapter(im_privateConversationAdapter);

        // Each pull-down calls gethistroydata, which prepends up to 10 older messages and ends the
        // refresh animation itself.
        myspringview.setHeader(new DefaultHeader(this));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                currentpage++;
                gethistroydata();
            }

            @Override
            public void onLoadmore() {

            }
        });


        // Peer details load asynchronously; only result code 0 stores getUserInfo, shows the
        // nickname and hides the role label, so on any other code the title keeps its layout text
        // and getUserInfo stays null.
        JMessageClient.getUserInfo(getUserName, "", new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (i == 0) {
                    getUserInfo = userInfo;
                    tv_name.setText(getUserInfo.getNickname());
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
        // voicetouch handles press, drag and release on the record button to start, cancel or send
        // a voice clip.
        tv_myrecord.setOnTouchListener(new voicetouch());
        et_talk_msg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Swaps the send button and the picture button: any non-empty text shows send, empty
            // text shows picture. For example typing "a" shows send, deleting it brings back
            // picture, so send can only be tapped while text is present.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null && s.toString().length() > 0) {
                    tv_sendmessage.setVisibility(View.VISIBLE);
                    iv_talk_msg_picture.setVisibility(View.GONE);
                } else {
                    tv_sendmessage.setVisibility(View.GONE);
                    iv_talk_msg_picture.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the input hides the emoji panel so it does not stay open under the keyboard.
        et_talk_msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_emoji.setVisibility(View.GONE);
            }
        });

        // The widget is given handler and ON_EMOJI_CHANGE; handler passes any message with that
        // code back to emojiWidget.refreshWidgetUI.
        emojiWidget = new EmojiWidget(all_layout, this, ON_EMOJI_CHANGE, handler, et_talk_msg_content);

        // Adds a time row stamped with the moment the screen opened and scrolls to it.
        long currenttime = System.currentTimeMillis();
        showtime(currenttime);
    }


    /**
     * Returns an anonymous Message whose overridden methods all return null, 0 or false or do
     * nothing; showtime pairs it with a time-only entity so the adapter has a Message object for
     * the time row.
     */
    private cn.jpush.im.android.api.model.Message getnewmessage() {
        return new cn.jpush.im.android.api.model.Message() {
            @Override
            public String getFromAppKey() {
                return null;
            }

            @Override
            public void getAtUserList(GetUserInfoListCallback getUserInfoListCallback) {

            }

            @Override
            public void setHaveRead(BasicCallback basicCallback) {

            }

            @Override
            public String getTargetID() {
                return null;
            }

            @Override
            public long getUnreceiptMtime() {
                return 0;
            }

            @Override
            public boolean isAtAll() {
                return false;
            }

            @Override
            public void setUnreceiptCnt(int i) {

            }

            @Override
            public UserInfo getFromUser() {
                return null;
            }

            @Override
            public int getUnreceiptCnt() {
                return 0;
            }

            @Override
            public void setOnSendCompleteCallback(BasicCallback basicCallback) {

            }

            @Override
            public void setOnContentUploadProgressCallback(ProgressUpdateCallback progressUpdateCallback) {

            }

            @Override
            public void setUnreceiptMtime(long l) {

            }

            @Override
            public void getReceiptDetails(GetReceiptDetailsCallback getReceiptDetailsCallback) {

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
            public String getTargetAppKey() {
                return null;
            }

            @Override
            public String getTargetName() {
                return null;
            }

            @Override
            public boolean isContentDownloadProgressCallbackExists() {
                return false;
            }

            @Override
            public void setOnContentDownloadProgressCallback(ProgressUpdateCallback progressUpdateCallback) {

            }

            @Override
            public boolean isSendCompleteCallbackExists() {
                return false;
            }

            @Override
            public boolean isContentUploadProgressCallbackExists() {
                return false;
            }
        };
    }


    /**
     * Appends one time row: the placeholder Message plus an entity that carries only the given
     * timestamp in milliseconds.
     */
    private void showtime(long currenttime) {
        //先获取一条假消息
        cn.jpush.im.android.api.model.Message newMessage = getnewmessage();
        IM_PrivateEntity time_privateEntity = new IM_PrivateEntity();
        time_privateEntity.setTime(currenttime);
        im_privateConversationAdapter.addOneData(newMessage,time_privateEntity);
        // Scrolls to the last row, index getItemCount() - 1 (for example 4 when five rows exist);
        // each append in this class follows it with the same call.
        linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);


    }

    /**
     * Registers how taps on picture rows and voice rows are handled; taps on other rows do
     * nothing.
     */
    private void initadapterclick() {
        im_privateConversationAdapter.setOnClickListener(new IM_PrivateConversationAdapter.OnClickListener() {
            @Override
            public void onPicClickListener(int position) {
                // The content is cast to ImageContent, so this callback must only fire for image
                // rows, or a ClassCastException follows.
                ImageContent imageContent = (ImageContent) im_privateConversationAdapter.getDatas().get(position).getContent();
                imageContent.downloadOriginImage(im_privateConversationAdapter.getDatas().get(position), new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int i, String s, File file) {
                        Log.i("林", "下载i: " + i + " s: " + s);
                        // Result code 0 means the original image was downloaded and file is
                        // usable; any other code shows a toast and opens nothing.
                        if (i == 0) {
                            Intent intent = new Intent(IM_PrivateConversationActivity.this, EnlargeImageDetailActivity.class);
                            intent.putExtra("imageUrl", file.getAbsolutePath());
                            // The screen centre is passed as the start point, for example 540 on a
                            // screen 1080 pixels wide.
                            intent.putExtra("locationX", ScreenUtils.getScreenW(IM_PrivateConversationActivity.this) / 2);
                            intent.putExtra("locationY", ScreenUtils.getScreenH(IM_PrivateConversationActivity.this) / 2);
                            startActivity(intent);
                            // Turns off the default activity transition for the enlarge screen.
                            overridePendingTransition(0, 0);
                        } else {
                            Toast.makeText(IM_PrivateConversationActivity.this, "原图暂未加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onAudioClickListener(int position, boolean opening, MediaPlayer mediaPlayer) {
                if (!opening) { //点击播放，先停止之前的播放，再重新播放
                    // Only one clip plays at a time: before a new one starts, every kept player
                    // that is playing is stopped.
                    if (myaudiolist != null && myaudiolist.size() > 0) {
                        for (int i = 0; i < myaudiolist.size(); i++) {
                            if (myaudiolist.get(i) != null) {
                                // A player released in onCompletion stays in myaudiolist, and
                                // isPlaying on a released player throws IllegalStateException;
                                // catching it lets the loop go on to the remaining players.
                                try {
                                    if (myaudiolist.get(i).isPlaying()) {
                                        myaudiolist.get(i).stop();
                                    }
                                } catch (IllegalStateException e) {
                                }
                            }
                        }
                    }
                    MediaPlayer justmedia = mediaPlayer;
                    // Kept so a later tap can stop it and onDestroy can release it; entries are
                    // never removed.
                    myaudiolist.add(mediaPlayer);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Cast to VoiceContent; like the picture callback, this relies on the adapter
                    // firing it only for voice rows.
                    VoiceContent voiceContent = (VoiceContent) im_privateConversationAdapter.getDatas().get(position).getContent();
                    voiceContent.downloadVoiceFile(im_privateConversationAdapter.getDatas().get(position), new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            // Only a successful download (code 0) sets the source; prepareAsync
                            // returns at once and playback begins in the onPrepared listener set
                            // below.
                            if (i == 0) {
                                try {
                                    justmedia.setDataSource(IM_PrivateConversationActivity.this, Uri.fromFile(file));
                                    justmedia.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.i("林", "onCompletion:语音播放 " + e.getMessage());
                                }
                            }
                        }
                    });
                } else { //再点击就是正在播放状态，需要停止播放
                    // Second tap on a playing row: every player that is playing stops, using the
                    // same IllegalStateException guard.
                    if (myaudiolist != null && myaudiolist.size() > 0) {
                        for (int i = 0; i < myaudiolist.size(); i++) {
                            MediaPlayer play = myaudiolist.get(i);
                            try {
                                if (play.isPlaying()) {
                                    play.stop();
                                }
                            } catch (IllegalStateException e) {
                            }
                        }
                    }
                }

                // Clears the playing flag on every row, then sets the tapped one to !opening.
                // Example with three rows, tapping row 1 while idle: all false, then row 1 true;
                // tapping row 1 again while it plays leaves all false.
                List<IM_PrivateEntity> extradata = im_privateConversationAdapter.getExtradatas();
                for (int i = 0; i < extradata.size(); i++) {
                    extradata.get(i).setIsplayaudio(false);
                }
                extradata.get(position).setIsplayaudio(!opening);
                im_privateConversationAdapter.ReflashExtradata(extradata);


                // Starts playback once asynchronous preparation completes.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });

                // When the clip ends the player is stopped and released, and the row flag is set
                // back to opening, which is false whenever this tap started playback, so the row
                // stops showing as playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mplayer) {
                        Log.i("林", "onCompletion:语音播放完成 " + opening);
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        List<IM_PrivateEntity> extradata = im_privateConversationAdapter.getExtradatas();
                        extradata.get(position).setIsplayaudio(opening);
                        im_privateConversationAdapter.changeOneReadState(position, extradata.get(position));
                    }
                });

            }

            @Override
            public void onAllItemClickListener(int position) {

            }
        });
    }

    /**
     * Loads the messages counted as unread when the screen opened. Example: UnreadNum 3 returns
     * the three newest newest-first (m3, m2, m1); reversing gives m1, m2, m3 in reading order,
     * each paired with an entity before both lists go to addHeadDatas.
     */
    private void getunreadhistorydata() {
        // With no unread messages nothing is fetched; older history then comes only from pull-down
        // refresh.
        if (getunreadnum == 0)
            return;
        List<IM_PrivateEntity> im_privateEntityList = new ArrayList<>();
        List<Message> messageList = singleConversation.getMessagesFromNewest(0, getunreadnum);//获取最新的消息列表
        Collections.reverse(messageList);
        if (messageList != null && messageList.size() > 0)
            for (int i = 0; i < messageList.size(); i++) {
                IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                // A message whose sender user name equals the own account's counts as this user's
                // (isother false); every other sender counts as the peer.
                if (messageList.get(i).getFromUser().getUserName().equals(myuserinfo.getUserName())) {
                    im_privateEntity.setIsother(false); //发送的消息
                } else {
                    im_privateEntity.setIsother(true);
                }
                im_privateEntityList.add(im_privateEntity);
            }
        im_privateConversationAdapter.addHeadDatas(messageList, im_privateEntityList);
    }

    //下拉刷新获取历史消息，每页10条
    private void gethistroydata() {
        List<IM_PrivateEntity> im_privateEntityList = new ArrayList<>();
        // The offset skips every message already in the list, including ones sent or received
        // since the screen opened; the single time row is not counted.
        List<Message> messageList = singleConversation.getMessagesFromNewest(im_privateConversationAdapter.getDatas().size() - 1, 10);//获取最新的消息列表
        Collections.reverse(messageList);
        if (messageList != null && messageList.size() > 0)
            for (int i = 0; i < messageList.size(); i++) {
                IM_PrivateEntity im_privateEntity = new IM_PrivateEntity();
                if (messageList.get(i).getFromUser().getUserName().equals(myuserinfo.getUserName())) {
                    im_privateEntity.setIsother(false); //发送的消息
                } else {
                    im_privateEntity.setIsother(true);
                }
                im_privateEntityList.add(im_privateEntity);
            }
        im_privateConversationAdapter.addHeadDatas(messageList, im_privateEntityList);
        // Ends the refresh animation; it runs even when no older message was returned, so the
        // header never stays stuck open.
        myspringview.onFinishFreshAndLoad();
    }


    //监听新消息
    public void onEvent(MessageEvent event) {
        // The received message travels with the posted message, so a later event cannot replace
        // it before handler runs.
        newMessage = event.getMessage();
        // Logs the JSON form of the content of every incoming message, before the sender check
        // below.
        Log.i("林", "收到一条来自%s的在线消息: " + newMessage.getContent().toJson());

        // Messages from any other user, and the peer's group messages, are not added to this list.
        if (newMessage.getTargetInfo() instanceof UserInfo
                && newMessage.getFromUser().getUserName().equals(getUserName)) { //只显示当前会话对方发来的消息
            im_privateEntity = new IM_PrivateEntity();
            im_privateEntity.setIsother(true);
            // The message is being shown, so it is not left counted as unread in the conversation.
            singleConversation.setUnReadMessageCnt(0);
            // Hands the message to handler with code 291; handleMessage adds the row on the thread
            // that owns handler instead of the thread that delivered the event.
            handler.obtainMessage(291, event.getMessage()).sendToTarget();
        }

    }




    // 实现消息回执监听，更新 Message
    public void onEventMainThread(MessageReceiptStatusChangeEvent e) {

        // Receipt changes arrive as a batch of metas; each meta is matched against every row, so
        // the work grows with metas times rows.
        Log.i("林", "消息发送方监听回执状态变化: ");
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metas = e.getMessageReceiptMetas();
        if (metas != null && metas.size() > 0)
            for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : metas) {
                for (int j = 0; j < im_privateConversationAdapter.getDatas().size(); j++) {
                    // Rows are matched to the receipt by server message id. The same index j is
                    // used for getDatas and getExtradatas, which relies on both adapter lists
                    // staying aligned.
                    Long serverId = im_privateConversationAdapter.getDatas().get(j).getServerMessageId();
                    // Rows whose server id is null are skipped; the Long is unboxed for a numeric
                    // comparison with the meta's id.
                    if (serverId != null && serverId == meta.getServerMsgId()) {
                        // A matching row of this user that is still unread is updated in place.
                        if (!im_privateConversationAdapter.getExtradatas().get(j).isMyhaveread()
                                && !im_privateConversationAdapter.getExtradatas().get(j).isIsother()) { //未读状态更新
                            // Updates the shared entity in place and asks the adapter to redraw
                            // only row j; rows already read or sent by the peer are left
                            // untouched.
                            IM_PrivateEntity im_privateEntity = im_privateConversationAdapter.getExtradatas().get(j);
                            im_privateEntity.setMyhaveread(true);
                            im_privateConversationAdapter.changeOneReadState(j, im_privateEntity);
                        }
                    }
                }
            }
    }


    // 实现用户离线消息监听
    public void onEvent(OfflineMessageEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
    }

    // 实现会话刷新监听
    public void onEvent(ConversationRefreshEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        //获取事件的原因（添加了消息、删除了消息、更新消息）等
        ConversationRefreshEvent.Reason reason = event.getReason();
    }


    /**
     * Recording dialog, built on first use by showVoiceDialog and reused afterwards.
     */
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;
    private LiveHelper liveHelper;
    /**
     * Non-null only while a recording is in progress: set in startAudio, set back to null on
     * release, cancel or the 60 s limit. CountTime loops while it is non-null, so clearing it also
     * ends that thread.
     */
    private AudioRecordBean mRecorder;
    /**
     * Seconds copied from the recorder when recording stops; the recorder's count grows in 0.1
     * steps, and the value is truncated to whole seconds when the message is built.
     */
    private double audioDuration;  //录音时长

    @Override
    public void onClick(View view) {
        // Each case is one button of the toolbar or input bar; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the screen through the shared activity list, as the back key does.
                IMCacheActivityListUtil.finishActivity();
                break;
            case R.id.iv_topfuntion:
                // Opens the per-peer settings screen with the same "UserName" extra this screen
                // received.
                startActivity(new Intent(IM_PrivateConversationActivity.this, IM_PrivateSettingActivity.class).putExtra("UserName", getUserName));
                break;
            case R.id.tv_sendmessage: //发送文本消息
                // Builds the text message from the current input; the send button is only visible
                // while the input is non-empty.
                Message singleTextMessage = JMessageClient.createSingleTextMessage(getUserName, "", et_talk_msg_content.getText().toString());
                MessageSendingOptions options = new MessageSendingOptions();
                // Requesting a read receipt lets onEventMainThread later mark this row read when
                // the peer reads it.
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(singleTextMessage, options);
                singleTextMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        // Status 0 clears the input (the text watcher then brings back the picture
                        // button) and hides the emoji panel and keyboard; on failure the text
                        // stays in the input and a toast is shown.
                        if (status == 0) {
                            tv_sendmessage.setVisibility(View.GONE);
                            iv_talk_msg_picture.setVisibility(View.VISIBLE);
                            et_talk_msg_content.getText().clear();

                            ll_emoji.setVisibility(View.GONE);
                            KeyBoardUtils.hideKeyboardAndEmoji(IM_PrivateConversationActivity.this);
                        } else
                            Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.i("林", "singleTextMessage: " + singleTextMessage.getContent().toJson());

                // The row is appended immediately as this user's, without waiting for the send
                // result, so a failed send still leaves it in the list.
                IM_PrivateEntity newmessage = new IM_PrivateEntity();
                newmessage.setIsother(false);
                im_privateConversationAdapter.addOneData(singleTextMessage, newmessage);
                linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                break;
            case R.id.iv_talk_msg_picture:
                // Asks for camera and storage permissions, then opens the album picker.
                requestCamera();
                break;
            case R.id.iv_talk_msg_voice: //选择语音聊天
                //动态权限
                requestSendRecord();
                break;
            // Switches back to text mode, undoing the visibility changes made by
            // requestSendRecord.
            case R.id.iv_talk_msg_text: //选择文字聊天
                et_talk_msg_content.setVisibility(View.VISIBLE);
                tv_myrecord.setVisibility(View.GONE);
                iv_talk_msg_voice.setVisibility(View.VISIBLE);
                iv_talk_msg_text.setVisibility(View.GONE);
                break;
            case R.id.iv_expression:
                // The keyboard is hidden first, so the panel is never shown on top of it; a second
                // tap hides the panel and clears input focus.
                KeyBoardUtils.hideKeyboardAndEmoji(this);
                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);                       //设置输入框可聚焦
                    et_talk_msg_content.setFocusableInTouchMode(true);                //设置输入框可聚焦
                    et_talk_msg_content.requestFocus();                               //请求焦点
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) closes the screen and is consumed; other
        // keys, and repeats of a held back key, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            IMCacheActivityListUtil.finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The album opens only when the whole permission set is granted; otherwise a toast is shown
     * and nothing opens.
     */
    public void requestCamera() {
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            LLog.w("++++++++++++++++++++++++++++++++");
                            requestAlbums();
                        } else {
                            // 未获取权限
                            Toast.makeText(IM_PrivateConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The result only toggles views between text mode and record mode.
     */
    public void requestSendRecord() {
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            et_talk_msg_content.setVisibility(View.GONE);
                            tv_myrecord.setVisibility(View.VISIBLE);
                            iv_talk_msg_voice.setVisibility(View.GONE);
                            iv_talk_msg_text.setVisibility(View.VISIBLE);
                        } else {
                            // 未获取权限
                            Toast.makeText(IM_PrivateConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called on every press of the record button; startAudio runs only after the permission result
     * arrives, and until then mRecorder stays null.
     */
    public void requestRecord() { //按下权限
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startAudio();
                                }
                            });
                        } else {
                            // 未获取权限
                            Toast.makeText(IM_PrivateConversationActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 自定义相册启动选项
     */
    public void requestAlbums() {
        // Opens the picker for up to 9 images; the result returns under request code 4353, which
        // onActivityResult checks.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)//参数说明：最大可选择数
                .setPuzzleMenu(false)
                .start(4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 4353 is handled; other codes and cancelled
        // results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选择的图片压缩后发送
        if (RESULT_OK == resultCode && requestCode == 4353) {
            // The picked file paths are read from the picker's result key; an empty list sends
            // nothing.
            ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (resultPhotos.size() != 0)
                compressWithLs(resultPhotos);
        }
    }

    /**
     * Compresses the picked images into liveHelper's photo folder; ignoreBy(50) leaves images of
     * 50 KB or less uncompressed. onSuccess runs for each output file, so every image becomes its
     * own message.
     */
    public void compressWithLs(List<String> selectimage) {
        Luban.with(this)
                .load(selectimage)                                   //传入要压缩的图片列表
                .ignoreBy(50)                                  //忽略不压缩图片的大小
                .setTargetDir(liveHelper.getPhotoPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        try {
                            // If the compressed file cannot be found, createSingleImageMessage
                            // throws FileNotFoundException and no row is appended for that image.
                            Message singleImageMessage = JMessageClient.createSingleImageMessage(getUserName, "", file);
                            MessageSendingOptions options = new MessageSendingOptions();
                            options.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleImageMessage, options);
                            singleImageMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    if (status == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_PrivateConversationActivity.this);
                                    } else
                                        Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            Log.i("林", "singleImageMessage: " + singleImageMessage.getContent().toJson());

                            // As with text, the image row is appended before the send result is
                            // known.
                            IM_PrivateEntity newmessage = new IM_PrivateEntity();
                            newmessage.setIsother(false);
                            im_privateConversationAdapter.addOneData(singleImageMessage, newmessage);
                            linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows the same toast as a failed send.
                        Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();

                    }
                }).launch();    //启动压缩
    }

    /**
     * Message code shared with EmojiWidget; handleMessage forwards messages with this code to the
     * widget.
     */
    private static final int ON_EMOJI_CHANGE = 193;
    private EmojiWidget emojiWidget;

    /**
     * 对消息的处理
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Code 291 comes from onEvent; obj holds the received Message, appended as a peer row
            // and scrolled into view.
            if (msg.what == 291) {
                IM_PrivateEntity otherEntity = new IM_PrivateEntity();
                otherEntity.setIsother(true);
                im_privateConversationAdapter.addOneData((Message) msg.obj, otherEntity);
                linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
            // 刷新表情
            else if (msg.what == ON_EMOJI_CHANGE) {
                emojiWidget.refreshWidgetUI(msg);
            }
        }

    };


    /**
     * Turns touches on the record button into recording actions: press starts, dragging up more
     * than 50 pixels switches to cancel, and release or cancel stops and decides whether to send.
     */
    private class voicetouch implements View.OnTouchListener {


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("林", "onTouch: 按下");
                    // The press Y is the reference for every later drag and release check.
                    downY = motionEvent.getY();
                    requestRecord();
                    // Shows the dialog in speaking state right away, before permission is granted
                    // and recording starts.
                    showVoiceDialog(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i("林", "onTouch: 滑动");
                    // Example with a press at y = 300: y = 240 (60 up) shows cancel, y = 285 (15
                    // up) shows speaking, y = 270 (30 up) keeps whichever state was shown last.
                    float nowY = motionEvent.getY();
                    //上滑超过一定距离显示取消状态，回到原处显示说话状态
                    if (downY - nowY > 50) {
                        //手指上滑取消发送
                        showVoiceDialog(1);
                    }
                    if (downY - nowY < 20) {
                        showVoiceDialog(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("林", "onTouch: 松开");
                    //关闭录音对话框
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    //发送录音
                    boolean alreadyStopped = mRecorder == null;
                    // Stopping takes the final length from the recorder; setting mRecorder to null
                    // ends the CountTime loop.
                    if (mRecorder != null) {
                        mRecorder.getmRecorder().stopRecording();
                        audioDuration = mRecorder.getRecordSeconds();
                        mRecorder = null;
                    }
                    // Releasing more than 50 pixels above the press point stops the recording but
                    // sends nothing; so does a release when no recording was running (stopped and
                    // sent at 60 s, or not started yet).
                    if (alreadyStopped || downY - motionEvent.getY() > 50) {
                        //手指上滑后松开，取消发送
                    } else if (audioDuration <= 1) {
                        Toast.makeText(IM_PrivateConversationActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The clip file is the audioPath set by startAudio; the duration is
                            // truncated, so 7.8 s is sent as 7.
                            Message singleVoiceMessage = JMessageClient.createSingleVoiceMessage(getUserName, "", new File(audioPath), (int) audioDuration);
                            MessageSendingOptions options = new MessageSendingOptions();
                            options.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleVoiceMessage, options);
                            singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    if (status == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_PrivateConversationActivity.this);
                                    } else
                                        Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            Log.i("林", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());

                            IM_PrivateEntity newmessage = new IM_PrivateEntity();
                            newmessage.setIsother(false);
                            // Appended as this user's row right after sending, like text and
                            // images.
                            im_privateConversationAdapter.addOneData(singleVoiceMessage, newmessage);
                            linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Puts back the button's idle label that showVoiceDialog replaced.
                    tv_myrecord.setText("按住说话");
                    break;
                // Same as release, except that the swipe-up distance is not checked, so a
                // recording longer than 1 s is still sent.
                case MotionEvent.ACTION_CANCEL:
                    //手指不在屏幕
                    Log.i("林", "onTouch: 取消");
                    //关闭录音对话框
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    //发送录音
                    boolean stopped = mRecorder == null;
                    if (mRecorder != null) {
                        mRecorder.getmRecorder().stopRecording();
                        audioDuration = mRecorder.getRecordSeconds();
                        mRecorder = null;
                    }
                    if (stopped) {
                        // no recording was running: nothing is sent again
                    } else if (audioDuration <= 1) {
                        Toast.makeText(IM_PrivateConversationActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Message singleVoiceMessage = JMessageClient.createSingleVoiceMessage(getUserName, "", new File(audioPath), (int) audioDuration);
                            MessageSendingOptions options = new MessageSendingOptions();
                            options.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(singleVoiceMessage, options);
                            singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    if (status == 0) {
                                        KeyBoardUtils.hideKeyboardAndEmoji(IM_PrivateConversationActivity.this);
                                    } else
                                        Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            Log.i("林", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());

                            IM_PrivateEntity newmessage = new IM_PrivateEntity();
                            newmessage.setIsother(false);
                            im_privateConversationAdapter.addOneData(singleVoiceMessage, newmessage);
                            linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Puts back the idle label after a cancelled gesture too.
                    tv_myrecord.setText("按住说话");
                    break;
            }
            return true;
        }
    }


    /**
     * Press Y inside the record button, set on each ACTION_DOWN.
     */
    private float downY;
    /**
     * Path of the clip being recorded; startAudio gives each recording a new path.
     */
    private String audioPath = "";

    //开始录音
    public void startAudio() {
        // Recordings are stored in an AudioRecord folder on external storage, created if missing.
        String path = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord"; //定义录音文件存放在本地的路径。
        FileUtils.createFolder(path);
        //录音文件mp3；
        audioPath = path + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        try {
            // Removes any file already at the path; a failure is only printed and recording still
            // starts.
            if (!TextUtils.isEmpty(audioPath)) {
                FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String currentTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            // The recorder starts at 0 seconds; CountTime adds time while it reports that it is
            // recording.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(currentTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The counting thread starts after mRecorder is set, since its loop ends as soon as
        // mRecorder is null.
        new Thread(new CountTime()).start();
    }

    /**
     * 线程，计算录制时长
     */
    private class CountTime implements Runnable {
        @Override
        public void run() {
            // Keeps going until release, cancel or the 60 s limit sets mRecorder to null.
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // Reads the field once, so the null check and the update below act on the same
                    // recorder even if the main thread clears the field in between.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        // Adds 0.1 s for each 100 ms sleep, so 25 ticks give about 2.5 s.
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Recording may have ended between posting and running this block,
                                // so the field is checked again on the main thread.
                                if (null == mRecorder) {
                                    return;
                                }
                                //根据当前音量切换录音动画
                                double ratio = 0.0;
                                // With a maximum volume of at least 0.01, ratio = real / max *
                                // 250; for example a real volume of 0.2 of the maximum gives 50
                                // and the fifth image. Otherwise ratio stays 0.
                                if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                    float volume = mRecorder.getmRecorder().getRealVolume();
                                    ratio = volume / mRecorder.getmRecorder().getMaxVolume() * 250;
                                }
                                // Ratios from 0 up to 12, and the exact values 24, 32, 40, 60 and
                                // 200, match no branch and keep the current image.
                                if (ratio < 0) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                } else if (ratio > 12 && ratio < 24) {
                                    dialogImg.setImageResource(R.drawable.record_animate_02);
                                } else if (ratio > 24 && ratio < 32) {
                                    dialogImg.setImageResource(R.drawable.record_animate_03);
                                } else if (ratio > 32 && ratio < 40) {
                                    dialogImg.setImageResource(R.drawable.record_animate_04);
                                } else if (ratio > 40 && ratio < 60) {
                                    dialogImg.setImageResource(R.drawable.record_animate_05);
                                } else if (ratio > 60 && ratio < 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_06);
                                } else if (ratio > 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                }
                                //录满60秒自动停止并发送
                                int act = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                if (act >= 60) {
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        audioDuration = mRecorder.getRecordSeconds();
                                        mRecorder = null;
                                    }
                                    try {
                                        Message singleVoiceMessage = JMessageClient.createSingleVoiceMessage(getUserName, "", new File(audioPath), (int) audioDuration);
                                        MessageSendingOptions options = new MessageSendingOptions();
                                        options.setNeedReadReceipt(true);
                                        JMessageClient.sendMessage(singleVoiceMessage, options);
                                        singleVoiceMessage.setOnSendCompleteCallback(new BasicCallback() {
                                            @Override
                                            public void gotResult(int status, String desc) {
                                                if (status == 0) {
                                                    KeyBoardUtils.hideKeyboardAndEmoji(IM_PrivateConversationActivity.this);
                                                } else
                                                    Toast.makeText(IM_PrivateConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        Log.i("林", "singleVoiceMessage: " + singleVoiceMessage.getContent().toJson());

                                        IM_PrivateEntity newmessage = new IM_PrivateEntity();
                                        newmessage.setIsother(false);
                                        im_privateConversationAdapter.addOneData(singleVoiceMessage, newmessage);
                                        linearLayoutManager.scrollToPositionWithOffset(im_privateConversationAdapter.getItemCount() - 1, Integer.MIN_VALUE);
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
     * Flag 1 shows the cancel look and any other value the speaking look; the dialog and its two
     * views are built once and then reused.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.VoiceDialogstyle);
            mRecordDialog.setContentView(R.layout.voice_dialog);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }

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
        // Called on each state change, including every qualifying move event.
        mRecordDialog.show();
    }


    /**
     * 播放媒体列表
     */
    List<MediaPlayer> myaudiolist = new ArrayList<>();

    //注销JMessage事件监听
    @Override
    protected void onDestroy() {
        // Leaves the shared list and stops event delivery before releasing the players.
        IMCacheActivityListUtil.activityList.remove(this);
        JMessageClient.unRegisterEventReceiver(this);
        // Releases every voice player kept for this screen.
        for (MediaPlayer player : myaudiolist) {
            player.release();
        }
        super.onDestroy();
    }
}
