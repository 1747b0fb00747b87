/*
 * Backs a list of teachers in which each row shows the teacher's real name in the title view and
 * an avatar loaded from the CDN base followed by the entry's head-portrait path. getCount and
 * getItem read the ArrayList handed to the constructor. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag, so view lookups run once per inflated row.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.TeacherByRelationEntity;
import com.zaldarel.android.ui.activity.AnswerChoseTeachersActivity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;

import java.util.ArrayList;

public class AnsweChoseThsAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next getCount; a
	 * null list makes the adapter report zero rows.
	 */
	private final ArrayList<TeacherByRelationEntity.DataBean> data;

	public AnsweChoseThsAdapter(AnswerChoseTeachersActivity mContext,
			ArrayList<TeacherByRelationEntity.DataBean> data) {
		this.mContext = mContext;
		this.data=data;
		this.mLayoutInflater = LayoutInflater.from(mContext);

	}

	public int getCount() {

		if (data != null) {

			// Logs the current size at warning level on every call.
			LLog.w("--  data.getList().size():  "+data.size());

			return data.size();

		} else {

			return 0;
		}
	}

	public Object getItem(int position) {
		// Returns null both when the list is null and when position is at or past the count, e.g.
		// position 3 with three entries.
		if (data != null && position < getCount())
			return data.get(position);
		return null;
	}

	public long getItemId(int position) {
		// The row index doubles as the id, so an id follows the position rather than the teacher
		// when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A null convertView means no recycled row is available, so the row is inflated, its views
		// are looked up once and cached in the tag; otherwise the tag already holds the holder
		// from that earlier inflation.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_chose_ths, null);

			holder = new ViewHolder();
			holder.tv_notice_time = (TextView) convertView
					.findViewById(R.id.tv_notice_time);
			holder.tv_notice_state = (ImageView) convertView
					.findViewById(R.id.tv_notice_state);
			holder.iv_noice_headportrait = (ImageView) convertView
					.findViewById(R.id.iv_noice_headportrait);
			holder.tv_notice_title = (TextView) convertView
					.findViewById(R.id.tv_notice_title);
			holder.tv_notice_realname = (TextView) convertView
					.findViewById(R.id.tv_notice_realname);
			holder.tv_notice_answer = (TextView) convertView
					.findViewById(R.id.tv_notice_answer);
			holder.tv_notice_detail = (TextView) convertView
					.findViewById(R.id.tv_notice_detail);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_notice_title.setText(data.get(position).getRealName());

		// The placeholder shows while the image loads, and dontAnimate makes a reused row switch
		// images without a fade.
		GlideUtils.load(mContext,AppConstant.CDN+ data.get(position).getHeadPortrait())
				.placeholder(R.drawable.default_portrait_icon).dontAnimate()
				.into(holder.iv_noice_headportrait);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_notice_time;
		ImageView tv_notice_state;
		ImageView iv_noice_headportrait;
		TextView tv_notice_title;
		TextView tv_notice_realname;
		TextView tv_notice_answer;
		TextView tv_notice_detail;
	}
}
