package com.orange.anhuipeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test support for the account screens: what a user types and taps, and what the program keeps. */
public final class AccountSteps {

	private AccountSteps() {
	}

	/** Opens the screen the given one has just started, with the Intent it fired. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps the view showing this text in the latest dialog. */
	public static void tapInDialog(String text) {
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	public static boolean tapText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tapText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A value of the login file "ocheckinfo". */
	public static String sp(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).getString(key, "");
	}

	/** Stores a login the way Utils.saveUserInfo and LoginActivity do. */
	public static void loggedIn(String mid, String name, String phone) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).edit()
				.putString("isLogin", "1").putString("mid", mid).putString("name", name).putString("phone", phone).commit();
	}
}
