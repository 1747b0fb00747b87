// Stand-in for the CacheWebView library: lets the app veto the interception of a URL.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    /** Whether the URL may be loaded through the cache. */
    boolean interceptor(String url);
}
