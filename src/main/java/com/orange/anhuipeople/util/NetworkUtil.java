/*
 * Both methods delegate to Utils.isNetworkConnected, so they always return the same answer.
 */
package com.orange.anhuipeople.util;

import android.content.Context;

/**
 * 网络是否可用（两种叫法，同一判断）
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkConnected(context);
	}

	public static boolean isConnected(Context context) {
		return Utils.isNetworkConnected(context);
	}
}
