// Stand-in for JPush's JPushInterface: there is no push channel; the report that a notification was
// opened is written to the log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i("JPushStandIn", "notification opened: msgId=" + msgId + ", platform=" + whichPushSDK);
    }
}
