// Replacement for the DiscussionAvatarView library: a row of overlapping avatar images (at most
// five), each loaded from its URL with Glide; each avatar is as tall as the view.
package com.discussionavatarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DiscussionAvatarView extends ViewGroup {

    private static final int MAX_COUNT = 5;

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(ArrayList<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar);
            Glide.with(getContext()).load(urls.get(i)).into(avatar);
        }
    }

    private int itemSize(int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size == 0) {
            size = (int) (30 * getResources().getDisplayMetrics().density);
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = itemSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // each avatar after the first shows two thirds of its width
        int width = count == 0 ? 0 : size + (count - 1) * size * 2 / 3;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredHeight();
            int left = i * size * 2 / 3;
            child.layout(left, 0, left + size, size);
        }
    }
}
