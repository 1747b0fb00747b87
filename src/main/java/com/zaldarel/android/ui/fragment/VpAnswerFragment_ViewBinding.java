/*
 * Fills VpAnswerFragment's list and empty-state image from the inflated view and sends taps on the
 * plus button to onViewClicked; unbind clears those fields and the listener.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

public class VpAnswerFragment_ViewBinding<T extends VpAnswerFragment> implements Unbinder
{
	protected T target;

	private View answerPlusView;

	public VpAnswerFragment_ViewBinding(final T target, View source)
	{
		this.target = target;

		// Throws when the id is missing or has another type, naming the field in the message.
		target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source,
				R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
		target.iv_no_content = Utils.findRequiredViewAsType(source,
				R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
		answerPlusView = view;
		// DebouncingOnClickListener filters out rapid repeated taps.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// A second unbind throws, because the first sets target to null.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.lv_ccwithpage_list = null;
		target.iv_no_content = null;

		answerPlusView.setOnClickListener(null);
		answerPlusView = null;

		this.target = null;
	}
}
