/*
 * Vibrates the device for the given number of milliseconds; the app needs the VIBRATE permission.
 */
package com.orange.anhuipeople.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrateUtil {

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
