/*
 * Backs a grid of channel tabs that can be reordered by dragging, removed, appended and switched
 * into an edit mode. It tracks a selected position and a hidden position (oldPosition), keeps the
 * selection on the same item across moves and removals, and sets isChanged once the list is
 * altered. getView marks the selected cell, shows the edit icon on every cell but the first while
 * editing, and hides the cell at oldPosition so the dragged copy looks separate from the grid.
 */
package com.dormetec.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.news.ChannelBean;
import com.dormetec.event.ChannelEditStateEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {

	/**
	 * 默认选中第一个；若要默认没有选中的item，改为-1即可。
	 */
	private int selection;

	private int oldPosition = -1;

	private LayoutInflater inflater;
	private List<ChannelBean> items;
	private boolean isChanged;
	private boolean editState;

	public DragGridAdapter(Context context, List<ChannelBean> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public boolean isChanged() {
		return isChanged;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 插入，删除数据
	public void exChange(int startPosition, int dropPosition) {
		// The item is inserted before the original is removed, so the indexes shift. Moving down,
		// it goes in at dropPosition + 1 and the old slot is then removed. Moving up, the old copy
		// has moved one place right. In [A,B,C,D,E], moving 1 to 3 gives [A,C,D,B,E].
		ChannelBean startItem = items.get(startPosition);
		oldPosition = dropPosition;
		if (startPosition < dropPosition) {
			items.add(dropPosition + 1, startItem);
			items.remove(startPosition);
		} else {
			items.add(dropPosition, startItem);
			items.remove(startPosition + 1);
		}
		// Keeps the selection on the same item: with selection 2, moving 3 to 1 pushes the
		// selected item to index 3.
		if (startPosition == selection) {
			selection = dropPosition;
		} else if (startPosition > selection && dropPosition <= selection) {
			selection++;
		} else if (startPosition < selection && dropPosition >= selection) {
			selection--;
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the selected and hidden states set below never
		// carry over to another position.
		convertView = inflater.inflate(R.layout.item_grid_channel, parent,
				false);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView img_edit = (ImageView) convertView
				.findViewById(R.id.img_edit);
		ChannelBean item = items.get(position);

		if (position == selection) {
			tv_name.setSelected(true);
		}

		if (editState) {
			if (position == 0) {
				img_edit.setVisibility(View.INVISIBLE);
			} else {
				img_edit.setVisibility(View.VISIBLE);
			}
		} else {
			img_edit.setVisibility(View.INVISIBLE);
		}

		tv_name.setText(item.getTitle());
		// 隐藏当前操作的position位置
		// 这样视觉上操作的item和拖动的item是分离的
		if (position == oldPosition) {
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public void startEditState(boolean startState) {
		startEditState(startState, oldPosition);
	}

	public void startEditState(boolean startState, int position) {
		editState = startState;
		oldPosition = position;
		// Each edit-state change is posted on the default EventBus as a ChannelEditStateEvent
		// before the grid redraws.
		EventBus.getDefault().post(new ChannelEditStateEvent(startState));
		notifyDataSetChanged();
	}

	public Boolean getEditState() {
		return editState;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	// 设置是否显示拖动的item
	public void setShowDropItem(boolean show) {
		if (show) {
			oldPosition = -1;
			notifyDataSetChanged();
		}
	}

	public void removeItem(int position) {
		// Removing the selected item resets the selection to the first cell; removing an item
		// before it shifts the selection down by one.
		if (position == selection) {
			selection = 0;
		} else if (position < selection) {
			selection--;
		}
		isChanged = true;
		items.remove(position);
		notifyDataSetChanged();
	}

	public void addItemOnEnd(ChannelBean channel) {
		isChanged = true;
		items.add(channel);
		notifyDataSetChanged();
	}

	public List<ChannelBean> getDatas() {
		return items;
	}

	public int getSelection() {
		// Clamps the selection to the last index, so it becomes -1 once the list is empty.
		if (selection > items.size() - 1) {
			selection = items.size() - 1;
		}
		return selection;
	}
}
