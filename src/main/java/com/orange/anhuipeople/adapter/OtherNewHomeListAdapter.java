/*
 * Shows a list of Newhome items as single-line rows of their ptype text and gives the selected row
 * a darker background. setSelectIndex records which row is selected, and the new choice shows only
 * when the rows are bound again.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;

public class OtherNewHomeListAdapter extends BaseAdapter {
	private List<Newhome> list;
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, because positions start at 0, so no row is highlighted until
	 * setSelectIndex is called.
	 */
	private int selectionIndex = -1;

	public OtherNewHomeListAdapter(Context context, List<Newhome> list) {
		this.context = context;
		this.selectionIndex = -1;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<Newhome> getList() {
		return list;
	}

	public void setList(List<Newhome> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_other_new_home, null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		Newhome item = list.get(position);
		String title = item.getPtype();
		tv_title.setText(title);
		// Both branches set a color, so a recycled view never keeps the highlight from another
		// row. The selected color rgb(29,35,37) is slightly darker than the normal rgb(34,41,44).
		if(selectionIndex==position){
			convertView.setBackgroundColor(Color.rgb(29, 35, 37));
		}else{
			convertView.setBackgroundColor(Color.rgb(34, 41, 44));
		}
		return convertView;
	}

	/**
	 * Stores the index only. The caller has to refresh the list for the new highlight to appear.
	 */
	public void setSelectIndex(int position) {
		selectionIndex = position;
	}
}
