package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 课程分享菜单：分享、生成推广海报、邀请收益提示、取消，点击事件由页面设置
 */
public class PopupCourseShare {
    private final Activity context;
    private PopupWindow popupWindow;
    private LinearLayout ll_share;
    private LinearLayout ll_poster;
    private TextView tv_invite;
    private TextView tv_cancel;

    public PopupCourseShare(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_course_share, null);
        ll_share = view.findViewById(R.id.ll_share);
        ll_poster = view.findViewById(R.id.ll_poster);
        tv_invite = view.findViewById(R.id.tv_invite);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

    public LinearLayout getLl_share() {
        return ll_share;
    }

    public LinearLayout getLl_poster() {
        return ll_poster;
    }

    public TextView getTv_invite() {
        return tv_invite;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }
}
