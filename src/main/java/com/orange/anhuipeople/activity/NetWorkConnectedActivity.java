/*
 * Reports whether the device has a connected active network; getActiveNetworkInfo returns null
 * when no default network exists, and that case yields false.
 */
package com.orange.anhuipeople.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否连接
 */
public class NetWorkConnectedActivity {
	/**
	 * 判断网络是否连接上
	 */
	public  static boolean isNetworkConnected(Context context) {
		// 判断网络是否连接上
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isConnected();
		}
		return false;
	}
	
}
