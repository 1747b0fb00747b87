/*
 * Binds the views of the Mp3ControllerCover layout into fields of the target cover and wires five
 * of them to its click handler. The constructor looks up each view by id under source and assigns
 * it to the target. For each clickable view it also keeps the view in a private field, so unbind
 * can detach the listener later. unbind reverses all of this: it nulls every target field, removes
 * the five listeners and drops the target, so a second unbind throws. Build the binding once per
 * inflated view, and unbind it before that view is discarded.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.GramophoneView;

/**
 * The T bound lets this binding serve Mp3ControllerCover and its subclasses; target becomes null
 * only after unbind.
 */
public class Mp3ControllerCover_ViewBinding<T extends Mp3ControllerCover> implements Unbinder {
    protected T target;

    /**
     * These five fields keep the back, play-state, switch-screen, collect and mapping views, in
     * that order, only so unbind can remove their click listeners.
     */
    private View view2131296690;

    private View view2131296694;

    private View view2131296697;

    private View view2131296691;

    private View view2131296699;

    public Mp3ControllerCover_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the quoted text names the
        // field in that error. A layout missing any of these ids therefore fails at bind time,
        // rather than later with a null field.
        target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
        // The view is looked up once, cast for the field and also kept for the listener, so the
        // field and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        view2131296690 = view;
        // Each clickable view calls the same target.onViewClick, which gets the tapped view and
        // must tell the views apart by it. The debouncing listener drops further taps on any
        // debounced view until the main thread runs its re-enable step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
        target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
        view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
        target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
        view2131296697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect' and method 'onViewClick'");
        target.mCollect = Utils.castView(view, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping' and method 'onViewClick'");
        target.mMapping = Utils.castView(view, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
        view2131296699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // mShare, the seek bar and the gramophone view are bound without listeners, so any
        // handling for them must be attached by the cover itself.
        target.mShare = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_share_icon, "field 'mShare'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.gramophone_view = Utils.findRequiredViewAsType(source, R.id.gramophone_view, "field 'gramophone_view'", GramophoneView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mBackIcon = null;
        target.mTopTitle = null;
        target.mStateIcon = null;
        target.mCurrTime = null;
        target.mTotalTime = null;
        target.mSwitchScreen = null;
        target.mCollect = null;
        target.mMapping = null;
        target.mShare = null;
        target.mSeekBar = null;
        target.gramophone_view = null;

        // Removing the listeners ends the anonymous classes' hold on target, which would otherwise
        // stay reachable through these views.
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296697.setOnClickListener(null);
        view2131296697 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296699.setOnClickListener(null);
        view2131296699 = null;

        // Clearing target last is what makes the null check above reject a second unbind.
        this.target = null;
    }
}
