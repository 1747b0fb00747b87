// Stand-in for librestreaming's RESConnectionListener: results of opening, writing and closing the
// RTMP connection (0 = done, else failed).
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {

    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
