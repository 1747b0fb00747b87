// Replacement for the geek Banner library: one banner item; its path is what the ImageLoader loads
// (a URL, a file, a drawable resource id ...).
package com.geek.banner.loader;

public interface BannerEntry<T> {

    T getBannerPath();
}
