package com.geek.banner.loader;

/**
 * Replacement for the geek Banner library: one banner item; its path is what the
 * {@link ImageLoader} loads (a URL, a file, a drawable resource id ...).
 */
public interface BannerEntry<T> {

    T getBannerPath();
}
