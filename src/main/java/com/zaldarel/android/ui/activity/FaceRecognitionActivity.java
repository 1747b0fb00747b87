package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.LLog;

/**
 * Stand-in for the face recognition screen (camera + cloud face service): nothing can be captured
 * or verified on this host. It logs the mode it was opened in, says so on screen and closes on tap,
 * going back to the screen that opened it.
 */
public class FaceRecognitionActivity extends AppCompatActivity {

    /** isRegisted true: verify an enrolled face; false: first-time face collection */
    public static void startToActivity(Context context, boolean isRegisted) {
        Intent intent = new Intent(context, FaceRecognitionActivity.class);
        intent.putExtra("isRegisted", isRegisted);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition);
        boolean isRegisted = getIntent().getBooleanExtra("isRegisted", false);
        LLog.w("FaceRecognitionActivity: face service unavailable, isRegisted: " + isRegisted);
        TextView tv_face_title = findViewById(R.id.tv_face_title);
        TextView tv_face_tip = findViewById(R.id.tv_face_tip);
        tv_face_title.setText(isRegisted ? "人脸验证" : "人脸采集");
        tv_face_tip.setText("当前设备无法进行人脸识别");
        findViewById(R.id.tv_face_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
