package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.activity.AudioVideo_AnswerActivity;

/**
 * 视频/文档课程页的“问答”入口。内容与音频课共用 AudioVideo_AnswerActivity（底部滑出的独立页面，
 * 页面自己处理加载、点击和返回结果），这里记下课件并打开它。
 */
public class VideoCourseAnswerPopupWindow {
    private final Activity mActivity;
    private int cwId;
    private CourseWareInfoEntity courseDetailEntity;

    public VideoCourseAnswerPopupWindow(Activity activity) {
        this.mActivity = activity;
    }

    public void setCwId(int cwId, CourseWareInfoEntity courseDetailEntity) {
        this.cwId = cwId;
        this.courseDetailEntity = courseDetailEntity;
    }

    /**
     * 打开问答页面；页面从底部滑出，parent、gravity 与 x、y 不用
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Intent intent = new Intent(mActivity, AudioVideo_AnswerActivity.class);
        intent.putExtra("cwId", cwId);
        intent.putExtra("courseDetailEntity", courseDetailEntity);
        mActivity.startActivity(intent);
    }

    /**
     * 页面高度由页面布局决定，这里不需要再调整
     */
    public void setPopupWindowHeight(int h) {
    }

    /**
     * 页面自己关闭，这里无需处理
     */
    public void ClosePopup() {
    }

    /**
     * 结果由打开的页面自己接收处理，宿主转来的结果这里无需再处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
