// Stand-in for the EasyHttp library: a GET request; params (and any json members) go to the query.
package com.zhouyou.http.request;

import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }

    @Override
    protected RequestBody body() {
        return null;
    }

    @Override
    protected boolean paramsInQuery() {
        return true;
    }
}
