/*
 * Shows the face-binding state screen and lets the user remove the bound face. ButterKnife.bind
 * runs BaiduFaceStateActivity_ViewBinding, which fills the view fields and routes the Tv_del click
 * to onViewClicked. That click opens a confirmation dialog whose done button posts the delete with
 * the saved token. The screen registers itself with ActivityManager under its simple class name so
 * that BaiduResultActivity can close it after a successful unbind.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BaseEntity;
import com.zaldarel.android.ui.dialog.DelBaiduFaceDialog;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class BaiduFaceStateActivity extends BaseEyeActivity {


	/**
	 * Needs no extras, since the screen reads nothing from its intent.
	 */
	public static void startToActivity(Context context) {
		Intent intent = new Intent(context, BaiduFaceStateActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_face_state);
		// Must run before mTbTitleBar is used, because the field is null until the binding fills
		// it.
		ButterKnife.bind(this);
		StatusBarUtil.setImmersiveStatusBar(this, true);
		// The key must match the name BaiduResultActivity.onBack passes to destoryActivity, or
		// this screen will stay open after an unbind.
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
	 * reused; its done button removes the face record.
	 */
	public void onViewClicked() {
		if (mDelBaiduFaceDialog == null) {
			mDelBaiduFaceDialog = new DelBaiduFaceDialog(this);
			mDelBaiduFaceDialog.setDone("", 0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteFace();
				}
			});
		}
		mDelBaiduFaceDialog.show();
	}

	/**
	 * Created on the first tap in onViewClicked and reused for later taps.
	 */
	DelBaiduFaceDialog mDelBaiduFaceDialog;

	/** Removes the face record; a success shows the unbind result, which closes this screen. */
	private void deleteFace() {
		EasyHttp.post("/api/user/faceDeleteBD")
				.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""))
				.execute(new SimpleCallBack<BaseEntity>() {
					@Override
					public void onError(ApiException e) {
						ToastUtils.makeText(BaiduFaceStateActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(BaseEntity baseEntity) {
						// A reply that arrives but reports failure shows a toast and leaves this
						// screen open.
						if (baseEntity.isSuccess()) {
							// Passing true for both flags selects the unbind-success layout in
							// BaiduResultActivity.
							BaiduResultActivity.startToActivity(BaiduFaceStateActivity.this, true, true);
						} else {
							ToastUtils.makeText(BaiduFaceStateActivity.this, "人脸解绑失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
