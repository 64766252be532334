/*
 * Wraps one private SharedPreferences file opened by name, and creates a single Editor in the
 * constructor that every method shares. saveData and delete commit at once, while saveDataNoCommit
 * only stages a change until commit() is called. getEditor exposes that same shared Editor.
 */
package com.dormetec.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferencesUtil
 */
public class SpfHelper {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * 常规方式
	 */
	public SpfHelper(Context context, String fileName) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}


    public void deleteAll() throws Exception {
        editor.clear();
        editor.commit();
    }

    /**
     * 根据key删除
     */
    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }

	/**
	 * 保存数据
	 */
	public void saveData(String key, String data) {
		editor.putString(key, data);
		editor.commit();
	}

	/**
	 * Use this for batches: stage several keys, then call commit() once.
	 */
	public void saveDataNoCommit(String key, String data) {
		editor.putString(key, data);
	}

	public void commit() {
		editor.commit();
	}

	/**
	 * 加载数据
	 */
	public String getData(String key) {
		// For a missing key this returns "" and never null; the two-argument overload lets the
		// caller choose the fallback.
		return sharedPreferences.getString(key, "");
	}
	
	public String getData(String key,String def) {
		return sharedPreferences.getString(key, def);
	}
	/**
	 * 检查是否存在某key
	 */
	public boolean contains(String key) {
		return sharedPreferences.contains(key);
	}

	public android.content.SharedPreferences.Editor getEditor() {
		return editor;
	}
}
