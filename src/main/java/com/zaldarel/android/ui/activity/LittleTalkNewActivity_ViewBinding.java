/*
 * Connects the views of a layout to the fields of a LittleTalkNewActivity and sends clicks on nine
 * of those views to the activity's single onViewClicked handler. The constructor looks up each id
 * under the source view, casts the result to the field's type and stores it in the target. For
 * each clickable view it also keeps its own reference so that the listener can be removed later.
 * unbind reverses all of this once: it nulls every field the constructor set, clears the nine
 * listeners and drops the target, and a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zaldarel.android.R;
import com.zaldarel.android.customview.FlowLayout2;

public class LittleTalkNewActivity_ViewBinding<T extends LittleTalkNewActivity> implements Unbinder {
    /**
     * The bound activity. It stays non-null from construction until unbind, and unbind uses a null
     * value here to detect that bindings were already cleared.
     */
    protected T target;

    /**
     * The nine fields from here on hold the clickable views on their own, apart from the target's
     * fields, so that unbind can still reach them to remove listeners after it has nulled the
     * target's fields.
     */
    private View lefttitleBackView;
    private View lefttitleFunctionView;
    private View imgTeacherLargeView;
    private View imgSwitchView;
    private View imgBeautyView;
    private View imgChatView;
    private View imgBuycarView;
    private View imgSmallView;
    private View llContentView;

    /**
     * source is the root searched for every id. findRequiredView throws IllegalStateException when
     * an id is absent, and the quoted description string goes into that message, so a layout
     * missing any of these 33 views fails here during construction.
     */
    public LittleTalkNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up as plain View first, because the same reference is needed
        // three times: cast into the target field, kept in a local field for unbind, and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.lefttitle_back, "field 'mLefttitleBack' and method 'onViewClicked'");
        target.mLefttitleBack = Utils.castView(view, R.id.lefttitle_back, "field 'mLefttitleBack'", ImageView.class);
        lefttitleBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending. Its enabled flag is shared across all instances, so two of these
        // buttons tapped in the same frame produce one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards itself as p0 to the same method, so onViewClicked
                // must tell the nine sources apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines lookup and cast in one call. If the view under that id
        // is not a TextView, castView throws IllegalStateException with the field description
        // instead of a bare ClassCastException.
        target.mLefttitleTitle = Utils.findRequiredViewAsType(source, R.id.lefttitle_title, "field 'mLefttitleTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lefttitle_function, "field 'mLefttitleFunction' and method 'onViewClicked'");
        target.mLefttitleFunction = Utils.castView(view, R.id.lefttitle_function, "field 'mLefttitleFunction'", ImageView.class);
        lefttitleFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.LL_title, "field 'mLLTitle'", LinearLayout.class);
        target.mFlNoCamera = Utils.findRequiredViewAsType(source, R.id.fl_no_camera, "field 'mFlNoCamera'", FrameLayout.class);
        target.mFlRemoteVideoRender = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_render, "field 'mFlRemoteVideoRender'", FrameLayout.class);
        target.mIvVolumeMic = Utils.findRequiredViewAsType(source, R.id.iv_volume_mic, "field 'mIvVolumeMic'", ImageView.class);
        target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.Fl_audio, "field 'mFlAudio'", FrameLayout.class);
        // Same find, cast, keep and listen sequence as the back button, applied to the
        // teacherLarge image.
        view = Utils.findRequiredView(source, R.id.Img_teacherLarge, "field 'mImgTeacherLarge' and method 'onViewClicked'");
        target.mImgTeacherLarge = Utils.castView(view, R.id.Img_teacherLarge, "field 'mImgTeacherLarge'", ImageView.class);
        imgTeacherLargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlTalkSmallCameraContaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_small_camera_contaier, "field 'mFlTalkSmallCameraContaier'", FrameLayout.class);
        // The cast target is the app's own FlowLayout2, so the layout must declare that exact
        // class or a subclass under this id.
        target.mLlTalkVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_talk_video_container, "field 'mLlTalkVideoContainer'", FlowLayout2.class);
        view = Utils.findRequiredView(source, R.id.Img_switch, "field 'mImgSwitch' and method 'onViewClicked'");
        target.mImgSwitch = Utils.castView(view, R.id.Img_switch, "field 'mImgSwitch'", ImageView.class);
        imgSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_beauty, "field 'mImgBeauty' and method 'onViewClicked'");
        target.mImgBeauty = Utils.castView(view, R.id.Img_beauty, "field 'mImgBeauty'", ImageView.class);
        imgBeautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_chat, "field 'mImgChat' and method 'onViewClicked'");
        target.mImgChat = Utils.castView(view, R.id.Img_chat, "field 'mImgChat'", ImageView.class);
        imgChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_buycar, "field 'mImgBuycar' and method 'onViewClicked'");
        target.mImgBuycar = Utils.castView(view, R.id.Img_buycar, "field 'mImgBuycar'", ImageView.class);
        imgBuycarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mImgCloseMic is bound as a field only and gets no listener here, so any click handling
        // for it must be set up elsewhere.
        target.mImgCloseMic = Utils.findRequiredViewAsType(source, R.id.Img_closeMic, "field 'mImgCloseMic'", ImageView.class);
        target.mTvTeacherNeme = Utils.findRequiredViewAsType(source, R.id.Tv_teacherNeme, "field 'mTvTeacherNeme'", TextView.class);
        target.mFlNoCameraLarge = Utils.findRequiredViewAsType(source, R.id.fl_no_cameraLarge, "field 'mFlNoCameraLarge'", FrameLayout.class);
        target.mFlRemoteVideoRenderLarge = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_renderLarge, "field 'mFlRemoteVideoRenderLarge'", FrameLayout.class);
        target.mIvVolumeMicLarge = Utils.findRequiredViewAsType(source, R.id.iv_volume_micLarge, "field 'mIvVolumeMicLarge'", ImageView.class);
        target.mFlAudioLarge = Utils.findRequiredViewAsType(source, R.id.Fl_audioLarge, "field 'mFlAudioLarge'", FrameLayout.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.Img_close, "field 'mImgClose'", ImageView.class);
        target.mTvLiveTalkName = Utils.findRequiredViewAsType(source, R.id.tv_live_talk_name, "field 'mTvLiveTalkName'", TextView.class);
        // mImgSmall gets the shared handler like the other image buttons, while the close image
        // bound just above does not.
        view = Utils.findRequiredView(source, R.id.Img_small, "field 'mImgSmall' and method 'onViewClicked'");
        target.mImgSmall = Utils.castView(view, R.id.Img_small, "field 'mImgSmall'", ImageView.class);
        imgSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlLarge = Utils.findRequiredViewAsType(source, R.id.Fl_Large, "field 'mFlLarge'", FrameLayout.class);
        target.mLLNoXiaoBan = Utils.findRequiredViewAsType(source, R.id.LL_noXiaoBan, "field 'mLLNoXiaoBan'", LinearLayout.class);
        // mViewNewMsg is stored as a plain View with no cast, so any view type under View_newMsg
        // is accepted.
        target.mViewNewMsg = Utils.findRequiredView(source, R.id.View_newMsg, "field 'mViewNewMsg'");
        target.mTabLittle = Utils.findRequiredViewAsType(source, R.id.Tab_little, "field 'mTabLittle'", XTabLayout.class);
        target.mRvLittleChat = Utils.findRequiredViewAsType(source, R.id.Rv_littleChat, "field 'mRvLittleChat'", RecyclerView.class);
        target.mRvLittleStudent = Utils.findRequiredViewAsType(source, R.id.Rv_littleStudent, "field 'mRvLittleStudent'", RecyclerView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.Et_content, "field 'mEtContent'", EditText.class);
        target.mLLEdit = Utils.findRequiredViewAsType(source, R.id.LL_edit, "field 'mLLEdit'", LinearLayout.class);
        // The content container is clickable too, so taps on LL_content, but not those consumed by
        // child views that handle clicks themselves, also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.LL_content, "field 'mLLContent' and method 'onViewClicked'");
        target.mLLContent = Utils.castView(view, R.id.LL_content, "field 'mLLContent'", LinearLayout.class);
        llContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local so that the null check and all the writes below act on the
        // same reference.
        T target = this.target;
        // A second unbind, or one after the target is cleared, fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each of the 33 fields lets the activity drop its hold on views of a destroyed
        // layout; code that reads these fields after unbind sees null.
        target.mLefttitleBack = null;
        target.mLefttitleTitle = null;
        target.mLefttitleFunction = null;
        target.mLLTitle = null;
        target.mFlNoCamera = null;
        target.mFlRemoteVideoRender = null;
        target.mIvVolumeMic = null;
        target.mFlAudio = null;
        target.mImgTeacherLarge = null;
        target.mFlTalkSmallCameraContaier = null;
        target.mLlTalkVideoContainer = null;
        target.mImgSwitch = null;
        target.mImgBeauty = null;
        target.mImgChat = null;
        target.mImgBuycar = null;
        target.mImgCloseMic = null;
        target.mTvTeacherNeme = null;
        target.mFlNoCameraLarge = null;
        target.mFlRemoteVideoRenderLarge = null;
        target.mIvVolumeMicLarge = null;
        target.mFlAudioLarge = null;
        target.mImgClose = null;
        target.mTvLiveTalkName = null;
        target.mImgSmall = null;
        target.mFlLarge = null;
        target.mLLNoXiaoBan = null;
        target.mViewNewMsg = null;
        target.mTabLittle = null;
        target.mRvLittleChat = null;
        target.mRvLittleStudent = null;
        target.mEtContent = null;
        target.mLLEdit = null;
        target.mLLContent = null;

        // The anonymous listeners capture target, so clearing them removes the last link from
        // these views back to the activity. This uses the saved view references because the target
        // fields are already null at this point.
        lefttitleBackView.setOnClickListener(null);
        lefttitleBackView = null;
        lefttitleFunctionView.setOnClickListener(null);
        lefttitleFunctionView = null;
        imgTeacherLargeView.setOnClickListener(null);
        imgTeacherLargeView = null;
        imgSwitchView.setOnClickListener(null);
        imgSwitchView = null;
        imgBeautyView.setOnClickListener(null);
        imgBeautyView = null;
        imgChatView.setOnClickListener(null);
        imgChatView = null;
        imgBuycarView.setOnClickListener(null);
        imgBuycarView = null;
        imgSmallView.setOnClickListener(null);
        imgSmallView = null;
        llContentView.setOnClickListener(null);
        llContentView = null;

        // Done last, so the cleared-bindings check above passes for the whole body of the first
        // call and trips on every later call.
        this.target = null;
    }
}
