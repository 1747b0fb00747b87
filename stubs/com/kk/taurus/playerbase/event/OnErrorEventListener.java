// Stand-in for PlayerBase's OnErrorEventListener: receives the player's error events.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** The media could not be opened. */
    int ERROR_EVENT_COMMON = -88001;

    void onErrorEvent(int eventCode, Bundle bundle);
}
