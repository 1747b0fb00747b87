/*
 * Connects BaiduFaceStateActivity's view fields to their views by id and sends Tv_del clicks to
 * onViewClicked. unbind reverses this. The required lookups throw if a view with that id is
 * missing or has the wrong type.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class BaiduFaceStateActivity_ViewBinding<T extends BaiduFaceStateActivity> implements Unbinder {
	protected T target;

	private View tvDelView;

	public BaiduFaceStateActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'mTbTitleBar'", TitleBar.class);
		target.mImgTips = Utils.findRequiredViewAsType(source, R.id.Img_tips, "field 'mImgTips'", ImageView.class);
		target.mTvTips = Utils.findRequiredViewAsType(source, R.id.Tv_tips, "field 'mTvTips'", TextView.class);
		// One view serves both as the mTvDel field and as the click source. It is kept in
		// tvDelView so unbind can detach its listener.
		View view = Utils.findRequiredView(source, R.id.Tv_del, "field 'mTvDel' and method 'onViewClicked'");
		target.mTvDel = Utils.castView(view, R.id.Tv_del, "field 'mTvDel'", TextView.class);
		tvDelView = view;
		// DebouncingOnClickListener drops a rapid repeat click, so a double tap makes one
		// onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTbTitleBar = null;
		target.mImgTips = null;
		target.mTvTips = null;
		target.mTvDel = null;

		// Detaching the listener stops the view from keeping a reference to the activity.
		tvDelView.setOnClickListener(null);
		tvDelView = null;

		this.target = null;
	}
}
