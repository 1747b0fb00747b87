package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaldarel.android.R;

/**
 * 课程页右上角的功能菜单（收藏、分享），宽度为屏幕宽度的 1/widthdiv，点击事件由页面设置
 */
public class PopupAudioTopFunction {
    private PopupWindow popupWindow;
    private LinearLayout ll_collection;
    private ImageView iv_collection;
    private LinearLayout ll_share;

    public PopupAudioTopFunction(Activity context, int widthdiv) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_audio_top_function, null);
        ll_collection = view.findViewById(R.id.ll_collection);
        iv_collection = view.findViewById(R.id.iv_collection);
        ll_share = view.findViewById(R.id.ll_share);
        int width = context.getResources().getDisplayMetrics().widthPixels / widthdiv;
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
    }

    /**
     * 在锚点下方弹出，右边与锚点对齐
     */
    public void PopupAudioTopFunction(View anchor) {
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWindow.getWidth(), 0);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public LinearLayout getLl_collection() {
        return ll_collection;
    }

    public ImageView getIv_collection() {
        return iv_collection;
    }

    public LinearLayout getLl_share() {
        return ll_share;
    }
}
