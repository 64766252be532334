/*
 * Grid adapter over the caller's own channel list: addItemOnFirst and removeItem change that list
 * in place and redraw, and getDatas returns the same list, so the caller sees every change.
 */
package com.dormetec.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.news.ChannelBean;

import java.util.List;

/**
 * Grid adapter for the hidden channels of the channel pop-up; a tapped channel moves to the
 * visible grid, a channel removed there comes in first.
 */
public class OtherGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChannelBean> items;

    public OtherGridAdapter(Context context, List<ChannelBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_grid_channel, parent, false);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(items.get(position).getTitle());
        // INVISIBLE rather than GONE keeps the edit icon's space, so cells here keep the layout's
        // full size.
        convertView.findViewById(R.id.img_edit).setVisibility(View.INVISIBLE);
        return convertView;
    }

    public void addItemOnFirst(ChannelBean channel) {
        // A channel moved here appears at index 0 and shifts the others right by one.
        items.add(0, channel);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove(int) removes by index; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public List<ChannelBean> getDatas() {
        return items;
    }
}
