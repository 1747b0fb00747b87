package com.zaldarel.android.widget.enlarge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.SavePictureUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.ConfirmAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows one picture full screen. Extras: imageUrl (URL or file path) and the thumbnail's place,
 * locationX, locationY, width, height, which the picture grows out of and shrinks back into.
 * A tap closes it; a long press offers to save the picture unless cantSave is true.
 */
public class EnlargeImageDetailActivity extends AppCompatActivity implements EnlargeImageView.TransformListener {
    private EnlargeImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new EnlargeImageView(this);
        setContentView(imageView);
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imageUrl");
        imageView.setOriginalInfo(intent.getIntExtra("width", 0), intent.getIntExtra("height", 0),
                intent.getIntExtra("locationX", 0), intent.getIntExtra("locationY", 0));
        imageView.setOnTransformListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.transformOut();
            }
        });
        if (!intent.getBooleanExtra("cantSave", false)) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ConfirmAlertDialog dialog = new ConfirmAlertDialog(EnlargeImageDetailActivity.this).builder()
                            .setPositiveButton("保存图片", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    savePicture();
                                }
                            });
                    dialog.isShowTop = false;
                    dialog.show();
                    return true;
                }
            });
        }
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap = resource;
                imageView.setImageBitmap(resource);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.transformIn();
                    }
                });
            }
        });
    }

    private void savePicture() {
        if (bitmap == null) {
            ToastUtils.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(AppConstant.IM_PICPath);
        File file = new File(dir, SavePictureUtil.getInstance().getFileNameByTime());
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            ToastUtils.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        imageView.transformOut();
    }

    @Override
    public void onTransformComplete(int mode) {
        if (mode == EnlargeImageView.STATE_TRANSFORM_OUT) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
