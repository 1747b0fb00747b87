/*
 * Callback with one no-argument method for hiding the edit text.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface LiveHideEditTextListener {
    void onHideEditText();
}
