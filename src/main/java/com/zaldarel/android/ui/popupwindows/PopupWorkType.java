package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.zaldarel.android.R;

/**
 * 作品分类选择，高度为屏幕的 (heightdiv-1)/heightdiv，列表内容由页面填充
 */
public class PopupWorkType extends BaseDimPopup {
    private RecyclerView expandlist;

    public PopupWorkType(Activity context, int heightdiv) {
        super(context, R.layout.popup_work_type, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * (heightdiv - 1) / heightdiv);
        View view = popupWindow.getContentView();
        expandlist = view.findViewById(R.id.expandlist);
    }

    public RecyclerView getExpandlist() {
        return expandlist;
    }
}
