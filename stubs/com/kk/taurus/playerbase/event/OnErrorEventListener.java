// Stand-in for PlayerBase's OnErrorEventListener: receives the player's error events.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** Asked to play with no data source address. */
    int ERROR_EVENT_DATA_SOURCE_EMPTY = -88001;

    void onErrorEvent(int eventCode, Bundle bundle);
}
