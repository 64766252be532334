/*
 * A SimpleListDialogAdapter that only passes the context and the list of city names straight to
 * its parent constructor.
 */
package com.orange.view.city;

import android.content.Context;

import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;

import java.util.List;

/**
 * Rows of city names for CityListDialog.
 */
public class CityListDialogAdapter extends SimpleListDialogAdapter {

	public CityListDialogAdapter(Context context, List<String> cities) {
		super(context, cities);
	}
}
