/*
 * Builds a full-screen dialog with a background container, an image, a title and close, confirm
 * and cancel buttons. create() applies the EnsureTVDialog theme, hides the status bar with
 * FLAG_FULLSCREEN and sizes the content to the width and height that ScreenUtils reports. It then
 * stores the six views in the builder, and the caller reads them through the getters to set
 * content and listeners before showing the dialog. Every getter returns null before create(), and
 * each call to create() points them at a new dialog.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.piechart.ScreenUtils;

public class Dialog_ensureTV extends Dialog {

    public Dialog_ensureTV(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private RelativeLayout dialog_allitem;//是否给TV登录弹窗的背景
        private TextView tv_close;//关闭按钮
        private TextView tv_ensure;//确认按钮
        private TextView tv_cancel;//取消按钮
        private ImageView iv_ensuretv;//图片
        private TextView tv_title;//标题

        /**
         * The context is used both to obtain the inflater and to measure the screen in create().
         */
        public Builder(Context context) {
            this.context = context;
        }

        public RelativeLayout getDialog_allitem() {
            return dialog_allitem;
        }

        /**
         * Setters change only the builder's references, not the views inside a created dialog.
         */
        public void setDialog_allitem(RelativeLayout dialog_allitem) {
            this.dialog_allitem = dialog_allitem;
        }

        public TextView getTv_close() {
            return tv_close;
        }

        public void setTv_close(TextView tv_close) {
            this.tv_close = tv_close;
        }

        public TextView getTv_ensure() {
            return tv_ensure;
        }

        public void setTv_ensure(TextView tv_ensure) {
            this.tv_ensure = tv_ensure;
        }

        public TextView getTv_cancel() {
            return tv_cancel;
        }

        public void setTv_cancel(TextView tv_cancel) {
            this.tv_cancel = tv_cancel;
        }

        public ImageView getIv_ensuretv() {
            return iv_ensuretv;
        }

        public void setIv_ensuretv(ImageView iv_ensuretv) {
            this.iv_ensuretv = iv_ensuretv;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public void setTv_title(TextView tv_title) {
            this.tv_title = tv_title;
        }

        public Dialog_ensureTV create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_ensureTV dialog = new Dialog_ensureTV(context, R.style.EnsureTVDialog);
            View layout = inflater.inflate(R.layout.dialog_ensuretv, null);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The content view gets these exact sizes in place of the size declared in the layout
            // XML.
            int width = ScreenUtils.getScreenW(context);
            int height = ScreenUtils.getScreenH(context);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, height));
            //初始化控件
            dialog_allitem = (RelativeLayout) layout.findViewById(R.id.dialog_allitem);
            iv_ensuretv = (ImageView) layout.findViewById(R.id.iv_ensuretv);
            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_close = (TextView) layout.findViewById(R.id.tv_close);
            tv_ensure = (TextView) layout.findViewById(R.id.tv_ensure);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

            // Returned unshown; the caller fills the views and attaches listeners through the
            // getters, then calls show().
            return dialog;
        }

    }

}
