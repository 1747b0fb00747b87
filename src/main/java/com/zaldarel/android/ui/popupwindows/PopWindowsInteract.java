package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaldarel.android.R;

/**
 * 直播课“互动”菜单：答疑、试卷、附件、问卷四个入口，点击事件由页面设置
 */
public class PopWindowsInteract {
    private PopupWindow popupWindow;
    private LinearLayout ll_live_answer;
    private LinearLayout ll_live_exam;
    private LinearLayout ll_live_link;
    private LinearLayout ll_live_questionnaire;

    public PopWindowsInteract(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_windows_interact, null);
        ll_live_answer = view.findViewById(R.id.ll_live_answer);
        ll_live_exam = view.findViewById(R.id.ll_live_exam);
        ll_live_link = view.findViewById(R.id.ll_live_link);
        ll_live_questionnaire = view.findViewById(R.id.ll_live_questionnaire);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示在锚点上方
     */
    public void show(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - content.getMeasuredHeight());
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public LinearLayout getLl_live_answer() {
        return ll_live_answer;
    }

    public LinearLayout getLl_live_exam() {
        return ll_live_exam;
    }

    public LinearLayout getLl_live_link() {
        return ll_live_link;
    }

    public LinearLayout getLl_live_questionnaire() {
        return ll_live_questionnaire;
    }
}
