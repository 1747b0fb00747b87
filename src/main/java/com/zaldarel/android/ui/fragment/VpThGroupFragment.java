/*
 * Runs a chat room page: it inflates its layout once, hosts a separately inflated container
 * (superContainer) handed to TalkmodelManager, and sends typed text over an OkHttp WebSocket. The
 * activity stored in onAttach is needed by onCreateView, the emoji widget, the keyboard helper and
 * the toasts, so those paths assume the fragment is attached. The socket may arrive through
 * setWebSocket before or after the view exists; it is kept in a field and copied into the manager
 * whenever both are present. Visibility changes and onResume collapse the emoji panel and drop
 * input focus.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class VpThGroupFragment extends Fragment {

    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.fl_frag_summary_container)
    FrameLayout fl_frag_summary_container;
    @BindView(R.id.emoji_viewpage)
    ViewPager emoji_viewpage;
    @BindView(R.id.emoji_cursor)
    LinearLayout emoji_cursor;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.ll_notice_container)
    LinearLayout ll_notice_container;
    @BindView(R.id.tv_live_notice)
    TextView tv_live_notice;
    @BindView(R.id.iv_live_notice)
    ImageView iv_live_notice;

    /**
     * Message code handed to EmojiWidget together with mHandler; the handler reacts to no other
     * code.
     */
    private static final int ON_EMOJI_CHANGE = 0xc1;
    private LiveHelper liveHelper;
    private WebSocket webSocket;
    private View rootView;
    private EmojiWidget emojiWidget;
    public TalkmodelManager talkmodelManager;
    private LinearLayout superContainer;
    private Activity mCtx;
    /**
     * Bound to the main looper, so refreshWidgetUI runs on the UI thread whichever thread sends
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ON_EMOJI_CHANGE) {
                emojiWidget.refreshWidgetUI(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView outlives a destroyed view, so a re-created view reuses the same inflated view
        // objects instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_talks, container, false);
        }
        try {
            // A view may have only one parent; the cached rootView can still sit in an earlier
            // container, and returning it without removal would make the new container's addView
            // throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again on each call points the annotated fields and click listeners at
            // rootView's widgets.
            ButterKnife.bind(this, rootView);

            // Inflated with no parent so it can be moved between containers; created once and
            // reused like rootView.
            if (superContainer == null) {
                superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
            }
            // The manager is created once, with the activity held at that moment and whatever
            // socket setWebSocket stored earlier; later sockets reach it through setWebSocket.
            if (talkmodelManager == null) {
                talkmodelManager = new TalkmodelManager(mCtx, superContainer);
                talkmodelManager.webSocket = webSocket;
            }
            // Detaching first is required because superContainer may still be inside the container
            // of an earlier view, and attachContainer would otherwise throw.
            detachSuperContainer();
            attachContainer(fl_frag_summary_container);
            // A new EmojiWidget is built on every call, tied to the current edit field and to
            // mHandler with ON_EMOJI_CHANGE.
            emojiWidget = new EmojiWidget(rootView, mCtx, ON_EMOJI_CHANGE, mHandler, et_talk_msg_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Precondition: onCreateView must already have created superContainer. When it has no parent
     * this does nothing.
     */
    public void detachSuperContainer() {
        ViewParent viewParent = superContainer.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(superContainer);
        }
    }

    /**
     * Caller must detach superContainer first, since addView rejects a child that already has a
     * parent; a null container is ignored and the child fills the container.
     */
    public void attachContainer(ViewGroup container) {
        if (container != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Same as the other overload but always targets fl_frag_summary_container, which stays null
     * until binding has run.
     */
    public void attachContainer() {
        if (fl_frag_summary_container != null) {
            fl_frag_summary_container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @OnClick({R.id.et_talk_msg_content, R.id.iv_talk_msg_emjo, R.id.iv_talk_msg_picture, R.id.iv_talk_msg_send, R.id.iv_live_notice})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            // Toggles the emoji panel: shown with the edit field given focus, hidden with focus
            // cleared; the soft keyboard is hidden first whenever the field had focus.
            case R.id.iv_talk_msg_emjo://表情
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);
                    et_talk_msg_content.setFocusableInTouchMode(true);
                    et_talk_msg_content.requestFocus();
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_live_notice:
                // The arrow icon tracks the notice text: down while expanded, right while
                // collapsed.
                if (tv_live_notice.getVisibility() == View.VISIBLE) {
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                } else {
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
            case R.id.iv_talk_msg_picture://图片
                requestAlbums(mCtx);
                break;
            case R.id.iv_talk_msg_send://发送
                // Only input of exactly 100 chars containing "[" is cut back to the text before
                // the last "["; e.g. a 100-char string whose last "[" is at index 97 is sent as
                // its first 97 chars, while 99 or 101 chars are sent whole.
                String msgInput = et_talk_msg_content.getText().toString();
                String substring = msgInput;
                if (msgInput.length() == 100) {
                    if (msgInput.contains("[")) {
                        substring = msgInput.substring(0, msgInput.lastIndexOf("["));
                    }
                }
                // The field is cleared before sending, so the typed text is gone even when
                // sendChartMsg refuses it.
                et_talk_msg_content.setText("");
                sendChartMsg(substring);
                break;

            case R.id.et_talk_msg_content://关闭表情输入面板
                ll_emoji.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    protected void requestAlbums(Activity mCtx) {
        // Opens the EasyPhotos picker with the camera option and Glide loading, allows up to 9
        // images and no puzzle menu; the result returns to the activity under request code 23.
        EasyPhotos.createAlbum(mCtx, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }

    /**
     * May be called before onCreateView has bound the views, hence the null checks. On hide it
     * closes the emoji panel, hides the keyboard if the field is focused, then clears focus.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (ll_emoji != null && et_talk_msg_content != null) {
                ll_emoji.setVisibility(View.GONE);
                try {
                    if (et_talk_msg_content.hasFocus()) {
                        KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                et_talk_msg_content.clearFocus();
            }
            LLog.w("    ---不可见: ");

        } else {
            LLog.w("    ---可见: ");
        }
    }

    @Override
    public void onResume() {
        // Each resume resets the input state: emoji panel closed and focus cleared; keyboard
        // helper errors are printed and ignored.
        super.onResume();
        if (ll_emoji != null && et_talk_msg_content != null) {
            ll_emoji.setVisibility(View.GONE);
            et_talk_msg_content.clearFocus();
            try {
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    //---------------------------------聊天室------------------------------------------------------
    //发送文本消息
    private void sendChartMsg(String msg) {
        // Requires talkmodelManager, so onCreateView must have got that far; without the manager's
        // init entity or a socket the user gets a toast and nothing is sent.
        if (talkmodelManager.talkInitEntity == null || talkmodelManager.webSocket == null) {
            ToastUtils.makeText(mCtx, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        // Whitespace-only input counts as empty, e.g. "   " is refused, but an accepted message is
        // sent untrimmed.
        if (TextUtils.isEmpty(msg.trim())) {
            ToastUtils.makeText(mCtx, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        TalkSendMsgEntity entity = new TalkSendMsgEntity(msg);
        // The entity's JSON form goes out as one text frame.
        talkmodelManager.webSocket.send(entity.toJSONObj().toString());
    }

    /**
     * Works in either order with onCreateView: the value is kept for a manager created later and
     * pushed into one that already exists.
     */
    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
        if (talkmodelManager != null)
            talkmodelManager.webSocket = webSocket;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, paths that use mCtx, such as toasts and the keyboard helper, get null.
        mCtx = null;
        try {
            // Clears the support Fragment's private child manager field by reflection; if the
            // field does not exist, getDeclaredField throws NoSuchFieldException, which is printed
            // and ignored like any other reflection error.
            Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (mChildFragmentManager == null) {
            } else {
                mChildFragmentManager.setAccessible(true);
                mChildFragmentManager.set(this, null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setNotice(CourseWareInfoEntity courseWareInfoEntity) {
        // A null entity or an unbound view leaves the bar unchanged; an empty or whitespace-only
        // notice hides the container, otherwise the text is set and the container shown.
        if (courseWareInfoEntity != null&&ll_notice_container!=null){
            String notice = courseWareInfoEntity.getData().getNotice();
            if (TextUtils.isEmpty(notice.trim())) {
                ll_notice_container.setVisibility(View.GONE);
            } else {
                tv_live_notice.setText(courseWareInfoEntity.getData().getNotice());
                ll_notice_container.setVisibility(View.VISIBLE);
            }
        }
    }
}
