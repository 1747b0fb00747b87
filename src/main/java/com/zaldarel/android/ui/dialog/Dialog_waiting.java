/*
 * Builds a dialog from the dialog_waiting layout whose single exposed view is a GifImageView from
 * the android-gif-drawable library. create() inflates and installs the layout and binds
 * iv_waiting. Callers get that view with getIv_waiting() after create(); before then it is null.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldarel.android.R;

import pl.droidsonroids.gif.GifImageView;

public class Dialog_waiting extends Dialog {

    public Dialog_waiting(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Refers to the GIF view of the last dialog that create() produced.
         */
        private GifImageView iv_waiting;

        public Builder(Context context) {

            this.context = context;
        }

        public GifImageView getIv_waiting() {
            return iv_waiting;
        }

        public void setIv_waiting(GifImageView iv_waiting) {
            this.iv_waiting = iv_waiting;
        }

        public Dialog_waiting create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_waiting dialog = new Dialog_waiting(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_waiting, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // Cast to GifImageView, so the element with this id must be that type or a subclass.
            // Otherwise create() throws ClassCastException.
            iv_waiting = (GifImageView) layout.findViewById(R.id.iv_waiting);
            return dialog;
        }
    }

}
