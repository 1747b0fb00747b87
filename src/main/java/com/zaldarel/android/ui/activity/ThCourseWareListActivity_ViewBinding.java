/*
 * Binds ThCourseWareListActivity's views for ButterKnife. The constructor assigns the activity's
 * four view fields and routes clicks on the add-course view to onViewClicked, and unbind undoes
 * both.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.AnimatedExpandableListView;

public class ThCourseWareListActivity_ViewBinding<T extends ThCourseWareListActivity> implements Unbinder {
    protected T target;
    private View tvAddCourseView;

    public ThCourseWareListActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or has another type, so a layout
        // change that drops one of these views fails at bind time.
        target.listView = Utils.findRequiredViewAsType(view, R.id.lv_course_list, "field 'listView'", AnimatedExpandableListView.class);
        target.tb_title_bar = Utils.findRequiredViewAsType(view, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.iv_no_content = Utils.findRequiredViewAsType(view, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
        target.fl_lodding = Utils.findRequiredViewAsType(view, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_add_course, "method 'onViewClicked'");
        tvAddCourseView = view2;
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap opens the publish screen once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.listView = null;
        target.tb_title_bar = null;
        target.iv_no_content = null;
        target.fl_lodding = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvAddCourseView.setOnClickListener(null);
        tvAddCourseView = null;

        this.target = null;
    }
}
