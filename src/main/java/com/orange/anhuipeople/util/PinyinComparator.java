/*
 * Orders strings by the ICU collator for Locale.CHINA, which sorts Chinese text such as city names
 * by pinyin. android.icu needs API level 24 or later.
 */
package com.orange.anhuipeople.util;

import android.icu.text.Collator;

import java.util.Comparator;
import java.util.Locale;

/**
 * 按拼音排序中文（如城市名），用 ICU 的中文排序规则
 */
public class PinyinComparator implements Comparator<String> {

	/**
	 * One collator is created per comparator and reused for every compare call.
	 */
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(String lhs, String rhs) {
		return collator.compare(lhs, rhs);
	}
}
