/*
 * Hosts the app's main screen: a bottom bar with four tabs and four child fragments in a shared
 * container, one of them visible at a time. onCreateView builds the bar, onActivityCreated creates
 * or recovers the children into mFragments, and selecting a tab shows the chosen child while
 * hiding the previous one. The switchTo methods and changeinfonum let other code drive the bar
 * from outside, and booleanIMisShow reports whether the message tab is current.
 */
package com.zaldarel.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.fragment.LoadElective2CenterFragment;
import com.zaldarel.android.ui.fragment.LoadMeFragment;
import com.zaldarel.android.ui.fragment.MyIMFragment;
import com.zaldarel.android.ui.fragment.VpLearnningFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBarTab;
import com.zaldarel.android.utils.LLog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 最底层 用于存放fragment_root_base 的Fragment
 */
public class BaseRootFragment extends SupportFragment {
    private BottomBar mBottomBar;

    /**
     * The arguments are an empty bundle, so the fragment reads no settings from them.
     */
    public static BaseRootFragment newInstance() {
        Bundle bundle = new Bundle();
        BaseRootFragment fragment = new BaseRootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is kept and returned again if the view is recreated; initView
            // runs once, with the inflation, so the kept bottom bar gets its four tabs only once.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_root_base, container, false);
                initView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Tabs are added in the order learning, course selection, messages, me, which must match the
     * mFragments indices FRG_FIRST, FRG_SECOND, FRG_SIX and FRG_FIVE.
     */
    private void initView(View rootView) {
        mBottomBar = (BottomBar) rootView.findViewById(R.id.bottomBar);
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_learnning, getString(R.string.learnning)));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_exams, "选课"));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_infomation, "消息"));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.selector_ic_tab_me, getString(R.string.me)));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Both indices come from the bar, so mFragments must be filled by
                // onActivityCreated before the first tab change.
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

    /**
     * Simulates a tap on the messages tab, running the same selection listener as a user tap;
     * before the view exists it does nothing.
     */
    public void switchTo2(){
        if (mBottomBar!=null)
        mBottomBar.getItem(2).performClick();
    }
    public void switchTo1(){
        if (mBottomBar!=null)
            mBottomBar.getItem(1).performClick();
    }

    public void switchTo0(){
        if (mBottomBar!=null)
            mBottomBar.getItem(0).performClick();
    }

    /**
     * Updates the badge number on tab 2, the messages tab; errors from the tab are caught and only
     * logged.
     */
    public void changeinfonum(int num) {
        if (mBottomBar != null) {
            try {
                mBottomBar.getItem(2)
                        .changenum(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Indexed by tab position; its slots stay null until onActivityCreated fills them.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // After a restore the child fragments already exist and are looked up by class; all
            // four must be found, otherwise a full new set is created.
            SupportFragment firstFragment = findChildFragment(VpLearnningFragment.class);
            SupportFragment secondFragment = findChildFragment(LoadElective2CenterFragment.class);
            SupportFragment threeFragment = findChildFragment(MyIMFragment.class);
            SupportFragment fiveFragment = findChildFragment(LoadMeFragment.class);
            if (firstFragment == null||
                    secondFragment == null||
                    threeFragment == null||
                    fiveFragment == null
            ) {
                LLog.w("firstFragment == null");
                mFragments[FRG_FIRST] = VpLearnningFragment.newInstance("learnning");
                mFragments[FRG_SECOND] = LoadElective2CenterFragment.newInstance("elective2");
                mFragments[FRG_SIX] = MyIMFragment.newInstance("infomation");
                mFragments[FRG_FIVE] =  LoadMeFragment.newInstance("me");
                // Loads all four into fl_tab_container, with the first shown and the others
                // hidden.
                loadMultipleRootFragment(R.id.fl_tab_container, FRG_FIRST,
                        mFragments[FRG_FIRST],
                        mFragments[FRG_SECOND],
                        mFragments[FRG_SIX],
                        mFragments[FRG_FIVE]
                        );
                LLog.w("firstFragment == null 2");
            } else {
                mFragments[FRG_FIRST] = firstFragment;
                mFragments[FRG_SECOND] = secondFragment;
                mFragments[FRG_SIX] = threeFragment;
                mFragments[FRG_FIVE] = fiveFragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab-to-slot indices: FRG_SIX is slot 2 and FRG_FIVE is slot 3, matching the messages and me
     * tabs.
     */
    public static final int FRG_FIRST = 0;
    public static final int FRG_SECOND = 1;
    public static final int FRG_SIX = 2;
    public static final int FRG_FIVE = 3;

    /**
     * Reads mBottomBar, so it must be called after onCreateView has built the bar.
     */
    public boolean booleanIMisShow() {
        return mBottomBar.getCurrentItemPosition()==2;
    }
}
