package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 底部弹出的拍照/相册选择，点击事件由页面设置
 */
public class PopupCameraAndAlbum extends BaseDimPopup {
    private TextView tv_camera;
    private TextView tv_album;
    private TextView tv_cancel;

    public PopupCameraAndAlbum(Activity context) {
        super(context, R.layout.popup_camera_and_album, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = popupWindow.getContentView();
        tv_camera = view.findViewById(R.id.tv_camera);
        tv_album = view.findViewById(R.id.tv_album);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }

    public TextView getTv_camera() {
        return tv_camera;
    }

    public TextView getTv_album() {
        return tv_album;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }
}
