/*
 * Shows one text row per string, taken from a list or an array; the array form is wrapped by
 * Arrays.asList, so later writes to the array show up in the rows.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of plain text for SimpleListDialog.
 */
public class SimpleListDialogAdapter extends MyBaseAdapter<String, ListView> {

	public SimpleListDialogAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public SimpleListDialogAdapter(Context context, String[] list) {
		super(context, Arrays.asList(list));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// Padding is 14dp turned into pixels, e.g. 28 px at density 2.0. Styling is applied
			// only to new views, since recycled ones already carry it.
			int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.DKGRAY);
		}
		tv.setText(list.get(position));
		return tv;
	}
}
