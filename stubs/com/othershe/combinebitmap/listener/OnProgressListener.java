package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

/**
 * Replacement for the CombineBitmap library: told when combining starts and the result.
 */
public interface OnProgressListener {

    void onStart();

    void onComplete(Bitmap bitmap);
}
