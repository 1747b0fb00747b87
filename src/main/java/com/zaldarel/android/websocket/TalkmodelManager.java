/*
 * Runs the classroom chat panel. It binds the views under a container, feeds a TalkMsgEntity list
 * into a TalkCourseAdapter, and for each incoming message decides whether the list auto-scrolls or
 * the message piles up behind a "new messages" divider and counter. initTalk stores the init data
 * and builds the adapter, and refreshMessages does nothing until that adapter exists. Voice
 * messages play through MediaPlayers kept in mymediaplayerlist, and older players are stopped and
 * released before a new one starts. History is requested with a "chatlist" JSON sent through a
 * WebView's JavaScript and/or the WebSocket, whichever is set.
 */
package com.zaldarel.android.websocket;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.adapter.TalkCourseAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.PopowinTalkManager;
import com.zaldarel.android.widget.emojivertical.EmojiWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import org.json.JSONObject;

/**
 * 课堂聊天对话框的处理：消息列表、最新消息提示、语音消息播放
 */

public class TalkmodelManager implements View.OnClickListener {

    /**
     * The what code that mHandler routes to emojiWidget; mHandler ignores every other code.
     */
    private final static int ON_EMOJI_CHANGE = 193;
    public final LinearLayout superContainer;
    private final LinearLayout ll_talk_notice_container;
    private final ImageView iv_talk_hide_notice;
    private final ImageView iv_talk_show_notice;
    private final TextView tv_talk_notice;
    private final LinearLayout tv_talk_history_msg;
    public final TextView tv_talk_no_history_msg;
    private final FrameLayout ll_talk_content_container;
    public final ListView lv_talk_chats;
    private final LinearLayout ll_talk_float_view;
    private final TextView tv_talk_message_count;
    private final ImageView iv_talk_close_message_tip;
    public final LinearLayout ll_talk_login_msg;
    public final TextView tv_talk_login_msg;

    public TalkInitEntity talkInitEntity;
    public ArrayList<TalkMsgEntity> msgEntities = new ArrayList<>();
    /**
     * Index in msgEntities of the "以下为最新消息" divider entry; 0 is read as "no divider active" by
     * refreshMessages.
     */
    public int DIVIDER_HOR_LOCATION_NUM = 0;
    /**
     * Counts messages from other users that arrived while the list was scrolled up; reset by
     * tapping the counter or by scrolling to the bottom.
     */
    private int newMessageNum;

    public WebSocket webSocket;
    private final Activity context;
    private WebView web_modular_webview;
    /**
     * Created as a fresh list when refreshTalksListView first builds the adapter, so it is null
     * before then unless the setter was called.
     */
    private List<MediaPlayer> mymediaplayerlist;
    public TalkCourseAdapter talkCourseAdapter;
    private EmojiWidget emojiWidget;
    /**
     * Uid of the sender of the latest message passed to refreshMessages, compared against the
     * logged-in user's uid.
     */
    private int currentUid;



    /**
     * Bound to the main looper, so refreshWidgetUI always runs on the UI thread whatever thread
     * posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_EMOJI_CHANGE:
                emojiWidget.refreshWidgetUI(msg);
                break;
        }
    }};

    public List<MediaPlayer> getMymediaplayerlist() {
        return mymediaplayerlist;
    }

    public void setMymediaplayerlist(List<MediaPlayer> mymediaplayerlist) {
        this.mymediaplayerlist = mymediaplayerlist;
    }




    /**
     * Every view is looked up by id inside superContainer, so the inflated layout must contain all
     * of them. Item clicks are not wired here and need setOnItemClickListener.
     */
    public TalkmodelManager(Activity context,
                            LinearLayout superContainer) {
        this.context = context;
        this.superContainer = superContainer;
        ll_talk_notice_container = (LinearLayout) superContainer.findViewById(R.id.ll_talk_notice_container);
        iv_talk_hide_notice = (ImageView) superContainer.findViewById(R.id.iv_talk_hide_notice);
        iv_talk_show_notice = (ImageView) superContainer.findViewById(R.id.iv_talk_show_notice);
        tv_talk_notice = (TextView) superContainer.findViewById(R.id.tv_talk_notice);
        tv_talk_history_msg = (LinearLayout) superContainer.findViewById(R.id.tv_talk_history_msg);
        tv_talk_no_history_msg = (TextView) superContainer.findViewById(R.id.tv_talk_no_history_msg);
        ll_talk_content_container = (FrameLayout) superContainer.findViewById(R.id.ll_talk_content_container);
        lv_talk_chats = (ListView) superContainer.findViewById(R.id.lv_talk_chats);
        ll_talk_float_view = (LinearLayout) superContainer.findViewById(R.id.ll_talk_float_view);
        tv_talk_message_count = (TextView) superContainer.findViewById(R.id.tv_talk_message_count);
        iv_talk_close_message_tip = (ImageView) superContainer.findViewById(R.id.iv_talk_close_message_tip);
        ll_talk_login_msg = (LinearLayout) superContainer.findViewById(R.id.ll_talk_login_msg);
        tv_talk_login_msg = (TextView) superContainer.findViewById(R.id.tv_talk_login_msg);

        tv_talk_history_msg.setOnClickListener(this);
        tv_talk_message_count.setOnClickListener(this);
        iv_talk_close_message_tip.setOnClickListener(this);
        lv_talk_chats.setOnScrollListener(new OnScrollListener());
    }

    /**
     * 隐藏历史消息入口
     */
    public void hiddenHistory() {
        if (tv_talk_history_msg != null) {
            tv_talk_history_msg.setVisibility(View.GONE);
        }
    }

    /**
     * List item taps only open the popup after this has been called.
     */
    public void setOnItemClickListener() {
        if (lv_talk_chats != null) {
            lv_talk_chats.setOnItemClickListener(new ListViewOnItemClickListener());
        }
    }

    /**
     * Once set, a history request is also sent through this WebView's liveObj.ws.
     */
    public void setWebview(WebView rx_modular_webview) {
        web_modular_webview = rx_modular_webview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only hides the tip. The count and divider stay, so the next message from others
            // shows the tip again with the count carried on.
            case R.id.iv_talk_close_message_tip:
                ll_talk_float_view.setVisibility(View.GONE);
                break;

            case R.id.tv_talk_message_count:
                newMessageNum = 0;
                ll_talk_float_view.setVisibility(View.GONE);
                // Jumps to the divider so the first unread message is in view.
                lv_talk_chats.setSelection(DIVIDER_HOR_LOCATION_NUM);
                break;

            // The entry hides itself after one tap, so one request goes out per time the entry is
            // shown. If both the WebView and the socket are set, the request is sent twice.
            case R.id.tv_talk_history_msg:
                tv_talk_history_msg.setVisibility(View.GONE);
                if (web_modular_webview != null) {
                    liveObjWSend(getChatlist().toString());
                }
                if (webSocket != null) {
                    webSocket.send(getChatlist().toString());
                }
                break;
        }
    }

    /**
     * 通过WebView中的liveObj.ws发送聊天记录请求
     * @param json 请求内容
     */
    private void liveObjWSend(final String json) {
        if (web_modular_webview != null) {
            // The JSON is placed inside a single-quoted JavaScript string and run in the page's
            // context.
            String call = "javascript:liveObj.ws.send('" + json + "')";
            LLog.w("json:  " +call);
            web_modular_webview.loadUrl(call);
        }
    }

    /**
     * 拼接聊天记录请求
     */
    private JSONObject getChatlist() {
        // Builds the fixed request {"type":"chatlist"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "chatlist");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The first call creates the adapter with the current list and talkInitEntity, and also
     * creates the player list and the record-click handler. Later calls only push msgEntities to
     * the adapter. The adapter keeps the talkInitEntity present at creation, and initTalk sets it
     * just before its call.
     */
    public void refreshTalksListView() {
        if (talkCourseAdapter == null) {
            talkCourseAdapter = new TalkCourseAdapter(context, msgEntities, talkInitEntity);
            lv_talk_chats.setAdapter(talkCourseAdapter);
            mymediaplayerlist = new ArrayList<>();
            lv_talk_chats.setVerticalScrollBarEnabled(false);
            lv_talk_chats.setFastScrollEnabled(false);

            talkCourseAdapter.setOnRecordClickListener(new TalkCourseAdapter.OnRecordClickListener() {
                @Override
                public void onrecordClick(final int position, final boolean playing, final MediaPlayer mediaPlayer) {
                    // Starting playback: every tracked player is stopped and released and the list
                    // is cleared, then only the tapped player is tracked and prepared
                    // asynchronously from the CDN.
                    if (!playing) {
                        if (mymediaplayerlist != null && mymediaplayerlist.size() > 0) {
                            for (int i = 0; i < mymediaplayerlist.size(); i++) {
                                if (mymediaplayerlist.get(i) != null) {
                                    try {
                                        // isPlaying throws IllegalStateException on a player in a
                                        // bad state, such as one already released by the
                                        // completion listener. The catch lets release and the rest
                                        // of the loop still run.
                                        if (mymediaplayerlist.get(i).isPlaying()) {
                                            mymediaplayerlist.get(i).stop();
                                        }
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                    mymediaplayerlist.get(i).release();
                                }
                            }
                            mymediaplayerlist.clear();
                        }

                        mymediaplayerlist.add(mediaPlayer);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        String content = msgEntities.get(position).getContent();
                        try {
                            // The URL is AppConstant.CDN plus the content from index 6 up to the
                            // last "]". For example, a 12-character content ending in "]" yields
                            // characters 6 to 10.
                            mediaPlayer.setDataSource(context, Uri.parse(AppConstant.CDN + content.substring(6, content.lastIndexOf("]"
                            ))));
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mymediaplayerlist.remove(mediaPlayer);
                            mediaPlayer.release();
                            for (int i = 0; i < msgEntities.size(); i++) {
                                msgEntities.get(i).setIsplaying(false);
                            }
                            talkCourseAdapter.setDataRefresh(msgEntities);
                            return;
                        }
                    } else {
                        // 正在播放时再次点击，停止所有正在播放的media
                        if (mymediaplayerlist != null && mymediaplayerlist.size() > 0) {
                            // Stopping: every tracked player is stopped and released, which
                            // includes the one now playing for this row.
                            for (int i = 0; i < mymediaplayerlist.size(); i++) {
                                try {
                                    if (mymediaplayerlist.get(i).isPlaying()) {
                                        mymediaplayerlist.get(i).stop();
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                                mymediaplayerlist.get(i).release();
                            }
                            mymediaplayerlist.clear();
                        }
                    }
                    // All flags are cleared first and then only the tapped row is set to !playing,
                    // so at most one row shows as playing.
                    for (int i = 0; i < msgEntities.size(); i++) {
                        msgEntities.get(i).setIsplaying(false);
                    }
                    msgEntities.get(position).setIsplaying(!playing);
                    LLog.w( "111111111111111");
                    talkCourseAdapter.setDataRefresh(msgEntities);

                    // prepareAsync returns before the player is ready, so playback starts only in
                    // this callback.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });

                    // When the clip ends, the player is released and the row's flag is restored to
                    // the captured playing value, which is false when this tap started playback.
                    // The released player stays in mymediaplayerlist until the next tap clears it.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            msgEntities.get(position).setIsplaying(playing);
                            LLog.w( "222222222222222222");
                            talkCourseAdapter.setDataRefresh(msgEntities);
                        }
                    });
                }
            });
        } else {
            LLog.w( "333333333333333");
            talkCourseAdapter.setDataRefresh(msgEntities);
        }
    }

    /**
     * 处理lv_talk_chats顶起、最新消息的UI刷新
     *
     * @param talkMsgEntity 新收到的消息
     */
    public void refreshMessages(TalkMsgEntity talkMsgEntity) {
        // Set before the adapter check, so it updates even when the message is dropped because the
        // list is not ready.
        currentUid = talkMsgEntity.getUserOnline().getUid();
        // 列表尚未初始化时，直接return
        if (talkCourseAdapter == null) {
            return;
        }

        // Past 50000 entries the list is cleared and the divider state reset. The incoming message
        // is kept as the first entry of the new list.
        if (msgEntities.size() > 50000) {
            msgEntities.clear();
            msgEntities.add(talkMsgEntity);
            // ALWAYS_SCROLL keeps the emptied list pinned to its newest entry.
            lv_talk_chats.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            DIVIDER_HOR_LOCATION_NUM = 0;
            newMessageNum = 0;
            refreshTalksListView();
            ll_talk_float_view.setVisibility(View.GONE);
            return;
        }

        // 列表未滚动到底部时
        if (lv_talk_chats.getLastVisiblePosition() + 2 <= talkCourseAdapter.getCount() - 1) {
            // The user's own messages always scroll to the bottom and hide the tip, even when the
            // list is scrolled up.
            if (currentUid != talkInitEntity.getUserinfo().getUid()) {
                // Only the first unread message in a run adds a divider. Stale divider entries are
                // removed first, and i-- keeps the loop from skipping the element that shifts into
                // the removed slot. With 30 entries, the new divider goes at index 30 and that
                // index is recorded.
                if (DIVIDER_HOR_LOCATION_NUM == 0) {
                    for (int i = 0; i < msgEntities.size(); i++) {
                        TalkMsgEntity msgEntity = msgEntities.get(i);
                        if (msgEntity.getType().equals("new_message")) {
                            msgEntities.remove(msgEntity);
                            i--;
                            refreshTalksListView();
                        }
                    }
                    TalkMsgEntity talkMsgEntity2 = new TalkMsgEntity();
                    talkMsgEntity2.setType("new_message");
                    talkMsgEntity2.setContent("以下为最新消息");
                    // 此时消息第一次存在，需重新添加"以下为最新消息"
                    msgEntities.add(talkMsgEntity2);
                    DIVIDER_HOR_LOCATION_NUM = msgEntities.size() - 1;
                }

                // NORMAL mode scrolls only when the last item is already visible, so the user's
                // reading position holds as items are appended.
                lv_talk_chats.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                msgEntities.add(talkMsgEntity);
                refreshTalksListView();
                if (ll_talk_float_view.getVisibility() != View.VISIBLE) {
                    ll_talk_float_view.setVisibility(View.VISIBLE);
                }
                newMessageNum++;
                // Above 99 the count text is capped; for example, 100 messages show "99+新消息".
                if (newMessageNum > 99) {
                    tv_talk_message_count.setText("99+新消息");
                } else {
                    tv_talk_message_count.setText(newMessageNum + "条新消息");
                }

            } else {
                msgEntities.add(talkMsgEntity);
                // The user's own message forces a jump to the bottom.
                lv_talk_chats.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                refreshTalksListView();
                ll_talk_float_view.setVisibility(View.GONE);
            }
        } else {
            // Already near the bottom, so the list follows the new message and the tip is hidden.
            msgEntities.add(talkMsgEntity);
            lv_talk_chats.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            refreshTalksListView();
            ll_talk_float_view.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化聊天数据
     *
     * @param talkInitEntity 初始化数据
     */
    public void initTalk(TalkInitEntity talkInitEntity) {
        // The adapter is built here on the first call, and refreshMessages needs that adapter
        // before it will show anything.
        this.talkInitEntity = talkInitEntity;
        refreshTalksListView();
    }

    /**
     * 处理ListView的Click
     */
    public class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            LLog.w( ("getGroupid:  " + TalkmodelManager.this.talkInitEntity.getUserinfo().getGroupid()));
            // The popup is shown only when the tapped entry's sender groupid is "6", and it
            // receives the socket, the full list and the position.
            if (msgEntities.get(position).getUserOnline().getGroupid().equals("6")) {
                // 发送者groupid为"6"时，弹出PopowinTalkManager
                PopowinTalkManager popowinTalkManager = new PopowinTalkManager(context, webSocket, msgEntities,talkInitEntity, position);
                popowinTalkManager.createpopupView(context, view);
            }
        }
    }

    /**
     * 处理ListView滑动监听（主要是隐藏新消息提示）
     */
    private class OnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Bottom here means the last item itself is visible, which is stricter than the
                // two-row tolerance in refreshMessages.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (ll_talk_float_view != null && ll_talk_float_view.getVisibility() == View.VISIBLE) {
                        ll_talk_float_view.setVisibility(View.GONE);
                    }
                    // 当滚到底部后，重置新消息标志，同时把消息list中关于"以下为最新消息"删除
                    DIVIDER_HOR_LOCATION_NUM = 0;
                    newMessageNum = 0;
                    // i-- after each removal re-checks the element that moved into the freed
                    // index.
                    for (int i = 0; i < msgEntities.size(); i++) {
                        TalkMsgEntity msgEntity = msgEntities.get(i);
                        if (msgEntity.getType().equals("new_message")) {
                            msgEntities.remove(msgEntity);
                            i--;
                            refreshTalksListView();
                        }
                    }
                }
            }
        }

        /**
         * Left empty; hiding the tip depends only on the idle state checked above.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

}
