// Stand-in for PlayerBase's OnAssistPlayEventHandler: carries out the requests that covers send
// (pause, resume, seek, retry, replay) on the player they belong to.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseReceiver;

public class OnAssistPlayEventHandler {

    public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
        int position = bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA);
        switch (eventCode) {
            case BaseReceiver.CODE_REQUEST_PAUSE:
                assist.pause();
                break;
            case BaseReceiver.CODE_REQUEST_RESUME:
                assist.resume();
                break;
            case BaseReceiver.CODE_REQUEST_SEEK:
                assist.seekTo(position);
                break;
            case BaseReceiver.CODE_REQUEST_RETRY:
                assist.rePlay(position);
                break;
            case BaseReceiver.CODE_REQUEST_REPLAY:
                assist.rePlay(0);
                break;
        }
    }
}
