/*
 * Binds ThEditActivity's views for ButterKnife. Text fields, switches, containers and the title
 * bar are looked up and assigned to the activity's fields. Seven views get debounced click
 * listeners that all call the activity's single onViewClicked(View) with the clicked view. Each
 * clickable view is also kept in a field here so unbind can detach its listener. unbind then
 * clears every assigned field and the target, and may run only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class ThEditActivity_ViewBinding<T extends ThEditActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the listener. Five of these views are also assigned to
     * activity fields, while the course-directory row and the publish button are held here only
     * for their clicks.
     */
    private View tvBeginTimeView;
    private View tvDurationTimeView;
    private View ivCourseCoverView;
    private View tvRecordBeginTimeView;
    private View tvRecordEndTimeView;
    private View rlCourseDirView;
    private View btPublishView;

    public ThEditActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_abstract = Utils.findRequiredViewAsType(view, R.id.et_abstract, "field 'et_abstract'", EditText.class);
        target.et_edit_synopsis = Utils.findRequiredViewAsType(view, R.id.et_edit_synopsis, "field 'et_edit_synopsis'", EditText.class);
        // findRequiredView fetches the view once for both roles, then castView checks its type for
        // the field; a missing id or a wrong type throws with the quoted description.
        View view1 = Utils.findRequiredView(view, R.id.tv_begin_time, "field 'tv_begin_time' and method 'onViewClicked'");
        target.tv_begin_time = Utils.castView(view1, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
        tvBeginTimeView = view1;
        // Debouncing drops a click that comes right after another, so a quick double tap on the
        // start-time view reaches the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The shared handler receives the clicked view, the same argument that every
                // listener in this constructor passes.
                target.onViewClicked(clickedView);
            }
        });
        target.tv_courseName = Utils.findRequiredViewAsType(view, R.id.tv_courseName, "field 'tv_courseName'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_duration_time, "field 'tv_duration_time' and method 'onViewClicked'");
        target.tv_duration_time = Utils.castView(view2, R.id.tv_duration_time, "field 'tv_duration_time'", TextView.class);
        tvDurationTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.iv_course_cover, "field 'iv_course_cover' and method 'onViewClicked'");
        target.iv_course_cover = Utils.castView(view3, R.id.iv_course_cover, "field 'iv_course_cover'", ImageView.class);
        ivCourseCoverView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tb_title_bar = Utils.findRequiredViewAsType(view, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        View recordBeginTime = Utils.findRequiredView(view, R.id.tv_record_begin_time, "field 'tv_record_begin_time' and method 'onViewClicked'");
        target.tv_record_begin_time = Utils.castView(recordBeginTime, R.id.tv_record_begin_time, "field 'tv_record_begin_time'", TextView.class);
        tvRecordBeginTimeView = recordBeginTime;
        recordBeginTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View recordEndTime = Utils.findRequiredView(view, R.id.tv_record_end_time, "field 'tv_record_end_time' and method 'onViewClicked'");
        target.tv_record_end_time = Utils.castView(recordEndTime, R.id.tv_record_end_time, "field 'tv_record_end_time'", TextView.class);
        tvRecordEndTimeView = recordEndTime;
        recordEndTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ll_put_record_coatiner = Utils.findRequiredViewAsType(view, R.id.ll_put_record_coatiner, "field 'll_put_record_coatiner'", LinearLayout.class);
        target.ll_switch_container = Utils.findRequiredViewAsType(view, R.id.ll_switch_container, "field 'll_switch_container'", LinearLayout.class);
        target.ll_put_price_coatiner = Utils.findRequiredViewAsType(view, R.id.ll_put_price_coatiner, "field 'll_put_price_coatiner'", LinearLayout.class);
        target.et_put_price = Utils.findRequiredViewAsType(view, R.id.et_put_price, "field 'et_put_price'", EditText.class);
        target.et_put_days = Utils.findRequiredViewAsType(view, R.id.et_put_days, "field 'et_put_days'", EditText.class);
        target.st_record = Utils.findRequiredViewAsType(view, R.id.st_record, "field 'st_record'", Switch.class);
        // The layout id st_price is assigned to the field switch_price, so renaming either side
        // means changing this line.
        target.switch_price = Utils.findRequiredViewAsType(view, R.id.st_price, "field 'switch_price'", Switch.class);
        // The course-directory row has no field in the activity; only its click is bound.
        View rlCourseDir = Utils.findRequiredView(view, R.id.rl_courseDir, "method 'onViewClicked'");
        this.rlCourseDirView = rlCourseDir;
        rlCourseDir.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Like the directory row, the publish button is bound for its click alone.
        View view7 = Utils.findRequiredView(view, R.id.bt_publish, "method 'onViewClicked'");
        btPublishView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields drops the activity's references to its views once the bindings are
        // released.
        target.et_title = null;
        target.et_abstract = null;
        target.et_edit_synopsis = null;
        target.tv_begin_time = null;
        target.tv_courseName = null;
        target.tv_duration_time = null;
        target.iv_course_cover = null;
        target.tb_title_bar = null;
        target.tv_record_begin_time = null;
        target.tv_record_end_time = null;
        target.ll_put_record_coatiner = null;
        target.ll_switch_container = null;
        target.ll_put_price_coatiner = null;
        target.et_put_price = null;
        target.et_put_days = null;
        target.st_record = null;
        target.switch_price = null;
        // Each listener is removed before its reference is dropped, so the views no longer hold
        // anonymous classes that reference the activity; this covers all seven clickable views.
        tvBeginTimeView.setOnClickListener(null);
        tvBeginTimeView = null;
        tvDurationTimeView.setOnClickListener(null);
        tvDurationTimeView = null;
        ivCourseCoverView.setOnClickListener(null);
        ivCourseCoverView = null;
        tvRecordBeginTimeView.setOnClickListener(null);
        tvRecordBeginTimeView = null;
        tvRecordEndTimeView.setOnClickListener(null);
        tvRecordEndTimeView = null;
        rlCourseDirView.setOnClickListener(null);
        rlCourseDirView = null;
        btPublishView.setOnClickListener(null);
        this.btPublishView = null;
        // Clearing target last is what makes a later unbind call fail the guard above.
        this.target = null;
    }
}
