/*
 * Lists recommended customers, one item_my_customer row each with name, phone, state and update
 * time, starting from an empty list until setList replaces it.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 我推荐的客户列表
 */
public class MyCustomerAdapter extends MyBaseAdapter<Recommend, ListView> {
	private LayoutInflater inflater;

	public MyCustomerAdapter(Context context) {
		super(context, new ArrayList<Recommend>());
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the rows without calling notifyDataSetChanged, so the caller must refresh the list
	 * afterwards.
	 */
	public void setList(List<Recommend> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; all four fields are then rewritten on each
		// call, so a reused row shows no stale data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_customer, parent, false);
		}
		Recommend item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(item.getTname());
		((TextView) convertView.findViewById(R.id.tv_customer_phone)).setText(item.getTphone());
		((TextView) convertView.findViewById(R.id.tv_customer_state)).setText(item.getType());
		((TextView) convertView.findViewById(R.id.tv_customer_time)).setText(item.getUpdatetime());
		return convertView;
	}
}
