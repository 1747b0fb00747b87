/*
 * Shows the outcome of a face operation, choosing title, tip text, image and button label from two
 * intent flags. When discriminate is false it is a bind result; when true with delFace it is an
 * unbind success; when true without delFace it is a failed check. The back key and the right
 * button both go through onBack, which picks where to go for each of these three cases.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;

public class BaiduResultActivity extends BaseEyeActivity {


	public static void startToActivity(Context context, boolean discriminate, boolean delFace) {
		Intent intent = new Intent(context, BaiduResultActivity.class);
		intent.putExtra("discriminate", discriminate);
		intent.putExtra("delFace", delFace);
		context.startActivity(intent);
	}

	boolean discriminate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_result);
		ButterKnife.bind(this);
		// Defaults are discriminate true and delFace false, so an intent without extras shows the
		// failure layout.
		discriminate = getIntent().getBooleanExtra("discriminate", true);
		mDelFace = getIntent().getBooleanExtra("delFace", false);
		if (discriminate) {
			if (mDelFace) {
				mTvRight.setText("完成");
				mTvTitle.setText("人脸识别");
				mTvTips.setText("解绑成功");
				mTvTips2.setVisibility(View.GONE);
				mImgTips.setImageResource(R.drawable.icon_baidu_bindsuccess);
			} else {
				mTvRight.setText("关闭");
				mTvTitle.setText("认证失败");
				mTvTips.setText("无法完成操作");
				mTvTips2.setVisibility(View.VISIBLE);
				mImgTips.setImageResource(R.drawable.icon_baidu_checkfalse);
			}
		} else {
			mTvRight.setText("完成");
			mTvTitle.setText("人脸采集");
			mTvTips.setText("绑定成功");
			mTvTips2.setVisibility(View.GONE);
			mImgTips.setImageResource(R.drawable.icon_baidu_bindsuccess);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			// super is not called for back, so the system's default handling does not run and
			// onBack alone decides what happens.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onViewClicked() {
		onBack();
	}

	public void onBack() {
		if (!discriminate) {
			// After a bind, the user is sent to MainActivity instead of back through the capture
			// screens.
			AppTools.startForwardActivity(this, MainActivity.class, true);
		} else if (mDelFace) {
			// Also closes the registered BaiduFaceStateActivity, so leaving does not return to a
			// state screen for the face that was just removed.
			ActivityManager.destoryActivity(BaiduFaceStateActivity.class.getSimpleName());
			finish();
		} else {
			finish();
		}
	}

	// Bound in BaiduResultActivity_ViewBinding
	TextView mTvTitle;
	TextView mTvRight;
	ImageView mImgTips;
	TextView mTvTips;
	TextView mTvTips2;
	private boolean mDelFace;
}
