/*
 * Linear layout clipped to rounded corners by a RoundViewDelegate. The radius from round_radius is
 * handed over during construction, each layout pass gives the delegate the current width and
 * height, and draw brackets the normal drawing with canvasSetLayer and canvas.restore.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaldarel.android.R;

public class RoundLinearLayout extends LinearLayout {
    Context mContext;
    /**
     * The initial 15 is replaced during construction, because every constructor path reaches
     * initAttrs; a missing round_radius gives 10 here, not 15.
     */
    private float round = 15;
    private RoundViewDelegate mRoundViewDelegate;

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            // The delegate is created before initAttrs, which calls setRectAdius on it.
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
        initAttrs(attrs, defStyle);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        // Chaining to the three-argument constructor creates the delegate and reads the attributes
        // before these lines run.
        this(context, attrs,0);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    public RoundLinearLayout(Context context) {
        this(context,null);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.RoundView, defStyle, 0);
        round = typedArray.getDimension(R.styleable.RoundView_round_radius,10);

        // round already holds the float value, so passing it before recycle gives the same result
        // as passing it after.
        mRoundViewDelegate.setRectAdius(round);

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        // Called after the children are placed, so the delegate gets the final size on each layout
        // pass.
        mRoundViewDelegate.roundRectSet(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        mRoundViewDelegate.canvasSetLayer(canvas);

        super.draw(canvas);

        // Pops the canvas state after the children are drawn; it must pair with canvasSetLayer
        // above.
        canvas.restore();
    }


}
