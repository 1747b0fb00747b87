/*
 * Relative layout with rounded-corner clipping delegated to RoundViewDelegate. The constructor
 * reads round_radius, with a default of 15 px, into the delegate. onLayout reports the measured
 * size, and draw runs the normal drawing between canvasSetLayer and canvas.restore, so children
 * are drawn inside whatever the delegate set up.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaldarel.android.R;

public class RoundRelativeLayout extends RelativeLayout {

    Context mContext;
    /**
     * Corner radius in pixels; overwritten by the attribute value during construction.
     */
    private float round = 15;
    private RoundViewDelegate mRoundViewDelegate;


    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            // Created first because initAttrs immediately calls setRectAdius on the delegate.
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
        initAttrs(attrs, defStyle);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        // The delegated constructor has already set up the delegate and radius before these lines.
        this(context, attrs, 0);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    public RoundRelativeLayout(Context context) {
        this(context, null);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.RoundView, defStyle, 0);
        round = typedArray.getDimension(R.styleable.RoundView_round_radius, 15);

        typedArray.recycle();


        // Called after recycle, which is fine here because round already holds a plain float
        // copied out of the typed array.
        mRoundViewDelegate.setRectAdius(round);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        // getWidth and getHeight are read after super.onLayout, so they reflect this pass's
        // bounds.
        mRoundViewDelegate.roundRectSet(w, h);
    }


    @Override
    public void draw(Canvas canvas) {
        mRoundViewDelegate.canvasSetLayer(canvas);

        super.draw(canvas);

        // Restore balances canvasSetLayer; dropping either call would leave the canvas state
        // unbalanced for later drawing.
        canvas.restore();
    }

}
