/*
 * Reads ChooseCityActivity's cities list live on every call instead of keeping a copy, so a change
 * to that list shows only after notifyDataSetChanged.
 */
package com.orange.anhuipeople.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;

/**
 * Rows of ChooseCityActivity's cities, in the order of its list.
 */
class CityAdapter extends BaseAdapter {

	private final ChooseCityActivity activity;

	CityAdapter(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to the parent; a recycled row only gets its text
			// replaced.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(activity.cities.get(position));
		return convertView;
	}
}
