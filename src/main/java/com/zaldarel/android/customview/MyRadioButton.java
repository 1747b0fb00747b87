/*
 * Radio button that forces every compound drawable to one fixed size read from XML, and paints its
 * background with a colour read from XML. The two-argument constructor reads img_width, img_height
 * and colorr. After the normal measure, onMeasure resizes each drawable that is present and
 * reapplies the set, so the fixed size holds whatever bounds the drawables came with.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zaldarel.android.R;

/**
 * 改变radiobutton图标的大小，强行规定图片大小，重写onMesure方法
 */
public class MyRadioButton extends RadioButton {

    /**
     * Icon width and height in pixels. getDimension returns the fallback 10 unconverted, so an
     * absent attribute gives 10 px, while the one-argument constructor leaves both at 0.
     */
    private float mImg_width;
    private float mImg_height;
    /**
     * Background colour applied on every measure; the default 0 is fully transparent as an ARGB
     * int.
     */
    private int color=0;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获得RadioButton的自定义属性值
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MyRadioButton);
        mImg_width = a.getDimension(R.styleable.MyRadioButton_img_width, 10.0f);    //默认值是10
        mImg_height = a.getDimension(R.styleable.MyRadioButton_img_height, 10.0f);  //默认值是10
        color = a.getColor(R.styleable.MyRadioButton_colorr,0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Index order is left, top, right, bottom, and the same four are passed back to
        // setCompoundDrawables, so sides without an icon stay null.
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableTop = getCompoundDrawables()[1];
        Drawable drawableRight = getCompoundDrawables()[2];
        Drawable drawableBottom = getCompoundDrawables()[3];

        //调用setBounds方法设置图片大小,参数为四个边角坐标值。
        if (drawableLeft != null) {
            // The float size is truncated by the cast, so 10.7 px becomes 10.
            drawableLeft.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }

        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }

        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }

        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
        setBackgroundColor(color);
    }
}
