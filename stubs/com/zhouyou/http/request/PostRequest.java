// Stand-in for the EasyHttp library: a POST request (body rules in BaseBodyRequest).
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
