package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;

/**
 * 直播回放的控制层：在 ControllerCover 之上另有答疑、作业、附件入口（点击由页面设置）。
 * 收起控制层时通知页面收起聊天输入框
 */
public class ReconddingControllerCover extends ControllerCover {
    public ImageView mAnswer;
    public FrameLayout mHomeWork;
    public FrameLayout mLink;
    public LinearLayout mbottom_container;
    private LiveHideEditTextListener hideEditTextListener;

    public ReconddingControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_recondding_controller_cover, null);
    }

    @Override
    protected void setControllerState(boolean showOrHide) {
        super.setControllerState(showOrHide);
        if (!showOrHide && hideEditTextListener != null) {
            hideEditTextListener.onHideEditText();
        }
    }

    public void setHideEditTextListener(LiveHideEditTextListener hideEditTextListener) {
        this.hideEditTextListener = hideEditTextListener;
    }
}
