/*
 * Shows a list in a dialog and reports the tapped row's index to a listener, then closes. The
 * caller supplies the adapter and may preselect a row.
 */
package com.orange.view.city;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;

/**
 * 城市列表选择对话框.
 */
public class CityListDialog extends BaseDialog implements AdapterView.OnItemClickListener{
	/*****************成员变量*****************/
	private onCityListItemClickListener mOnCityListItemClickListener;//城市列表点击监听器
	private CityListDialogAdapter mAdapter;//适配器
	private ListView mLvDisplay;
	
	/**
	 * 构造函数.
	 * @param context 对话框被创建的上下文环境
	 */
	public CityListDialog(Context context) {
		super(context);
		setDialogContentView(R.layout.include_dialog_simplelist);
		mLvDisplay = (ListView) findViewById(R.id.dialog_simplelist_list);
		mLvDisplay.setOnItemClickListener(this);
	}
	/**
	 * 设置适配器.
	 * @param adapter
	 */
	public void setAdapter(CityListDialogAdapter adapter) {
		mAdapter = adapter;
		// With null, the field is cleared but the list keeps any adapter it had before, and
		// notifyDataSetChanged becomes a no-op.
		if (mAdapter != null) 
			mLvDisplay.setAdapter(mAdapter);
	}
	/**
	 * 设定ListView选中项数据.
	 * @param position
	 */
	public void setListSelect(int position) {
		mLvDisplay.setSelection(position);
	}
	
	public void notifyDataSetChanged(){
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置列表项点击监听器.
	 * @param listener
	 */
	public void setOnCityListItemClickListener(onCityListItemClickListener listener) {
		mOnCityListItemClickListener = listener;
	}
	
	/**
	 * 点击监听.
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog is dismissed only when a listener is set, after the listener runs; with none,
		// taps do nothing and the dialog stays open.
		if (mOnCityListItemClickListener != null) {
			mOnCityListItemClickListener.onItemClick(position);
			dismiss();
		}
	}
	/*****************接口*****************/
	
	public interface onCityListItemClickListener {
		/**
		 * item点击监听.
		 * @param position 点击项索引.
		 */
		void onItemClick(int position);
	}
}
