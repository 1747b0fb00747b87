package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.LLog;

/**
 * Stand-in for the camera screen: this host has no camera, so it takes no picture. It logs the
 * path it was asked to save to, says so on screen and returns RESULT_CANCELED.
 * (A taken picture would come back as RESULT_OK with the path as data string; "intent_camera" 1 = video.)
 */
public class CameraActivity extends AppCompatActivity {

    /** path: where the picture is to be saved */
    public static void startForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        LLog.w("CameraActivity: no camera on this device, picture not taken, path: " + getIntent().getStringExtra("path"));
        setResult(RESULT_CANCELED);
        TextView tv_camera_tip = findViewById(R.id.tv_camera_tip);
        tv_camera_tip.setText("当前设备无法使用相机拍照");
        findViewById(R.id.tv_camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
