/*
 * Edits a group name. The current name arrives in the "GroupName" extra and fills the field;
 * saving returns the text under the same key with result code 98.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

public class IM_GroupSettingNameActivity extends AppCompatActivity {
	ImageView iv_back;
	TextView tv_save;
	EditText et_name;

	String getGroupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_groupsettingname);
		StatusBarUtil.setImmersiveStatusBar(this,true);
		StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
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
		// It is null when the caller sends no "GroupName" extra.
		getGroupName=getIntent().getStringExtra("GroupName");
	}

	private void initview() {
		iv_back=findViewById(R.id.iv_back);
		tv_save=findViewById(R.id.tv_save);
		et_name=findViewById(R.id.et_name);
		
		// Back closes the screen with no result data, so the settings screen skips its name
		// update.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_name.setText(getGroupName);
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the field has no text, the name sent back defaults to an empty string.
				String newname="";
				if(et_name.getText()!=null){
					newname=et_name.getText().toString();
				}
				// The settings screen checks its request code 98 and non-null data, not this
				// result code, before it calls updateName with the returned text.
				setResult(98,new Intent(IM_GroupSettingNameActivity.this,IM_GroupSettingActivity.class).putExtra("GroupName",newname));
				finish();
			}
		});
	}
}
