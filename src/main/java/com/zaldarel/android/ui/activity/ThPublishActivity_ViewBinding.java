/*
 * Binds the publish screen's views from a root view to fields on the target activity, and routes
 * taps on seven of those views to the activity's single onViewClicked method. The constructor does
 * all lookups and listener wiring in one pass, keeping a reference to each clickable view so that
 * unbind can detach its listener later. Calling unbind clears every bound field on the target,
 * removes the listeners and drops the target. A second unbind call throws instead of doing
 * nothing.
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

public class ThPublishActivity_ViewBinding<T extends ThPublishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its sign that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each clickable view is held here only so unbind can remove its click listener; the target's
   * own fields are nulled separately.
   */
  private View tvBeginTimeView;

  private View tvRecordBeginTimeView;

  private View tvRecordEndTimeView;

  private View tvCourseNameView;

  private View tvDurationTimeView;

  private View ivCourseCoverView;

  private View btPublishView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException, and the quoted description names the field or method in that error.
   */
  public ThPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_abstract = Utils.findRequiredViewAsType(source, R.id.et_abstract, "field 'et_abstract'", EditText.class);
    target.et_edit_synopsis = Utils.findRequiredViewAsType(source, R.id.et_edit_synopsis, "field 'et_edit_synopsis'", EditText.class);
    // The view is looked up once and then used three ways: cast into the target's field,
    // remembered for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'onViewClicked'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    tvBeginTimeView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler, which must tell the views apart by the id of
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_begin_time, "field 'tv_record_begin_time' and method 'onViewClicked'");
    target.tv_record_begin_time = Utils.castView(view, R.id.tv_record_begin_time, "field 'tv_record_begin_time'", TextView.class);
    tvRecordBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_end_time, "field 'tv_record_end_time' and method 'onViewClicked'");
    target.tv_record_end_time = Utils.castView(view, R.id.tv_record_end_time, "field 'tv_record_end_time'", TextView.class);
    tvRecordEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_courseName, "field 'tv_courseName' and method 'onViewClicked'");
    target.tv_courseName = Utils.castView(view, R.id.tv_courseName, "field 'tv_courseName'", TextView.class);
    tvCourseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duration_time, "field 'tv_duration_time' and method 'onViewClicked'");
    target.tv_duration_time = Utils.castView(view, R.id.tv_duration_time, "field 'tv_duration_time'", TextView.class);
    tvDurationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_cover, "field 'iv_course_cover' and method 'onViewClicked'");
    target.iv_course_cover = Utils.castView(view, R.id.iv_course_cover, "field 'iv_course_cover'", ImageView.class);
    ivCourseCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click listener, so no View reference is kept for them and unbind only
    // nulls the target's fields.
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.ll_put_price_coatiner = Utils.findRequiredViewAsType(source, R.id.ll_put_price_coatiner, "field 'll_put_price_coatiner'", LinearLayout.class);
    target.ll_put_record_coatiner = Utils.findRequiredViewAsType(source, R.id.ll_put_record_coatiner, "field 'll_put_record_coatiner'", LinearLayout.class);
    target.ll_switch_container = Utils.findRequiredViewAsType(source, R.id.ll_switch_container, "field 'll_switch_container'", LinearLayout.class);
    target.et_put_price = Utils.findRequiredViewAsType(source, R.id.et_put_price, "field 'et_put_price'", EditText.class);
    target.et_put_days = Utils.findRequiredViewAsType(source, R.id.et_put_days, "field 'et_put_days'", EditText.class);
    // The field name does not match the layout id here: switch_price is filled from st_price.
    target.switch_price = Utils.findRequiredViewAsType(source, R.id.st_price, "field 'switch_price'", Switch.class);
    target.st_record = Utils.findRequiredViewAsType(source, R.id.st_record, "field 'st_record'", Switch.class);
    // The publish button is bound only for clicks and has no field on the target, so its listener
    // is the only thing unbind has to undo.
    view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onViewClicked'");
    btPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind call, which would otherwise throw on the listener fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.et_abstract = null;
    target.et_edit_synopsis = null;
    target.tv_begin_time = null;
    target.tv_record_begin_time = null;
    target.tv_record_end_time = null;
    target.tv_courseName = null;
    target.tv_duration_time = null;
    target.iv_course_cover = null;
    target.tb_title_bar = null;
    target.ll_put_price_coatiner = null;
    target.ll_put_record_coatiner = null;
    target.ll_switch_container = null;
    target.et_put_price = null;
    target.et_put_days = null;
    target.switch_price = null;
    target.st_record = null;

    // Removing the listener stops a late tap from calling into the activity after its fields have
    // been nulled.
    tvBeginTimeView.setOnClickListener(null);
    tvBeginTimeView = null;
    tvRecordBeginTimeView.setOnClickListener(null);
    tvRecordBeginTimeView = null;
    tvRecordEndTimeView.setOnClickListener(null);
    tvRecordEndTimeView = null;
    tvCourseNameView.setOnClickListener(null);
    tvCourseNameView = null;
    tvDurationTimeView.setOnClickListener(null);
    tvDurationTimeView = null;
    ivCourseCoverView.setOnClickListener(null);
    ivCourseCoverView = null;
    btPublishView.setOnClickListener(null);
    btPublishView = null;

    // Clearing the target lets the activity be collected and arms the double-unbind check above.
    this.target = null;
  }
}
