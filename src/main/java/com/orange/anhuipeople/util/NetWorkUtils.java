/*
 * Tells whether the device is on Wi-Fi, another connected network, or none, using the
 * ConnectivityManager fetched once in the constructor.
 */
package com.orange.anhuipeople.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络连接类型
 */
public class NetWorkUtils {

	public enum NetWorkState {
		WIFI, MOBILE, NONE
	}

	private final ConnectivityManager mConnectivityManager;

	public NetWorkUtils(Context context) {
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public NetWorkState getConnectState() {
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, both count as NONE.
		if (info == null || !info.isConnected()) {
			return NetWorkState.NONE;
		}
		// Any connected type other than Wi-Fi is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.MOBILE;
	}
}
