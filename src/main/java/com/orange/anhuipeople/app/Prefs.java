package com.orange.anhuipeople.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file under the names the newer screens use. Each put is written at once;
 * apply and commit write whatever is still pending.
 */
public class Prefs {

	private final SharedPreferences sp;
	private final SharedPreferences.Editor editor;

	public Prefs(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/** "" when the key is absent. */
	public String get(String key) {
		return sp.getString(key, "");
	}

	public String getString(String key) {
		return get(key);
	}

	public void put(String key, String value) {
		editor.putString(key, value).apply();
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void apply() {
		editor.apply();
	}

	public boolean commit() {
		return editor.commit();
	}
}
