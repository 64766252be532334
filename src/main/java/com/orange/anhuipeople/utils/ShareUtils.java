/*
 * Opens the system share chooser with a plain-text subject and body.
 */
package com.orange.anhuipeople.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 用系统分享面板分享文字
 */
public class ShareUtils {

	/**
	 * @param title   分享面板的标题
	 * @param subject 主题
	 * @param text    分享的文字（如链接）
	 */
	public static void share(String title, Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// createChooser shows the picker each time, with title as its heading.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
