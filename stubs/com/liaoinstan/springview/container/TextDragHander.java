// Part of the SpringView replacement: the header and footer shared by DefaultHeader and DefaultFooter,
// a line of text that tells the pull state (pull, release, busy).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

class TextDragHander implements SpringView.DragHander {

    private final Context context;
    private final String pullText;
    private final String releaseText;
    private final String busyText;
    private TextView textView;

    TextDragHander(Context context, String pullText, String releaseText, String busyText) {
        this.context = context;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (60 * context.getResources().getDisplayMetrics().density);
        textView.setMinHeight(h);
        textView.setText(pullText);
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean overLimit) {
        textView.setText(overLimit ? releaseText : pullText);
    }

    @Override
    public void onStartAnim() {
        textView.setText(busyText);
    }

    @Override
    public void onFinishAnim() {
        textView.setText(pullText);
    }
}
