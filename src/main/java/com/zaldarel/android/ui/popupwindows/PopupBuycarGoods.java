package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.PUtil;

/**
 * 直播课右侧滑出的商品列表，列表和刷新控件由页面填充
 */
public class PopupBuycarGoods {
    private final Activity context;
    private PopupWindow popupWindow;
    private SpringView myspringview;
    private RecyclerView recyc_goods;

    public PopupBuycarGoods(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_buycar_goods, null);
        myspringview = view.findViewById(R.id.myspringview);
        recyc_goods = view.findViewById(R.id.recyc_goods);
        popupWindow = new PopupWindow(view, PUtil.dip2px(context, 315), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void show(View rootView) {
        popupWindow.setAnimationStyle(R.style.RightFunctionPopAnim);
        popupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public SpringView getMyspringview() {
        return myspringview;
    }

    public RecyclerView getRecyc_goods() {
        return recyc_goods;
    }
}
