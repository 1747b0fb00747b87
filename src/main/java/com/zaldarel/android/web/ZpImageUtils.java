package com.zaldarel.android.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before a web page uploads it.
 */
public class ZpImageUtils {

    /**
     * Decodes the image at path no smaller than minWidth x minHeight (halving its size while it
     * stays above), then lowers the JPEG quality until the file is at most maxSizeKb KB. The
     * result is written to the app's cache directory. If the image cannot be read, the original
     * file is returned.
     */
    public static File compressImage(Context context, String path, int minWidth, int minHeight, int maxSizeKb) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return source;
        }
        int sample = 1;
        while (width / (sample * 2) >= minWidth && height / (sample * 2) >= minHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
        return target;
    }
}
