/*
 * Binds the live controller's extra views onto LiveControllerCover's fields after the base binding
 * has run. Clicks on six views go to target.onViewClick through butterknife's
 * DebouncingOnClickListener. Each clickable view is also kept in a private field so unbind can
 * detach its listener. unbind clears the base bindings first, then nulls the target's view fields
 * and these references.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * 封面控制器
 *
 * @see LiveControllerCover
 */
public class LiveControllerCover_ViewBinding<T extends LiveControllerCover> extends
        ControllerCover_ViewBinding<T> {

    public LiveControllerCover_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredView throws if the id is missing from the layout, naming the quoted field
        // and method in its message, so the layout must contain every id used here.
        target.mRightWardContainer = Utils.findRequiredViewAsType(source, R.id
                .cover_player_controller_right_container, "field 'mRightWardContainer'", LinearLayout.class);
        // One local is reused for each clickable view. The view is looked up once, cast into a
        // field when the target has one, stored for unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard' and method 'onViewClick'");
        target.mControl_RightWard = Utils.castView(view, R.id
                .cover_player_controller_image_view_control_right, "field 'mControl_RightWard'", ImageView.class);
        this.rightControlView = view;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // thread, so rapid repeated taps are collapsed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mBottomtWardContainer = Utils.findRequiredViewAsType(source, R.id
                .cover_player_controller_bottomward_container, "field 'mBottomtWardContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard' and method 'onViewClick'");
        target.mControl_BottomWard = Utils.castView(view, R.id
                .cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard'", ImageView.class);
        this.bottomControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'ic_Screen' and method 'onViewClick'");
        target.ic_Screen = Utils.castView(view, R.id
                .cover_player_controller_image_view_switch_screen, "field 'ic_Screen'", ImageView.class);
        this.screenSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // Back, play state and collect get only a click listener here, and no field of the target
        // is assigned for them.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "method 'onViewClick'");
        this.backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "method 'onViewClick'");
        this.playStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "method 'onViewClick'");
        this.collectIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the view fields can be cleared whatever the parent
        // unbind does to this.target.
        T target = this.target;
        super.unbind();
        target.mRightWardContainer = null;
        target.mControl_RightWard = null;
        target.mBottomtWardContainer = null;
        target.mControl_BottomWard = null;
        target.ic_Screen = null;

        // Removing the listeners drops the anonymous classes' references to target, so the views
        // no longer hold the cover after unbind.
        this.rightControlView.setOnClickListener(null);
        rightControlView = null;
        this.bottomControlView.setOnClickListener(null);
        bottomControlView = null;
        this.screenSwitchView.setOnClickListener(null);
        screenSwitchView = null;
        this.backIconView.setOnClickListener(null);
        backIconView = null;
        this.playStateView.setOnClickListener(null);
        playStateView = null;
        this.collectIconView.setOnClickListener(null);
        collectIconView = null;
    }

    /**
     * Views that received click listeners, kept only so unbind can clear them.
     */
    private View rightControlView;
    private View bottomControlView;
    private View screenSwitchView;
    private View backIconView;
    private View playStateView;
    private View collectIconView;

}
