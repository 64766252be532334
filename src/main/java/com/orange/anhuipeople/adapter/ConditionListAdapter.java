/*
 * Shows a list of condition strings as text rows and highlights the one row whose index matches
 * selectionIndex. Callers pick that row with setSelectIndex and must refresh the list themselves,
 * because that method does not notify the adapter.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件列表Adapter（ListView）
 */
public class ConditionListAdapter extends BaseAdapter {

	public static final int TYPE_ONE = 0;// 单选
	public static final int TYPE_MUL = 1;// 多选

	public static final int STATUS_CHOOSE = 0;// 已经选择
	public static final int STATUS_NOCHOOSE = 1;// 未选择

	private Context context = null;
	private List<String> list;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectIndex is called.
	 */
	private int selectionIndex = -1;// 单选的选择下标
	private int currentType = TYPE_ONE;// 当前的类型：默认是单选
	private List<Integer> list_selectIndex = new ArrayList<Integer>();// 多选的状态
																		// STATUS_NOCHOOSE或STATUS_CHOOSE

	public ConditionListAdapter(Context context, List<String> list, int type) {
		this.context = context;
		this.currentType = type;
		this.selectionIndex = -1;
		this.list_selectIndex.clear();
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 为每一个item布局填充数据
		View view;
		// Recycled rows are reused here, so both color branches below must run to clear a
		// highlight left over from an earlier position.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_condition, null);
		} else {
			view = convertView;
		}
		final TextView tv_city = (TextView) view
				.findViewById(R.id.tv_condition);
		final String city = list.get(position);

		tv_city.setText(city);

		if (position == selectionIndex) {

			tv_city.setTextColor(0xffdf3031);
		} else {

			tv_city.setTextColor(0xff000000);
		}

		return view;
	}

	/**
	 * 设置点击位置
	 * 
	 * @param position
	 */
	public void setSelectIndex(int position) {
		// Takes effect on the next getView call; selecting 2 after 0 leaves row 0 highlighted
		// until the list redraws.
		selectionIndex = position;
	}
}
