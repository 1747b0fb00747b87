/*
 * Hosts the group chat tab of a live session. It inflates a cached root view, moves a separately
 * inflated talk panel owned by TalkmodelManager into its summary frame, and wires an emoji panel
 * whose updates come back through a main-thread handler. Bound views send clicks to onViewClicked,
 * where the send button hands the text to sendChartMsg. That method checks the init state, mute,
 * blacklist, disconnect, blank text and a 5-second throttle, then writes JSON to the WebSocket.
 * The host pushes the socket, flags and notice in through setters, and onAttach must run before
 * onCreateView because the Activity reference feeds the manager and the widget.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huantansheng.easyphotos.EasyPhotos;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.KeyBoardUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.TalkmodelManager;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.zaldarel.android.widget.emojivertical.EmojiWidget;

import java.lang.reflect.Field;

import okhttp3.WebSocket;

public class VpGroupchatFragment extends Fragment {

    /**
     * Message code shared with EmojiWidget: the widget posts messages with this what-value to
     * mHandler, which passes them back to refreshWidgetUI.
     */
    private static final int ON_EMOJI_CHANGE         = 193;
    ImageView         iv_talk_msg_send;
    /**
     * Kept so that a TalkmodelManager created later in onCreateView picks up the socket;
     * setWebSocket also pushes it into a manager that already exists.
     */
    private WebSocket webSocket;

    FrameLayout fl_frag_summary_container;

    /**
     * Talk panel inflated once and reused each time the view is recreated; it is moved between
     * containers, never inflated again.
     */
    private LinearLayout superContainer;
    public TalkmodelManager talkmodelManager;
    EditText et_talk_msg_content;

    ViewPager       emoji_viewpage;
    LinearLayout    emoji_cursor;
    LinearLayout    ll_emoji;
    LinearLayout    ll_notice_container;
    TextView        tv_live_notice;
    ImageView       iv_live_notice;
    private EmojiWidget emojiWidget;

    /**
     * Both flags are read only by sendChartMsg, to refuse sending; the host sets them through the
     * setters.
     */
    public boolean bool_InblackList;
    public boolean bool_isGag;

    /**
     * Bound to the main looper, so refreshWidgetUI runs on the UI thread; pending messages are
     * dropped in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_EMOJI_CHANGE:{
                    emojiWidget.refreshWidgetUI(msg);
                    break;
                }
            }
        }
    };
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private Activity         mCtx;
    private String mValue;
    /**
     * The same key is used for the arguments and for the saved state, so init reads either one
     * with a single lookup.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";

    public VpGroupchatFragment() {

    }

    /**
     * Builds a new fragment whose arguments carry param1 under BUNDLE_KEY; the fragment it is
     * called on is left untouched.
     */
    public VpGroupchatFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, param1);
        VpGroupchatFragment fragment = new VpGroupchatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LiveHelper liveHelper;
    private View       rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The field outlives each view, so the layout is inflated only on the first call and
        // reused after that.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_talks, container, false);

        }


        try {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // Binding fills the view fields and click listeners from rootView, and it runs on
            // every call, even when the root is cached.
            ButterKnife.bind(this, rootView);

            et_talk_msg_content.clearFocus();

            if (superContainer == null) {
                // Inflated with no parent so that it can be added to whatever container
                // attachContainer receives.
                superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
            }
            if (talkmodelManager == null) {
                // Created once, and mCtx must already be set by onAttach. The socket copied here
                // is whatever setWebSocket stored before the first view was created.
                talkmodelManager = new TalkmodelManager(mCtx, superContainer);
                talkmodelManager.webSocket = webSocket;
            }

            // Must run before attachContainer, because addView throws if superContainer still sits
            // in the frame of an earlier view.
            detachSuperContainer();

            attachContainer(fl_frag_summary_container);

            //初始化自定义表情控件
            emojiWidget = new EmojiWidget(rootView,mCtx, ON_EMOJI_CHANGE,mHandler,et_talk_msg_content);

        } catch (Exception e) {
            // A failure here is only printed, and the root view is returned even if it is only
            // partly set up.
            e.printStackTrace();
        }

        return rootView;
    }


    public void setBool_InblackList(boolean bool_InblackList) {
        this.bool_InblackList = bool_InblackList;
    }

    public void setBool_isGag(boolean bool_isGag) {
        this.bool_isGag = bool_isGag;
    }

    /**
     * Removes the talk panel from its current parent; it does nothing when the panel was never
     * inflated or has no parent.
     */
    public void detachSuperContainer() {
        if (superContainer == null) {
            return;
        }
        ViewParent parent = superContainer.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(superContainer);
        }
    }

    /**
     * Adds the talk panel so it fills the given container. Callers must detach it first, since a
     * view that has a parent cannot be added again.
     */
    public void attachContainer(ViewGroup container) {

        if (container == null) {

            return;
        }
        if (superContainer == null) {

            return;
        }

        container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    private  boolean be_Force_Godown = false;

    /**
     * Same as attachContainer(ViewGroup), but for the fragment's own summary frame; it does
     * nothing until binding has set that field.
     */
    public void attachContainer() {

        if (fl_frag_summary_container == null) {

            return;
        }
        if (superContainer == null) {

            return;
        }
        fl_frag_summary_container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * One click handler for the five views wired in the binding class; the view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_talk_msg_content: {
                // Tapping the input closes the emoji panel.
                ll_emoji.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_talk_msg_send:{

                String trim = et_talk_msg_content.getText().toString();

                //输入已达上限时，去掉末尾可能不完整的表情标记
                if (trim.length() == 100 && trim.contains("[")) {

                    // For example, a 100-character text ending in "ok[sm" is cut so that it ends
                    // in "ok".
                    trim = trim.substring(0, trim.lastIndexOf("["));
                }

                // The field is cleared before any check in sendChartMsg, so text that is then
                // refused or throttled is not put back.
                et_talk_msg_content.setText("");



                banSendMessage();

                sendChartMsg(trim);

                break;
            }
            case R.id.iv_live_notice: {
                // Toggles the notice text and swaps the arrow icon to match its new state.
                if (tv_live_notice.getVisibility() == View.VISIBLE) {
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                } else {
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
            }
            case R.id.iv_talk_msg_emjo: {
                // Hides the keyboard before toggling the panel when the input holds focus.
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
                if (ll_emoji.getVisibility() == View.GONE) {
                    // Showing the panel gives the input focus so that picked emoji go into it;
                    // hiding the panel drops that focus.
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);
                    et_talk_msg_content.setFocusableInTouchMode(true);
                    et_talk_msg_content.requestFocus();
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);

                }
                break;
            }
            case R.id.iv_talk_msg_picture: {

               requestAlbums(mCtx);
                break;
            }

        }
    }

    protected void requestAlbums(Activity activity) {

        // Opens the photo picker for up to 9 images with the puzzle menu off; the result comes
        // back to the Activity under request code 23, so its result handling must check that code.
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }

    public void banSendMessage() {
        if (mHandler == null) {

            return;
        }

    }


    public void setBe_Force_Godown(boolean b) {
        this.be_Force_Godown = b;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab closes the emoji panel, hides the keyboard and drops input focus. The
        // null checks cover calls made before the views are bound.
        if (!isVisibleToUser) {
            //不可见
            if((ll_emoji !=null)&&(et_talk_msg_content !=null)) {
                ll_emoji.setVisibility(View.GONE);
                try {
                    if (et_talk_msg_content.hasFocus()) {
                        KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                et_talk_msg_content.clearFocus();

            }
            LLog.w("    ---不可见: ");
        }else{
            LLog.w("    ---可见: ");
        }
    }
    @Override
    public void onResume() {
        super.onResume();


        // On return to the foreground the emoji panel starts closed and the input starts
        // unfocused.
        if((ll_emoji !=null)&&(et_talk_msg_content !=null)) {
            ll_emoji.setVisibility(View.GONE);
            et_talk_msg_content.clearFocus();
            try {
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setLiveHelper(LiveHelper helper) {
        liveHelper = helper;
    }


    /**
     * Time of the last message actually sent. It starts at 0, so the first send always passes the
     * throttle.
     */
    private long firstClickTime=0;

    private void sendChartMsg(String trim) {


        // Nothing is sent until the manager has init data and a socket; setWebSocket supplies the
        // socket.
        if((talkmodelManager.talkInitEntity == null)||(talkmodelManager.webSocket==null)){
            ToastUtils.makeText(mCtx,"聊天室初始化失败",1).show();
            return ;
        }



        // The checks run in a fixed order (room muted, user blacklisted, forced offline), so only
        // the first reason that matches is shown.
        if(bool_isGag){
            ToastUtils.makeText(mCtx,"管理员已关闭群聊功能",1).show();
            return ;
        }else  if(bool_InblackList){
            ToastUtils.makeText(mCtx,"您已被助教禁言",1).show();

            return ;
        }else

        if(be_Force_Godown){
            ToastUtils.makeText(mCtx,"您已和聊天服务器断开，无法发送",1).show();

            return ;
        }

        // Whitespace-only text is refused here, before the throttle, so it does not start a new
        // 5-second window.
        if (TextUtils.isEmpty(trim.trim())) {
            ToastUtils.makeText(mCtx,"对不起，待发消息不能为空",1).show();
            return;
        }


        // Throttle example: a send at 10000 ms sets firstClickTime. Another at 13000 ms is dropped
        // silently (3000 < 5000), and one at 15000 ms goes out. Dropped sends do not move the
        // window.
        long secondTime=System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime-firstClickTime));

        //如果时间间隔小于5000
        if(secondTime-firstClickTime < 5000) {
            //不处理点击事件
            return;
        }
        //更新firstClickTime为secondTime
        firstClickTime=secondTime;

        // The untrimmed text is wrapped and sent as a JSON string over the manager's socket.
        TalkSendMsgEntity talkSendMsgEntity = new TalkSendMsgEntity(trim);
        talkmodelManager.webSocket.send(talkSendMsgEntity.toJSONObj().toString());


    }

    /**
     * May be called before or after the view exists: the field covers a manager created later, and
     * the branch updates one that already exists.
     */
    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
        if (talkmodelManager != null) {
            talkmodelManager.webSocket = webSocket;
        }


    }

    @Override
    public void onDestroy() {
        // Drops queued emoji messages so that refreshWidgetUI is not called after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);

    }


    /**
     * Saved state takes precedence over arguments; mValue stays null when neither one holds the
     * key.
     */
    protected void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString(BUNDLE_KEY);

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes mValue back under the same key, so init can read it after the fragment is
        // recreated.
        outState.putString(BUNDLE_KEY, mValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;


    }



    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the Activity reference taken in onAttach.
        mCtx = null;

        try {
            // Nulls the support Fragment's private child manager field through reflection; a
            // missing field or an access error is caught and printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) {
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Shows the notice bar only when the entity has data with non-blank notice text; for example,
     * a notice of "  " hides the bar. Before the views are bound the method returns early.
     */
    public void setNotice(CourseWareInfoEntity courseWareInfoEntity) {

        if (courseWareInfoEntity == null) {
            return;
        }
        if (ll_notice_container == null) {
            return;
        }

        if (courseWareInfoEntity.getData() == null || TextUtils.isEmpty(courseWareInfoEntity.getData().getNotice().trim())) {
            ll_notice_container.setVisibility(View.GONE);
        } else {
            ll_notice_container.setVisibility(View.VISIBLE);

            if (tv_live_notice == null) {
                return;
            }
            if(courseWareInfoEntity !=null && courseWareInfoEntity.getData()!=null) {

                tv_live_notice.setText(courseWareInfoEntity.getData().getNotice());
            }
        }
    }


}
