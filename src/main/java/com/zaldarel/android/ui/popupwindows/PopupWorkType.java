package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;

import com.zaldarel.android.R;

/**
 * 作品分类选择，高度为屏幕的 (heightdiv-1)/heightdiv，列表内容由页面填充
 */
public class PopupWorkType {
    private final Activity context;
    private PopupWindow popupWindow;
    private RecyclerView expandlist;

    public PopupWorkType(Activity context, int heightdiv) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_work_type, null);
        expandlist = view.findViewById(R.id.expandlist);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * (heightdiv - 1) / heightdiv);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void show(View rootView) {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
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

    public RecyclerView getExpandlist() {
        return expandlist;
    }
}
