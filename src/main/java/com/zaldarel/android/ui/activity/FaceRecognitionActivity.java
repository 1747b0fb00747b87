package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BaseEntity;
import com.zaldarel.android.ui.dialog.BaiduFaceImgDialog;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 人脸采集/验证：打开前置摄像头预览，取预览的一帧作为人脸照片（JPEG，Base64）。
 * 采集（isRegisted 为 false）：在 BaiduFaceImgDialog 中给用户确认，确认后交给 FillCodeActivity 用短信验证码绑定；
 * 验证（isRegisted 为 true）：交给人脸服务比对，通过后进入网校，不通过则显示认证失败页。
 */
public class FaceRecognitionActivity extends BaseEyeActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /** A frame has been taken; later frames are ignored until the user takes another picture. */
    private boolean mCaptured;
    private boolean mIsRegisted;
    /** The preview view's surface exists (between surfaceCreated and surfaceDestroyed). */
    private boolean mSurfaceCreated;
    private SurfaceView sv_face_preview;
    private TextView tv_face_tip;
    private BaiduFaceImgDialog mFaceImgDialog;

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
        mIsRegisted = getIntent().getBooleanExtra("isRegisted", false);
        sv_face_preview = findViewById(R.id.sv_face_preview);
        sv_face_preview.getHolder().addCallback(this);
        TextView tv_face_title = findViewById(R.id.tv_face_title);
        tv_face_tip = findViewById(R.id.tv_face_tip);
        tv_face_title.setText(mIsRegisted ? "人脸验证" : "人脸采集");
        tv_face_tip.setText("请正对屏幕，保持光线充足");
        findViewById(R.id.tv_face_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /**
     * Opens the front camera (the first one when there is none) and starts its preview. The preview
     * shows, and gives frames, once the preview view's surface exists and is set as its display:
     * here, or in surfaceCreated when the surface comes after onResume (first launch).
     */
    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            if (mSurfaceCreated) {
                mCamera.setPreviewDisplay(sv_face_preview.getHolder());
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            cameraFailed(e);
        }
    }

    /** The camera can't be used: it is released and the screen closes with a notice. */
    private void cameraFailed(Exception e) {
        LLog.e("FaceRecognitionActivity: camera not opened " + e);
        releaseCamera();
        ToastUtils.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** The surface now exists: it becomes the display of the preview that onResume started. */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            cameraFailed(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
    }

    /** The first preview frame (NV21) is taken as the face picture. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCaptured || data == null || data.length < mPreviewWidth * mPreviewHeight) {
            return;
        }
        mCaptured = true;
        Bitmap bitmap = toBitmap(data, mPreviewWidth, mPreviewHeight);
        String imgBase64 = toBase64(bitmap);
        if (mIsRegisted) {
            verify(imgBase64);
        } else {
            confirm(bitmap, imgBase64);
        }
    }

    /** The brightness (Y) plane of an NV21 frame as a grey picture. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Collection: the user looks at the picture and binds it with an SMS code, or takes another. */
    private void confirm(Bitmap bitmap, final String imgBase64) {
        mFaceImgDialog = new BaiduFaceImgDialog(this);
        mFaceImgDialog.setBitmap(bitmap);
        mFaceImgDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptured = false;
            }
        });
        mFaceImgDialog.setDone("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillCodeActivity.startToActivity(FaceRecognitionActivity.this,
                        SharePreUtil.getStringData(FaceRecognitionActivity.this, "USERPHONE"), imgBase64);
                finish();
            }
        });
        mFaceImgDialog.show();
    }

    /** Verification: the face service compares the picture with the enrolled face. */
    private void verify(String imgBase64) {
        tv_face_tip.setText("正在验证...");
        EasyHttp.post("/api/user/faceVerifyBD")
                .headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""))
                .json("image", imgBase64)
                .json("imageType", "BASE64")
                .execute(new SimpleCallBack<BaseEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.makeText(FaceRecognitionActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        BaiduResultActivity.startToActivity(FaceRecognitionActivity.this, true, false);
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess() && baseEntity.isData()) {
                            ToastUtils.makeText(FaceRecognitionActivity.this, "人脸验证通过", Toast.LENGTH_SHORT).show();
                            ActivityManager.destoryActivity(BaiduFaceActivity.class.getSimpleName());
                            AppTools.startForwardActivity(FaceRecognitionActivity.this, MainActivity.class, true);
                        } else {
                            BaiduResultActivity.startToActivity(FaceRecognitionActivity.this, true, false);
                            finish();
                        }
                    }
                });
    }
}
