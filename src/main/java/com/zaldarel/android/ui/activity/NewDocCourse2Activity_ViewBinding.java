/*
 * Binds the views of a course-document screen into an activity's fields by resource id and sends
 * eight clickable views to the activity's single onViewClicked handler. The constructor looks each
 * view up under the given root view and fails at once if a required id is missing or has the wrong
 * type. It also keeps its own reference to every view that gets a listener. unbind reverses all of
 * this: it clears the activity's fields, detaches each listener and drops the target, so it works
 * only once and a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class NewDocCourse2Activity_ViewBinding<T extends NewDocCourse2Activity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each view that gets a click listener is also held here, because four of them (back, choose
   * shopping, more, exam count) have no field on the target, and unbind still has to reach them to
   * detach the listener.
   */
  private View imgShowitClickView;

  private View imgLMissClickView;

  private View imgBeforeClickView;

  private View imgAfterClickView;

  private View backClickView;

  private View chooseShoppingClickView;

  private View imgMoreClickView;

  private View examsNumsClickView;

  /**
   * source is the root view that is searched. Each required lookup throws IllegalStateException
   * with the quoted field description if the id is absent, so the layout must contain every id
   * used below.
   */
  public NewDocCourse2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // A holder reused for each clickable view, carried from lookup through cast to listener
    // attachment.
    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'frameLayout'", FrameLayout.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ExpandableListView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.llBtms = Utils.findRequiredViewAsType(source, R.id.ll_btms, "field 'llBtms'", LinearLayout.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'll_title_layout'", LinearLayout.class);
    // The cb_click id is cast to CheckBox and stored in iv_doc_fullscreen, so that field must stay
    // a CheckBox or the cast fails.
    target.iv_doc_fullscreen = Utils.findRequiredViewAsType(source, R.id.cb_click, "field 'iv_doc_fullscreen'", CheckBox.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    // The fl_child_container id already fills frameLayout above; this field takes the
    // ll_pop_parent view as a plain View, with no cast.
    target.fl_child_container = Utils.findRequiredView(source, R.id.ll_pop_parent, "field 'fl_child_container'");
    // Looked up untyped first so the same view can be cast into the field and also given the
    // listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.img_showit, "field 'imgShowit' and method 'onViewClicked'");
    target.imgShowit = Utils.castView(view, R.id.img_showit, "field 'imgShowit'", ImageView.class);
    imgShowitClickView = view;
    // All eight listeners forward to the same onViewClicked, so the activity must tell the clicks
    // apart by the clicked view's id. The debouncing base class drops repeat clicks that arrive
    // before clicking is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_l_miss, "field 'imgLMiss' and method 'onViewClicked'");
    target.imgLMiss = Utils.castView(view, R.id.img_l_miss, "field 'imgLMiss'", ImageView.class);
    imgLMissClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTops = Utils.findRequiredViewAsType(source, R.id.rl_tops, "field 'rlTops'", RelativeLayout.class);
    target.tvNowNums = Utils.findRequiredViewAsType(source, R.id.tv_now_nums, "field 'tvNowNums'", TextView.class);
    target.tvAllnums = Utils.findRequiredViewAsType(source, R.id.tv_allnums, "field 'tvAllnums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_before, "field 'imgBefore' and method 'onViewClicked'");
    target.imgBefore = Utils.castView(view, R.id.img_before, "field 'imgBefore'", ImageView.class);
    imgBeforeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_after, "field 'imgAfter' and method 'onViewClicked'");
    target.imgAfter = Utils.castView(view, R.id.img_after, "field 'imgAfter'", ImageView.class);
    imgAfterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.tv_nofile = Utils.findRequiredViewAsType(source, R.id.tv_nofile, "field 'tv_nofile'", TextView.class);
    // From here on the views have only a click handler and no target field, so each description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_choose_shopping, "method 'onViewClicked'");
    chooseShoppingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_more, "method 'onViewClicked'");
    imgMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exams_nums, "method 'onViewClicked'");
    examsNumsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs at most once per binding. Clearing the fields lets the bound views be collected even if
   * the activity object lives on.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.lv_course_list = null;
    target.tv_course_title = null;
    target.llBtms = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.ll_cant_look_container = null;
    target.iv_no_content = null;
    target.ll_title_layout = null;
    target.iv_doc_fullscreen = null;
    target.tv_document_name = null;
    target.fl_child_container = null;
    target.imgShowit = null;
    target.imgLMiss = null;
    target.rlTops = null;
    target.tvNowNums = null;
    target.tvAllnums = null;
    target.imgBefore = null;
    target.imgAfter = null;
    target.rlBottomBar = null;
    target.tv_nofile = null;

    // Detaching a listener drops the anonymous listener's reference to target, so a view that
    // outlives the activity does not keep it reachable. The stored click views make this possible
    // for the four views that have no target field.
    imgShowitClickView.setOnClickListener(null);
    imgShowitClickView = null;
    imgLMissClickView.setOnClickListener(null);
    imgLMissClickView = null;
    imgBeforeClickView.setOnClickListener(null);
    imgBeforeClickView = null;
    imgAfterClickView.setOnClickListener(null);
    imgAfterClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    chooseShoppingClickView.setOnClickListener(null);
    chooseShoppingClickView = null;
    imgMoreClickView.setOnClickListener(null);
    imgMoreClickView = null;
    examsNumsClickView.setOnClickListener(null);
    examsNumsClickView = null;

    // Cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
