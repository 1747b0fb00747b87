/*
 * Binds the views of a LittleTalkActivity layout to the activity's fields and wires click handling
 * in the ButterKnife binding style. The constructor takes the inflated root view, looks up each
 * view by resource id, casts it to the field's widget type and stores it on the target. Twenty of
 * the views also get a DebouncingOnClickListener, and every one of those listeners forwards to the
 * same target.onViewClicked(View). Those twenty clickable views are kept in private fields so that
 * unbind() can detach their listeners later. The required order is to construct once and then
 * unbind once: a second unbind throws, and the target's view fields are null afterwards.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * The type parameter lets this binding fill LittleTalkActivity or a subclass of it. Every field
 * written here is assigned directly, so it must be non-private on LittleTalkActivity and reachable
 * from this package.
 */
public class LittleTalkActivity_ViewBinding<T extends LittleTalkActivity> implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared at the very end of
     * unbind(), where a null value marks the binding as already released.
     */
    protected T target;

    /**
     * Each of these holds a view that got a click listener in the constructor, kept so unbind()
     * can remove that listener. Twelve of them are also exposed as typed target fields, while the
     * other eight exist only here.
     */
    private View sendtextClickView;
    private View exchangeSwitchClickView;
    private View menbersSwitchClickView;
    private View msgVoiceClickView;
    private View putdownClickView;
    private View answerControlClickView;
    private View rightDisplayClickView;
    private View rightHiddenClickView;
    private View cameraShrinkClickView;
    private View attachmentHideClickView;
    private View attachmentRecBackClickView;
    private View commintClickView;
    private View talkControlClickView;
    private View talkSettingClickView;
    private View talkRosterClickView;
    private View cameraEnlargeClickView;
    private View exitClickView;
    private View msgPictureClickView;
    private View handupControlClickView;
    private View cutpicControlClickView;

    /**
     * source is the hierarchy searched for every id. Every lookup is required, so a missing id or
     * a view of the wrong class throws at once, and the description string, such as "field
     * 'btn_sendtext'", goes into the error message. target is final so the anonymous listeners can
     * capture it, which keeps the activity reachable from its views until unbind() removes them.
     */
    public LittleTalkActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step. It is used for views
        // that have a field but no click handler.
        target.list_talk_layout = Utils.findRequiredViewAsType(source, R.id.list_talk_layout, "field 'list_talk_layout'", ListView.class);
        target.tv_live_talk_name = Utils.findRequiredViewAsType(source, R.id.tv_live_talk_name, "field 'tv_live_talk_name'", TextView.class);
        target.little_class_name = Utils.findRequiredViewAsType(source, R.id.little_class_name, "field 'little_class_name'", TextView.class);

        // Views that have both a field and a click handler are fetched as a plain View first. The
        // same reference can then be cast for the field and kept untyped for listener removal, and
        // the description names both uses so a missing-view error points at each.
        View viewbtn_sendtext = Utils.findRequiredView(source, R.id.btn_sendtext, "field 'btn_sendtext' and method 'onViewClicked'");
        // castView checks the runtime class against ImageView, so a layout change that turns
        // btn_sendtext into another widget type fails here rather than at first use.
        target.btn_sendtext = Utils.castView(viewbtn_sendtext, R.id.btn_sendtext, "field 'btn_sendtext'", ImageView.class);
        sendtextClickView = viewbtn_sendtext;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable step posted by the previous accepted click. That state is shared by all
        // such listeners, so two different buttons tapped in the same instant yield only one
        // onViewClicked call.
        sendtextClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twenty handlers funnel into this one method, so inside onViewClicked the
                // View argument v is the only thing that tells one button from another.
                target.onViewClicked(v);
            }
        });
        // Plain field bindings resume here. Each field's declared type in the activity must be
        // assignable from the class passed as the last argument, or the assignment would not
        // compile.
        target.fl_talk_big_camera_contaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_big_camera_contaier, "field 'fl_talk_big_camera_contaier'", FrameLayout.class);
        target.fl_talk_small_camera_contaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_small_camera_contaier, "field 'fl_talk_small_camera_contaier'", FrameLayout.class);
        target.et_talk_msg_content = Utils.findRequiredViewAsType(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
        target.layout_float_container = Utils.findRequiredViewAsType(source, R.id.layout_float_container, "field 'layout_float_container'", LinearLayout.class);
        target.ll_talk_video_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_video_container, "field 'll_talk_video_container'", LinearLayout.class);
        target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
        target.ll_talk_switch_exchange_menber = Utils.findRequiredViewAsType(source, R.id.ll_talk_switch_exchange_menber, "field 'll_talk_switch_exchange_menber'", LinearLayout.class);
        target.ll_talk_switch_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_switch_container, "field 'll_talk_switch_container'", LinearLayout.class);

        // This follows the btn_sendtext pattern but casts to TextView, so any TextView subclass in
        // the layout, Button included, passes the check.
        View viewbtn_talk_exchange_switch = Utils.findRequiredView(source, R.id.btn_talk_exchange_switch, "field 'btn_talk_exchange_switch' and method 'onViewClicked'");
        target.btn_talk_exchange_switch = Utils.castView(viewbtn_talk_exchange_switch, R.id.btn_talk_exchange_switch, "field 'btn_talk_exchange_switch'", TextView.class);
        exchangeSwitchClickView = viewbtn_talk_exchange_switch;
        exchangeSwitchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Another view with both a field and a click handler. Its click reaches the same
        // onViewClicked as every other handler, with this view as the argument.
        View viewbtn_talk_menbers_switch = Utils.findRequiredView(source, R.id.btn_talk_menbers_switch, "field 'btn_talk_menbers_switch' and method 'onViewClicked'");
        target.btn_talk_menbers_switch = Utils.castView(viewbtn_talk_menbers_switch, R.id.btn_talk_menbers_switch, "field 'btn_talk_menbers_switch'", TextView.class);
        menbersSwitchClickView = viewbtn_talk_menbers_switch;
        menbersSwitchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cast follows the class argument rather than the field name, so the layout must
        // declare tv_myrecord as a Button or a subclass of it.
        target.ll_talk_setting = Utils.findRequiredViewAsType(source, R.id.ll_talk_setting, "field 'll_talk_setting'", LinearLayout.class);
        target.tv_myrecord = Utils.findRequiredViewAsType(source, R.id.tv_myrecord, "field 'tv_myrecord'", Button.class);

        // iv_talk_msg_voice is both a field and a click source. Its reference is also kept in
        // msgVoiceClickView, because unbind() needs it to detach the listener.
        View viewiv_talk_msg_voice = Utils.findRequiredView(source, R.id.iv_talk_msg_voice, "field 'iv_talk_msg_voice' and method 'onViewClicked'");
        target.iv_talk_msg_voice = Utils.castView(viewiv_talk_msg_voice, R.id.iv_talk_msg_voice, "field 'iv_talk_msg_voice'", ImageView.class);
        msgVoiceClickView = viewiv_talk_msg_voice;
        msgVoiceClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // im_talk_handup gets only a field. The clickable view is btn_talk_handup_control, which
        // is bound further down with a listener and no field.
        target.im_talk_handup = Utils.findRequiredViewAsType(source, R.id.im_talk_handup, "field 'im_talk_handup'", ImageView.class);

        // This uses the same find, cast, store and listen sequence. Storing the view into
        // putdownClickView matters because unbind() dereferences that field without a null check.
        View viewbtn_putdown = Utils.findRequiredView(source, R.id.btn_putdown, "field 'btn_putdown' and method 'onViewClicked'");
        target.btn_putdown = Utils.castView(viewbtn_putdown, R.id.btn_putdown, "field 'btn_putdown'", ImageView.class);
        putdownClickView = viewbtn_putdown;
        putdownClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // voice_upline and voice_downline are bound as LinearLayouts and get no listeners.
        target.voice_upline = Utils.findRequiredViewAsType(source, R.id.voice_upline, "field 'voice_upline'", LinearLayout.class);
        target.voice_downline = Utils.findRequiredViewAsType(source, R.id.voice_downline, "field 'voice_downline'", LinearLayout.class);

        // The answer-control view is cast to TextView and is also a click source. Its reference is
        // kept in answerControlClickView for unbind().
        View viewbtn_talk_answer_control = Utils.findRequiredView(source, R.id.btn_talk_answer_control, "field 'btn_talk_answer_control' and method 'onViewClicked'");
        target.btn_talk_answer_control = Utils.castView(viewbtn_talk_answer_control, R.id.btn_talk_answer_control, "field 'btn_talk_answer_control'", TextView.class);
        answerControlClickView = viewbtn_talk_answer_control;
        answerControlClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // meg_point_red and the roster, speaker and assistant views below are display-only
        // bindings, with no click handling from this class.
        target.meg_point_red = Utils.findRequiredViewAsType(source, R.id.meg_point_red, "field 'meg_point_red'", TextView.class);
        target.ll_talk_thuhy_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_thuhy_container, "field 'll_talk_thuhy_container'", LinearLayout.class);
        target.tv_live_talk_throuy = Utils.findRequiredViewAsType(source, R.id.tv_live_talk_throuy, "field 'tv_live_talk_throuy'", TextView.class);
        target.ll_talk_roster = Utils.findRequiredViewAsType(source, R.id.ll_talk_roster, "field 'll_talk_roster'", LinearLayout.class);
        target.list_talk_roster = Utils.findRequiredViewAsType(source, R.id.list_talk_roster, "field 'list_talk_roster'", ListView.class);
        target.txt_talk_speaker = Utils.findRequiredViewAsType(source, R.id.txt_talk_speaker, "field 'txt_talk_speaker'", TextView.class);
        target.txt_talk_assistant = Utils.findRequiredViewAsType(source, R.id.txt_talk_assistant, "field 'txt_talk_assistant'", TextView.class);
        target.ll_talk_talk_sendcontainer = Utils.findRequiredViewAsType(source, R.id.ll_talk_talk_sendcontainer, "field 'll_talk_talk_sendcontainer'", LinearLayout.class);

        // btn_talk_right_display and the btn_talk_right_hidden view below get separate listeners
        // but share one handler, so the activity can tell them apart only through v.
        View viewbtn_talk_right_display = Utils.findRequiredView(source, R.id.btn_talk_right_display, "field 'btn_talk_right_display' and method 'onViewClicked'");
        target.btn_talk_right_display = Utils.castView(viewbtn_talk_right_display, R.id.btn_talk_right_display, "field 'btn_talk_right_display'", ImageView.class);
        rightDisplayClickView = viewbtn_talk_right_display;
        rightDisplayClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewbtn_talk_right_hidden = Utils.findRequiredView(source, R.id.btn_talk_right_hidden, "field 'btn_talk_right_hidden' and method 'onViewClicked'");
        target.btn_talk_right_hidden = Utils.castView(viewbtn_talk_right_hidden, R.id.btn_talk_right_hidden, "field 'btn_talk_right_hidden'", ImageView.class);
        rightHiddenClickView = viewbtn_talk_right_hidden;
        rightHiddenClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four Switch widgets are bound without listeners. Any change listener for them has to
        // be attached by the activity itself.
        target.ll_talk_right_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_right_container, "field 'll_talk_right_container'", LinearLayout.class);
        target.switch_talk_direction = Utils.findRequiredViewAsType(source, R.id.switch_talk_direction, "field 'switch_talk_direction'", Switch.class);
        target.switch_talk_camera = Utils.findRequiredViewAsType(source, R.id.switch_talk_camera, "field 'switch_talk_camera'", Switch.class);
        target.switch_talk_audio = Utils.findRequiredViewAsType(source, R.id.switch_talk_audio, "field 'switch_talk_audio'", Switch.class);
        target.switch_talk_speaker = Utils.findRequiredViewAsType(source, R.id.switch_talk_speaker, "field 'switch_talk_speaker'", Switch.class);
        // The WebView is only looked up and stored; this binding configures nothing on it.
        target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);

        // btn_talk_camera_shrink gets both a field and a listener. Its counterpart
        // btn_talk_camera_enlarge, further down, gets only a listener and no field.
        View viewbtn_talk_camera_shrink = Utils.findRequiredView(source, R.id.btn_talk_camera_shrink, "field 'btn_talk_camera_shrink' and method 'onViewClicked'");
        target.btn_talk_camera_shrink = Utils.castView(viewbtn_talk_camera_shrink, R.id.btn_talk_camera_shrink, "field 'btn_talk_camera_shrink'", ImageView.class);
        cameraShrinkClickView = viewbtn_talk_camera_shrink;
        cameraShrinkClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three are container bindings with no click handling.
        target.video_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.video_VerticalContainer, "field 'video_VerticalContainer'", FrameLayout.class);
        target.ll_little_talk_contaier = Utils.findRequiredViewAsType(source, R.id.ll_little_talk_contaier, "field 'll_little_talk_contaier'", LinearLayout.class);
        target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);

        //画板
        target.ll_drawcanvas = Utils.findRequiredViewAsType(source, R.id.ll_drawcanvas, "field 'll_drawcanvas'", LinearLayout.class);
        // The drawing-board views from here through iv_drowcolor15 are bound as fields only. None
        // of them gets a listener from this class, so any click handling for them has to be set up
        // by the activity.
        target.iv_title_function = Utils.findRequiredViewAsType(source, R.id.iv_title_function, "field 'iv_title_function'", ImageView.class);
        target.ll_draw_function = Utils.findRequiredViewAsType(source, R.id.ll_draw_function, "field 'll_draw_function'", LinearLayout.class);
        target.iv_show_function = Utils.findRequiredViewAsType(source, R.id.iv_show_function, "field 'iv_show_function'", ImageView.class);
        target.btn_drawcanvas_move = Utils.findRequiredViewAsType(source, R.id.btn_drawcanvas_move, "field 'btn_drawcanvas_move'", ImageView.class);
        target.btn_drawcanvas_draw = Utils.findRequiredViewAsType(source, R.id.btn_drawcanvas_draw, "field 'btn_drawcanvas_draw'", ImageView.class);
        target.btn_deletecanvas = Utils.findRequiredViewAsType(source, R.id.btn_deletecanvas, "field 'btn_deletecanvas'", ImageView.class);
        target.btn_deleteallcanvas = Utils.findRequiredViewAsType(source, R.id.btn_deleteallcanvas, "field 'btn_deleteallcanvas'", ImageView.class);
        target.ll_drowcolor = Utils.findRequiredViewAsType(source, R.id.ll_drowcolor, "field 'll_drowcolor'", LinearLayout.class);
        target.iv_drowfreeline = Utils.findRequiredViewAsType(source, R.id.iv_drowfreeline, "field 'iv_drowfreeline'", ImageView.class);
        target.iv_drowline = Utils.findRequiredViewAsType(source, R.id.iv_drowline, "field 'iv_drowline'", ImageView.class);
        target.iv_drowcircle = Utils.findRequiredViewAsType(source, R.id.iv_drowcircle, "field 'iv_drowcircle'", ImageView.class);
        target.iv_drowrectangle = Utils.findRequiredViewAsType(source, R.id.iv_drowrectangle, "field 'iv_drowrectangle'", ImageView.class);
        target.iv_drow_arrow = Utils.findRequiredViewAsType(source, R.id.iv_drow_arrow, "field 'iv_drow_arrow'", ImageView.class);
        // There are five iv_drowhight views and fifteen iv_drowcolor views, each a separate field
        // rather than an array. Each id therefore needs its own line here and its own null
        // assignment in unbind().
        target.iv_drowhight1 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight1, "field 'iv_drowhight1'", ImageView.class);
        target.iv_drowhight2 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight2, "field 'iv_drowhight2'", ImageView.class);
        target.iv_drowhight3 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight3, "field 'iv_drowhight3'", ImageView.class);
        target.iv_drowhight4 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight4, "field 'iv_drowhight4'", ImageView.class);
        target.iv_drowhight5 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight5, "field 'iv_drowhight5'", ImageView.class);
        target.iv_drowcolor1 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor1, "field 'iv_drowcolor1'", ImageView.class);
        target.iv_drowcolor2 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor2, "field 'iv_drowcolor2'", ImageView.class);
        target.iv_drowcolor3 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor3, "field 'iv_drowcolor3'", ImageView.class);
        target.iv_drowcolor4 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor4, "field 'iv_drowcolor4'", ImageView.class);
        target.iv_drowcolor5 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor5, "field 'iv_drowcolor5'", ImageView.class);
        target.iv_drowcolor6 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor6, "field 'iv_drowcolor6'", ImageView.class);
        target.iv_drowcolor7 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor7, "field 'iv_drowcolor7'", ImageView.class);
        target.iv_drowcolor8 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor8, "field 'iv_drowcolor8'", ImageView.class);
        target.iv_drowcolor9 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor9, "field 'iv_drowcolor9'", ImageView.class);
        target.iv_drowcolor10 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor10, "field 'iv_drowcolor10'", ImageView.class);
        target.iv_drowcolor11 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor11, "field 'iv_drowcolor11'", ImageView.class);
        target.iv_drowcolor12 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor12, "field 'iv_drowcolor12'", ImageView.class);
        target.iv_drowcolor13 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor13, "field 'iv_drowcolor13'", ImageView.class);
        target.iv_drowcolor14 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor14, "field 'iv_drowcolor14'", ImageView.class);
        target.iv_drowcolor15 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor15, "field 'iv_drowcolor15'", ImageView.class);

        // The answer-sheet and test containers are bound as LinearLayouts with no click handling.
        target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
        // The field flChildContainer is bound from the id fl_child_container and typed
        // LinearLayout. Field name and id differ here, so renaming one does not rename the other.
        target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
        target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        // iv_attachment_hide has both a field and a listener. Its reference is kept in
        // attachmentHideClickView.
        View viewiv_attachment_hide = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
        target.iv_attachment_hide = Utils.castView(viewiv_attachment_hide, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
        attachmentHideClickView = viewiv_attachment_hide;
        attachmentHideClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The description string uses the field name ivAttachmentRecBack rather than the id,
        // because the error messages refer to fields.
        View viewiv_attachment_rec_back = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
        target.ivAttachmentRecBack = Utils.castView(viewiv_attachment_rec_back, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
        attachmentRecBackClickView = viewiv_attachment_rec_back;
        attachmentRecBackClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // btnCommint is cast to Button from the id btn_commint. Its click also goes to
        // onViewClicked.
        View viewbtn_commint = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
        target.btnCommint = Utils.castView(viewbtn_commint, R.id.btn_commint, "field 'btnCommint'", Button.class);
        commintClickView = viewbtn_commint;
        commintClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views up to fl_remote_video_render are display-only bindings.
        target.iv_teacher_show = Utils.findRequiredViewAsType(source, R.id.iv_teacher_show, "field 'iv_teacher_show'", ImageView.class);
        target.ll_answer_single = Utils.findRequiredViewAsType(source, R.id.ll_answer_single, "field 'll_answer_single'", LinearLayout.class);
        target.pie_chart_container = Utils.findRequiredViewAsType(source, R.id.pie_chart_container, "field 'pie_chart_container'", LinearLayout.class);
        target.ll_ver_mulans_null_right = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null_right, "field 'll_ver_mulans_null_right'", LinearLayout.class);
        target.ll_ver_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null, "field 'll_ver_mulans_null'", LinearLayout.class);
        target.ll_vertical_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_containers, "field 'll_vertical_mulans_containers'", LinearLayout.class);
        target.ll_hor_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_containers, "field 'll_hor_mulans_containers'", LinearLayout.class);
        target.ll_hor_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_container, "field 'll_hor_mulans_container'", LinearLayout.class);
        target.ll_hor_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_null, "field 'll_hor_mulans_null'", LinearLayout.class);

        // These ids start with capitals (Img_cover, LL_empty) and map to m-prefixed fields. The
        // R.id constant must match the layout id exactly, including case.
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.Img_cover, "field 'mImgCover'", ImageView.class);
        target.mLLEmpty = Utils.findRequiredViewAsType(source, R.id.LL_empty, "field 'mLLEmpty'", LinearLayout.class);
        target.fl_remote_video_render = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_render, "field 'fl_remote_video_render'", FrameLayout.class);
        // One reused local holds each listener-only view in turn. These eight views are never
        // exposed on the target, and their descriptions name only the method, so a missing id
        // reports only that the click binding failed.
        View view;
        // btn_talk_talk_control has no target field, so talkControlClickView is the only reference
        // unbind() can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_talk_talk_control, "method 'onViewClicked'");
        talkControlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The settings button is listener-only. Its reference lives in talkSettingClickView.
        view = Utils.findRequiredView(source, R.id.btn_talk_talk_setting, "method 'onViewClicked'");
        talkSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The roster button is listener-only. It is bound separately from the ll_talk_roster and
        // list_talk_roster fields above.
        view = Utils.findRequiredView(source, R.id.btn_talk_talk_roster, "method 'onViewClicked'");
        talkRosterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The enlarge button is listener-only, unlike the shrink button, which also has a field.
        view = Utils.findRequiredView(source, R.id.btn_talk_camera_enlarge, "method 'onViewClicked'");
        cameraEnlargeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The exit button's click takes the same debounced path, so a quick second tap is dropped
        // by the shared debounce state.
        view = Utils.findRequiredView(source, R.id.btn_talk_exit, "method 'onViewClicked'");
        exitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_talk_msg_picture is listener-only, while its neighbour iv_talk_msg_voice also has a
        // field.
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "method 'onViewClicked'");
        msgPictureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The handup control is listener-only, as noted for im_talk_handup above.
        view = Utils.findRequiredView(source, R.id.btn_talk_handup_control, "method 'onViewClicked'");
        handupControlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last listener-only binding. Any new clickable view also needs a click-view
        // field above and a matching setOnClickListener(null) line in unbind().
        view = Utils.findRequiredView(source, R.id.btn_talk_cutpic_control, "method 'onViewClicked'");
        cutpicControlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set, so the views no longer point at the activity
     * through listeners and the activity no longer points at its views through fields.
     */
    @Override
    public void unbind() {
        // The value is copied into a local so the check and the clearing work on one reference.
        // this.target itself is nulled only at the very end.
        T target = this.target;
        // A null target means unbind() has already run. A second call throws here instead of
        // reaching the click-view fields, which are also null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every view field the constructor set is nulled here, including the twelve that also have
        // listeners. The eight listener-only views have no target field to clear.
        target.list_talk_layout = null;
        target.tv_live_talk_name = null;
        target.little_class_name = null;
        target.btn_sendtext = null;
        target.fl_talk_big_camera_contaier = null;
        target.fl_talk_small_camera_contaier = null;
        target.et_talk_msg_content = null;
        target.layout_float_container = null;
        target.ll_talk_video_container = null;
        target.ll_live_HorizontalTalksContainer = null;
        target.ll_talk_switch_exchange_menber = null;
        target.ll_talk_switch_container = null;
        target.btn_talk_exchange_switch = null;
        target.btn_talk_menbers_switch = null;
        target.ll_talk_setting = null;
        target.tv_myrecord = null;
        target.iv_talk_msg_voice = null;
        target.im_talk_handup = null;
        target.btn_putdown = null;
        target.voice_upline = null;
        target.voice_downline = null;
        target.btn_talk_answer_control = null;
        target.meg_point_red = null;
        target.ll_talk_thuhy_container = null;
        target.tv_live_talk_throuy = null;
        target.ll_talk_roster = null;
        target.list_talk_roster = null;
        target.txt_talk_speaker = null;
        target.txt_talk_assistant = null;
        target.ll_talk_talk_sendcontainer = null;
        target.btn_talk_right_display = null;
        target.btn_talk_right_hidden = null;
        target.ll_talk_right_container = null;
        target.switch_talk_direction = null;
        target.switch_talk_camera = null;
        target.switch_talk_audio = null;
        target.switch_talk_speaker = null;
        target.web_modular_webview = null;
        target.iv_loading = null;
        target.btn_talk_camera_shrink = null;
        target.video_VerticalContainer = null;
        target.ll_little_talk_contaier = null;
        target.fl_lodding = null;

        //画板
        target.ll_drawcanvas = null;
        // The drawing-board fields are cleared one by one, matching their separate bindings in the
        // constructor.
        target.iv_title_function = null;
        target.ll_draw_function = null;
        target.iv_show_function = null;
        target.btn_drawcanvas_move = null;
        target.btn_drawcanvas_draw = null;
        target.btn_deletecanvas = null;
        target.btn_deleteallcanvas = null;
        target.ll_drowcolor = null;
        target.iv_drowfreeline = null;
        target.iv_drowline = null;
        target.iv_drowcircle = null;
        target.iv_drowrectangle = null;
        target.iv_drow_arrow = null;
        target.iv_drowhight1 = null;
        target.iv_drowhight2 = null;
        target.iv_drowhight3 = null;
        target.iv_drowhight4 = null;
        target.iv_drowhight5 = null;
        target.iv_drowcolor1 = null;
        target.iv_drowcolor2 = null;
        target.iv_drowcolor3 = null;
        target.iv_drowcolor4 = null;
        target.iv_drowcolor5 = null;
        target.iv_drowcolor6 = null;
        target.iv_drowcolor7 = null;
        target.iv_drowcolor8 = null;
        target.iv_drowcolor9 = null;
        target.iv_drowcolor10 = null;
        target.iv_drowcolor11 = null;
        target.iv_drowcolor12 = null;
        target.iv_drowcolor13 = null;
        target.iv_drowcolor14 = null;
        target.iv_drowcolor15 = null;

        // Fields whose names differ from their ids, such as flChildContainer and btnCommint, are
        // cleared by field name.
        target.layout_answer_sheet = null;
        target.flChildContainer = null;
        target.lly_test = null;
        target.title = null;
        target.iv_attachment_hide = null;
        target.ivAttachmentRecBack = null;
        target.btnCommint = null;
        target.iv_teacher_show = null;
        target.ll_answer_single = null;
        target.pie_chart_container = null;
        target.ll_ver_mulans_null_right = null;
        target.ll_ver_mulans_null = null;
        target.ll_vertical_mulans_containers = null;
        target.ll_hor_mulans_containers = null;
        target.ll_hor_mulans_container = null;
        target.ll_hor_mulans_null = null;

        // These are the last target fields. After this line, none of the views set by the
        // constructor remain on the activity.
        target.mImgCover = null;
        target.mLLEmpty = null;
        target.fl_remote_video_render = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener, which holds the
        // captured target. Setting the field to null then releases the view itself. None of these
        // fields is null-checked, so these calls rely on the constructor having completed.
        sendtextClickView.setOnClickListener(null);
        sendtextClickView = null;
        exchangeSwitchClickView.setOnClickListener(null);
        exchangeSwitchClickView = null;
        menbersSwitchClickView.setOnClickListener(null);
        menbersSwitchClickView = null;
        msgVoiceClickView.setOnClickListener(null);
        msgVoiceClickView = null;
        putdownClickView.setOnClickListener(null);
        putdownClickView = null;
        answerControlClickView.setOnClickListener(null);
        answerControlClickView = null;
        rightDisplayClickView.setOnClickListener(null);
        rightDisplayClickView = null;
        rightHiddenClickView.setOnClickListener(null);
        rightHiddenClickView = null;
        cameraShrinkClickView.setOnClickListener(null);
        cameraShrinkClickView = null;
        attachmentHideClickView.setOnClickListener(null);
        attachmentHideClickView = null;
        attachmentRecBackClickView.setOnClickListener(null);
        attachmentRecBackClickView = null;
        commintClickView.setOnClickListener(null);
        commintClickView = null;
        // The eight listener-only views are released the same way, even though they were never
        // stored on the target.
        talkControlClickView.setOnClickListener(null);
        talkControlClickView = null;
        talkSettingClickView.setOnClickListener(null);
        talkSettingClickView = null;
        talkRosterClickView.setOnClickListener(null);
        talkRosterClickView = null;
        cameraEnlargeClickView.setOnClickListener(null);
        cameraEnlargeClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
        msgPictureClickView.setOnClickListener(null);
        msgPictureClickView = null;
        handupControlClickView.setOnClickListener(null);
        handupControlClickView = null;
        cutpicControlClickView.setOnClickListener(null);
        cutpicControlClickView = null;

        // This is cleared last. From now on, the null check at the top of unbind() rejects any
        // further call.
        this.target = null;
    }
}
