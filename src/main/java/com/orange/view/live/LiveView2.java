/*
 * Inflates the item_dajiazaishuo layout and hands it out through getView, with no data or
 * listeners attached.
 */
package com.orange.view.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.orange.anhuipeople.R;

public class LiveView2 {

	private View view;
	private Context context;

	public LiveView2(Context context) {
		this.context = context;
		view = View.inflate(context, R.layout.item_dajiazaishuo, null);
		initView();
	}

	private void initView() {

	}

	public View getView() {
		TextView tv = new TextView(context);
		tv.setTextColor(0x124545);
		return view;
	}

}
