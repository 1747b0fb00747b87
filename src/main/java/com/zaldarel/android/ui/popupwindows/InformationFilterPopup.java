/*
 * A drop-down filter popup that, as soon as it is constructed, inflates its layout, binds its
 * views and requests the setting list for the school id stored in shared preferences. The response
 * fills the list adapter. Taps on list rows or on the choose-all checkbox become calls on the
 * registered CheckFilterListener: isAll true means no filter, and otherwise the second argument is
 * the picked entry's CommonHomepageInfoTypeId. The adapter exists only after the request succeeds,
 * so showAsDropDown and onViewClicked both check it for null.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.MainInformationFilterResponse;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.ChooseClassifyInformationAdapter;
import com.zaldarel.android.utils.SharePreUtil;
import com.zhouyou.http.EasyHttp;

public class InformationFilterPopup extends PopupWindow {


    /**
     * ButterKnife.bind in initView fills these three fields; nothing may touch them before that
     * call.
     */
    @BindView(R.id.tv_choose_all)
    CheckBox mTvChooseAll;
    @BindView(R.id.lv_choose_list)
    ListView mLvChooseList;
    @BindView(R.id.view_WindowBg)
    View mViewWindowBg;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created only in onSuccess of the request in getData, so it stays null until a response
     * arrives or if the request fails.
     */
    ChooseClassifyInformationAdapter mInformationAdapter;

    public InformationFilterPopup(Context context) {
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.popup_filter_information, null);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //id引用工具
        ButterKnife.bind(this, contentView);
        // Tapping the view_WindowBg view closes the popup.
        mViewWindowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request starts here, so the list is empty until the response arrives. getData casts
        // mContext to Activity, so the popup must be built with an Activity.
        getData();

    }

    @Override
    public void showAsDropDown(View parent) {
        // Only on API level 24 is the height replaced, by the space from the anchor's visible
        // bottom to the bottom of the display. For example, a 1920-pixel display with the anchor
        // ending at 300 gives 1620. Other versions keep WRAP_CONTENT.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // Redraws the rows from the adapter's current selection state each time the popup opens.
        if (mInformationAdapter != null) {
            mInformationAdapter.notifyDataSetChanged();
        }
        super.showAsDropDown(parent);
    }


    private void getData() {

        // Falls back to school id 0 when none has been saved.
        int schoolId = (int) SharePreUtil.getData(mContext, AppConstant.schoolId, 0);
        EasyHttp.get("/api/common/listAllSetting")
                .params("schoolId", "" + schoolId)
                .execute(new ExSimpleCallBack<MainInformationFilterResponse>((Activity) mContext) {
                    @Override
                    public void onSuccess(MainInformationFilterResponse response) {


                        // Each successful response builds a new adapter over response.getData()
                        // and replaces the previous one on the list.
                        mInformationAdapter = new ChooseClassifyInformationAdapter(mContext, response.getData());
                        mLvChooseList.setAdapter(mInformationAdapter);
                        mInformationAdapter.setOnItemClickChooseListener(new ChooseClassifyInformationAdapter.onItemClickChooseListener() {
                            @Override
                            public void onItemClick(int isGroup, int isChild) {
                                // -1 in both indexes means no specific entry; any real pick
                                // unchecks choose-all.
                                if (isGroup != -1 || isChild != -1) {
                                    mTvChooseAll.setChecked(false);
                                }
                                if (filterListener != null) {
                                    // isGroup -1 reports "all". isChild -1 means a whole group was
                                    // picked, so the group's type id is sent; otherwise the id of
                                    // the child at [isGroup][isChild] is sent. For example, (2,
                                    // -1) sends group 2's id and (2, 0) sends the id of group 2's
                                    // first child.
                                    if (isGroup == -1) {
                                        filterListener.select(true, -1);
                                    } else if (isChild == -1) {
                                        int position = response.getData().get(isGroup).getCommonHomepageInfoTypeId();
                                        filterListener.select(false, position);

                                    } else {
                                        int position = response.getData().get(isGroup).getChildren().get(isChild).getCommonHomepageInfoTypeId();
                                        filterListener.select(false, position);
                                    }
                                }

                            }
                        });


                    }
                });


    }

    /**
     * The checkbox toggles its own checked state. This method only reports isAll and clears the
     * adapter's selection with -1 in both indexes. Without a listener nothing happens, not even
     * the selection reset.
     */
    @OnClick({R.id.tv_choose_all})
    public void onViewClicked() {

        if (filterListener != null) {
            filterListener.select(true, -1);
            if (mInformationAdapter != null) {
                mInformationAdapter.setSelectIndex(-1);
                mInformationAdapter.setSelectPosition(-1);
            }
        }
    }

    private CheckFilterListener filterListener;


    /**
     * When isAll is true, childPosition is -1; otherwise it carries a CommonHomepageInfoTypeId,
     * not a list position.
     */
    public interface CheckFilterListener {
        void select(boolean isAll, int childPosition);
    }

    public void setFilterListener(CheckFilterListener filterListener) {
        this.filterListener = filterListener;
    }

}
