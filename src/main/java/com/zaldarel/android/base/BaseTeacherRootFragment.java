/*
 * Hosts the teacher's four tab pages under a bottom bar, and switches between them by showing one
 * child fragment and hiding the previous one. The view, with its bar and four tabs, is built once
 * per instance. The child fragments are created in onActivityCreated on a first start, or looked
 * up again when the child fragment manager already holds them after a restore. Both the tab
 * listener and the restore path index the shared mFragments array by tab position, so the tab
 * order, the FRG_ constants and the array slots must stay in step.
 */
package com.zaldarel.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.fragment.LoadTeacherMeFragment;
import com.zaldarel.android.ui.fragment.LoadTeachingFragment;
import com.zaldarel.android.ui.fragment.LoadThAnswerFragment;
import com.zaldarel.android.ui.fragment.LoadThAttendFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBarTab;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 描述：教师基础的fragment页
 */
public class BaseTeacherRootFragment extends SupportFragment {
    /**
     * Slot indexes into mFragments; they equal the bottom-bar positions 0 to 3 in the order
     * initView adds the tabs.
     */
    public static final int FRG_FIRST = 0;
    public static final int FRG_THIRD = 1;
    public static final int FRG_FOUR = 2;
    public static final int FRG_FIVE = 3;
    private View rootView;
    private BottomBar mBottomBar;
    /**
     * Filled only in onActivityCreated, while the tab listener reads it, so it relies on
     * onActivityCreated having run before any tab is tapped.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * An empty arguments Bundle is set so the framework can recreate the fragment through its
     * no-argument constructor.
     */
    public static BaseTeacherRootFragment newInstance() {
        Bundle args = new Bundle();
        BaseTeacherRootFragment fragment = new BaseTeacherRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is kept in a field and reused whenever the view is recreated, so
            // it is inflated only once per fragment instance; initView runs with the inflation, so
            // the kept bottom bar gets its four tabs only once.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_root_base, container, false);
                initView(rootView);
            }
        } catch (Exception e) {
            // Any failure while inflating or wiring the bar is only printed, and rootView is
            // returned as it stands, which is null if inflation itself failed.
            e.printStackTrace();
        }
        return rootView;
    }

    /****
     * 初始化view
     * @param rootView
     */
    private void initView(View rootView) {
        mBottomBar = (BottomBar) rootView.findViewById(R.id.bottomBar);
        // Tabs are added in the same order as the FRG_ slots, so the position the bar reports is a
        // valid index into mFragments.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_learnning, getString(R.string.teaching)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_answers, "问答"))
                .addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_attend, "考勤"))
                .addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_me, getString(R.string.me)));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Passing both fragments lets the library show the new page and hide the old one
                // in one step; a switch from tab 0 to tab 2 shows mFragments[2] and hides
                // mFragments[0].
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The teaching fragment acts as a marker: if it is already a child, the state was restored
        // and the pages exist, so new ones must not be stacked on top of them.
        SupportFragment firstFragment = findChildFragment(LoadTeachingFragment.class);
        if (firstFragment == null) {
            mFragments[FRG_FIRST] = LoadTeachingFragment.newInstance("teaching");
            mFragments[FRG_THIRD] = LoadThAnswerFragment.newInstance("answers");
            mFragments[FRG_FOUR] = LoadThAttendFragment.newInstance("attend");
            mFragments[FRG_FIVE] = LoadTeacherMeFragment.newInstance("me");

            // Adds all four pages to the container at once and makes the teaching page the visible
            // one; the others stay hidden until their tab is selected.
            loadMultipleRootFragment(R.id.fl_tab_container, FRG_FIRST,
                    new ISupportFragment[]{
                            mFragments[FRG_FIRST],
                            mFragments[FRG_THIRD],
                            mFragments[FRG_FOUR],
                            mFragments[FRG_FIVE]});
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FRG_FIRST] = firstFragment;
            // Each page is found by its class, which relies on there being one child of each
            // class.
            mFragments[FRG_THIRD] = findChildFragment(LoadThAnswerFragment.class);
            mFragments[FRG_FOUR] = findChildFragment(LoadThAttendFragment.class);
            mFragments[FRG_FIVE] = findChildFragment(LoadTeacherMeFragment.class);
        }
    }

}
