// Replacement for the ExpandTab library: a row of toggle tabs; tapping one opens its pick view in a
// drop-down below the row (tapping again closes it). A pick made in the view closes the drop-down
// and becomes the tab's text.
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ExpandPopTabView extends LinearLayout {

    public interface OnToggleButtonListener {
        void onToggleButton();
    }

    private OnToggleButtonListener toggleButtonListener;
    private PopupWindow popupWindow;
    private TextView openTab;

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setToggleButtonListener(OnToggleButtonListener listener) {
        toggleButtonListener = listener;
    }

    public void addItemToExpandTab(String tabTitle, final View popView) {
        final TextView tab = new TextView(getContext());
        tab.setText(tabTitle);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.DKGRAY);
        tab.setTag(popView);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean reopen = openTab != tab;
                closePop();
                if (reopen) {
                    openPop(tab, popView);
                }
                if (toggleButtonListener != null) {
                    toggleButtonListener.onToggleButton();
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void openPop(TextView tab, View popView) {
        if (popView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }
        int height = (int) (320 * getResources().getDisplayMetrics().density);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openTab = null;
            }
        });
        openTab = tab;
        popupWindow.showAsDropDown(this);
    }

    private void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        openTab = null;
    }

    /** Called by a pick view: shows the pick on its tab and closes the drop-down. */
    void onPicked(View popView, String showText) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() == popView && child instanceof TextView) {
                ((TextView) child).setText(showText);
            }
        }
        closePop();
    }
}
