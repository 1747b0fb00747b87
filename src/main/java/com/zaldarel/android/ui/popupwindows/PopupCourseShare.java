package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 课程分享菜单：分享、生成推广海报、邀请收益提示、取消，点击事件由页面设置
 */
public class PopupCourseShare extends BaseDimPopup {
    private LinearLayout ll_share;
    private LinearLayout ll_poster;
    private TextView tv_invite;
    private TextView tv_cancel;

    public PopupCourseShare(Activity context) {
        super(context, R.layout.popup_course_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = popupWindow.getContentView();
        ll_share = view.findViewById(R.id.ll_share);
        ll_poster = view.findViewById(R.id.ll_poster);
        tv_invite = view.findViewById(R.id.tv_invite);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }

    public LinearLayout getLl_share() {
        return ll_share;
    }

    public LinearLayout getLl_poster() {
        return ll_poster;
    }

    public TextView getTv_invite() {
        return tv_invite;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }
}
