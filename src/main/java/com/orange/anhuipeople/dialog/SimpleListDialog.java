/*
 * The constructor puts the list layout into the BaseDialog and makes the dialog its own item-click
 * handler. Callers then set an adapter and, optionally, a listener. A tap forwards only the
 * position, not the item.
 */
package com.orange.anhuipeople.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;

/**
 * 简单列表对话框: a titled list of texts; a tap reports the position and closes the dialog.
 */
public class SimpleListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private final ListView mList;
	private onSimpleListItemClickListener mListener;

	public SimpleListDialog(Context context) {
		super(context);
		setDialogContentView(R.layout.include_dialog_simplelist);
		mList = (ListView) findViewById(R.id.dialog_simplelist_list);
		mList.setOnItemClickListener(this);
	}

	public void setAdapter(SimpleListDialogAdapter adapter) {
		mList.setAdapter(adapter);
	}

	public void setOnSimpleListItemClickListener(onSimpleListItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListener != null) {
			mListener.onItemClick(position);
		}
		// Dismisses after the listener runs, and also when no listener is set, so every tap closes
		// the dialog.
		dismiss();
	}

	/**
	 * Told the position of the tapped text.
	 */
	public interface onSimpleListItemClickListener {
		void onItemClick(int position);
	}
}
