package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseRootFragment;
import com.zaldarel.android.entity.IM_FriendAddEntity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.listener.FlashSystemInfoFragmentEvent;
import com.zaldarel.android.ui.listener.IM_ChangeInfoNumEvent;
import com.zaldarel.android.ui.listener.IM_LoginSucceedEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.FlashNoticeEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 消息页：系统通知入口 + 会话列表(IMInfoListFragment) / 通讯录(IMFriendListFragment) 两页，
 * 并把三项未读数之和显示到底部消息tab上
 */
public class MyIMFragment extends SupportFragment implements View.OnClickListener {
    private String mValue;
    private View rootView;
    TextView tv_im_info;
    TextView tv_im_friend;
    LinearLayout ll_system_notice;
    TextView tv_system_num;
    ViewPager vp_im;
    private Fragment[] mFragments;

    public static MyIMFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("/bundle/key", value);
        MyIMFragment fragment = new MyIMFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (null != savedInstanceState) {
            mValue = savedInstanceState.getString("/bundle/key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myim, container, false);
            initview(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void initview(View view) {
        tv_im_info = view.findViewById(R.id.tv_im_info);
        tv_im_friend = view.findViewById(R.id.tv_im_friend);
        ll_system_notice = view.findViewById(R.id.ll_system_notice);
        tv_system_num = view.findViewById(R.id.tv_system_num);
        vp_im = view.findViewById(R.id.vp_im);
        tv_im_info.setOnClickListener(this);
        tv_im_friend.setOnClickListener(this);
        ll_system_notice.setOnClickListener(this);

        changetab(0);
        shownum();
    }

    /**
     * The two pages start once the user is logged into IM (MainActivity posts the event when the
     * user is loaded), so that they load the conversations, class groups and friends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onIMLoginSucceedEvent(IM_LoginSucceedEvent event) {
        if (mFragments != null) {
            return;
        }
        mFragments = new Fragment[]{new IMInfoListFragment(), new IMFriendListFragment()};
        vp_im.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        vp_im.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changetab(position);
            }
        });
    }

    private void changetab(int position) {
        tv_im_info.setSelected(position == 0);
        tv_im_friend.setSelected(position == 1);
        tv_im_info.setTextColor(ContextCompat.getColor(getActivity(), position == 0 ? R.color.textColor_269 : R.color.textColor333));
        tv_im_friend.setTextColor(ContextCompat.getColor(getActivity(), position == 1 ? R.color.textColor_269 : R.color.textColor333));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_im_info:
                vp_im.setCurrentItem(0);
                break;
            case R.id.tv_im_friend:
                vp_im.setCurrentItem(1);
                break;
            case R.id.ll_system_notice:
                AppTools.startForwardActivity(getActivity(), NoticeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getsysteminfonum();
        getfriendaddnum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && rootView != null) {
            getsysteminfonum();
            getfriendaddnum();
        }
    }

    /**
     * 系统通知未读数：响应体是纯数字
     */
    private void getsysteminfonum() {
        EasyHttp.get("/api/common/getUserUnreadNoticeCount")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            UlimtApplication.getInstance().setSysteminfonum(Integer.parseInt(s.trim()));
                            shownum();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 待处理的好友申请数
     */
    private void getfriendaddnum() {
        EasyHttp.get("/api/user/im/myApplierList")
                .execute(new SimpleCallBack<IM_FriendAddEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(IM_FriendAddEntity im_friendAddEntity) {
                        if (im_friendAddEntity.getData() != null) {
                            UlimtApplication.getInstance().setFriendaddnum(im_friendAddEntity.getData().getTotal());
                        } else {
                            UlimtApplication.getInstance().setFriendaddnum(0);
                        }
                        shownum();
                    }
                });
    }

    /**
     * 通知数显示在入口上，三项之和显示在底部消息tab上
     */
    private void shownum() {
        if (tv_system_num == null) return;
        int systemnum = UlimtApplication.getInstance().getSysteminfonum();
        if (systemnum > 0) {
            tv_system_num.setVisibility(View.VISIBLE);
            tv_system_num.setText(systemnum > 99 ? "99+" : systemnum + "");
        } else {
            tv_system_num.setVisibility(View.GONE);
        }
        if (getParentFragment() instanceof BaseRootFragment) {
            ((BaseRootFragment) getParentFragment()).changeinfonum(UlimtApplication.getInstance().getInfofragmentnum()
                    + UlimtApplication.getInstance().getFriendaddnum() + systemnum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeInfoNumEvent(IM_ChangeInfoNumEvent event) {
        shownum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashSystemInfoEvent(FlashSystemInfoFragmentEvent event) {
        shownum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashNoticeEvent(FlashNoticeEvent event) {
        getsysteminfonum();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
