/*
 * Writes info-level messages under one fixed tag, only while DEBUG_MEDEL is 0.
 */
package com.orange.anhuipeople.util;

import android.util.Log;

/**
 * 用于设置日志输出
 * 
 */
public class LogUtil {
	private final static String TAG = "jpe2.0 log-----------------";

	/**
	 * 0开启日志输出；1开启日志关闭
	 */
	private static int DEBUG_MEDEL = 0;

	public static void info(String message) {
		// Any other value drops every message.
		if (DEBUG_MEDEL == 0) {
			Log.i(TAG, message);
		}
	}
}
