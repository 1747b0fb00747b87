/*
 * Connects LoadTeacherMeFragment to its inflated layout. The constructor looks up each of the
 * fragment's 22 view fields by id, checks its type and assigns it into the target. unbind sets
 * every one back to null and drops the target. Because of that, the fragment's view fields are
 * usable only between construction of this object and unbind, and a second unbind throws.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.RoundImageView;

public class LoadTeacherMeFragment_ViewBinding<T extends LoadTeacherMeFragment>
    implements Unbinder {

  /**
   * Fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Any id missing from source, or a view of another type, makes findRequiredViewAsType throw,
   * naming the field in the quoted description. That stops binding partway.
   */
  public LoadTeacherMeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_fg_photo = Utils.findRequiredViewAsType(source, R.id.iv_fg_photo,
        "field 'iv_fg_photo'", RoundImageView.class);
    target.tv_fg_name = Utils.findRequiredViewAsType(source, R.id.tv_fg_name,
        "field 'tv_fg_name'", TextView.class);
    target.fl_tip_container = Utils.findRequiredViewAsType(source, R.id.fl_tip_container,
        "field 'fl_tip_container'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting,
        "field 'll_setting'", LinearLayout.class);
    target.ll_person_info = Utils.findRequiredViewAsType(source, R.id.ll_person_info,
        "field 'll_person_info'", LinearLayout.class);
    target.tv_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.tv_fg_personal_points,
        "field 'tv_fg_personal_points'", TextView.class);
    target.ll_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.ll_fg_personal_points,
        "field 'll_fg_personal_points'", LinearLayout.class);
    target.tv_learnning_score = Utils.findRequiredViewAsType(source, R.id.tv_learnning_score,
        "field 'tv_learnning_score'", TextView.class);
    // Despite its name, this field must be a LinearLayout in the layout, or the lookup fails.
    target.tv_fg_wrong_books = Utils.findRequiredViewAsType(source, R.id.tv_fg_wrong_books,
        "field 'tv_fg_wrong_books'", LinearLayout.class);
    target.ll_switch_school = Utils.findRequiredViewAsType(source, R.id.ll_switch_school,
        "field 'll_switch_school'", LinearLayout.class);
    target.tv_fg_complete_courses = Utils.findRequiredViewAsType(source, R.id.tv_fg_complete_courses,
        "field 'tv_fg_complete_courses'", TextView.class);
    target.ll_fg_completed_courses = Utils.findRequiredViewAsType(source, R.id.ll_fg_completed_courses,
        "field 'll_fg_completed_courses'", LinearLayout.class);
    target.ll_mycollected = Utils.findRequiredViewAsType(source, R.id.ll_mycollected,
        "field 'll_mycollected'", LinearLayout.class);
    target.ll_setting_edit = Utils.findRequiredViewAsType(source, R.id.ll_setting_edit,
        "field 'll_setting_edit'", LinearLayout.class);
    target.tv_exit_login = Utils.findRequiredViewAsType(source, R.id.tv_exit_login,
        "field 'tv_exit_login'", TextView.class);
    target.ll_version_update = Utils.findRequiredViewAsType(source, R.id.ll_version_update,
        "field 'll_version_update'", LinearLayout.class);
    target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache,
        "field 'll_clear_cache'", LinearLayout.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name,
        "field 'tv_version_name'", TextView.class);
    target.tv_info_username = Utils.findRequiredViewAsType(source, R.id.tv_info_username,
        "field 'tv_info_username'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size,
        "field 'tv_cache_size'", TextView.class);
    target.tv_schol_name = Utils.findRequiredViewAsType(source, R.id.tv_schol_name,
        "field 'tv_schol_name'", TextView.class);
    target.iv_info_sex = Utils.findRequiredViewAsType(source, R.id.iv_info_sex,
        "field 'iv_info_sex'", ImageView.class);

  }

  @Override
  public void unbind() {
    // Copies the field to a local so the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fg_photo = null;
    target.tv_fg_name = null;
    target.fl_tip_container = null;
    target.ll_setting = null;
    target.ll_person_info = null;
    target.tv_fg_personal_points = null;
    target.ll_fg_personal_points = null;
    target.tv_learnning_score = null;
    target.tv_fg_wrong_books = null;
    target.ll_switch_school = null;
    target.tv_fg_complete_courses = null;
    target.ll_fg_completed_courses = null;
    target.ll_mycollected = null;
    target.ll_setting_edit = null;
    target.tv_exit_login = null;
    target.ll_version_update = null;
    target.ll_clear_cache = null;
    target.tv_version_name = null;
    target.tv_info_username = null;
    target.tv_cache_size = null;
    target.tv_schol_name = null;
    target.iv_info_sex = null;

    // Clearing the target last makes any later unbind call fail the null check above instead of
    // clearing again.
    this.target = null;
  }
}
