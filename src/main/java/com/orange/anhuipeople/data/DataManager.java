package com.orange.anhuipeople.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user/session preferences ("ocheckinfo"). put only queues a value; save writes the batch.
 */
public class DataManager {

	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	public DataManager(Context context) {
		prefs = context.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void put(String key, String value) {
		editor.putString(key, value);
	}

	public void save() {
		editor.commit();
	}
}
