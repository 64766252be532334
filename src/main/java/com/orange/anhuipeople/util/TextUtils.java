/*
 * Adds clickable or underlined spans to a range of a TextView's text, and pulls the country code
 * out of a label such as "中国 (+86)".
 */
package com.orange.anhuipeople.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 文本样式（超链接、下划线）与区号解析
 */
public class TextUtils {

	/**
	 * 把 [start, end) 的文字做成链接，点击时交给 context 的 View.OnClickListener（参数为该 TextView）
	 */
	public static void addHyperlinks(TextView view, int start, int end, final Context context) {
		// Wrapping the current text lets the span be attached without changing the characters.
		SpannableString sp = new SpannableString(view.getText());
		sp.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// If context is not a View.OnClickListener the tap does nothing.
				if (context instanceof View.OnClickListener) {
					((View.OnClickListener) context).onClick(widget);
				}
			}
		}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(sp);
		// Without LinkMovementMethod a ClickableSpan gets no taps.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 给 [start, end) 的文字加下划线
	 */
	public static void addUnderlineText(Context context, TextView view, int start, int end) {
		SpannableString sp = new SpannableString(view.getText());
		sp.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(sp);
	}

	/**
	 * 取括号中的区号，如 "中国 (+86)" 得 "+86"；没有括号时返回 defaultValue
	 */
	public static String getCountryCodeBracketsInfo(String info, String defaultValue) {
		// Uses the first '(' and the first ')'. For "中国 (+86)" start is 3 and end is 7, so the
		// result is "+86".
		int start = info.indexOf('(');
		int end = info.indexOf(')');
		// A ')' before the first '(' falls through to defaultValue.
		if (start != -1 && end > start) {
			return info.substring(start + 1, end).trim();
		}
		return defaultValue;
	}
}
