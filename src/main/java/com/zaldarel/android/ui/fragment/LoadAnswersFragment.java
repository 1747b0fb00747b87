package com.zaldarel.android.ui.fragment;

import android.support.design.widget.TabLayout;

import com.liaoinstan.springview.widget.SpringView;

/**
 * 答疑列表的旧版页面：与 LoadAnswers2Fragment 相同，另有分类 Tab 与下拉刷新控件（由 LoadAnswersFragment_ViewBinding 绑定）
 */
public class LoadAnswersFragment extends LoadAnswers2Fragment {
    TabLayout fl_tab;
    SpringView sv_fresh_answer_list;
}
