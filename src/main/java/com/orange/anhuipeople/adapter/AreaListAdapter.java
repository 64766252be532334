/*
 * Builds one row per community. It reuses the recycled row or inflates item_area, then sets the
 * name and, below it, the district and address joined by a space.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Community;

import java.util.List;

/**
 * 小区列表Adapter: one row per community found by a search, its name over its district and
 * address.
 */
public class AreaListAdapter extends MyBaseAdapter<Community, ListView> {

	public AreaListAdapter(Context context, List<Community> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
		}
		Community item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_area_name)).setText(item.getCname());
		((TextView) convertView.findViewById(R.id.tv_area_address)).setText(item.getArea() + " " + item.getAddress());
		return convertView;
	}
}
