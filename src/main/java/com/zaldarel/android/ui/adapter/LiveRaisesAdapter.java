/*
 * ListView adapter that shows one row per participant in the raise list: an avatar, a name and a
 * status icon. The icon comes from the participant's camera, microphone and raise-hand flags. Rows
 * are recycled through a tag-held holder. setData swaps the backing list and asks the list to
 * redraw.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.websocket.entity.TalkInitEntity;

import java.util.List;

public class LiveRaisesAdapter extends BaseAdapter{
	private final Activity context;
	/**
	 * May be null; getCount treats null as an empty list, but getItem and getView index it
	 * directly.
	 */
	private List<TalkInitEntity.RaiseListBean> data;
	private LayoutInflater inflater;

	public LiveRaisesAdapter(Activity context, List<TalkInitEntity.RaiseListBean> data){
		this.context = context;
		inflater= LayoutInflater.from(context);
		this.data=data;
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			//IDEA：ListView条目复用
			convertView = inflater.inflate(R.layout.item_raise_layout, null);
			holder = new ViewHolder();
			holder.iv_chat_item = (ImageView) convertView.findViewById(R.id.iv_chat_item);
			holder.tv_chat_item_name = (TextView) convertView.findViewById(R.id.tv_chat_item_name);
			holder.iv_item_pirture = (ImageView) convertView.findViewById(R.id.iv_item_pirture);
			// The holder is stored on the row so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An open camera or microphone takes priority over a raised hand; a participant with the
		// camera on and a hand raised shows the camera icon.
		if (data.get(position).isOpen_cam() || data.get(position).isOpen_mic()) {
			holder.iv_item_pirture.setVisibility(View.VISIBLE);
			holder.iv_item_pirture.setBackground(context.getResources().getDrawable(R.mipmap.ic_video_small_opening_camera));
		} else {
			if (data.get(position).isRaise()) {
				holder.iv_item_pirture.setVisibility(View.VISIBLE);
				holder.iv_item_pirture.setBackground(context.getResources().getDrawable(R.drawable.ic_video_small_raise_hand));
			} else {
				// INVISIBLE keeps the icon's space in the row. It must be set explicitly because a
				// recycled row may still show a previous participant's icon.
				holder.iv_item_pirture.setVisibility(View.INVISIBLE);
			}
		}

		holder.tv_chat_item_name.setText(data.get(position).getName());

		// The avatar URL is the app base URL followed by the participant's avatar path; the
		// placeholder shows while loading, and dontAnimate avoids a fade on reused rows.
		Glide.with(context).load(AppConstant.getBaseUrl(context)
				+ data.get(position).getAvatar()).
				placeholder(R.drawable.default_portrait_icon).dontAnimate().into(holder.iv_chat_item);
		return convertView;
	}

	/**
	 * Only the avatar, name and status icon fields are filled by getView.
	 */
	private static class ViewHolder {
		ImageView iv_chat_item;
		TextView tv_chat_item_name;
		TextView tv_course_item_title;
		TextView iv_course_item_introduce;
		TextView iv_course_item_content;
		TextView tv_new_item_startState;
		ImageView iv_item_pirture;

	}

	/**
	 * Replacing the list and notifying makes the ListView call getCount and getView again with the
	 * new data.
	 */
	public void setData(List<TalkInitEntity.RaiseListBean> data){
		this.data=data;
		notifyDataSetChanged();
	}
}
