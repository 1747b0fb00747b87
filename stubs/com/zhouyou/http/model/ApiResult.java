// Stand-in for the EasyHttp library: keeps the server time of the latest response.
package com.zhouyou.http.model;

public class ApiResult {
    /** Server time in milliseconds from the Date header of the latest response; 0 until one arrives. */
    public static volatile long timeStamp;
}
