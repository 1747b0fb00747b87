// Stand-in for the EasyHttp library: the plain callback; T gets the whole response body.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
