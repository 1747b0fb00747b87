/*
 * A drop-down that offers three sort choices, each a row with its own image. Tapping a row
 * dismisses the popup, makes only that row's image visible, stores a sort code and a label, and
 * passes both to CheckFilterListener.select. Tapping the background only dismisses. The visibility
 * of the three images lives in the views, so the last choice stays marked for as long as the same
 * popup instance is shown again.
 */
package com.zaldarel.android.ui.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;

public class MainClassifyFilterPopup extends PopupWindow {


    /**
     * mImgDui1, 2 and 3 pair with the first, second and third row in onViewClicked: a pick makes
     * its own image VISIBLE and the other two INVISIBLE.
     */
    @BindView(R.id.Img_dui1)
    ImageView mImgDui1;
    @BindView(R.id.ll_choose_zonghe)
    RelativeLayout mLlChooseZonghe;
    @BindView(R.id.Img_dui2)
    ImageView mImgDui2;
    @BindView(R.id.ll_choose_hot)
    RelativeLayout mLlChooseHot;
    @BindView(R.id.Img_dui3)
    ImageView mImgDui3;
    @BindView(R.id.ll_choose_price)
    RelativeLayout mLlChoosePrice;
    private LayoutInflater mInflater;
    private Context mContext;

    public MainClassifyFilterPopup(Context context) {
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.pop_layout_main_classify, null);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //id引用工具
        ButterKnife.bind(this, contentView);

    }

    @Override
    public void showAsDropDown(View parent) {
        // Only on API level 24 is the height set to the display height minus the anchor's visible
        // bottom; for example, 1920 − 300 gives 1620.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent);
    }


    /**
     * These hold the last pick: sortType stays null and classify stays empty until a row is
     * tapped.
     */
    private String sortType;
    String classify = "";

    @OnClick({R.id.view_WindowBg, R.id.ll_choose_zonghe, R.id.ll_choose_hot, R.id.ll_choose_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_WindowBg:
                dismiss();

                break;
            case R.id.ll_choose_zonghe:
                // dismiss runs first, so the popup is already closing when the listener is
                // notified.
                dismiss();
                // The sort codes sent are "1" for ll_choose_zonghe, "2" for ll_choose_hot and "9"
                // for ll_choose_price.
                sortType = "1";
                classify = "综合";

                // INVISIBLE rather than GONE keeps each image's space, so the rows do not shift
                // when the pick changes.
                mImgDui1.setVisibility(View.VISIBLE);
                mImgDui2.setVisibility(View.INVISIBLE);
                mImgDui3.setVisibility(View.INVISIBLE);
                if (filterListener != null) {
                    filterListener.select(sortType,classify);
                }
                break;
            case R.id.ll_choose_hot:
                dismiss();
                sortType = "2";
                classify = "人气";
                mImgDui1.setVisibility(View.INVISIBLE);
                mImgDui2.setVisibility(View.VISIBLE);
                mImgDui3.setVisibility(View.INVISIBLE);
                if (filterListener != null) {
                    filterListener.select(sortType,classify);
                }
                break;
            case R.id.ll_choose_price:
                dismiss();
                classify = "价格";
                sortType = "9";
                mImgDui1.setVisibility(View.INVISIBLE);
                mImgDui2.setVisibility(View.INVISIBLE);
                mImgDui3.setVisibility(View.VISIBLE);
                if (filterListener != null) {
                    filterListener.select(sortType,classify);
                }
                break;
        }
    }


    private CheckFilterListener filterListener;


    /**
     * Receives the sort code together with its display label.
     */
    public interface CheckFilterListener {
        void select(String sortType,String classify);
    }

    public void setFilterListener(CheckFilterListener filterListener) {
        this.filterListener = filterListener;
    }

}
