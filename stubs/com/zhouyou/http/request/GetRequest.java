// Stand-in for the EasyHttp library: a GET request; params (and any json members) go to the query.
package com.zhouyou.http.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }
}
