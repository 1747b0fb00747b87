package com.zaldarel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener for the next page when it is scrolled to its last row, and
 * shows a "loading" footer until setLoadCompleted() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onloadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private TextView footer;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("正在加载...");
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends the current load: hides the footer so the next scroll to the end can load again.
     */
    public void setLoadCompleted() {
        loading = false;
        removeFooterView(footer);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadMoreListener != null
                && getAdapter() != null && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            addFooterView(footer, null, false);
            onLoadMoreListener.onloadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
