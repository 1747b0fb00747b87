/*
 * Connects BaiduResultActivity's title, tip and image fields to their views by id and sends
 * Tv_right clicks to onViewClicked, which runs onBack. unbind clears the fields and detaches the
 * listener. The required lookups throw if a view is missing or has the wrong type.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class BaiduResultActivity_ViewBinding<T extends BaiduResultActivity> implements Unbinder {
	protected T target;

	private View tvRightView;

	public BaiduResultActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.Tv_title, "field 'mTvTitle'", TextView.class);
		// Tv_right is both the mTvRight field and the click source. It is kept in tvRightView so
		// unbind can detach it.
		View view = Utils.findRequiredView(source, R.id.Tv_right, "field 'mTvRight' and method 'onViewClicked'");
		target.mTvRight = Utils.castView(view, R.id.Tv_right, "field 'mTvRight'", TextView.class);
		tvRightView = view;
		// Rapid repeat clicks are dropped, so one tap triggers one onBack.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.mImgTips = Utils.findRequiredViewAsType(source, R.id.Img_tips, "field 'mImgTips'", ImageView.class);
		target.mTvTips = Utils.findRequiredViewAsType(source, R.id.Tv_tips, "field 'mTvTips'", TextView.class);
		target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.Tv_tips2, "field 'mTvTips2'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, since target is already null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mTvRight = null;
		target.mImgTips = null;
		target.mTvTips = null;
		target.mTvTips2 = null;

		// Detaching the listener stops the view from keeping a reference to the activity.
		tvRightView.setOnClickListener(null);
		tvRightView = null;

		this.target = null;
	}
}
