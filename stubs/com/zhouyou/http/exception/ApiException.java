// Stand-in for the EasyHttp library: the error handed to a callback's onError.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int SSL_ERROR = 1005;

    private final int code;
    private final String message;

    public ApiException(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }

    /** The HTTP status for an HTTP error, else one of the codes above. */
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return getCause();
    }
}
