// Replacement for the SpringView library's default footer: a line of text that tells the pull state
// (pull, release, loading).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {

    private final Context context;
    private TextView textView;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (60 * context.getResources().getDisplayMetrics().density);
        textView.setMinHeight(h);
        textView.setText("上拉加载更多");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean overLimit) {
        textView.setText(overLimit ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在加载");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("上拉加载更多");
    }
}
