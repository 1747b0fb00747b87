/*
 * Binds AnswerPutQuestionActivity's layout views into the activity's fields and routes clicks on
 * tv_answer_put to onViewClicked, then undoes both in unbind. The constructor looks each id up
 * inside source, so the layout must already be inflated there. unbind nulls every field, detaches
 * the click listener and clears target, which makes any later unbind throw.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

import org.angmarch.views.NiceSpinner;

public class AnswerPutQuestionActivity_ViewBinding<T extends AnswerPutQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_answer_put view so unbind can remove the click listener it set; nothing else
   * holds this reference here.
   */
  private View view2131298142;

  public AnswerPutQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.et_answer_title = Utils.findRequiredViewAsType(source, R.id.et_answer_title, "field 'et_answer_title'", EditText.class);
    target.et_answer_content = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'et_answer_content'", EditText.class);
    target.iv_back_cancle = Utils.findRequiredViewAsType(source, R.id.iv_back_cancle, "field 'iv_back_cancle'", ImageView.class);
    target.iv_answer_img = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'iv_answer_img'", ImageView.class);
    target.fl_img_plus = Utils.findRequiredViewAsType(source, R.id.fl_img_plus, "field 'fl_img_plus'", FrameLayout.class);
    target.ll_answer_course = Utils.findRequiredViewAsType(source, R.id.ll_answer_course, "field 'll_answer_course'", LinearLayout.class);
    target.tv_answer_scoreaccount = Utils.findRequiredViewAsType(source, R.id.tv_answer_scoreaccount, "field 'tv_answer_scoreaccount'", TextView.class);
    target.tv_chose_realname = Utils.findRequiredViewAsType(source, R.id.tv_chose_realname, "field 'tv_chose_realname'", TextView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_answer_chose_teachers = Utils.findRequiredViewAsType(source, R.id.ll_answer_chose_teachers, "field 'll_answer_chose_teachers'", LinearLayout.class);
    target.nice_spinner_teacher = Utils.findRequiredViewAsType(source, R.id.nice_spinner_teacher, "field 'nice_spinner_teacher'", NiceSpinner.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    // No cast is needed here because this view only gets a click listener and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_answer_put, "method 'onViewClicked'");
    view2131298142 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a double tap on tv_answer_put reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can tell which view fired.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here rather than touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_answer_title = null;
    target.et_answer_content = null;
    target.iv_back_cancle = null;
    target.iv_answer_img = null;
    target.fl_img_plus = null;
    target.ll_answer_course = null;
    target.tv_answer_scoreaccount = null;
    target.tv_chose_realname = null;
    target.ll_teacher = null;
    target.ll_answer_chose_teachers = null;
    target.nice_spinner_teacher = null;
    target.tb_title_bar = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds the activity.
    view2131298142.setOnClickListener(null);
    view2131298142 = null;

    // Clearing target is what the null check above relies on to detect a second unbind.
    this.target = null;
  }
}
