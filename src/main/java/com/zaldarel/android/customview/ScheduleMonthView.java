/*
 * Month grid painter for the com.haibin.calendarview MonthView. Each day is drawn as a bordered
 * box with the day number, or 今 for today, near the top left and the lunar text near the top
 * right. Days whose scheme is "before" or "after" also get a tinted lower band holding a large
 * number. onPreviewHook builds the paints and radius from the current cell size, and onDrawText
 * then does all the drawing, while onDrawSelected and onDrawScheme draw nothing.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ScheduleMonthView extends MonthView {
 
    /**
     * These paints are only assigned in onPreviewHook, so they are null until it has run, and each
     * call replaces them with new objects.
     */
    Paint AllBackPaint;//所有日期背景
    /**
     * One pair per scheme value: the One pair serves "before" and the Two pair serves "after".
     * Each pair is a fill for the lower band plus a centred 46 px text paint.
     */
    Paint mSchemeTextOnePaint;    //待完成
    Paint mSchemeBackOnePaint;
    Paint mSchemeBackTwoPaint;   //已完成
    Paint mSchemeTextTwoPaint;
 
    /**
     * All text paints are centre-aligned, so the x passed to drawText is the horizontal middle of
     * the text.
     */
    Paint OtherTextOnePaint;    //其他文字颜色
    Paint OtherTextTwoPaint;    //其他文字颜色
    Paint OtherTextOneOthermonthPaint;
    Paint TodayTextPaint;
 
    private int mRadius;
 
    public ScheduleMonthView(Context context) {
        super(context);
    }
 
    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side in integer maths: a 100 by 120 cell gives 100 / 5 *
        // 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;

        // Switches the library's own scheme paint to outline only.
        mSchemePaint.setStyle(Paint.Style.STROKE);
 
        AllBackPaint = new Paint();
        AllBackPaint.setAntiAlias(true);
        AllBackPaint.setStyle(Paint.Style.STROKE);
        AllBackPaint.setColor(Color.parseColor("#F0F2F5"));
        AllBackPaint.setStrokeWidth(1.0F);
 
        TodayTextPaint = new Paint();
        TodayTextPaint.setAntiAlias(true);
        TodayTextPaint.setTextAlign(Paint.Align.CENTER);
        TodayTextPaint.setColor(Color.parseColor("#1890FF"));
        TodayTextPaint.setFakeBoldText(true);
        TodayTextPaint.setTextSize(32.0F);
 
        OtherTextOnePaint = new Paint();
        OtherTextOnePaint.setAntiAlias(true);
        OtherTextOnePaint.setTextAlign(Paint.Align.CENTER);
        OtherTextOnePaint.setColor(Color.parseColor("#333333"));
        OtherTextOnePaint.setFakeBoldText(true);
        OtherTextOnePaint.setTextSize(32.0F);
 
        OtherTextOneOthermonthPaint = new Paint();
        OtherTextOneOthermonthPaint.setAntiAlias(true);
        OtherTextOneOthermonthPaint.setTextAlign(Paint.Align.CENTER);
        OtherTextOneOthermonthPaint.setColor(Color.parseColor("#999999"));
        OtherTextOneOthermonthPaint.setFakeBoldText(true);
        OtherTextOneOthermonthPaint.setTextSize(32.0F);
 
        OtherTextTwoPaint = new Paint();
        OtherTextTwoPaint.setAntiAlias(true);
        OtherTextTwoPaint.setTextAlign(Paint.Align.CENTER);
        OtherTextTwoPaint.setColor(Color.parseColor("#999999"));
        OtherTextTwoPaint.setFakeBoldText(true);
        OtherTextTwoPaint.setTextSize(30.0F);
 
        mSchemeBackOnePaint = new Paint();
        mSchemeBackOnePaint.setAntiAlias(true);
        mSchemeBackOnePaint.setStyle(Paint.Style.FILL);
        mSchemeBackOnePaint.setColor(Color.parseColor("#EEFFE9"));
 
        mSchemeTextOnePaint = new Paint();
        mSchemeTextOnePaint.setAntiAlias(true);
        mSchemeTextOnePaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextOnePaint.setColor(Color.parseColor("#49B12A"));
        mSchemeTextOnePaint.setFakeBoldText(true);
        mSchemeTextOnePaint.setTextSize(46.0F);
 
        mSchemeBackTwoPaint = new Paint();
        mSchemeBackTwoPaint.setAntiAlias(true);
        mSchemeBackTwoPaint.setStyle(Paint.Style.FILL);
        mSchemeBackTwoPaint.setColor(Color.parseColor("#E6F4FF"));
 
        mSchemeTextTwoPaint = new Paint();
        mSchemeTextTwoPaint.setAntiAlias(true);
        mSchemeTextTwoPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextTwoPaint.setColor(Color.parseColor("#3296FA"));
        mSchemeTextTwoPaint.setFakeBoldText(true);
        mSchemeTextTwoPaint.setTextSize(46.0F);
    }
 
    @Override
    protected void onLoopStart(int x, int y) {
    }
 
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing and returns false.
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return false;
    }
 
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
 
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
    }
 
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
 
        float baselineY = mTextBaseLine;
        // Horizontal centre of the cell, used for the scheme number.
        float cx = x + mItemWidth / 2;
 
 
 
        // Thin 1 px outline of the whole cell, drawn first so everything after it lies on top.
        canvas.drawRect(x, y, mItemWidth + x, mItemHeight + y, AllBackPaint);
        // Today takes precedence over current-month styling: it shows 今 in blue in place of its
        // number. Current-month days are dark grey and days from adjacent months are light grey.
        // With integer division, a 160 px cell centres the label at x + 160 / 16 * 3 = x + 30.
        if (calendar.isCurrentDay()) {
            //今日
            canvas.drawText("今", mItemWidth / 16 * 3 + x, y + mTextBaseLine / 16 * 5, TodayTextPaint);
        } else if (calendar.isCurrentMonth()) {
            //本月
            canvas.drawText(String.valueOf(calendar.getDay()), mItemWidth / 16 * 3 + x, y + mTextBaseLine / 16 * 5, OtherTextOnePaint);
        } else {
            //非本月
            canvas.drawText(String.valueOf(calendar.getDay()), mItemWidth / 16 * 3 + x, y + mTextBaseLine / 16 * 5, OtherTextOneOthermonthPaint);
        }
 
        if (hasScheme) {
            // Only the exact strings before and after are tinted; any other scheme draws no band.
            // The band runs from 5/16 of the height to the bottom, so a 160 px cell fills y+50 to
            // y+160 with the number on baseline y+120. The number shown is getSchemeColor printed
            // as decimal text.
            if (calendar.getScheme().equals("before")){ //待完成
                canvas.drawRect(x, y + mItemHeight / 16 * 5, mItemWidth + x, mItemHeight + y, mSchemeBackOnePaint);
                canvas.drawText("" + calendar.getSchemeColor(), cx, y + mItemHeight / 4 * 3, mSchemeTextOnePaint);
            } else if (calendar.getScheme().equals("after")){   //已完成
                // Logs each after cell under the tag Tester.
                Log.i("Tester", "进入after: ");
                canvas.drawRect(x, y + mItemHeight / 16 * 5, mItemWidth + x, mItemHeight + y, mSchemeBackTwoPaint);
                canvas.drawText("" + calendar.getSchemeColor(), cx, y + mItemHeight / 4 * 3, mSchemeTextTwoPaint);
            }
        }
        // Lunar text is centred at 11/16 of the width, which is x+110 for a 160 px cell, on the
        // same baseline as the day label, and is drawn after the band.
        canvas.drawText(String.valueOf(calendar.getLunar()), mItemWidth / 16 * 11 + x, y + mTextBaseLine / 16 * 5, OtherTextTwoPaint);
    }
}
