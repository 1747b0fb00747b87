// Stand-in for the OkGo library: download progress.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes received so far. */
    public long currentSize;
    /** Total bytes, or -1 when the server does not say. */
    public long totalSize;
    /** currentSize / totalSize (0 when the total is unknown). */
    public float fraction;
}
