package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.PUtil;

/**
 * 直播课右侧滑出的商品列表，列表和刷新控件由页面填充
 */
public class PopupBuycarGoods extends BaseDimPopup {
    private SpringView myspringview;
    private RecyclerView recyc_goods;

    public PopupBuycarGoods(Activity context) {
        super(context, R.layout.popup_buycar_goods, PUtil.dip2px(context, 315), ViewGroup.LayoutParams.MATCH_PARENT);
        View view = popupWindow.getContentView();
        myspringview = view.findViewById(R.id.myspringview);
        recyc_goods = view.findViewById(R.id.recyc_goods);
        popupWindow.setAnimationStyle(R.style.RightFunctionPopAnim);
    }

    @Override
    public void show(View rootView) {
        show(rootView, Gravity.RIGHT);
    }

    public SpringView getMyspringview() {
        return myspringview;
    }

    public RecyclerView getRecyc_goods() {
        return recyc_goods;
    }
}
