package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ExpandableListView;

import com.zaldarel.android.R;

/**
 * 音频课播放列表，高度为屏幕的 (heightdiv-1)/heightdiv，列表内容由页面填充
 */
public class PopupPlayList {
    private final Activity context;
    private PopupWindow popupWindow;
    private ExpandableListView lv_course_list;

    public PopupPlayList(Activity context, int heightdiv) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_play_list, null);
        lv_course_list = view.findViewById(R.id.lv_course_list);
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

    public ExpandableListView getLv_course_list() {
        return lv_course_list;
    }
}
