/*
 * Adds dynamic parameters to each request. When the base interceptor's timestamp option is on, it
 * puts the current millisecond time under "timestamp"; when the token option is on, it puts the
 * saved token under "token".
 */
package com.zaldarel.android.http.interceptor;

import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.SharePreUtil;
import com.zhouyou.http.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {

    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
        if (isTimeStamp()) {
            dynamicMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        if (isAccessToken()) {
            // Read again for every request, so a newly saved token applies at once; when none is
            // stored, an empty string is sent.
            dynamicMap.put("token", (String) SharePreUtil.getData(UlimtApplication.getAppContext(), AppConstant.TOKEN, ""));
        }
        return dynamicMap;
    }

}
