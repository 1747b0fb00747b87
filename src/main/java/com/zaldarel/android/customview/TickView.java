/*
 * Draws a grey check mark in a grey ring, then one stage of a success animation chosen by
 * animsecond, a progress value from 0 to 3. startAnimation's listener stores each value and calls
 * postInvalidate, so every frame reruns onDraw; stopAnimation cancels and resets to 0. onLayout
 * stores the measured size that centers all shapes, 100 by 100 until then.
 */
package com.zaldarel.android.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zaldarel.android.R;

public class TickView extends View {
    private int mHeight = 100;
    private int mWidth = 100;
    private ValueAnimator anim;
    private Paint mPaint;
    /**
     * 各动画阶段的画笔
     */
    private Paint OnemPaint,TwomPaint,ThreemPaint ,FourmPaint,FivemPaint;

    TypedArray mArray;
    /**
     * 圆环的颜色
     */
    private int mColor;
    /**
     * 对号颜色
     */
    private int startmColor;
    /**
     * 动画时间
     */
    private int minsecond;

    /**
     * Stroke width for the stroked paints; also added to roundlength to size the filled discs.
     */
    private int ticklength = 5;
    private float tickX1,tickY1,tickX2,tickY2,tickX3,tickY3;
    private int roundlength = 54;
    /**
     * Stays 0 until startAnimation runs, so stage 1 then draws a zero-length arc.
     */
    private float animsecond;


    public TickView(Context context) {
        super(context);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults apply for missing attributes: yellow ring, grey tick, width 5. The other
        // constructors skip this, leaving both colors 0, fully transparent.
        mArray = context.obtainStyledAttributes(attrs, R.styleable.TickView);
        minsecond = mArray.getInteger(1,300);
        startmColor = mArray.getColor(2,Color.GRAY);
        mColor = mArray.getColor(0,Color.YELLOW);
        ticklength = mArray.getColor(3,5);
        mArray.recycle();
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(startmColor);
        mPaint.setStrokeWidth(ticklength);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        //对号
        Log.i("TickView","购的宽度: "+mWidth);
        // Tick points relative to the center are (-30, 0), (-10, +20) and (+30, -20); OneSecond
        // reuses these fields, so they must be set first.
        tickX1 = mWidth / 2-30;
        tickY1 = mHeight / 2;
         tickX2 = mWidth / 2-10;
         tickY2 = mHeight / 2+20;
         tickX3 = mWidth / 2+30;
         tickY3 = mHeight / 2-20;
        canvas.drawLine(tickX1,tickY1,tickX2,tickY2,mPaint);
        canvas.drawLine(tickX2,tickY2,tickX3,tickY3,mPaint);
        //灰色圆圈
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            canvas.drawArc(mWidth / 2 - roundlength, mHeight / 2 - roundlength, mWidth / 2 + roundlength, mHeight / 2 + roundlength, 0.0f, 360.0f, false, mPaint);
        }
        //绘制动画
        OneSecond(canvas);

    }

    /**
     * 按动画进度绘制各阶段
     * @param canvas
     */
    private void OneSecond(Canvas canvas) {
         OnemPaint = new Paint();
         OnemPaint.setStyle(Paint.Style.STROKE);
         OnemPaint.setColor(mColor);
         OnemPaint.setStrokeWidth(ticklength);
         OnemPaint.setStrokeCap(Paint.Cap.ROUND);
         OnemPaint.setAntiAlias(true);
          TwomPaint = new Paint();
          TwomPaint.setColor(mColor);
          TwomPaint.setAntiAlias(true);
          ThreemPaint = new Paint();
          ThreemPaint.setColor(Color.WHITE);
          ThreemPaint.setAntiAlias(true);
          FourmPaint = new Paint();
          FourmPaint.setStyle(Paint.Style.STROKE);
          FourmPaint.setColor(Color.WHITE);
          FourmPaint.setStrokeWidth(ticklength);
          FourmPaint.setStrokeCap(Paint.Cap.ROUND);
          FourmPaint.setAntiAlias(true);
          FivemPaint = new Paint();
          FivemPaint.setColor(mColor);
          FivemPaint.setAntiAlias(true);


        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
         // Stage 1 (0 to 1): arc from the bottom, 90 degrees, sweeping 360 times progress; 0.5
         // draws a half circle.
         if (animsecond < 1) {
             canvas.drawArc(mWidth / 2 - roundlength, mHeight / 2 - roundlength, mWidth / 2 + roundlength, mHeight / 2 + roundlength, 90.0f, 360.0f *animsecond, false, OnemPaint);
         }else if (animsecond < 2) {
             // Stage 2 (1 to 2): a disc of radius roundlength + ticklength, 59 with defaults,
             // under a white disc shrinking to 0; at 1.5 its radius is 29.5.
             canvas.drawCircle(mWidth / 2, mHeight / 2, roundlength + ticklength, TwomPaint);
             canvas.drawCircle(mWidth / 2, mHeight / 2, roundlength + ticklength-(roundlength + ticklength)*(animsecond - 1), ThreemPaint);
         }else if (animsecond < 2.5){
             // Stage 3 (2 to 2.5): the disc grows by up to 10 px and the tick turns white.
             canvas.drawCircle(mWidth / 2, mHeight / 2, roundlength + ticklength + 20 * (animsecond - 2), FivemPaint);
             canvas.drawLine(tickX1,tickY1,tickX2,tickY2,FourmPaint);
             canvas.drawLine(tickX2,tickY2,tickX3,tickY3,FourmPaint);
         }else {
             // Stage 4: the disc shrinks from 69 back to 59, matching stage 3 at 2.5.
             canvas.drawCircle(mWidth / 2, mHeight / 2, roundlength + ticklength + 20 * (3 - animsecond), FivemPaint);
             canvas.drawLine(tickX1,tickY1,tickX2,tickY2,FourmPaint);
             canvas.drawLine(tickX2,tickY2,tickX3,tickY3,FourmPaint);
         }

        }
    }

    /**
     * 开始动画
     */
    public void startAnimation(){
        anim = ValueAnimator.ofFloat(0.0f, 3.0f);
        anim.setDuration(2000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，0-3之间
                animsecond = (float) animation.getAnimatedValue();
                // 刷新View
                postInvalidate();
            }
        });
        anim.start();
    }

    public void stopAnimation(){
        if (anim != null) {
            anim.cancel();
        }
        // Resetting to 0 and redrawing shows only the grey tick and ring.
        animsecond = 0;
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }
}
