/*
 * Static helpers for empty checks on strings, lists and input fields, mainland mobile number
 * checks, and a blocking image download.
 */
package com.orange.anhuipeople.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 字符串、列表判空及手机号校验
 */
public class StringUtil {

	/** 大陆手机号 */
	private static final String MOBILE = "1[3-9]\\d{9}";

	/**
	 * null 或只含空白
	 */
	public static boolean isEmpty(String str) {
		// trim drops leading and trailing characters up to ' ', so "  " counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null、只含空白，或服务器返回的 "null"
	 */
	public static boolean isNullString(String str) {
		// " NULL " is treated as empty too, since the case check runs on the trimmed text.
		return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isNotEmptyString(String str) {
		return !isNullString(str);
	}

	/**
	 * 输入框没有内容（去掉首尾空白后）
	 */
	public static boolean isNull(EditText editText) {
		return isEmpty(editText.getText().toString());
	}

	/**
	 * A null list and an empty list both give false.
	 */
	public static boolean isNotEmptyList(List<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean isPhoneNumberValid(String phone) {
		// matches needs the whole string: 11 digits, starting with 1 and then 3 to 9, so
		// "13912345678" passes and "12912345678" does not.
		return phone != null && phone.matches(MOBILE);
	}

	/**
	 * 带区号的号码，如 "+8613912345678"：+86 须为大陆手机号，其他区号后为 6~11 位数字
	 */
	public static boolean matchPhone(String text) {
		// text must not be null. "+8613912345678" drops "+86" and checks "13912345678" with the
		// mainland rule.
		if (text.startsWith("+86")) {
			return isPhoneNumberValid(text.substring(3));
		}
		// The two digit groups are next to each other, so any 7 to 15 digits after "+" pass, for
		// example "+441234567890".
		return text.matches("\\+\\d{1,4}\\d{6,11}");
	}

	/**
	 * 下载网络图片（须在子线程调用），失败返回 null
	 */
	public static Bitmap getHttpBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a 10 s connect timeout is set; reading has no timeout of its own.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not an image, and that null is returned
			// as is.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
