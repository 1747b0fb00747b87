// Replacement for the CombineBitmap library: combines several bitmaps into one square image (sizes
// in dp) with a layout manager, and hands the result to the progress listener.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

public class CombineBitmap {

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private DingLayoutManager layoutManager = new DingLayoutManager();
        private int size = 100;
        private int gap;
        private int gapColor;
        private int placeholder;
        private Bitmap[] bitmaps = new Bitmap[0];
        private OnProgressListener progressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutManager(DingLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setSize(int sizeDp) {
            size = sizeDp;
            return this;
        }

        public Builder setGap(int gapDp) {
            gap = gapDp;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setBitmaps(Bitmap... bitmaps) {
            this.bitmaps = bitmaps;
            return this;
        }

        /** Taps are reported only for a combined image shown in a view; a plain bitmap result has none. */
        public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public void build() {
            if (progressListener != null) {
                progressListener.onStart();
            }
            float density = context.getResources().getDisplayMetrics().density;
            Bitmap[] parts = bitmaps;
            if ((parts == null || parts.length == 0) && placeholder != 0) {
                parts = new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), placeholder)};
            }
            Bitmap result = layoutManager.combineBitmap((int) (size * density), (int) (gap * density), gapColor,
                    parts == null ? new Bitmap[0] : parts);
            if (progressListener != null) {
                progressListener.onComplete(result);
            }
        }
    }
}
