package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 直播控制层（无互动按钮的一版）：右侧/底部小视频切换、答疑、作业、附件、签到、举手与在线人数，
 * 这些入口的点击由页面设置；返回、全屏、播放暂停、收藏由这里处理
 */
public class Live22ControllerCover extends ControllerCover {
    LinearLayout mRightWardContainer;
    public ImageView mControl_RightWard;
    LinearLayout mBottomtWardContainer;
    ImageView mControl_BottomWard;
    ImageView ic_Screen;
    public ImageView mSwitch;
    public ImageView mAnswer;
    public FrameLayout mHomeWork;
    public FrameLayout mLink;
    public LinearLayout mSign;
    public TextView mNums;
    public LinearLayout mHand;
    public ImageView mIvHand;

    public Live22ControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_live22_controller_cover, null);
    }
}
