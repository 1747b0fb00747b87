/*
 * Copies the four views with ButterKnife IDs from a source view into H5Exam2DetailActivity's
 * fields, and clears them on unbind. The constructor fills the fields, and unbind then releases
 * both the fields and the target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class H5Exam2DetailActivity_ViewBinding<T extends H5Exam2DetailActivity> implements Unbinder {
	protected T target;

	/**
	 * Each lookup fails if the view is missing or not of the given type.
	 */
	public H5Exam2DetailActivity_ViewBinding(T target, View source) {
		this.target = target;
		target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
		target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
		target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
		target.fl_webContainer = Utils.findRequiredViewAsType(source, R.id.fl_webContainer, "field 'fl_webContainer'", FrameLayout.class);
	}

	@Override public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is nulled at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.tb_title_bar = null;
		target.iv_back = null;
		target.fl_lodding = null;
		target.fl_webContainer = null;
		this.target = null;
	}
}
