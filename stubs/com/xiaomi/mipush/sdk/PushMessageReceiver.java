// Stand-in for Xiaomi push's PushMessageReceiver: the broadcast receiver of the Xiaomi push
// channel, which does not exist here; a broadcast is only written to the log.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MiPushStandIn", "broadcast: " + intent);
    }
}
