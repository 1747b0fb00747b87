// Stand-in for the Android-Image-Cropper library: there is no crop screen here, so start() starts
// nothing and logs the request. A result Intent carries the cropped image's Uri as its data, or an
// error (Exception) under .CROP_IMAGE_EXTRA_ERROR; getActivityResult() reads them.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class CropImage {

    private static final String TAG = "CropImage";
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    private static final String CROP_IMAGE_EXTRA_ERROR = "crop_image_error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final StringBuilder request = new StringBuilder();

        ActivityBuilder(Uri source) {
            request.append("source=").append(source);
        }

        private ActivityBuilder add(String name, Object value) {
            request.append(", ").append(name).append('=').append(value);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            return add("aspectRatio", aspectRatioX + ":" + aspectRatioY);
        }

        public ActivityBuilder setAllowCounterRotation(boolean allow) {
            return add("allowCounterRotation", allow);
        }

        public ActivityBuilder setAllowRotation(boolean allow) {
            return add("allowRotation", allow);
        }

        public ActivityBuilder setAllowFlipping(boolean allow) {
            return add("allowFlipping", allow);
        }

        public ActivityBuilder setBorderCornerLength(float length) {
            return add("borderCornerLength", length);
        }

        public void start(Activity activity) {
            Log.i(TAG, "crop request from " + activity.getClass().getSimpleName() + " (requestCode "
                    + CROP_IMAGE_ACTIVITY_REQUEST_CODE + "): " + request + "; no crop screen here, nothing started");
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
