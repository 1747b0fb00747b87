package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.zaldarel.android.R;

/**
 * 点播/回放的控制层：顶部返回、标题、收藏、投屏，底部播放暂停、进度、倍速、全屏。
 * 点击画面（由手势层通知）显示或收起，显示 5 秒后自动收起；发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public class ControllerCover extends BaseControllerCover {
    TextView mSpeed;
    /**
     * 子类可指定另一组底部工具栏，isControllerShow 据此判断
     */
    protected LinearLayout mBottom2Container;

    public ControllerCover(Context context) {
        super(context);
    }

    /**
     * showCollect 为 false 时不显示收藏按钮（附件播放）
     */
    public ControllerCover(Context context, boolean showCollect) {
        super(context);
        if (!showCollect) {
            mCollect.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        GroupValue groupValue = getGroupValue();
        if (groupValue != null && !groupValue.getBoolean("screen_switch_enable", true)) {
            mSwitchScreen.setVisibility(View.GONE);
        }
        if (groupValue != null && !groupValue.getBoolean("controller_top_enable", true)) {
            mTopContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mHandler.removeMessages(MSG_HIDE);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        sendDelayHide();
    }

    public TextView getmSpeed() {
        return mSpeed;
    }

    /**
     * gone 为 true 时收起播放按钮、时间和进度条
     */
    public void hiddenPlayerBar(boolean gone) {
        int visibility = gone ? View.GONE : View.VISIBLE;
        mStateIcon.setVisibility(visibility);
        mCurrTime.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);
        mTotalTime.setVisibility(visibility);
    }

    public void hiddenSwitchScreen() {
        mSwitchScreen.setVisibility(View.GONE);
    }
}
