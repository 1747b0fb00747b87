/*
 * Builds a themed dialog that shows a consent notice in which three ranges of the text are
 * coloured and clickable. Builder.create() inflates the layout, looks up three TextViews, puts the
 * styled text into the content view and returns the dialog. The other two TextViews are not wired
 * here; callers reach them through the getters after create() to attach their own handlers. The
 * first two spans open the same activity with a "type" extra of 1 or 2, and the third opens a
 * different activity. The Builder's Context serves both for inflation and as the Activity that
 * starts those pages.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.activity.H5UserAggrentCourseActivity;
import com.zaldarel.android.ui.activity.ThreeSdkShowActivity;
import com.zaldarel.android.utils.AppTools;

public class UserServiceDialog extends Dialog {

    public UserServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The three view fields stay null until create() runs, so the getters return null if called
     * earlier.
     */
    public static class Builder {
        private TextView tv_user_server;
        private TextView tv_user_not;
        private TextView tv_user_true;

        public TextView getTv_user_not() {
            return tv_user_not;
        }

        public void setTv_user_not(TextView tv_user_not) {
            this.tv_user_not = tv_user_not;
        }

        public TextView getTv_user_true() {
            return tv_user_true;
        }

        public void setTv_user_true(TextView tv_user_true) {
            this.tv_user_true = tv_user_true;
        }

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity, because each span's onClick casts it, and a plain
         * Context would throw ClassCastException on tap.
         */
        public UserServiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UserServiceDialog dialog = new UserServiceDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_userservice, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            tv_user_server = (TextView) layout.findViewById(R.id.tv_content);
            tv_user_not = (TextView) layout.findViewById(R.id.tv_user_not);
            tv_user_true = (TextView) layout.findViewById(R.id.tv_user_true);
            // The spans below use fixed character indexes into this string, so any edit before or
            // inside those ranges shifts the coloured and clickable regions.
            SpannableString spanableInfo = new SpannableString("尊敬的用户，您好！\n感谢您信任空中课堂APP，为了更好的保障您的个人权益，在您使用我们的产品和服务前，请仔细阅读并理解《用户协议》和《隐私政策》的相关条款，其中重点条款内容已为您加粗标注，以便您了解自己的权利。\n为了提供更好的服务功能，我们会根据您的授权，收集和使用对应的必要信息，同时您有权拒绝授权。我们深知个人信息及隐私的重要性，如涉及到您个人敏感信息，只有在您确认同意后，我们才会进行收集。同时，未经您授权同意，我们不会将您的信息直接获取、共享于第三方或用于其他用途");
            //设置部分文字点击事件
            ClickableSpan clickableSpan1 = new Clickable1(context);
            ClickableSpan clickableSpan2 = new Clickable2(context);
            ClickableSpan clickableSpan3 = new Clickable3(context);

            // Each colour span shares its start/end pair with a click span (59–65, 66–72,
            // 226–229). The end is exclusive, so 59–65 covers six characters, and
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_269)), 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_269)), 66, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_269)), 226, 229, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(clickableSpan1, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(clickableSpan2, 66, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(clickableSpan3, 226, 229, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_user_server.setText(spanableInfo);
            //设置部分文字点击事件
            tv_user_server.setMovementMethod(LinkMovementMethod.getInstance());
            return dialog;
        }

        class Clickable1 extends ClickableSpan {
            Context mcontext;

            public Clickable1(Context context) {
                mcontext = context;
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                AppTools.startForwardActivity((Activity) mcontext, H5UserAggrentCourseActivity.class, bundle, false);
            }

            /**
             * Left empty so the default link styling (underline and link colour) is not applied,
             * which leaves the ForegroundColorSpan colour visible as set.
             */
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }

        class Clickable2 extends ClickableSpan {
            Context mcontext;

            public Clickable2(Context context) {
                mcontext = context;
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                AppTools.startForwardActivity((Activity) mcontext, H5UserAggrentCourseActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }

        class Clickable3 extends ClickableSpan {
            Context mcontext;

            public Clickable3(Context mcontext) {
                this.mcontext = mcontext;
            }

            @Override
            public void onClick(View view) {
                // Unlike the other two spans, this one starts its activity without a Bundle.
                AppTools.startForwardActivity((Activity) mcontext, ThreeSdkShowActivity.class, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }
    }
}
