/*
 * Checks mainland mobile numbers using the StringUtil rule. checkPhone also shows a toast for the
 * first problem it finds.
 */
package com.orange.anhuipeople.utils;

import android.content.Context;

import com.dormetec.util.ToastUtil;
import com.orange.anhuipeople.util.StringUtil;

/**
 * 手机号校验
 */
public class PhoneUtils {

	/**
	 * isValidPhone and isPhoneNumber are the same check under two names.
	 */
	public static boolean isValidPhone(String phone) {
		return StringUtil.isPhoneNumberValid(phone);
	}

	public static boolean isPhoneNumber(String phone) {
		return StringUtil.isPhoneNumberValid(phone);
	}

	/**
	 * 校验手机号，不合格时提示并返回 false
	 */
	public static boolean checkPhone(Context context, String phone) {
		// The empty check comes first, so blank input gets the "empty" message rather than the
		// format message.
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.show(context, "手机号不能为空！");
			return false;
		}
		if (!isValidPhone(phone)) {
			ToastUtil.show(context, "手机号码格式不正确！");
			return false;
		}
		return true;
	}
}
