/*
 * Looks up each widget of the fragment's layout by resource id inside the source view and stores
 * it in the matching field of the target fragment. unbind later clears all those fields again. The
 * constructor does every lookup at once, so construction fails if any id is missing from the
 * layout or names a view of another class. The target reference is the only state, and unbind can
 * run just once per instance because it nulls that reference and a second call throws.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.geek.banner.Banner;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.ScrollRecyclerView;

/**
 * Generic over T so the same lookups fill the fields of VpLearnningFragment or of any subclass of
 * it.
 */
public class VpLearnningFragment_ViewBinding<T extends VpLearnningFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Precondition: source must contain every id below. Each Utils.findRequiredViewAsType call
   * throws IllegalStateException if its id is absent or the view there is not of the given class,
   * so one missing or mistyped view aborts the whole binding.
   */
  public VpLearnningFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only describes the field in that error message and plays no part in the
    // lookup.
    target.lv_newcourse_list = Utils.findRequiredViewAsType(source, R.id.lv_newcourse_list, "field 'lv_newcourse_list'", ScrollListView.class);
    target.lv_my_course_list = Utils.findRequiredViewAsType(source, R.id.lv_my_course_list, "field 'lv_my_course_list'", ScrollRecyclerView.class);
    target.rv_classify_list = Utils.findRequiredViewAsType(source, R.id.rv_classify_list, "field 'rv_classify_list'", ScrollRecyclerView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.ll_my_course_container = Utils.findRequiredViewAsType(source, R.id.ll_my_course_container, "field 'll_my_course_container'", LinearLayout.class);
    target.sv_fresh_learnning = Utils.findRequiredViewAsType(source, R.id.sv_fresh_learnning, "field 'sv_fresh_learnning'", SpringView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.scroll_backview = Utils.findRequiredViewAsType(source, R.id.scroll_backview, "field 'scroll_backview'", ScrollView.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.ll_learnning_rank = Utils.findRequiredViewAsType(source, R.id.ll_learnning_rank, "field 'll_learnning_rank'", LinearLayout.class);
    target.ll_learnning_course_selection = Utils.findRequiredViewAsType(source, R.id.ll_learnning_course_selection, "field 'll_learnning_course_selection'", LinearLayout.class);
    target.ll_learnning_questionnaire = Utils.findRequiredViewAsType(source, R.id.ll_learnning_questionnaire, "field 'll_learnning_questionnaire'", LinearLayout.class);
    target.ll_learnning_consulting_service = Utils.findRequiredViewAsType(source, R.id.ll_learnning_consulting_service, "field 'll_learnning_consulting_service'", LinearLayout.class);
    target.ll_learnning_wronganswer = Utils.findRequiredViewAsType(source, R.id.ll_learnning_wronganswer, "field 'll_learnning_wronganswer'", LinearLayout.class);
    target.ll_learnning_favite_select = Utils.findRequiredViewAsType(source, R.id.ll_learnning_favite_select, "field 'll_learnning_favite_select'", LinearLayout.class);
    target.iv_timetable = Utils.findRequiredViewAsType(source, R.id.iv_timetable, "field 'iv_timetable'", ImageView.class);
    target.iv_answering_question = Utils.findRequiredViewAsType(source, R.id.iv_answering_question, "field 'iv_answering_question'", ImageView.class);
    target.ll_answering_question = Utils.findRequiredViewAsType(source, R.id.ll_answering_question, "field 'll_answering_question'", LinearLayout.class);
    target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.ll_zuoye = Utils.findRequiredViewAsType(source, R.id.ll_zuoye, "field 'll_zuoye'", LinearLayout.class);
    target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_answer_count = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tv_answer_count'", TextView.class);
    target.tv_homework_count = Utils.findRequiredViewAsType(source, R.id.tv_homework_count, "field 'tv_homework_count'", TextView.class);
    target.tv_zuoye_count = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_count, "field 'tv_zuoye_count'", TextView.class);
    target.tv_wenjuan_count = Utils.findRequiredViewAsType(source, R.id.tv_wenjuan_count, "field 'tv_wenjuan_count'", TextView.class);
    target.tv_zixun_count = Utils.findRequiredViewAsType(source, R.id.tv_zixun_count, "field 'tv_zixun_count'", TextView.class);
    // From here some ids differ from the field names (id apply fills applyTv), so a rename in the
    // layout or in the fragment must be mirrored both here and in unbind.
    target.applyTv = Utils.findRequiredViewAsType(source, R.id.apply, "field 'applyTv'", TextView.class);
    // findRequiredView does no type check, so signLayout only needs to accept a plain View and any
    // widget class at sign_title_layout is accepted.
    target.signLayout = Utils.findRequiredView(source, R.id.sign_title_layout, "field 'signLayout'");
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.tv_studyrecord = Utils.findRequiredViewAsType(source, R.id.tv_studyrecord, "field 'tv_studyrecord'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreTv'", TextView.class);
  }

  /**
   * Releases every view reference the fragment got from the constructor, so the views are no
   * longer held through the fragment once the layout is gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Must null exactly the fields set in the constructor; a field added there but not here keeps
    // its view after unbinding.
    target.lv_newcourse_list = null;
    target.lv_my_course_list = null;
    target.rv_classify_list = null;
    target.fl_lodding = null;
    target.ll_my_course_container = null;
    target.sv_fresh_learnning = null;
    target.banner = null;
    target.scroll_backview = null;
    target.ll_sign = null;
    target.ll_learnning_rank = null;
    target.ll_learnning_course_selection = null;
    target.ll_learnning_questionnaire = null;
    target.ll_learnning_consulting_service = null;
    target.ll_learnning_wronganswer = null;
    target.ll_learnning_favite_select = null;
    target.iv_timetable = null;
    target.iv_answering_question = null;
    target.ll_answering_question = null;
    target.iv_task = null;
    target.ll_task = null;
    target.ll_zuoye = null;
    target.ll_timetable = null;
    target.tv_sign = null;
    target.tv_answer_count = null;
    target.tv_homework_count = null;
    target.tv_zuoye_count = null;
    target.tv_wenjuan_count = null;
    target.tv_zixun_count = null;
    target.applyTv = null;
    target.signLayout = null;
    target.signTv = null;
    target.dateTv = null;
    target.tv_studyrecord = null;
    target.moreTv = null;

    // Dropping the target last marks this binding as used up and stops it from keeping the
    // fragment reachable.
    this.target = null;
  }
}
