// Stand-in for PlayerBase's BaseCover: a receiver with a view that the player lays over its render
// view, stacked by cover level.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver {

    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;

    private static final int LEVEL_SPAN = 32;

    private final View mCoverView;

    public BaseCover(Context context) {
        super(context);
        mCoverView = onCreateCoverView(context);
        mCoverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    public abstract View onCreateCoverView(Context context);

    public View getView() {
        return mCoverView;
    }

    protected View findViewById(int id) {
        return mCoverView.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    /** Covers with a higher level lie above those with a lower one. */
    public int getCoverLevel() {
        return levelLow(0);
    }

    protected int levelLow(int level) {
        return Math.max(0, Math.min(level, LEVEL_SPAN - 1));
    }

    protected int levelMedium(int level) {
        return LEVEL_SPAN + levelLow(level);
    }

    protected int levelHigh(int level) {
        return 2 * LEVEL_SPAN + levelLow(level);
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
