/*
 * Keeps the image view square by taking the width the parent allows and passing it as an exact
 * spec for both width and height.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 长宽相等的ImageView
 */

public class WHImageView extends ImageView {
    public WHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WHImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 【1】获取控件测量宽度 【2】指定控件大小 【3】对高度与宽度进行同步 【4】剩下的交给系统处理即可
        int childWidthSize = getMeasuredWidth();
        // getDefaultSize yields 0 for an unspecified width, so the view then measures 0 by 0.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
