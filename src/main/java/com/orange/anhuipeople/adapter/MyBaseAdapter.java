package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context and the rows, one row per list entry.
 *
 * @param <T> the row data
 * @param <Q> the kind of view the rows are shown in
 */
public abstract class MyBaseAdapter<T, Q extends View> extends BaseAdapter {

	protected Context context;
	protected List<T> list;

	public MyBaseAdapter(Context context, List<T> list) {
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
}
