/*
 * Shows a service-terms notice whose text opens H5UserAggrentCourseActivity with type 1, while
 * iv_user_server opens it with type 2. Declining, or pressing back, also destroys WelcomeActivity
 * through ActivityManager before this screen closes. Accepting stores AppConstant.USERSERVER as
 * true and then forwards to LoginActivity.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;

public class UserServiceActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_service);
		TextView tv_user_server = (TextView) findViewById(R.id.tv_user_server);
		tv_user_server.setText(Html.fromHtml("　　你可阅读<font color='#f8b645'>《用户协议》</font>和<font color='#f8b645'>《隐私政策》</font>了解详细信息。如你同意，" +
				"请点击“确定”开始接受我们的服务。"));
		// A tap outside the window cannot dismiss it, so the user has to use one of its own
		// controls or the back key.
		setFinishOnTouchOutside(false);

		findViewById(R.id.tv_user_server).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				AppTools.startForwardActivity(UserServiceActivity.this, H5UserAggrentCourseActivity.class, bundle, false);
			}
		});

		findViewById(R.id.iv_user_server).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				AppTools.startForwardActivity(UserServiceActivity.this, H5UserAggrentCourseActivity.class, bundle, false);
			}
		});

		findViewById(R.id.tv_user_not).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
				finish();
			}
		});
		findViewById(R.id.tv_user_true).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePreUtil.saveData(UserServiceActivity.this, AppConstant.USERSERVER,true);
				AppTools.startForwardActivity(UserServiceActivity.this, LoginActivity.class, true);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		LLog.w("onDestroy");
		// Removes this activity from CrashHandler's records whenever it is destroyed, whichever
		// way it was closed.
		CrashHandler.getInstance().removeActivity(this);
		super.onDestroy();
	}


	/**
	 * The caller chooses T through the assignment target. If the view is of another type, the
	 * unchecked cast fails there with a ClassCastException, and an unknown id gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs for both the down and the up event of the back key, so destoryActivity is called on
		// each. The default dispatch then does the normal back handling, which finishes this
		// activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
