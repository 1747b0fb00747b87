// Stand-in for PlayerBase's BaseReceiver: a member of a ReceiverGroup that hears the player's
// events and sends its own requests and events to the player that holds the group.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.event.OnReceiverEventListener;

public abstract class BaseReceiver {

    // Request codes a receiver sends to its player (handled by OnAssistPlayEventHandler / the assist).
    public static final int CODE_REQUEST_PAUSE = -66001;
    public static final int CODE_REQUEST_RESUME = -66003;
    public static final int CODE_REQUEST_SEEK = -66005;
    public static final int CODE_REQUEST_RETRY = -66011;
    public static final int CODE_REQUEST_REPLAY = -66013;
    public static final int CODE_REQUEST_NOTIFY_TIMER = -66015;
    public static final int CODE_REQUEST_STOP_TIMER = -66016;

    private String mKey;
    private GroupValue mGroupValue;
    private OnReceiverEventListener mHostListener;

    public BaseReceiver(Context context) {
    }

    void setKey(String key) {
        this.mKey = key;
    }

    public Object getTag() {
        return mKey;
    }

    void bindGroupValue(GroupValue groupValue) {
        this.mGroupValue = groupValue;
    }

    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    /** Called by the player that holds this receiver's group. */
    public void bindReceiverEventListener(OnReceiverEventListener listener) {
        this.mHostListener = listener;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /** Sends an event to the player, which passes it to the other receivers and its event handler. */
    protected void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mHostListener != null) {
            mHostListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected void requestPause(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_PAUSE, bundle);
    }

    protected void requestResume(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_RESUME, bundle);
    }

    /** bundle carries the position in ms under "int_data". */
    protected void requestSeek(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_SEEK, bundle);
    }

    /** bundle carries the position in ms to play again from under "int_data". */
    protected void requestRetry(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_RETRY, bundle);
    }

    protected void requestReplay(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_REPLAY, bundle);
    }

    protected void requestNotifyTimer() {
        notifyReceiverEvent(CODE_REQUEST_NOTIFY_TIMER, null);
    }

    protected void requestStopTimer() {
        notifyReceiverEvent(CODE_REQUEST_STOP_TIMER, null);
    }
}
