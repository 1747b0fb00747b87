// Replacement for the geek Banner library: makes each banner page an ImageView and lets the caller
// load the entry's image into it.
package com.geek.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public View createView(Context context, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void loadView(Context context, BannerEntry bannerEntry, int position, View view);
}
