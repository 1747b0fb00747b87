/*
 * Binds the views of a live course screen to the fields of a LiveCourseActivity and routes their
 * clicks to that activity. The constructor looks up each view by resource id in the given source
 * view, casts it to the field's declared type and stores it on the target. For sixteen of those
 * views it also registers a debouncing click listener that forwards to target.onViewClicked, and
 * it keeps each such view in a private field. unbind reverses this by clearing the target's view
 * fields, detaching those sixteen listeners and dropping the target, after which any further
 * unbind call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.draglayout.DragView;

/**
 * The type parameter lets the same binding serve LiveCourseActivity or any subclass, while the
 * constructor and unbind reach the fields and onViewClicked declared on LiveCourseActivity.
 */
public class LiveCourseActivity_ViewBinding<T extends LiveCourseActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; unbind uses null here to detect
     * that bindings were already cleared.
     */
    protected T target;
    /**
     * Each field of this kind keeps one view that received a click listener, so unbind can find
     * that view again and remove its listener; views that only fill a target field are not kept
     * here.
     */
    private View view2131296771;
    private View view2131296764;
    private View view2131296571;
    private View view2131296869;
    private View view2131296708;
    private View view2131296586;
    private View view2131296660;
    private View view2131296659;
    private View view2131296400;
    private View view2131297233;
    private View view2131296722;
    private View view2131296727;
    private View view2131296595;
    private View view2131296594;
    private View view2131296725;
    private View view2131296784;

    /**
     * Every lookup below is required, so source must be the inflated hierarchy for this screen's
     * layout; if any id is missing, binding stops with an exception and the target is left partly
     * filled.
     */
    public LiveCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not an ImageView; the
        // quoted description is only used to build that error message.
        target.iv_talk_msg_emjo = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
        target.iv_talk_msg_picture = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
        // Views that need a listener are found first as plain Views and cast in a separate step,
        // because the same reference must be stored for listener removal; the description names
        // both the field and the handler so a failure message points at either.
        view = Utils.findRequiredView(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak' and method 'onViewClicked'");
        target.iv_talk_video_allow_speak = Utils.castView(view, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
        // Keeping the reference here is what lets unbind clear this listener later; without it the
        // listener, which holds the target, would stay attached.
        view2131296771 = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable message posted
        // by an earlier click has run, and that gate is shared by all such listeners, so two quick
        // taps on different buttons here yield only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same onViewClicked, so the
                // activity must tell the sources apart by the passed view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status' and method 'onViewClicked'");
        target.iv_talk_camera_status = Utils.castView(view, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Despite its iv_ prefix this field is bound as a TextView; the layout element must be a
        // TextView or the cast throws.
        target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
        target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
        // The message input field gets a click listener too, so tapping it reaches onViewClicked
        // in the same way as the buttons.
        view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
        target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
        view2131296571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_talk_msg_send = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer' and method 'onViewClicked'");
        target.ll_live_HorizontalContainer = Utils.castView(view, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
        target.video_HorizontalCameraContainer_L = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_L, "field 'video_HorizontalCameraContainer_L'", FrameLayout.class);
        target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
        target.fl_hor_camera_bg = Utils.findRequiredViewAsType(source, R.id.fl_hor_camera_bg, "field 'fl_hor_camera_bg'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera' and method 'onViewClicked'");
        target.iv_hor_ctrolbtom_camera = Utils.castView(view, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera'", ImageView.class);
        view2131296708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
        target.video_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalWebrtcContainer, "field 'video_HorizontalWebrtcContainer'", LinearLayout.class);
        target.video_HorizontalWebrtcContainer2 = Utils.findRequiredViewAsType(source, R.id.video_HorizontalWebrtcContainer2, "field 'video_HorizontalWebrtcContainer2'", LinearLayout.class);
        target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
        target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
        // line_diver is bound with findRequiredView and no cast, so any View type in the layout
        // satisfies it.
        target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
        target.tv_live_inline_nums = Utils.findRequiredViewAsType(source, R.id.tv_live_inline_nums, "field 'tv_live_inline_nums'", TextView.class);
        target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
        target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
        target.live_webrtcContainer = Utils.findRequiredViewAsType(source, R.id.live_webrtcContainer, "field 'live_webrtcContainer'", FrameLayout.class);
        // This container is clickable as a whole, so taps anywhere inside it that no child
        // consumes reach onViewClicked with the container as the view.
        view = Utils.findRequiredView(source, R.id.fl_agroa_container, "field 'fl_agroa_container' and method 'onViewClicked'");
        target.fl_agroa_container = Utils.castView(view, R.id.fl_agroa_container, "field 'fl_agroa_container'", FrameLayout.class);
        view2131296586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fl_recondding_container = Utils.findRequiredViewAsType(source, R.id.fl_recondding_container, "field 'fl_recondding_container'", FrameLayout.class);
        target.fl_video_container_controll = Utils.findRequiredViewAsType(source, R.id.fl_video_container_controll, "field 'fl_video_container_controll'", FrameLayout.class);
        target.iv_bypass_video_render = Utils.findRequiredViewAsType(source, R.id.iv_bypass_video_render, "field 'iv_bypass_video_render'", ImageView.class);
        target.audio_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.audio_HorizontalWebrtcContainer, "field 'audio_HorizontalWebrtcContainer'", LinearLayout.class);
        // The field name and the resource id differ here; binding follows the id, and the layout
        // element must be a DragView or its subclass.
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragView'", DragView.class);
        target.iv_send_controller = Utils.findRequiredViewAsType(source, R.id.iv_send_controller, "field 'iv_send_controller'", ImageView.class);
        target.ll_msg_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_msg_bottom_container, "field 'll_msg_bottom_container'", LinearLayout.class);
        target.ll_keyboard_controll = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_controll, "field 'll_keyboard_controll'", LinearLayout.class);
        // As with mDragView, the field name is in a different case style from the id, and the
        // description string records the field name used in error messages.
        view = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
        target.ivAttachmentRecBack = Utils.castView(view, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
        view2131296660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
        target.iv_attachment_hide = Utils.castView(view, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
        view2131296659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTopContianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'llTopContianer'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
        target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
        // btnCommint is bound as a Button, so the layout must use Button or a subclass for this
        // id.
        view = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
        target.btnCommint = Utils.castView(view, R.id.btn_commint, "field 'btnCommint'", Button.class);
        view2131296400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The answer sheet containers from here on are looked up only to fill fields; none of them
        // get listeners, so their visibility and content are handled entirely by the activity.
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
        // This element is cast to FrameLayout, so a layout change of its type to a TextView would
        // make binding throw even though the name suggests text.
        view = Utils.findRequiredView(source, R.id.tv_answer_oval, "field 'tv_answer_oval' and method 'onViewClicked'");
        target.tv_answer_oval = Utils.castView(view, R.id.tv_answer_oval, "field 'tv_answer_oval'", FrameLayout.class);
        view2131297233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the six views only get click listeners and are not stored on the target;
        // the activity sees them only as the view argument passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_live_video_fullscree, "method 'onViewClicked'");
        view2131296722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "method 'onViewClicked'");
        view2131296727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "method 'onViewClicked'");
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "method 'onViewClicked'");
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
        view2131296725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last listener-bearing view; after this the constructor returns with all sixteen
        // listeners attached.
        view = Utils.findRequiredView(source, R.id.iv_video_switch, "method 'onViewClicked'");
        view2131296784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once, after the target no longer needs its views, typically when the
     * activity is torn down.
     */
    @Override
    public void unbind() {
        // A local copy is used so the null check and all field clears act on the same target even
        // though this.target is reset at the end.
        T target = this.target;
        // A second call finds target null and throws instead of silently doing nothing, so callers
        // that may unbind twice must guard the call themselves.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each view field set in the constructor is reset to null, so the activity keeps no view
        // references after unbind; any later code in the activity that touches these fields will
        // see null.
        target.iv_talk_msg_emjo = null;
        target.iv_talk_msg_picture = null;
        target.iv_talk_video_allow_speak = null;
        target.iv_talk_camera_status = null;
        target.iv_talk_video_small_raise_hand = null;
        target.tv_talk_limit_tip = null;
        target.et_talk_msg_content = null;
        target.iv_talk_msg_send = null;
        target.ll_live_HorizontalContainer = null;
        target.video_HorizontalContainer = null;
        target.video_HorizontalCameraContainer_L = null;
        target.video_HorizontalCameraContainer_R = null;
        target.fl_hor_camera_bg = null;
        target.iv_hor_ctrolbtom_camera = null;
        target.ll_live_HorizontalRightContainer = null;
        target.video_HorizontalWebrtcContainer = null;
        target.video_HorizontalWebrtcContainer2 = null;
        target.ll_live_bottom_tool_container = null;
        target.ll_live_HorizontalTalksContainer = null;
        target.line_diver = null;
        target.tv_live_inline_nums = null;
        target.ll_emoji = null;
        target.emoji_cursor = null;
        target.live_webrtcContainer = null;
        target.fl_agroa_container = null;
        target.fl_recondding_container = null;
        target.fl_video_container_controll = null;
        target.iv_bypass_video_render = null;
        target.audio_HorizontalWebrtcContainer = null;
        target.mDragView = null;
        target.iv_send_controller = null;
        target.ll_msg_bottom_container = null;
        target.ll_keyboard_controll = null;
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

        // Each listener captured the target, so clearing it breaks the path from a view that
        // outlives unbind back to the activity; setting the stored field to null then releases the
        // view from this binding.
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
        view2131296571.setOnClickListener(null);
        view2131296571 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131296586.setOnClickListener(null);
        view2131296586 = null;
        view2131296660.setOnClickListener(null);
        view2131296660 = null;
        // The order of these clears does not matter, but each stored field must be non-null here,
        // which holds because the constructor either sets all sixteen or throws before unbind can
        // be reached.
        view2131296659.setOnClickListener(null);
        view2131296659 = null;
        view2131296400.setOnClickListener(null);
        view2131296400 = null;
        view2131297233.setOnClickListener(null);
        view2131297233 = null;
        view2131296722.setOnClickListener(null);
        view2131296722 = null;
        view2131296727.setOnClickListener(null);
        view2131296727 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131296784.setOnClickListener(null);
        view2131296784 = null;

        // Cleared last so that the null check at the top rejects any later call, after all fields
        // and listeners are already released.
        this.target = null;
    }
}
