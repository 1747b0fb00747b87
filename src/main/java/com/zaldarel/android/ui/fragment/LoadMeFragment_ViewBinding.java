package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.RoundImageView;

/**
 * Binds LoadMeFragment's view fields from frg_lazy_info; each id is the field's name.
 */
public class LoadMeFragment_ViewBinding<T extends LoadMeFragment> implements Unbinder {
    protected T target;

    public LoadMeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.ll_person_info = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
        target.ll_score_plan = Utils.findRequiredViewAsType(source, R.id.ll_score_plan, "field 'll_score_plan'", LinearLayout.class);
        target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
        target.ll_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
        target.ll_version_update = Utils.findRequiredViewAsType(source, R.id.ll_version_update, "field 'll_version_update'", LinearLayout.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
        target.iv_lazy_me_info = Utils.findRequiredViewAsType(source, R.id.iv_lazy_me_info, "field 'iv_lazy_me_info'", ImageView.class);
        target.tv_info_username = Utils.findRequiredViewAsType(source, R.id.tv_info_username, "field 'tv_info_username'", TextView.class);
        target.tv_info_scorename = Utils.findRequiredViewAsType(source, R.id.tv_info_scorename, "field 'tv_info_scorename'", TextView.class);
        target.ll_myconsult = Utils.findRequiredViewAsType(source, R.id.ll_myconsult, "field 'll_myconsult'", LinearLayout.class);
        target.ll_mycollected = Utils.findRequiredViewAsType(source, R.id.ll_mycollected, "field 'll_mycollected'", LinearLayout.class);
        target.ll_mysetting = Utils.findRequiredViewAsType(source, R.id.ll_mysetting, "field 'll_mysetting'", LinearLayout.class);
        target.ll_setting_edit = Utils.findRequiredViewAsType(source, R.id.ll_setting_edit, "field 'll_setting_edit'", LinearLayout.class);
        target.iv_fg_photo = Utils.findRequiredViewAsType(source, R.id.iv_fg_photo, "field 'iv_fg_photo'", RoundImageView.class);
        target.tv_fg_name = Utils.findRequiredViewAsType(source, R.id.tv_fg_name, "field 'tv_fg_name'", TextView.class);
        target.ll_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.ll_fg_personal_points, "field 'll_fg_personal_points'", LinearLayout.class);
        target.tv_fg_personal_points = Utils.findRequiredViewAsType(source, R.id.tv_fg_personal_points, "field 'tv_fg_personal_points'", TextView.class);
        target.tv_schol_name = Utils.findRequiredViewAsType(source, R.id.tv_schol_name, "field 'tv_schol_name'", TextView.class);
        target.ll_switch_school = Utils.findRequiredViewAsType(source, R.id.ll_switch_school, "field 'll_switch_school'", LinearLayout.class);
        target.ll_scan_code = Utils.findRequiredViewAsType(source, R.id.ll_scan_code, "field 'll_scan_code'", LinearLayout.class);
        target.ll_info_about = Utils.findRequiredViewAsType(source, R.id.ll_info_about, "field 'll_info_about'", LinearLayout.class);
        target.iv_info_msg_tip = Utils.findRequiredViewAsType(source, R.id.iv_info_msg_tip, "field 'iv_info_msg_tip'", ImageView.class);
        target.tv_fg_wrong_books = Utils.findRequiredViewAsType(source, R.id.tv_fg_wrong_books, "field 'tv_fg_wrong_books'", LinearLayout.class);
        target.ll_fg_completed_courses = Utils.findRequiredViewAsType(source, R.id.ll_fg_completed_courses, "field 'll_fg_completed_courses'", LinearLayout.class);
        target.tv_fg_complete_courses = Utils.findRequiredViewAsType(source, R.id.tv_fg_complete_courses, "field 'tv_fg_complete_courses'", TextView.class);
        target.ll_protecte_eye = Utils.findRequiredViewAsType(source, R.id.ll_protecte_eye, "field 'll_protecte_eye'", LinearLayout.class);
        target.fl_tip_container = Utils.findRequiredViewAsType(source, R.id.fl_tip_container, "field 'fl_tip_container'", LinearLayout.class);
        target.switch_protected_eye = Utils.findRequiredViewAsType(source, R.id.switch_protected_eye, "field 'switch_protected_eye'", Switch.class);
        target.iv_info_arrow = Utils.findRequiredViewAsType(source, R.id.iv_info_arrow, "field 'iv_info_arrow'", ImageView.class);
        target.iv_info_notice2 = Utils.findRequiredViewAsType(source, R.id.iv_info_notice2, "field 'iv_info_notice2'", ImageView.class);
        target.tv_learnning_score = Utils.findRequiredViewAsType(source, R.id.tv_learnning_score, "field 'tv_learnning_score'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_person_info = null;
        target.ll_score_plan = null;
        target.ll_setting = null;
        target.ll_clear_cache = null;
        target.ll_version_update = null;
        target.tv_cache_size = null;
        target.tv_version_name = null;
        target.iv_lazy_me_info = null;
        target.tv_info_username = null;
        target.tv_info_scorename = null;
        target.ll_myconsult = null;
        target.ll_mycollected = null;
        target.ll_mysetting = null;
        target.ll_setting_edit = null;
        target.iv_fg_photo = null;
        target.tv_fg_name = null;
        target.ll_fg_personal_points = null;
        target.tv_fg_personal_points = null;
        target.tv_schol_name = null;
        target.ll_switch_school = null;
        target.ll_scan_code = null;
        target.ll_info_about = null;
        target.iv_info_msg_tip = null;
        target.tv_fg_wrong_books = null;
        target.ll_fg_completed_courses = null;
        target.tv_fg_complete_courses = null;
        target.ll_protecte_eye = null;
        target.fl_tip_container = null;
        target.switch_protected_eye = null;
        target.iv_info_arrow = null;
        target.iv_info_notice2 = null;
        target.tv_learnning_score = null;

        this.target = null;
    }
}
