package com.dormetec.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Form posts for the club screens, through the app's one shared client.
 */
public class HttpUtil {

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        com.orange.anhuipeople.util.HttpUtil.post(url, params, handler);
    }

}
