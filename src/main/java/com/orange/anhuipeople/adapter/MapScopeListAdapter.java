package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 地图找房范围列表Adapter: one text row per scope.
 */
public class MapScopeListAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public MapScopeListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setPadding(30, 20, 30, 20);
		tv.setText(list.get(position));
		return tv;
	}
}
