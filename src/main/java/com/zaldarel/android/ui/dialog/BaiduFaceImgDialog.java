/*
 * A centered, full-width dialog that shows one user image with a cancel and a done button. The
 * constructor inflates the layout, binds its views through ButterKnife (which by its naming
 * convention uses BaiduFaceImgDialog_ViewBinding) and sizes the window, so setImg, setBitmap and
 * setDone can be called before show; onCreate then attaches the inflated view. Both buttons route
 * to onViewClicked, which dismisses first and then calls the listener registered by the caller, if
 * any. bitMapScale is a standalone helper that resizes a bitmap.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.GlideUtils;

public class BaiduFaceImgDialog extends Dialog {

    /**
     * Filled in by BaiduFaceImgDialog_ViewBinding during the constructor's bind call and set back
     * to null by its unbind.
     */
    ImageView mImgUserImg;
    TextView mTvCancel;
    TextView mTvDone;

    private View customView;
    Context context;

    /**
     * Hands the URL to GlideUtils with the constructor's context and targets the bound image view.
     */
    public void setImg(String imgUrl) {
        GlideUtils.load(context, imgUrl)
                .into(mImgUserImg);
    }

    public void setBitmap(Bitmap mBitmap) {
        mImgUserImg.setImageBitmap(mBitmap);
    }

    public BaiduFaceImgDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_baidu_face, null);
        // Touches outside the window do not close this dialog.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, customView);
        setView();
    }

    private View.OnClickListener mCancelClickListener;

    public void setCancelClickListener(View.OnClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
    }

    private View.OnClickListener mDoneClickListener;

    /**
     * A null or empty text keeps the layout's label, and color 0 keeps the current text color, so
     * 0 cannot be used to choose a fully transparent color. The listener replaces any earlier one;
     * null means done only dismisses.
     */
    public void setDone(String doneText, int color, View.OnClickListener onClickListener) {
        if (doneText != null && !"".equals(doneText)) {
            mTvDone.setText(doneText);
        }
        if (color != 0) {
            mTvDone.setTextColor(color);
        }
        this.mDoneClickListener = onClickListener;
    }

    private void setView() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottomDialog);
        View v = window.getDecorView();
        // Clearing the decor view padding lets the MATCH_PARENT width reach both screen edges.
        v.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(customView);
    }

    /**
     * Dismisses before calling the listener, so a listener that opens another dialog does so after
     * this one has closed; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_cancel:
                dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
                break;
            case R.id.Tv_done:
                dismiss();
                if (mDoneClickListener != null) {
                    mDoneClickListener.onClick(view);
                }
                break;
        }
    }


    /**
     * 按比例缩放图片
     */
    public static Bitmap bitMapScale(Bitmap bm, float factor) {
        // Scales both axes by the same factor, with filtering on; a 400x300 bitmap with factor 0.5
        // comes out as 200x150.
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        Bitmap resizeBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        Log.i("Dev", "resizeBmp.getWidth(): " + resizeBmp.getWidth());
        Log.i("Dev", "resizeBmp.getHeight(): " + resizeBmp.getHeight());
        return resizeBmp;
    }

}
