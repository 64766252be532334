/*
 * Answers network questions by delegating to app utilities: any connection through Utils, Wi-Fi
 * through the state NetWorkUtils reports.
 */
package com.dormetec.util;

import android.content.Context;

import com.orange.anhuipeople.util.NetWorkUtils;
import com.orange.anhuipeople.util.Utils;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 是否有可用网络
     */
    public static boolean checkNet(Context context) {
        return Utils.isNetworkConnected(context);
    }

    public static boolean isWIFIConnected(Context context) {
        return new NetWorkUtils(context).getConnectState() == NetWorkUtils.NetWorkState.WIFI;
    }
}
