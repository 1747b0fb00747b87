package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zaldarel.android.R;

/**
 * 音频课播放列表，高度为屏幕的 (heightdiv-1)/heightdiv，列表内容由页面填充
 */
public class PopupPlayList extends BaseDimPopup {
    private ExpandableListView lv_course_list;

    public PopupPlayList(Activity context, int heightdiv) {
        super(context, R.layout.popup_play_list, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * (heightdiv - 1) / heightdiv);
        View view = popupWindow.getContentView();
        lv_course_list = view.findViewById(R.id.lv_course_list);
    }

    public ExpandableListView getLv_course_list() {
        return lv_course_list;
    }
}
