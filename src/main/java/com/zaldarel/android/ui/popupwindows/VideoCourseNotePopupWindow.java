package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.activity.AudioVideo_WorksActivity;

/**
 * 视频/文档课程页的“作品”入口。内容与音频课共用 AudioVideo_WorksActivity（底部滑出的独立页面，
 * 页面自己处理加载、点击和返回结果），这里记下课件并打开它。
 */
public class VideoCourseNotePopupWindow {
    private final Activity mActivity;
    private int cwId;
    private CourseWareInfoEntity courseDetailEntity;
    private boolean showing;

    public VideoCourseNotePopupWindow(Activity activity) {
        this.mActivity = activity;
    }

    public void setCwId(int cwId, CourseWareInfoEntity courseDetailEntity) {
        this.cwId = cwId;
        this.courseDetailEntity = courseDetailEntity;
    }

    /**
     * 打开作品页面；页面从底部滑出，parent、gravity 与 x、y 不用
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Intent intent = new Intent(mActivity, AudioVideo_WorksActivity.class);
        intent.putExtra("cwId", cwId);
        intent.putExtra("courseId", courseDetailEntity.getData().getCourseId());
        mActivity.startActivity(intent);
        showing = true;
    }

    /**
     * 页面高度由页面布局决定，这里不需要再调整
     */
    public void setPopupWindowHeight(int h) {
    }

    public boolean isShowing() {
        return showing;
    }

    public void ClosePopup() {
        showing = false;
    }

    /**
     * 作品页在回到前台时自己重新加载，这里无需再加载
     */
    public void initData() {
    }
}
