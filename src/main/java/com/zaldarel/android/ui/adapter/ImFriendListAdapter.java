/*
 * Shows the IM friend list with an avatar, a nickname and a role tag in each row. A tap anywhere
 * on a row passes the row position to the registered OnClickListener. setDatas replaces the data
 * and addDatas appends to it, and each call redraws every row.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ImFriendListAdapter extends RecyclerView.Adapter<ImFriendListAdapter.ViewHolder> {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Empty at construction so addDatas can append first; setDatas swaps in the caller's own list
	 * object.
	 */
	protected List<UserInfo> datas = new ArrayList<UserInfo>();
	private String searchtextstr;

	private OnClickListener onClickListener;

	public void setSearchtextstr(String searchtextstr) {
		this.searchtextstr = searchtextstr;
	}

	public ImFriendListAdapter(Context c) {
		this.context = c;
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View item;
		item = getInflater().inflate(R.layout.item_imfriendlist, viewGroup, false);
		return new ViewHolder(item);
	}
	
	public List<UserInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<UserInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void addDatas(List<UserInfo> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public class Baseviewholder extends RecyclerView.ViewHolder {

		public Baseviewholder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Glide loads the avatar asynchronously and shows default_portrait_icon if the load fails.
		Glide.with(context).load(datas.get(position).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);

		holder.tv_realname.setText(datas.get(position).getNickname());
		// One condition covers both hidden cases. The null test runs first and || short-circuits,
		// so equals is never called on a null extra. "2" shows 老师, and any other value shows 管理员.
		if (datas.get(position).getExtra("ut") == null || datas.get(position).getExtra("ut").equals("1") ){
			holder.tv_nickname.setVisibility(View.GONE);
		}else if (datas.get(position).getExtra("ut").equals("2")){
			holder.tv_nickname.setVisibility(View.VISIBLE);
			holder.tv_nickname.setText("老师");
		}else{
			holder.tv_nickname.setVisibility(View.VISIBLE);
			holder.tv_nickname.setText("管理员");
		}

		// The whole row is the click target. It reports the position captured at bind time, which
		// the notifyDataSetChanged calls in both data setters keep current.
		holder.all_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onClickListener(position);
			}
		});
	}


	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (datas != null && datas.size() > 0) {
			return datas.size();
		} else {
			return 0;
		}
	}

	public class ViewHolder extends Baseviewholder {
		RelativeLayout all_item;
		RoundImageView riv_avatar;
		TextView tv_realname;
		TextView tv_signature;
		TextView tv_nickname;

		public ViewHolder(View itemView) {
			super(itemView);
			// all_item in item_imfriendlist has to be a RelativeLayout, or this cast throws
			// ClassCastException.
			all_item = (RelativeLayout) itemView.findViewById(R.id.all_item);
			riv_avatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
			tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
			tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
			tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * pos is an index into getDatas().
	 */
	public interface OnClickListener {
		void onClickListener(int pos);
	}
}
