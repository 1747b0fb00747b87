// Stand-in for Aliyun RTC's AliRtcEngine: only its video canvas type is used here (by
// RemoteParticipant, to hold a remote user's preview target); no RTC engine runs.
package com.alivc.rtc;

public class AliRtcEngine {

    public static class AliVideoCanvas {
    }
}
