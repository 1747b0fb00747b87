/*
 * Binds the views of a live-course screen to fields of a Live2CourseActivity and routes the
 * clickable ones to that activity's single onViewClicked handler, following ButterKnife's Unbinder
 * contract. The constructor does all the work in one pass. It looks each view up by resource id
 * inside the source view, casts it to the field's declared type and stores it on the target. For
 * clickable views it also keeps the view in a private field and attaches a debouncing click
 * listener. unbind reverses this by nulling the target's view fields, detaching the listeners and
 * dropping the target, so it can run only once after a completed construction.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.BarrageView;
import com.zaldarel.android.ui.dialog.Music_Linear;

/**
 * Generic over T, so the same binding works for Live2CourseActivity or a subclass of it. The
 * activity's view fields are assigned directly from this class, so they cannot be private. That
 * works because the activity is referenced without an import and so sits in the same package.
 */
public class Live2CourseActivity_ViewBinding<T extends Live2CourseActivity> implements Unbinder {
    /**
     * The object whose fields are filled. It is set in the constructor and reset to null by
     * unbind, and that null is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each of these fields keeps one view that received a click listener, so unbind can detach it
     * later. The constructor's assignment sets which view goes into which field; for example, this
     * one receives the view found under R.id.iv_talk_video_allow_speak.
     */
    private View view2131297292;
    private View view2131297282;
    private View view2131296869;
    private View view2131297288;
    private View view2131296693;
    private View view2131297179;
    private View view2131296901;
    private View view2131296915;
    private View view2131296914;
    private View view2131297210;
    private View view2131297496;
    private View view2131296690;
    private View view2131296698;
    private View view2131296700;
    private View view2131297200;
    private View view2131297198;
    private View view2131296308;
    private View view2131297040;
    private View view2131297039;
    private View view2131296559;
    private View view2131298141;
    private View view2131297208;
    private View view2131297313;
    private View view2131297108;
    private View view2131297197;

    /**
     * Every lookup runs eagerly, in the order written. If a view is missing or has the wrong
     * class, the ButterKnife helper throws and the constructor stops there. Fields assigned before
     * the failure stay set, later fields keep their old values, and no later listener is attached.
     * Because the binding object is never returned, its unbind cannot be used to undo the partial
     * work.
     */
    public Live2CourseActivity_ViewBinding(T target, View source) {
        // Stored first so unbind can reach the activity. The anonymous listeners below capture the
        // constructor parameter, not this field.
        this.target = target;

        // Scratch reference reused for each clickable view. It holds the untyped lookup result so
        // that the same instance is cast into the field, kept for unbind and given the listener.
        View view;
        // Plain fields use findRequiredViewAsType, which looks up and casts in one call; the
        // quoted text only names the field in the error raised on failure. For example, if the
        // layout had no iv_talk_voice view, the next line would throw after iv_talk_msg_emjo had
        // already been assigned.
        target.iv_talk_msg_emjo = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
        target.iv_talk_voice = Utils.findRequiredViewAsType(source, R.id.iv_talk_voice, "field 'iv_talk_voice'", ImageView.class);
        // The class argument decides the cast check, not the field's name. tv_myrecord must
        // therefore be a Button, or a subclass of Button, in the layout, and a widget type change
        // there needs a matching change here and in the activity's field.
        target.tv_myrecord = Utils.findRequiredViewAsType(source, R.id.tv_myrecord, "field 'tv_myrecord'", Button.class);
        target.iv_talk_msg_picture = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
        // Clickable views take a two-step path: findRequiredView returns a plain View, then
        // castView checks it against the field's type. The description mentions both the field and
        // the method, so a failure names everything that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak' and method 'onViewClicked'");
        target.iv_talk_video_allow_speak = Utils.castView(view, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
        // Kept so that unbind can clear this view's listener, even after the target's fields have
        // been nulled.
        view2131297292 = view;
        // The debouncing listener lets one click through, then drops further clicks until a
        // re-enable posted to the main thread has run. Two quick taps therefore reach
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding forwards to this same handler, so
                // onViewClicked must tell them apart by the view passed in, for example by its id.
                // target here is the captured constructor parameter.
                target.onViewClicked(v);
            }
        });
        // The camera-status icon follows the same find, cast, keep, listen order. castView needs
        // the found view, and the kept reference must be the same instance that receives the
        // listener, so that unbind later detaches the right one.
        view = Utils.findRequiredView(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status' and method 'onViewClicked'");
        target.iv_talk_camera_status = Utils.castView(view, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
        view2131297282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Found but given no listener. Only entries whose description mentions onViewClicked are
        // made clickable by this binding.
        target.iv_live_video_hor_hand = Utils.findRequiredViewAsType(source, R.id.iv_live_video_hor_hand, "field 'iv_live_video_hor_hand'", ImageView.class);
        // Bound as a TextView despite its iv_ prefix, because the cast follows the class argument
        // rather than the name.
        target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
        target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
        // Taps on the message EditText are also routed to onViewClicked, and the debounce applies
        // to them as well, so rapid taps register once.
        view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
        target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The debounce flag is shared by ButterKnife's debouncing listeners, so a tap on another
        // debounced view in the same frame as a tap on this send icon is dropped.
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
        target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
        view2131297288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The right-side control icon gets its own field and listener. Its container,
        // cover_player_controller_right_container, is bound separately further down and has no
        // listener.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'cover_player_controller_image_view_control_right' and method 'onViewClicked'");
        target.cover_player_controller_image_view_control_right = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'cover_player_controller_image_view_control_right'", ImageView.class);
        view2131296693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four containers from here through fl_hor_camera_bg are plain bindings without
        // listeners.
        target.ll_live_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
        target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
        target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
        target.fl_hor_camera_bg = Utils.findRequiredViewAsType(source, R.id.fl_hor_camera_bg, "field 'fl_hor_camera_bg'", FrameLayout.class);
        // The cast target is ImageView, so the view under this id must be an ImageView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera' and method 'onViewClicked'");
        target.iv_hor_ctrolbtom_camera = Utils.castView(view, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera'", ImageView.class);
        view2131297179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
        target.fl_video_container_controll = Utils.findRequiredViewAsType(source, R.id.fl_video_container_controll, "field 'fl_video_container_controll'", FrameLayout.class);
        target.video_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalWebrtcContainer, "field 'video_HorizontalWebrtcContainer'", LinearLayout.class);
        target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
        target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
        // Looked up without a type, so the field receives a plain View and no cast check is made.
        target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
        target.rl_peep = Utils.findRequiredViewAsType(source, R.id.rl_peep, "field 'rl_peep'", RelativeLayout.class);
        target.tv_close_peep = Utils.findRequiredViewAsType(source, R.id.tv_close_peep, "field 'tv_close_peep'", TextView.class);
        // Bound as an ImageView despite the tv_ prefix. A layout that made this view a TextView
        // would fail the cast here.
        target.tv_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_go_setting, "field 'tv_go_setting'", ImageView.class);
        target.live_webrtcContainer = Utils.findRequiredViewAsType(source, R.id.live_webrtcContainer, "field 'live_webrtcContainer'", FrameLayout.class);
        // Attaching a listener makes this FrameLayout clickable. Taps anywhere inside it go to
        // onViewClicked unless a child view consumes them first.
        view = Utils.findRequiredView(source, R.id.fl_agroa_container, "field 'fl_agroa_container' and method 'onViewClicked'");
        target.fl_agroa_container = Utils.castView(view, R.id.fl_agroa_container, "field 'fl_agroa_container'", FrameLayout.class);
        view2131296901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_bypass_video_render = Utils.findRequiredViewAsType(source, R.id.iv_bypass_video_render, "field 'iv_bypass_video_render'", ImageView.class);
        target.audio_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.audio_HorizontalWebrtcContainer, "field 'audio_HorizontalWebrtcContainer'", LinearLayout.class);
        target.iv_send_controller = Utils.findRequiredViewAsType(source, R.id.iv_send_controller, "field 'iv_send_controller'", ImageView.class);
        target.iv_hand_controller = Utils.findRequiredViewAsType(source, R.id.iv_hand_controller, "field 'iv_hand_controller'", ImageView.class);
        target.ll_msg_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_msg_bottom_container, "field 'll_msg_bottom_container'", LinearLayout.class);
        target.ll_keyboard_controll = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_controll, "field 'll_keyboard_controll'", LinearLayout.class);
        target.cover_player_controller_right_container = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'cover_player_controller_right_container'", LinearLayout.class);
        target.ll_danmu_container = Utils.findRequiredViewAsType(source, R.id.ll_danmu_container, "field 'll_danmu_container'", LinearLayout.class);
        target.et_danmu = Utils.findRequiredViewAsType(source, R.id.et_danmu, "field 'et_danmu'", EditText.class);
        target.tv_danmu_send = Utils.findRequiredViewAsType(source, R.id.tv_danmu_send, "field 'tv_danmu_send'", TextView.class);
        // ll_danmulayout is the project's BarrageView. The cast succeeds only if the layout's view
        // is that class or a subclass of it.
        target.ll_danmulayout = Utils.findRequiredViewAsType(source, R.id.ll_danmulayout, "field 'll_danmulayout'", BarrageView.class);
        // From here on, several field names differ from their ids; mNums, for example, comes from
        // R.id.tv_live_video_inline_nums. The quoted description uses the field name, so an error
        // reports mNums rather than the id.
        target.mNums = Utils.findRequiredViewAsType(source, R.id.tv_live_video_inline_nums, "field 'mNums'", TextView.class);
        target.mHand = Utils.findRequiredViewAsType(source, R.id.ll_live_video_hor_hand, "field 'mHand'", LinearLayout.class);
        target.mSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'mSign'", LinearLayout.class);
        // mLink and mHomeWork are two separate FrameLayouts with separate listeners. Both reach
        // onViewClicked and are told apart only by the view passed in.
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink' and method 'onViewClicked'");
        target.mLink = Utils.castView(view, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "field 'mHomeWork' and method 'onViewClicked'");
        target.mHomeWork = Utils.castView(view, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mAnswer is only bound, unlike its neighbour mSwitch.
        target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
        // mSwitch is clickable. iv_video_switch, near the end, is a different id that gets a
        // listener but no field.
        view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.iv_live_video_switch, "field 'mSwitch'", ImageView.class);
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Attaching the listener makes this LinearLayout clickable, and it forwards to the same
        // shared handler.
        view = Utils.findRequiredView(source, R.id.ll_interact_container, "field 'll_interact_container' and method 'onViewClicked'");
        target.ll_interact_container = Utils.castView(view, R.id.ll_interact_container, "field 'll_interact_container'", LinearLayout.class);
        view2131297496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and capture icons are clickable. mMapping and mCollect, bound just after them,
        // get no listener from this class.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClicked'");
        target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        view2131296690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_capture, "field 'mCapture' and method 'onViewClicked'");
        target.mCapture = Utils.castView(view, R.id.cover_player_controller_iv_video_capture, "field 'mCapture'", ImageView.class);
        view2131296698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMapping = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
        target.rl_buycar = Utils.findRequiredViewAsType(source, R.id.rl_buycar, "field 'rl_buycar'", RelativeLayout.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.fl_coverView, "field 'mCoverView'", FrameLayout.class);
        target.tv_error_info = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tv_error_info'", TextView.class);
        // The tip views are bound as paired LinearLayout and TextView fields. Each lookup is
        // independent, so a missing view fails with that field's own name.
        target.ll_bottom_tip_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container, "field 'll_bottom_tip_container'", LinearLayout.class);
        target.ll_bottom_tip_container_msg = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container_msg, "field 'll_bottom_tip_container_msg'", LinearLayout.class);
        target.tv_tip_title = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tv_tip_title'", TextView.class);
        target.tv_tip_day_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_day_container, "field 'tv_tip_day_container'", TextView.class);
        target.ll_tip_day_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_day_container, "field 'll_tip_day_container'", LinearLayout.class);
        target.ll_tip_time_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_time_container, "field 'll_tip_time_container'", LinearLayout.class);
        target.tv_tip_time_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_time_container, "field 'tv_tip_time_container'", TextView.class);
        target.ll_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_branch_container, "field 'll_tip_branch_container'", LinearLayout.class);
        target.tv_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_branch_container, "field 'tv_tip_branch_container'", TextView.class);
        target.ll_tip_second_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_second_container, "field 'll_tip_second_container'", LinearLayout.class);
        target.tv_tip_second_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_second_container, "field 'tv_tip_second_container'", TextView.class);
        // mRetry is bound without a listener, so this binding attaches no click handling to it.
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
        target.top_tool_container = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_top_container, "field 'top_tool_container'", LinearLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'top_title'", TextView.class);
        target.iv_volume_mic = Utils.findRequiredViewAsType(source, R.id.iv_volume_mic, "field 'iv_volume_mic'", ImageView.class);
        target.tv_live_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_live_teacher_name, "field 'tv_live_teacher_name'", TextView.class);
        // The field is named iv_volume_flash but is looked up under
        // cover_player_controller_iv_video_reflash. Only the id decides which view is found.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_reflash, "field 'iv_volume_flash' and method 'onViewClicked'");
        target.iv_volume_flash = Utils.castView(view, R.id.cover_player_controller_iv_video_reflash, "field 'iv_volume_flash'", ImageView.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_notice_container = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
        target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", TextView.class);
        // Only the notice icon is clickable; the notice container and text bound just above are
        // plain fields.
        view = Utils.findRequiredView(source, R.id.iv_live_notice, "field 'iv_live_notice' and method 'onViewClicked'");
        target.iv_live_notice = Utils.castView(view, R.id.iv_live_notice, "field 'iv_live_notice'", ImageView.class);
        view2131297200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_voice_container = Utils.findRequiredViewAsType(source, R.id.ll_voice_container, "field 'll_voice_container'", LinearLayout.class);
        // dialogImg and dialogTextView are searched in the same source tree as the rest, so that
        // tree must contain the record_dialog ids or construction fails.
        target.dialogImg = Utils.findRequiredViewAsType(source, R.id.record_dialog_img, "field 'dialogImg'", ImageView.class);
        target.dialogTextView = Utils.findRequiredViewAsType(source, R.id.record_dialog_txt, "field 'dialogTextView'", TextView.class);
        // This camera control icon is clickable. iv_live_camera_close, near the end, is a separate
        // view that gets a listener only.
        view = Utils.findRequiredView(source, R.id.iv_live_camera_control, "field 'iv_live_camera_control' and method 'onViewClicked'");
        target.iv_live_camera_control = Utils.castView(view, R.id.iv_live_camera_control, "field 'iv_live_camera_control'", ImageView.class);
        view2131297198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_live_my_name = Utils.findRequiredViewAsType(source, R.id.tv_live_my_name, "field 'tv_live_my_name'", TextView.class);
        target.musicTv = Utils.findRequiredViewAsType(source, R.id.music, "field 'musicTv'", TextView.class);
        // mLLMusic is the project's Music_Linear view. Like the other required lookups, it throws
        // if the layout lacks R.id.LL_music.
        target.mLLMusic = Utils.findRequiredViewAsType(source, R.id.LL_music, "field 'mLLMusic'", Music_Linear.class);
        // The video frame is clickable, while the audio frame bound below from Fl_audio is a plain
        // field.
        view = Utils.findRequiredView(source, R.id.Fl_Video, "field 'mFlVideo' and method 'onViewClicked'");
        target.mFlVideo = Utils.castView(view, R.id.Fl_Video, "field 'mFlVideo'", FrameLayout.class);
        view2131296308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_danmu_switch = Utils.findRequiredViewAsType(source, R.id.iv_danmu_switch, "field 'iv_danmu_switch'", ImageView.class);
        target.ll_danmu_hidden = Utils.findRequiredViewAsType(source, R.id.ll_danmu_hidden, "field 'll_danmu_hidden'", LinearLayout.class);
        target.iv_danmu_text = Utils.findRequiredViewAsType(source, R.id.iv_danmu_text, "field 'iv_danmu_text'", TextView.class);
        target.iv_danmu_setting = Utils.findRequiredViewAsType(source, R.id.iv_danmu_setting, "field 'iv_danmu_setting'", ImageView.class);
        target.mImgAudioBan = Utils.findRequiredViewAsType(source, R.id.Img_audioBan, "field 'mImgAudioBan'", ImageView.class);
        target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.Fl_audio, "field 'mFlAudio'", FrameLayout.class);
        // The attachment back and hide icons are both clickable and share the handler.
        // layout_answer_sheet, bound between them, is a plain field.
        view = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
        target.ivAttachmentRecBack = Utils.castView(view, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
        target.iv_attachment_hide = Utils.castView(view, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTopContianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'llTopContianer'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
        target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
        // Bound as a Button and clickable; a double tap is filtered by the debounce before
        // onViewClicked sees it.
        view = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
        target.btnCommint = Utils.castView(view, R.id.btn_commint, "field 'btnCommint'", Button.class);
        view2131296559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ten LinearLayouts from here through ll_ver_mulans_null_right are plain fields. Some
        // ids differ by a single letter (container versus containers), so a typo would bind the
        // wrong view without any error as long as both ids exist.
        target.ll_answer_single = Utils.findRequiredViewAsType(source, R.id.ll_answer_single, "field 'll_answer_single'", LinearLayout.class);
        target.ll_vertical_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_container, "field 'll_vertical_mulans_container'", LinearLayout.class);
        target.ll_vertical_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_containers, "field 'll_vertical_mulans_containers'", LinearLayout.class);
        target.ll_vertical_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_null, "field 'll_vertical_mulans_null'", LinearLayout.class);
        target.ll_hor_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_containers, "field 'll_hor_mulans_containers'", LinearLayout.class);
        target.ll_hor_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_container, "field 'll_hor_mulans_container'", LinearLayout.class);
        target.ll_hor_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_null, "field 'll_hor_mulans_null'", LinearLayout.class);
        target.ll_ver_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null, "field 'll_ver_mulans_null'", LinearLayout.class);
        target.pie_chart_container = Utils.findRequiredViewAsType(source, R.id.pie_chart_container, "field 'pie_chart_container'", LinearLayout.class);
        target.ll_ver_mulans_null_right = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null_right, "field 'll_ver_mulans_null_right'", LinearLayout.class);
        // Bound as a FrameLayout despite the tv_ prefix, and it is clickable.
        view = Utils.findRequiredView(source, R.id.tv_answer_oval, "field 'tv_answer_oval' and method 'onViewClicked'");
        target.tv_answer_oval = Utils.castView(view, R.id.tv_answer_oval, "field 'tv_answer_oval'", FrameLayout.class);
        view2131298141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last four views get a listener but no activity field. Their description names only
        // the method, no cast is made, and each view is kept solely in a private field so unbind
        // can detach it. A missing view still throws, because the lookup is required.
        view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
        view2131297208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener-only, like the one above; its id is distinct from the iv_live_video_switch view
        // bound to mSwitch.
        view = Utils.findRequiredView(source, R.id.iv_video_switch, "method 'onViewClicked'");
        view2131297313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener-only. Its click reaches onViewClicked with this view, and there is no activity
        // field through which the activity could reach it.
        view = Utils.findRequiredView(source, R.id.iv_ctrolbtom_hudong, "method 'onViewClicked'");
        view2131297108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener-only, and separate from the clickable iv_live_camera_control bound to a field
        // earlier.
        view = Utils.findRequiredView(source, R.id.iv_live_camera_close, "method 'onViewClicked'");
        view2131297197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Valid only once, after a constructor that completed. It clears the activity's fields first,
     * then detaches the listeners, then drops the target.
     */
    @Override
    public void unbind() {
        // Reads the field once into a local, so the null check and the clearing below both use the
        // same reference.
        T target = this.target;
        // A null target means unbind has already run, so a second call fails fast with
        // IllegalStateException rather than repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the activity's view fields so the activity no longer holds the old view tree.
        // After this, activity code that reads one of these fields gets null, so such use has to
        // stop at unbind or check for null.
        target.iv_talk_msg_emjo = null;
        target.iv_talk_voice = null;
        target.tv_myrecord = null;
        target.iv_talk_msg_picture = null;
        target.iv_talk_video_allow_speak = null;
        target.iv_talk_camera_status = null;
        target.iv_live_video_hor_hand = null;
        target.iv_talk_video_small_raise_hand = null;
        target.tv_talk_limit_tip = null;
        target.et_talk_msg_content = null;
        target.iv_talk_msg_send = null;
        target.cover_player_controller_image_view_control_right = null;
        target.ll_live_HorizontalContainer = null;
        target.video_HorizontalContainer = null;
        target.video_HorizontalCameraContainer_R = null;
        target.fl_hor_camera_bg = null;
        target.iv_hor_ctrolbtom_camera = null;
        target.ll_live_HorizontalRightContainer = null;
        target.fl_video_container_controll = null;
        target.video_HorizontalWebrtcContainer = null;
        target.ll_live_bottom_tool_container = null;
        target.ll_live_HorizontalTalksContainer = null;
        target.line_diver = null;
        target.rl_peep = null;
        target.tv_close_peep = null;
        target.tv_go_setting = null;
        target.live_webrtcContainer = null;
        target.fl_agroa_container = null;
        target.iv_bypass_video_render = null;
        target.audio_HorizontalWebrtcContainer = null;
        target.iv_send_controller = null;
        target.iv_hand_controller = null;
        target.ll_msg_bottom_container = null;
        target.ll_keyboard_controll = null;
        target.cover_player_controller_right_container = null;
        target.ll_danmu_container = null;
        target.et_danmu = null;
        target.tv_danmu_send = null;
        target.ll_danmulayout = null;
        target.mNums = null;
        target.mHand = null;
        target.mSign = null;
        target.mLink = null;
        target.mHomeWork = null;
        target.mAnswer = null;
        target.mSwitch = null;
        target.ll_interact_container = null;
        target.mBackIcon = null;
        target.mCapture = null;
        target.mMapping = null;
        target.mCollect = null;
        target.rl_buycar = null;
        target.mCoverView = null;
        target.tv_error_info = null;
        target.ll_bottom_tip_container = null;
        target.ll_bottom_tip_container_msg = null;
        target.tv_tip_title = null;
        target.tv_tip_day_container = null;
        target.ll_tip_day_container = null;
        target.ll_tip_time_container = null;
        target.tv_tip_time_container = null;
        target.ll_tip_branch_container = null;
        target.tv_tip_branch_container = null;
        target.ll_tip_second_container = null;
        target.tv_tip_second_container = null;
        target.mRetry = null;
        target.top_tool_container = null;
        target.top_title = null;
        target.iv_volume_mic = null;
        target.tv_live_teacher_name = null;
        target.iv_volume_flash = null;
        target.ll_notice_container = null;
        target.tv_live_notice = null;
        target.iv_live_notice = null;
        target.ll_voice_container = null;
        target.dialogImg = null;
        target.dialogTextView = null;
        target.iv_live_camera_control = null;
        target.tv_live_my_name = null;
        target.musicTv = null;
        target.mLLMusic = null;
        target.mFlVideo = null;
        target.iv_danmu_switch = null;
        target.ll_danmu_hidden = null;
        target.iv_danmu_text = null;
        target.iv_danmu_setting = null;
        target.mImgAudioBan = null;
        target.mFlAudio = null;
        target.ivAttachmentRecBack = null;
        target.layout_answer_sheet = null;
        target.iv_attachment_hide = null;
        target.llTopContianer = null;
        target.title = null;
        target.flChildContainer = null;
        target.lly_test = null;
        target.btnCommint = null;
        target.ll_answer_single = null;
        target.ll_vertical_mulans_container = null;
        target.ll_vertical_mulans_containers = null;
        target.ll_vertical_mulans_null = null;
        target.ll_hor_mulans_containers = null;
        target.ll_hor_mulans_container = null;
        target.ll_hor_mulans_null = null;
        target.ll_ver_mulans_null = null;
        target.pie_chart_container = null;
        target.ll_ver_mulans_null_right = null;
        target.tv_answer_oval = null;

        // Each click listener is removed before the kept view is dropped. The anonymous listeners
        // hold the activity, so leaving them attached would keep it reachable from any view that
        // outlives it. The views stay in their layout; only this binding's references are
        // released.
        view2131297292.setOnClickListener(null);
        view2131297292 = null;
        view2131297282.setOnClickListener(null);
        view2131297282 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;
        view2131297288.setOnClickListener(null);
        view2131297288 = null;
        view2131296693.setOnClickListener(null);
        view2131296693 = null;
        view2131297179.setOnClickListener(null);
        view2131297179 = null;
        view2131296901.setOnClickListener(null);
        view2131296901 = null;
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296914.setOnClickListener(null);
        view2131296914 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
        view2131297496.setOnClickListener(null);
        view2131297496 = null;
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131297200.setOnClickListener(null);
        view2131297200 = null;
        view2131297198.setOnClickListener(null);
        view2131297198 = null;
        view2131296308.setOnClickListener(null);
        view2131296308 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
        view2131296559.setOnClickListener(null);
        view2131296559 = null;
        view2131298141.setOnClickListener(null);
        view2131298141 = null;
        // The listener-only views are detached the same way, even though the activity never had
        // fields for them.
        view2131297208.setOnClickListener(null);
        view2131297208 = null;
        view2131297313.setOnClickListener(null);
        view2131297313 = null;
        view2131297108.setOnClickListener(null);
        view2131297108 = null;
        view2131297197.setOnClickListener(null);
        view2131297197 = null;

        // Marks the binding as cleared, so a later unbind call hits the null check above.
        this.target = null;
    }
}
