/*
 * Connects a Register2Activity to its layout. The constructor looks up each required view in the
 * given source view by resource id and stores it in the matching activity field. For six clickable
 * views it also installs a debounced listener that forwards to the activity's onViewClicked. Those
 * six views are kept in fields of their own, because unbind needs them to detach the listeners
 * after it has nulled the activity's fields. Construct once per inflated layout and call unbind at
 * most once; a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

/**
 * T lets a subclass of Register2Activity reuse these bindings, since every assignment only needs
 * fields declared on Register2Activity.
 */
public class Register2Activity_ViewBinding<T extends Register2Activity> implements Unbinder {
    /**
     * Activity whose fields are filled in. It stays set until unbind, which then uses null here as
     * the marker that the bindings were already cleared.
     */
    protected T target;

    /**
     * References to the six views that carry click listeners, kept so unbind can clear each
     * listener. Each is set in the constructor right before its listener is attached.
     */
    private View view2131298469;
    private View view2131298407;
    private View view2131298566;
    private View view2131298430;
    private View view2131298463;
    private View view2131298464;

    /**
     * source is the view tree to search. Any lookup that finds no view with the id, or a view of
     * another type, throws. A layout lacking one of these ids therefore fails here rather than
     * later with a null field.
     */
    public Register2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description only feeds the exception message that names which field could not
        // be bound.
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.et_register_loginname = Utils.findRequiredViewAsType(source, R.id.et_register_loginname, "field 'et_register_loginname'", EditText.class);
        target.et_register_input_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_input_pwd, "field 'et_register_input_pwd'", EditText.class);
        target.et_register_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_register_pwd'", EditText.class);
        target.et_register_realname = Utils.findRequiredViewAsType(source, R.id.et_register_realname, "field 'et_register_realname'", EditText.class);
        target.et_register_school = Utils.findRequiredViewAsType(source, R.id.et_register_school, "field 'et_register_school'", EditText.class);
        target.et_register_grade = Utils.findRequiredViewAsType(source, R.id.et_register_grade, "field 'et_register_grade'", EditText.class);
        target.et_register_class = Utils.findRequiredViewAsType(source, R.id.et_register_class, "field 'et_register_class'", EditText.class);
        target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
        target.et_register_input = Utils.findRequiredViewAsType(source, R.id.et_register_input, "field 'et_register_input'", EditText.class);
        target.ll_register_loginname = Utils.findRequiredViewAsType(source, R.id.ll_register_loginname, "field 'll_register_loginname'", LinearLayout.class);
        target.ll_register_input_pwd = Utils.findRequiredViewAsType(source, R.id.ll_register_input_pwd, "field 'll_register_input_pwd'", LinearLayout.class);
        target.ll_register_pwd = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd, "field 'll_register_pwd'", LinearLayout.class);
        target.ll_register_realname = Utils.findRequiredViewAsType(source, R.id.ll_register_realname, "field 'll_register_realname'", LinearLayout.class);
        target.ll_register_school = Utils.findRequiredViewAsType(source, R.id.ll_register_school, "field 'll_register_school'", LinearLayout.class);
        target.ll_register_grade = Utils.findRequiredViewAsType(source, R.id.ll_register_grade, "field 'll_register_grade'", LinearLayout.class);
        target.ll_register_class = Utils.findRequiredViewAsType(source, R.id.ll_register_class, "field 'll_register_class'", LinearLayout.class);
        target.ll_register_phone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'll_register_phone'", LinearLayout.class);
        target.ll_register_input = Utils.findRequiredViewAsType(source, R.id.ll_register_input, "field 'll_register_input'", LinearLayout.class);

        // Clickable views are fetched untyped first and cast separately. The same View object is
        // needed for the typed field, for the listener and for the saved field below.
        View view = Utils.findRequiredView(source, R.id.tv_register_validate, "field 'tv_register_validate' and method 'onViewClicked'");
        target.tv_register_validate = Utils.castView(view, R.id.tv_register_validate, "field 'tv_register_validate'", TextView.class);

        view2131298469 = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Each of the six listeners forwards the clicked view itself, so onViewClicked
                // receives the view that was tapped. target is final so the anonymous class can
                // capture it.
                target.onViewClicked(clicked);
            }
        });

        // Bound only as a field. No click handler is attached, so there is no saved view to clear
        // in unbind.
        target.tv_et_register_second = Utils.findRequiredViewAsType(source, R.id.tv_et_register_second, "field 'tv_et_register_second'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_phone_register, "field 'tv_phone_register' and method 'onViewClicked'");
        target.tv_phone_register = Utils.castView(view, R.id.tv_phone_register, "field 'tv_phone_register'", TextView.class);

        view2131298407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Also bound only as a field, as an ImageView with no listener.
        target.ck_login = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ck_login'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onViewClicked'");
        target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);

        view2131298566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onViewClicked'");
        target.tv_privacy_policy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);

        view2131298430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_register_man, "field 'tv_register_man' and method 'onViewClicked'");
        target.tv_register_man = Utils.castView(view, R.id.tv_register_man, "field 'tv_register_man'", TextView.class);

        view2131298463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_register_nv, "field 'tv_register_nv' and method 'onViewClicked'");
        target.tv_register_nv = Utils.castView(view, R.id.tv_register_nv, "field 'tv_register_nv'", TextView.class);

        view2131298464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local, so the null check and all assignments act on one
        // reference.
        T target = this.target;
        // Guards against unbinding twice: after the first call target is null, so any further call
        // fails here instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops every view reference held by the activity, so the activity no longer points into
        // the detached layout.
        target.tb_title_bar = null;
        target.et_register_loginname = null;
        target.et_register_input_pwd = null;
        target.et_register_pwd = null;
        target.et_register_realname = null;
        target.et_register_school = null;
        target.et_register_grade = null;
        target.et_register_class = null;
        target.et_register_phone = null;
        target.et_register_input = null;

        target.ll_register_loginname = null;
        target.ll_register_input_pwd = null;
        target.ll_register_pwd = null;
        target.ll_register_realname = null;
        target.ll_register_school = null;
        target.ll_register_grade = null;
        target.ll_register_class = null;
        target.ll_register_phone = null;
        target.ll_register_input = null;

        target.tv_register_validate = null;
        target.tv_et_register_second = null;
        target.tv_phone_register = null;
        target.ck_login = null;
        target.tv_user_agreement = null;
        target.tv_privacy_policy = null;
        target.tv_register_man = null;
        target.tv_register_nv = null;

        // The listeners capture target, so each view must lose its listener. Otherwise a retained
        // view would keep the activity reachable and could still call onViewClicked after
        // unbinding. Each saved field is nulled right after its listener is cleared.
        view2131298469.setOnClickListener(null);
        view2131298469 = null;
        view2131298407.setOnClickListener(null);
        view2131298407 = null;
        view2131298566.setOnClickListener(null);
        view2131298566 = null;
        view2131298430.setOnClickListener(null);
        view2131298430 = null;
        view2131298463.setOnClickListener(null);
        view2131298463 = null;
        view2131298464.setOnClickListener(null);
        view2131298464 = null;

        // Last step; it marks the bindings as cleared for the check above.
        this.target = null;
    }

}
