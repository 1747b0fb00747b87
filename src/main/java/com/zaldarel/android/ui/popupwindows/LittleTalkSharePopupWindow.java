/*
 * A share popup with a single RelativeLayout that, when tapped, forwards to a caller-supplied
 * OnClickListener. The constructor inflates the layout and binds the views right away.
 * setOnClickListener may be called at any time before a tap, since the click method checks for
 * null.
 */
package com.zaldarel.android.ui.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;

public class LittleTalkSharePopupWindow extends PopupWindow {
    private View mView;
    Context mContext;
    @BindView(R.id.LL_share)
    RelativeLayout mLLShare;
    /**
     * This is the popup's own one-method interface, not View.OnClickListener.
     */
    OnClickListener mOnClickListener;

    public LittleTalkSharePopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    private void initView() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_share, null, false);
        setContentView(mView);
        // Binding must follow inflation, because it looks up LL_share inside mView.
        ButterKnife.bind(this, mView);
        // A non-null transparent background, together with focusable and outside-touchable, lets a
        // tap outside the content or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public interface OnClickListener {
        void OnClick();
    }

    @OnClick(R.id.LL_share)
    public void onViewClicked() {
        if (null != mOnClickListener) {
            mOnClickListener.OnClick();
        }

    }
}
