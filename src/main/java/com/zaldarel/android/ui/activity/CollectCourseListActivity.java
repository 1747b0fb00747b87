/*
 * Shows two collection pages in a ViewPager, with the tabs supplied by an XTabLayout. onCreate
 * binds the views and wires the title bar's left button to close the screen. initView then builds
 * the pager, passing the fragment list and the title array in the same order. The first title
 * therefore labels CollectProjectFragment and the second labels CollectWareFragment.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.ui.adapter.MyViewPagerTitleAdapter;
import com.zaldarel.android.ui.fragment.CollectProjectFragment;
import com.zaldarel.android.ui.fragment.CollectWareFragment;

import java.util.ArrayList;

public class CollectCourseListActivity extends BaseEyeActivity {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.Tab_collect)
    XTabLayout mTabCollect;
    @BindView(R.id.Vp_collect)
    ViewPager mVpCollect;

    MyViewPagerTitleAdapter mPagerTitleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_course_list);
        StatusBarUtil.setImmersiveStatusBar(this, true);//状态栏地址
        // Binding comes after setContentView, so the annotated views exist in the layout.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());

        initView();
    }

    private void initView() {
        ArrayList<Fragment> mList_Fragment = new ArrayList<>();
        mList_Fragment.add(CollectProjectFragment.newInstance());
        mList_Fragment.add(CollectWareFragment.newInstance());
        mPagerTitleAdapter = new MyViewPagerTitleAdapter(getSupportFragmentManager(), mList_Fragment, new String[]{"课程", "课件"});

        mVpCollect.setAdapter(mPagerTitleAdapter);
        // Called after setAdapter, so the tabs are built from the adapter already in place.
        mTabCollect.setupWithViewPager(mVpCollect);

    }


    private class MeTitleBarListener implements OnTitleBarListener {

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
