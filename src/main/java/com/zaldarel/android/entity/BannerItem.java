package com.zaldarel.android.entity;

import com.geek.banner.loader.BannerEntry;

/**
 * One banner page: a drawable resource and its title.
 */
public class BannerItem implements BannerEntry<Integer> {
    private int image;
    private String title;

    public BannerItem(int image, String title) {
        this.image = image;
        this.title = title;
    }

    @Override
    public Integer getBannerPath() {
        return image;
    }
}
