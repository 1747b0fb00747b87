// Stand-in for Meizu push's MzPushMessageReceiver: the broadcast receiver of the Meizu push
// channel, which does not exist here; a broadcast is only written to the log.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MzPushStandIn", "broadcast: " + intent);
    }
}
