/*
 * Shows one image full screen, loaded from the path passed in the launching intent, and lets the
 * user copy that file into the app's picture folder. A tap or a transform-complete callback closes
 * the screen, and the finish override adds a shrink animation to the close. A long press opens a
 * confirm dialog whose button starts SavePic. SavePic goes through a permission dialog, copies the
 * file, asks the media scanner to index the copy and reports success or failure with a toast.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SavePictureUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.enlarge.EnlargeImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EnlargeIMImageDetailActivity extends AppCompatActivity implements View.OnClickListener,
        EnlargeImageView.TransformListener {
    private PhotoView imageView = null;

    private String imageUri;

    /**
     * Used as the Glide load source and also as the source path that copyFile opens as a local
     * file, so saving works only when this extra names a readable file on the device.
     */
    private String imageUrl;
    private LiveHelper liveHelper;

    List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 5) {
            this.overridePendingTransition(R.anim.anim_enteractivity_tobig, R.anim.anim_enteractivity_stay);
        }
        setContentView(R.layout.activity_save_imbigpic);
        liveHelper = new LiveHelper(this);
        list.add("保存图片");
        imageView = (PhotoView) findViewById(R.id.imageView);
        imageView.enable();
        Intent intent = getIntent();
        imageUri = intent.getStringExtra("imageUri");
        imageUrl = intent.getStringExtra("imageUrl");
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.initData(imageUrl);

        imageView.setOnClickListener(this);
        // Returning true consumes the long press, so the tap listener that finishes the activity
        // does not also fire when the finger lifts.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConfirmAlertDialog confirmAlertDialog = new ConfirmAlertDialog(EnlargeIMImageDetailActivity.this).builder().setPositiveButton
                        ("保存图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SavePic();

                    }
                });
                confirmAlertDialog.isShowTop = false;
                confirmAlertDialog.show();
                return true;
            }
        });

    }

    // 复制文件
    public  boolean  copyFile(String oldPath, String newPath) {
        // Returns true only after the whole source has been copied to newPath. A missing, non-file
        // or unreadable source is logged and returns false before any stream opens. Any exception
        // thrown while copying is also logged and returns false.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.i("ImageSave","copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.i("ImageSave","copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.i("ImageSave","copyFile:  oldFile cannot read.");
                return false;
            }
            // The input stream is opened outside the inner try so that the nested finally blocks
            // can close it even when creating or closing the output stream throws.
            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(newPath); //获取文件输出流
                byte[] buffer = new byte[1024];
                int byteRead;
                // Copies in 1024-byte chunks and writes only the bytes read. For example, a
                // 2500-byte file is read as 1024, 1024 and 452 bytes, then read returns -1 and the
                // loop ends.
                while (-1 != (byteRead = fileInputStream.read(buffer))) { //返回读入缓冲区的总字节数
                    fileOutputStream.write(buffer, 0, byteRead);//写入到要输出的文件中
                }
                fileOutputStream.flush();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close(); //关闭输出流
                    }
                } finally {
                    fileInputStream.close();
                }
            }
            return true;
        } catch (Exception e) {
            Log.i("ImageSave", "保存图片: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public static boolean fileExists(String absPath) {
         File file = new File(absPath);
                return file.exists();
          }

    public void SavePic(){
        // The already-granted path and the granted result of the runtime request run the same
        // steps. Each builds a destination in IM_PICPath from a time-based file name, copies
        // imageUrl there, and on success broadcasts a media scan of the new file.
        PermissionFunctionDialogUtil
                .with(this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        String url = com.zaldarel.android.constant.AppConstant.IM_PICPath+ SavePictureUtil.getInstance().getFileNameByTime();
                        if(copyFile(imageUrl,url)){
                            Intent localIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The scan broadcast lets the system media store pick up the copied
                            // file.
                            localIntent.setData(Uri.fromFile(new File(url)));
                            sendBroadcast(localIntent);
                            ToastUtils.makeText(EnlargeIMImageDetailActivity.this,"图片已保存到相册",0).show();
                        }else {
                            ToastUtils.makeText(EnlargeIMImageDetailActivity.this,"保存失败",0).show();
                        }

                    }

                    @Override
                    public void onGoLoad(String[] needPermissions) {
                        // Asks for the missing permissions through RxPermissions, whose single
                        // Boolean is true only when every requested permission was granted. A
                        // denial shows a toast and skips the copy.
                        liveHelper.rxPermissions.request(needPermissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                        String url =  com.zaldarel.android.constant.AppConstant.IM_PICPath+ SavePictureUtil.getInstance().getFileNameByTime();
                                        if(copyFile(imageUrl,url)){
                                             Intent localIntent = new Intent(
                                                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                localIntent.setData(Uri.fromFile(new File(url)));
                                                sendBroadcast(localIntent);
                                                ToastUtils.makeText(EnlargeIMImageDetailActivity.this,"图片已保存到相册",0).show();
                                             }else {
                                             ToastUtils.makeText(EnlargeIMImageDetailActivity.this,"保存失败",0).show();
                                          }
                                } else {
                                    ToastUtils.makeText(EnlargeIMImageDetailActivity.this, "权限申请失败", 0).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .launch();


    }


    private void initData(String url) {
        // asBitmap decodes the source as one still bitmap before it is set on the PhotoView.
        Glide.with(this).load(url).asBitmap()
                .into(imageView);
    }


    @Override
    public void onClick(View v) {
        this.finish();
    }

    @Override
    public void onTransformComplete(int mode) {
        // Only mode 2 closes the screen; any other mode is ignored.
        if (mode == 2) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Overriding finish puts the exit animation on every close path, including the tap and
        // transform callbacks. The transition is set right after super.finish so that it applies
        // to this exit.
        super.finish();
        this.overridePendingTransition(0, R.anim.anim_enteractivity_tosmall);
    }
}
