package com.zaldarel.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起一个面板：面板高度在 0 与给定像素高度之间动画变化，收起后隐藏；
 * 开关按钮的选中状态跟随面板（展开为选中）
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final View switchView;
    private final int height;

    private HiddenAnimUtils(View hideView, View switchView, int height) {
        this.hideView = hideView;
        this.switchView = switchView;
        this.height = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View switchView, int height) {
        return new HiddenAnimUtils(hideView, switchView, height);
    }

    /** 面板可见时收起，否则展开 */
    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    private void animateOpen() {
        hideView.setVisibility(View.VISIBLE);
        switchView.setSelected(true);
        createHeightAnimator(0, height).start();
    }

    private void animateClose() {
        int start = hideView.getHeight() > 0 ? hideView.getHeight() : height;
        switchView.setSelected(false);
        ValueAnimator animator = createHeightAnimator(start, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createHeightAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = hideView.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                hideView.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
