package com.zaldarel.android.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.UlimtApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Random;

/**
 * Shows live barrage (danmu) texts flying from right to left over the video. A frame is the
 * socket array ["f", text, position, colour, uid, name, avatar, groupid]; position 1 is the top,
 * 2 the middle, 3 the bottom third, anything else a random line. Alpha and text size come from
 * the viewer's barrage settings.
 */
public class BarrageView extends RelativeLayout {
    private static final long FLY_MILLIS = 8000;
    private final Random random = new Random();

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBarrageView(Context context, String frame) {
        String text;
        int position = 0;
        String color = "FFFFFF";
        try {
            JSONArray array = new JSONArray(frame);
            text = array.optString(1);
            if (array.length() >= 8) {
                position = array.optInt(2);
                color = array.optString(3, color);
            }
        } catch (JSONException e) {
            return;
        }
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(true);
        try {
            textView.setTextColor(Color.parseColor("#" + color));
        } catch (IllegalArgumentException e) {
            textView.setTextColor(Color.WHITE);
        }
        UlimtApplication app = UlimtApplication.getInstance();
        int sizeNum = app.getDanmu_textsizenum();
        int alphaNum = app.getDanmu_alphanum();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeNum == 1 ? 12 : sizeNum == 3 ? 20 : 16);
        textView.setAlpha(alphaNum / 100f);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);

        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int lineHeight = textView.getMeasuredHeight();
        int free = Math.max(0, getHeight() - lineHeight);
        int top;
        switch (position) {
            case 1:
                top = random.nextInt(free / 3 + 1);
                break;
            case 2:
                top = free / 3 + random.nextInt(free / 3 + 1);
                break;
            case 3:
                top = free * 2 / 3 + random.nextInt(free / 3 + 1);
                break;
            default:
                top = random.nextInt(free + 1);
                break;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = top;
        addView(textView, params);

        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_X,
                getWidth(), -textView.getMeasuredWidth());
        animator.setDuration(FLY_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(textView);
            }
        });
        animator.start();
    }
}
