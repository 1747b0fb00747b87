/*
 * Assigns PersonInfoActivity's view fields from views found by id in a source view, and attaches
 * debouncing click listeners to five views, each forwarding to onViewClicked. The four clickable
 * rows that have fields are first fetched as plain views and then cast to LinearLayout;
 * ll_face_login gets a listener but no field. The view1 to view5 references exist only so unbind
 * can detach those listeners after it nulls every bound field, and unbind may run once.
 */
package com.zaldarel.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.widget.RoundImageView;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Raw clickable views, held only so unbind can remove their listeners.
     */
    private View view1, view2, view3, view4, view5;

    public PersonInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.iv_fg_photo = Utils.findRequiredViewAsType(source, R.id.iv_fg_photo, "field 'iv_fg_photo'", RoundImageView.class);
        // Fetched as a plain View so the listener can be attached whatever its type; castView then
        // throws with the field description if it is not a LinearLayout.
        view1 = Utils.findRequiredView(source, R.id.rl_person_phopto, "field 'rl_person_phopto' and method 'onViewClicked'");
        target.rl_person_phopto = Utils.castView(view1, R.id.rl_person_phopto, "field 'rl_person_phopto'", LinearLayout.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has posted a
        // reset after the first, so a quick double tap opens one editor rather than two.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_fg_username = Utils.findRequiredViewAsType(source, R.id.tv_fg_username, "field 'tv_fg_username'", TextView.class);
        // This row is bound as a field only; no listener is attached, so tapping it triggers
        // nothing.
        target.rl_person_username = Utils.findRequiredViewAsType(source, R.id.rl_person_username, "field 'rl_person_username'", LinearLayout.class);
        target.tv_fg_name = Utils.findRequiredViewAsType(source, R.id.tv_fg_name, "field 'tv_fg_name'", TextView.class);
        view2 = Utils.findRequiredView(source, R.id.rl_person_name, "field 'rl_person_name' and method 'onViewClicked'");
        target.rl_person_name = Utils.castView(view2, R.id.rl_person_name, "field 'rl_person_name'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_person_gender = Utils.findRequiredViewAsType(source, R.id.tv_person_gender, "field 'tv_person_gender'", TextView.class);
        target.tv_face_login = Utils.findRequiredViewAsType(source, R.id.tv_face_login, "field 'tv_face_login'", TextView.class);
        view3 = Utils.findRequiredView(source, R.id.rl_person_gender, "field 'rl_person_gender' and method 'onViewClicked'");
        target.rl_person_gender = Utils.castView(view3, R.id.rl_person_gender, "field 'rl_person_gender'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_person_mysign = Utils.findRequiredViewAsType(source, R.id.tv_person_mysign, "field 'tv_person_mysign'", TextView.class);
        view4 = Utils.findRequiredView(source, R.id.rl_person_mysign, "field 'rl_person_mysign' and method 'onViewClicked'");
        target.rl_person_mysign = Utils.castView(view4, R.id.rl_person_mysign, "field 'rl_person_mysign'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);

        // The description names only the method, since no field holds this view.
        view5 = Utils.findRequiredView(source, R.id.ll_face_login, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {

        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.iv_fg_photo = null;
        target.rl_person_phopto = null;
        target.tv_fg_username = null;
        target.rl_person_username = null;
        target.tv_fg_name = null;
        target.rl_person_name = null;
        target.tv_person_gender = null;
        target.tv_face_login = null;
        target.rl_person_gender = null;
        target.tv_person_mysign = null;
        target.rl_person_mysign = null;

        target.tb_title_bar = null;
        // The anonymous listeners capture target, so removing them lets the views drop that
        // reference.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        // Cleared last, so a second unbind hits the null check above and throws.
        this.target = null;

    }
}
