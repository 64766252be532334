/*
 * Reads the app's own version name from the package manager, falling back to an empty string.
 */
package com.orange.anhuipeople.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class DataUtil {

	/**
	 * 版本名，取不到时为 ""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns "" rather than null, so callers can concatenate without a null check.
			return "";
		}
	}
}
