/*
 * Shows weekly and monthly study rankings as two swipeable pages under a tab strip. initview looks
 * up the views and creates one fragment per ranking. It feeds them to a FragmentPagerAdapter that
 * reads mFragment for pages and mTitle for page titles, and then ties the tab layout to the pager.
 * The title bar's left button closes the screen.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.ui.fragment.StudyRankMonthFragment;
import com.zaldarel.android.ui.fragment.StudyRankWeekFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyRankActivity extends BaseEyeActivity {
    TitleBar tb_title_bar;
    TabLayout mytablayout;
    ViewPager myviewpager;
    StudyRankWeekFragment studyRankFragment;
    StudyRankMonthFragment studyRankMonthFragment;

    /**
     * mTitle and mFragment are parallel lists: the title at index i labels the fragment at index
     * i, so both must keep the same order and length.
     */
    List<String> mTitle;
    List<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyrank);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();

    }

    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        mytablayout = findViewById(R.id.mytablayout);
        myviewpager = findViewById(R.id.myviewpager);

        studyRankFragment = new StudyRankWeekFragment();
        studyRankMonthFragment = new StudyRankMonthFragment();

        mTitle = new ArrayList<>();
        mFragment = new ArrayList<>();

        mTitle.add("周榜");
        mTitle.add("月榜");
        mFragment.add(studyRankFragment);
        mFragment.add(studyRankMonthFragment);

        mytablayout.addTab(mytablayout.newTab().setText("周榜"));
        mytablayout.addTab(mytablayout.newTab().setText("月榜"));

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // getItem returns the instances created above rather than new ones. The adapter calls it
        // only for positions whose fragment the fragment manager does not already hold.
        myviewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        myviewpager.setOffscreenPageLimit(2);

        // setupWithViewPager removes the existing tabs and recreates them from the adapter's page
        // titles, so the visible labels come from mTitle.
        mytablayout.setupWithViewPager(myviewpager);
    }

}
