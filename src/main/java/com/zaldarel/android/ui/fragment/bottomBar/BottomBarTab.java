/*
 * Builds one tab of a bottom bar by placing an inflated item layout inside this frame; the layout
 * holds an icon, a title and a count badge. Selecting the tab marks the icon as selected and
 * changes the title colour. Setting the tab's position selects it when the position is 0. The
 * badge is hidden at zero and its text is capped at 99+.
 */
package com.zaldarel.android.ui.fragment.bottomBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 底部
 */
public class BottomBarTab extends FrameLayout {
    private TextView mTvTitle;
    private TextView bar_num;
    private ImageView mIcon;
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;


    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    public BottomBarTab(Context context, int icon, CharSequence title) {
        // Passes null attributes, and the next constructor fills in a default style attribute of
        // 0.
        this(context, null, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, int icon, CharSequence title) {
        mContext = context;
        // Reads the theme's borderless selectable background to show touch feedback; the
        // TypedArray is recycled once that one drawable has been taken.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        // With no parent given, the layout params of the item's root are dropped, so the view gets
        // FrameLayout's defaults when it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.bottombar_item, null, false);
        mIcon = (ImageView) view.findViewById(R.id.mIcon);
        bar_num = (TextView) view.findViewById(R.id.bar_num);
        mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);
        mIcon.setImageResource(icon);
        mTvTitle.setText(title);
        this.addView(view);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setSelected(selected);
        if (selected) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_269));
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.textColor333));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;

        // Only position 0 triggers selection here; any other position leaves the current selected
        // state as it is.
        if (position == 0)
            setSelected(true);
    }

    public int getTabPosition() {
        return mTabPosition;
    }


    public void changenum(int num) {
        // For example, 0 hides the badge, 7 shows "7" and 150 shows "99+"; a negative number is
        // shown unchanged.
        if (num == 0) {
            bar_num.setVisibility(GONE);
        } else {
            bar_num.setVisibility(VISIBLE);
            if (num > 99) {
                bar_num.setText("99+");
            } else {
                bar_num.setText(num + "");
            }
        }
    }
}
