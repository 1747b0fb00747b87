// Stand-in for the CacheWebView library: cache mode (NORMAL = the server's HTTP cache headers rule).
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
