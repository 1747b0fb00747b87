package com.zaldarel.android.utils;

import android.util.Log;

/**
 * Stand-in for the Sentry crash-report client: events are not sent anywhere, only logged.
 */
public class Sentry {

    private static final String TAG = "Sentry";

    public static void captureEvent(SentryEventBuilder builder) {
        String text = "[" + builder.level + "] " + builder.message + " | server: " + builder.serverName
                + " | culprit: " + builder.culprit + " | release: " + builder.release;
        switch (builder.level) {
            case FATAL:
            case ERROR:
                Log.e(TAG, text);
                break;
            case WARNING:
                Log.w(TAG, text);
                break;
            default:
                Log.i(TAG, text);
                break;
        }
    }

    public enum SentryEventLevel {
        FATAL, ERROR, WARNING, INFO, DEBUG
    }

    public static class SentryEventBuilder {
        private String message;
        private String serverName;
        private String culprit;
        private String release;
        private SentryEventLevel level = SentryEventLevel.ERROR;

        public SentryEventBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SentryEventBuilder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public SentryEventBuilder setCulprit(String culprit) {
            this.culprit = culprit;
            return this;
        }

        public SentryEventBuilder setLevel(SentryEventLevel level) {
            this.level = level;
            return this;
        }

        public SentryEventBuilder setRelease(String release) {
            this.release = release;
            return this;
        }
    }
}
