package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;

/**
 * 课程页底部弹出的商品列表，列表和刷新控件由页面填充
 */
public class PopupBuycarGoodsBottom extends BaseDimPopup {
    private SpringView myspringview;
    private RecyclerView recyc_goods;

    public PopupBuycarGoodsBottom(Activity context) {
        super(context, R.layout.popup_buycar_goods_bottom, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        View view = popupWindow.getContentView();
        myspringview = view.findViewById(R.id.myspringview);
        recyc_goods = view.findViewById(R.id.recyc_goods);
    }

    public SpringView getMyspringview() {
        return myspringview;
    }

    public RecyclerView getRecyc_goods() {
        return recyc_goods;
    }
}
