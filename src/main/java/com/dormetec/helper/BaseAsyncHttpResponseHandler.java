/*
 * Turns a failed HTTP request into a short toast. The toast says whether the failure came from the
 * server or from a missing network connection.
 */
package com.dormetec.helper;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orange.anhuipeople.R;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

/**
 * 用于处理异常情况
 */
@SuppressWarnings("deprecation")
public class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private Context context;

    public BaseAsyncHttpResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // If the network is reachable, the failure is reported as a server error; otherwise it is
        // reported as no network.
        if (NetUtil.checkNet(context)) {
            ToastUtil.showShort(context, R.string.server_error);
        } else {
            ToastUtil.showShort(context, R.string.no_net);
        }
    }

}
