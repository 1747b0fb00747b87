/*
 * Dropdown popup that loads shop classifications from the server and reports the user's pick
 * through CheckFilterListener. The constructor inflates the layout, binds its views through the
 * generated binding and starts the request at once. On success the adapter is built and its item
 * clicks are turned into a name and id for the listener. The all checkbox and the background view
 * reach onViewClicked through the binding's click handlers, and mShopAdapter stays null until the
 * response arrives.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.MainShopFilterResponse;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.ChooseClassifyMainShopAdapter;
import com.zhouyou.http.EasyHttp;

public class MainShopFilterPopup extends PopupWindow {

    private Context mContext;
    private LayoutInflater mInflater;

    CheckBox mTvChooseAll;
    ListView mLvChooseList;
    View mViewWindowBg;

    ChooseClassifyMainShopAdapter mShopAdapter;

    /**
     * The Context must be an Activity, because getData casts it when creating the request
     * callback.
     */
    public MainShopFilterPopup(Context context) {
        //加载布局
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.popup_filter_information, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置允许在外点击消失
        setFocusable(true);
        //设置背景
        ColorDrawable cd = new ColorDrawable(0x0000000);
        setBackgroundDrawable(cd);

        // 绑定控件和点击事件（MainShopFilterPopup_ViewBinding）
        ButterKnife.bind(this, view);

        // Runs only after binding, because the success callback writes to mLvChooseList; the list
        // stays empty until the asynchronous request returns.
        getData();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0 系统上按锚点下方剩余高度设置弹窗高度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height left below the anchor: a screen 1920 pixels tall with the anchor's bottom at
            // 300 gives 1620. It is set before the superclass call so the window opens at that
            // size.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    private void getData() {
        EasyHttp.get("/api/shop/getClassifyList")
                .params("classifyType", "1")
                .execute(new ExSimpleCallBack<MainShopFilterResponse>((Activity) mContext) {
                    @Override
                    public void onSuccess(MainShopFilterResponse response) {
                        // The group and child indexes reported below index into this same response
                        // list, so the adapter must present groups and children in that order.
                        mShopAdapter = new ChooseClassifyMainShopAdapter(mContext, response.getData());
                        mLvChooseList.setAdapter(mShopAdapter);
                        mShopAdapter.setOnItemClickChooseListener(new ChooseClassifyMainShopAdapter.onItemClickChooseListener() {
                            @Override
                            public void onItemClick(int groupPosition, int childPosition) {

                                // A click that reports a specific row unchecks the all checkbox.
                                if (groupPosition != -1 || childPosition != -1) {
                                    mTvChooseAll.setChecked(false);
                                }

                                if (filterListener != null) {
                                    if (groupPosition == -1) {
                                        // 点击的是全部
                                        filterListener.select(true, "全部", -1);
                                    } else if (childPosition == -1) {
                                        // 点击的是第一级目录 发送数据 shopClassifyId(点击项的) classifyName(点击项的)
                                        filterListener.select(false, response.getData().get(groupPosition).getClassifyName(), response.getData().get(groupPosition).getShopClassifyId());
                                    } else {
                                        // 点击的是第二级目录 发送数据 parentClassifyId(点击项的父级)  classifyName(点击项的)
                                        filterListener.select(false, response.getData().get(groupPosition).getChildren().get(childPosition).getClassifyName(), response.getData().get(groupPosition).getChildren().get(childPosition).getParentClassifyId());
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Called by the debounced click listeners that MainShopFilterPopup_ViewBinding installs on the
     * all checkbox and the background view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_all:
                //选择全部
                if (filterListener != null) {
                    filterListener.select(true, "全部", -1);
                    // The adapter is null until the classification list arrives; -1 matches the
                    // value the item callback uses for all.
                    if (mShopAdapter != null) {
                        mShopAdapter.setSelectIndex(-1);
                        mShopAdapter.setSelectPosition(-1);
                    }
                }
                break;

            case R.id.view_WindowBg:
                dismiss();
                break;
            default:
                break;
        }
    }

    private CheckFilterListener filterListener;

    //自定义一个点击回调接口

    public interface CheckFilterListener {
        /**
         * The first argument is true only for the all choice, which comes with the name 全部 and id
         * -1. A first-level item sends its shop classify id, and a second-level item sends its
         * parent classify id.
         */
        void select(boolean zhidao, String classifyName, int parentClassifyId);
    }

    public void setFilterListener(CheckFilterListener filterListener) {
        this.filterListener = filterListener;
    }
}
