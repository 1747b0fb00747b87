/*
 * Fills VpHomeworkListFragment's list and empty-image fields from the inflated layout when
 * constructed, and sets them back to null in unbind.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class VpHomeworkListFragment_ViewBinding<T extends VpHomeworkListFragment> implements Unbinder {

    protected T target;

    public VpHomeworkListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
        target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_frg_test = null;
        target.iv_no_content = null;

        this.target = null;
    }
}
