// Replacement for the Captcha library: a slide check. A block must be slid onto a gap placed at
// random on a track; released within a few percent of the gap it passes (onAccess with the time
// taken in ms), else it fails (onFailed with the count) and, at the third failure, onMaxFailed is
// called and a new gap is placed.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Random;

public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private static final int MAX_FAILED = 3;
    private static final int TOLERANCE = 3;

    private final Random random = new Random();
    private final TrackView track;
    private final SeekBar seekBar;
    private CaptchaListener listener;
    private int target;
    private int failCount;
    private long startTime;
    private boolean passed;

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        track = new TrackView(context);
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                track.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
        newGap();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void newGap() {
        target = 30 + random.nextInt(61);
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        passed = false;
        track.invalidate();
    }

    private void check() {
        if (passed) {
            return;
        }
        if (Math.abs(seekBar.getProgress() - target) <= TOLERANCE) {
            passed = true;
            seekBar.setEnabled(false);
            if (listener != null) {
                listener.onAccess(SystemClock.elapsedRealtime() - startTime);
            }
            return;
        }
        failCount++;
        if (listener != null) {
            listener.onFailed(failCount);
        }
        if (failCount >= MAX_FAILED) {
            failCount = 0;
            if (listener != null) {
                listener.onMaxFailed();
            }
            newGap();
        } else {
            seekBar.setProgress(0);
        }
    }

    /** Draws the gap and the block at the slider's position. */
    private class TrackView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TrackView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float block = getHeight() * 0.8f;
            float room = getWidth() - block;
            float top = (getHeight() - block) / 2;
            paint.setColor(Color.parseColor("#F0F2F5"));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(Color.GRAY);
            float gapX = room * target / 100f;
            canvas.drawRect(gapX, top, gapX + block, top + block, paint);
            paint.setColor(passed ? Color.parseColor("#49B12A") : Color.parseColor("#1890FF"));
            float x = room * seekBar.getProgress() / 100f;
            canvas.drawRect(x, top, x + block, top + block, paint);
        }
    }
}
