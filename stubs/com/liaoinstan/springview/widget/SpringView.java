// Replacement for the SpringView library: a pull container around one content view (a list or a
// scroll view). Dragging down at the top with a header set, or up at the bottom with a footer set,
// moves the content; released far enough it calls onRefresh / onLoadmore and stays open until
// onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer gives: its view and the changes of the pull state. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** @param overLimit true once the pull is far enough to trigger on release */
        void onLimitDes(View rootView, boolean overLimit);

        void onStartAnim();

        void onFinishAnim();
    }

    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private View contentView;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private float offset;
    private boolean overLimit;
    private boolean busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /** FOLLOW, the only type: header and footer move with the content. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        applyOffset();
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        applyOffset();
    }

    /** Ends a refresh or load-more: the content springs back. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            DragHander h = offset > 0 ? header : footer;
            if (h != null) {
                h.onFinishAnim();
            }
        }
        busy = false;
        dragging = false;
        offset = 0;
        overLimit = false;
        applyOffset();
    }

    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != headerView && v != footerView) {
                    contentView = v;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && header != null && !content.canScrollVertically(-1)
                        || dy < -touchSlop && footer != null && !content.canScrollVertically(1)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // the content follows the finger at half speed
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (next > 0 && header == null || next < 0 && footer == null) {
                    next = 0;
                }
                offset = next;
                boolean over = Math.abs(offset) >= limit();
                if (over != overLimit) {
                    overLimit = over;
                    DragHander h = offset > 0 ? header : footer;
                    View v = offset > 0 ? headerView : footerView;
                    if (h != null) {
                        h.onLimitDes(v, over);
                    }
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (overLimit && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    busy = true;
                    boolean refresh = offset > 0;
                    offset = refresh ? limit() : -limit();
                    applyOffset();
                    (refresh ? header : footer).onStartAnim();
                    if (listener != null) {
                        if (refresh) {
                            listener.onRefresh();
                        } else {
                            listener.onLoadmore();
                        }
                    }
                } else {
                    offset = 0;
                    overLimit = false;
                    applyOffset();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private float limit() {
        return size(offset >= 0 ? headerView : footerView);
    }

    private float size(View v) {
        int h = v != null ? v.getHeight() : 0;
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - size(headerView));
        }
        if (footerView != null) {
            footerView.setTranslationY(offset + size(footerView));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }
}
