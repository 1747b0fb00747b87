package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.ui.dialog.DelBaiduFaceDialog;
import com.zaldarel.android.utils.ActivityManager;

/**
 * Opened through startToActivity. It registers with ActivityManager so BaiduResultActivity can
 * close it after an unbind succeeds.
 */
public class BaiduFaceStateActivity extends BaseEyeActivity {


	public static void startToActivity(Context context) {
		Intent intent = new Intent(context, BaiduFaceStateActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_face_state);
		ButterKnife.bind(this);
		StatusBarUtil.setImmersiveStatusBar(this, true);
		// BaiduResultActivity.onBack destroys this activity by the same simple-name key, so the
		// two names must match.
		ActivityManager.addDestoryActivity(this, BaiduFaceStateActivity.class.getSimpleName());

		mTbTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onTitleClick(View v) {

			}

			@Override
			public void onRightClick(View v) {
			}
		});
	}

	// Bound in BaiduFaceStateActivity_ViewBinding
	TitleBar mTbTitleBar;
	ImageView mImgTips;
	TextView mTvTips;
	TextView mTvDel;


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The binding calls this when Tv_del is clicked. The dialog is built on the first click and
	 * reused, and the listener passed to it does nothing.
	 */
	public void onViewClicked() {
		if (mDelBaiduFaceDialog == null) {
			mDelBaiduFaceDialog = new DelBaiduFaceDialog(this);
			mDelBaiduFaceDialog.setDone("", 0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		mDelBaiduFaceDialog.show();
	}

	DelBaiduFaceDialog mDelBaiduFaceDialog;
}
