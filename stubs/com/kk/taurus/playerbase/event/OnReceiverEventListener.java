// Stand-in for PlayerBase's OnReceiverEventListener: the host's side of the events a receiver sends.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
