/*
 * A screen that shows information about the app and offers four rows: two open the same web-page
 * screen with different "type" values, one opens feedback, and one fetches a contact number to
 * show in a dialog. Row clicks arrive through onViewClicked, which AboutActivity_ViewBinding
 * attaches when ButterKnife.bind runs. The dialog and its number view are built once in dialoginit
 * and reused by every later getphone call. So onCreate has to build them before any tap can reach
 * the network callback.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.SchoolPlatformInfo;
import com.zaldarel.android.ui.dialog.Dialog_telephone;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class AboutActivity extends BaseEyeActivity {

    /**
     * Package-visible so the binding class can assign it; initview then looks the same view up
     * again by id before attaching the back handler.
     */
    TitleBar tb_title_bar ;

    /**
     * The builder, the dialog and its number view are created together in dialoginit and kept for
     * the life of the screen, so each fetch only rewrites text and the click listener.
     */
    private Dialog_telephone.Builder dialog_telephonebuilder;
    private Dialog_telephone dialog_telephone;
    private TextView dialog_tele;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding attaches the debounced listeners on the four rows, all of which call
        // onViewClicked.
        ButterKnife.bind(this);
       StatusBarUtil.setImmersiveStatusBar(this,true);
        // Must run before any row tap, since the getphone callback writes to dialog_tele and shows
        // dialog_telephone without checking them.
        dialoginit();
        initview();

    }

    private void initview() {
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        tb_title_bar .setOnTitleBarListener(new OnTitleBarListener() {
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

    /**
     * Both web rows open H5UserAggrentCourseActivity and differ only in the "type" extra, 1 or 2.
     * A view id that matches no case does nothing.
     */
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.ll_discover_scan:
                bundle.putInt("type",1);
                AppTools.startForwardActivity(this, H5UserAggrentCourseActivity.class,bundle , false);
                break;
            case R.id.ll_discover_broswer:
                bundle.putInt("type",2);
                AppTools.startForwardActivity(this, H5UserAggrentCourseActivity.class,bundle , false);
                break;
            case R.id.ll_discover_invate:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_discover_comment:
                getphone();
                break;
        }
    }


    private void dialoginit() {
        dialog_telephonebuilder = new Dialog_telephone.Builder(this);
        dialog_telephone = dialog_telephonebuilder.create();
        dialog_tele = dialog_telephonebuilder.getDialog_tele();

    }


    /**
     * Fetches the contact number on every tap. An error is only logged and the dialog is not
     * shown, nor is it once the screen is finishing.
     */
    private void getphone() {
        EasyHttp.get("/api/school/getSchoolorPlatformInfoByHostName")
                .params("projectid", "40")
                .execute(new SimpleCallBack<SchoolPlatformInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(SchoolPlatformInfo response) {
                        LLog.w("getSchoolorPlatformInfoByHostName:  " + response);
                        // The answer can arrive after the user has left the screen, whose window
                        // can no longer show the dialog.
                        if (isFinishing())
                            return;
                        // The raw value is displayed as received. Only the dial number is trimmed
                        // and stripped of the label prefix, so " 电话：12345" is shown as is but
                        // dials "tel:12345".
                        if (!TextUtils.isEmpty(response.getData().getContactNumber())) {
                            dialog_tele.setText(response.getData().getContactNumber());
                            final String number = response.getData().getContactNumber().trim().replace("电话：", "");
                            // If nothing remains after stripping, the method returns before
                            // show(), so the dialog stays hidden even though its text was already
                            // updated.
                            if (TextUtils.isEmpty(number))
                                return;
                            // The listener is replaced on every successful response, so a tap
                            // dials the number from the latest fetch. ACTION_DIAL only opens the
                            // dialer with the number filled in.
                            dialog_tele.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + number);
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // An empty or missing number still shows the dialog, with fixed
                            // placeholder text.
                            dialog_tele.setText("暂未设置");
                        }
                        dialog_telephone.show();

                    }
                });
    }



}
