/*
 * Image view clipped to rounded corners through a RoundViewDelegate. Construction reads
 * round_radius and hands it to the delegate, and onLayout passes it the final width and height.
 * draw wraps the normal drawing between the delegate's canvasSetLayer and canvas.restore, so the
 * radius and size reach the delegate before drawing uses them.
 */
package com.zaldarel.android.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaldarel.android.R;

public class RoundImageView extends ImageView {

    Context mContext;
    /**
     * Corner radius in pixels. initAttrs replaces it with the attribute value, whose default is
     * 15.
     */
    private float round = 15;
    private RoundViewDelegate mRoundViewDelegate;


    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            // The delegate must exist before initAttrs, which calls setRectAdius on it.
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
        initAttrs(attrs, defStyle);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        // By the time this call returns, the three-argument constructor has already built the
        // delegate and applied the attributes.
        this(context, attrs, 0);
        this.mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    public RoundImageView(Context context) {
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


        mRoundViewDelegate.setRectAdius(round);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        // Runs after the superclass layout, so the delegate receives the size this pass settled
        // on.
        mRoundViewDelegate.roundRectSet(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        mRoundViewDelegate.canvasSetLayer(canvas);

        super.draw(canvas);

        // Closes what canvasSetLayer opened on the canvas; the two calls stay paired around
        // super.draw.
        canvas.restore();
    }

}
