// Replacement for the TitleBar library: a bar with a left (back) view, a centred title and a right
// view, each reporting its clicks to an OnTitleBarListener. Layouts may set app:title,
// app:leftTitle, app:rightTitle, app:leftIcon, app:rightIcon and app:backButton.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        mLeftView = newText(context, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        mTitleView = newText(context, Gravity.CENTER, pad);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mRightView = newText(context, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        setMinimumHeight(dp(48));

        boolean backButton = true;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("title".equals(name)) {
                    mTitleView.setText(text(attrs, i));
                } else if ("leftTitle".equals(name)) {
                    mLeftView.setText(text(attrs, i));
                } else if ("rightTitle".equals(name)) {
                    mRightView.setText(text(attrs, i));
                } else if ("leftIcon".equals(name)) {
                    setIcon(mLeftView, attrs.getAttributeResourceValue(i, 0), true);
                } else if ("rightIcon".equals(name)) {
                    setIcon(mRightView, attrs.getAttributeResourceValue(i, 0), false);
                } else if ("backButton".equals(name)) {
                    backButton = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        if (backButton && mLeftView.getText().length() == 0 && mLeftView.getCompoundDrawables()[0] == null) {
            mLeftView.setText("\u2039");
            mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private TextView newText(Context context, int gravity, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setOnClickListener(this);
        return tv;
    }

    private CharSequence text(AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getResources().getText(res) : attrs.getAttributeValue(i);
    }

    private void setIcon(TextView view, int res, boolean left) {
        if (res == 0) {
            return;
        }
        Drawable d = getResources().getDrawable(res);
        view.setCompoundDrawablesWithIntrinsicBounds(left ? d : null, null, left ? null : d, null);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) {
        mListener = l;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }
}
