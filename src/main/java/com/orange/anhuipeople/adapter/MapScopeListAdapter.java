/*
 * One plain TextView per scope string, reusing the recycled view; padding is in raw pixels, 30 at
 * the sides and 20 above and below.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 地图找房范围列表Adapter: one text row per scope.
 */
public class MapScopeListAdapter extends MyBaseAdapter<String, ListView> {

	public MapScopeListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setPadding(30, 20, 30, 20);
		tv.setText(list.get(position));
		return tv;
	}
}
