package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.LLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen: shows the camera's preview and takes a picture on a tap, saves it (JPEG) to
 * the path the caller gave and returns RESULT_OK with that path as the data string. Without a
 * camera it says so and returns RESULT_CANCELED.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private String path;
    private Camera camera;
    private SurfaceHolder holder;
    private TextView tv_camera_tip;
    private boolean taking;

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
        path = getIntent().getStringExtra("path");
        setResult(RESULT_CANCELED);
        tv_camera_tip = findViewById(R.id.tv_camera_tip);
        SurfaceView preview = findViewById(R.id.sv_camera_preview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.tv_camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            tv_camera_tip.setText("当前设备无法使用相机拍照");
            return;
        }
        tv_camera_tip.setText("");
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LLog.w("CameraActivity preview: " + e.getMessage());
        }
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data == null ? new byte[0] : data);
                } catch (IOException e) {
                    LLog.w("CameraActivity save: " + e.getMessage());
                    taking = false;
                    tv_camera_tip.setText("照片保存失败");
                    startPreview();
                    return;
                }
                setResult(RESULT_OK, new Intent().setData(Uri.parse(path)));
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
