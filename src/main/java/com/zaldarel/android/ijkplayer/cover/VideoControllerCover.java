package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.AnimatedExpandableListView;

/**
 * 视频课的控制层：在返回、标题、收藏、投屏、进度、全屏之外，横屏时底部另有播放、倍速、课程列表入口；
 * 倍速和列表面板的开关由这里处理，选择倍速/课件由页面处理。发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public class VideoControllerCover extends BaseControllerCover {
    public ImageView mIVStateIcon;
    public ImageView mSpeed;
    public LinearLayout ll_bottom_control_container;
    public LinearLayout ll_cover_player_controller_image_view_list;
    public ImageView iv_cover_player_controller_image_view_list;
    public AnimatedExpandableListView lv_course_list;
    public LinearLayout ll_video_speeds;

    public VideoControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_video_controller_cover, null);
    }

    /**
     * 选中表示暂停中（竖屏和横屏的两个播放按钮）
     */
    @Override
    protected void setPlayState(boolean paused) {
        mStateIcon.setSelected(paused);
        mIVStateIcon.setSelected(paused);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover_player_controller_image_view_play_state:
                togglePlay();
                break;
            case R.id.cover_player_controller_image_view_speed:
                ll_video_speeds.setVisibility(ll_video_speeds.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                super.onViewClick(view);
                break;
        }
    }

    /**
     * 横屏底部的课程列表按钮打开/收起课程列表面板
     */
    public void setOnCourseListener() {
        iv_cover_player_controller_image_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_cover_player_controller_image_view_list.setVisibility(
                        ll_cover_player_controller_image_view_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    public ImageView getmSpeed() {
        return mSpeed;
    }

    public ImageView getCourseList() {
        return iv_cover_player_controller_image_view_list;
    }

    public LinearLayout getLLCourseList() {
        return ll_cover_player_controller_image_view_list;
    }

    public AnimatedExpandableListView getLvCourseList() {
        return lv_course_list;
    }
}
