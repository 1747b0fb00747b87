/*
 * Lists every member of one group in a vertical list. The group ID comes from the "GroupID" extra
 * and is fetched once through JMessageClient; tapping a row opens that member's personal data
 * screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.ui.adapter.ImFriendListAdapter;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

public class IM_GroupSettingMemberActivity extends AppCompatActivity {
	ImageView iv_back;
	RecyclerView recyc_member;
	ImFriendListAdapter imFriendListAdapter;
	LinearLayoutManager linearLayoutManager;
	/**
	 * It is 0 when the launching intent has no "GroupID" extra.
	 */
	long getGroupID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_groupsettingmember);
		StatusBarUtil.setImmersiveStatusBar(this,true);
		StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
		// Added to the shared activity list only if it is not already there, and removed in
		// onDestroy.
		if(!IMCacheActivityListUtil.activityList.contains(this))IMCacheActivityListUtil.addActivity(this);
		getintentdata();
		initview();
	}

	@Override
	protected void onDestroy() {
		IMCacheActivityListUtil.activityList.remove(this);
		super.onDestroy();
	}

	private void getintentdata() {
		getGroupID=getIntent().getLongExtra("GroupID",0);
	}

	private void initview() {
		iv_back=findViewById(R.id.iv_back);
		recyc_member=findViewById(R.id.recyc_member);
		imFriendListAdapter = new ImFriendListAdapter(this);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyc_member.setAdapter(imFriendListAdapter);
		recyc_member.setLayoutManager(linearLayoutManager);
		
		// The adapter gets the full member list only when the response code is 0; on failure the
		// list stays empty.
		JMessageClient.getGroupInfo(getGroupID, new GetGroupInfoCallback() {
			@Override
			public void gotResult(int responseCode, String message, GroupInfo groupInfo) {
				if(responseCode==0){
					imFriendListAdapter.setDatas(groupInfo.getGroupMembers());
				}
			}
		});

		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imFriendListAdapter.setOnClickListener(new ImFriendListAdapter.OnClickListener() {
			@Override
			public void onClickListener(int posiont) {
				// The position indexes the adapter's current data, and the member's user name is
				// passed under "imusername" with sending allowed.
				startActivity(new Intent(IM_GroupSettingMemberActivity.this,IM_PersonalDataActivity.class).putExtra("imusername",imFriendListAdapter.getDatas().get(posiont).getUserName()).putExtra("cansendmessage",true));

			}
		});
	}
}
