/*
 * Drop-down adapter that builds each row as a bare TextView in code and highlights the row at the
 * stored selection. setSelection stores that index and redraws, and the starting value -1 leaves
 * every row unselected.
 */
package com.dormetec.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;

import java.util.List;

/**
 * Text rows of an ExpandTabView drop-down; the chosen row is shown selected.
 */
public class PopupWindowItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;
    private int selection = -1;

    public PopupWindowItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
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
        // The cast holds because every view this adapter hands out is a TextView.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 12 dp in pixels, for example 24 px at density 2.0; the int cast drops any fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        tv.setText(items.get(position));
        boolean selected = position == selection;
        tv.setSelected(selected);
        // The colour is set on every bind, not only for the selected row, so a recycled view never
        // keeps another row's highlight.
        tv.setTextColor(context.getResources().getColor(selected ? R.color.app_main : R.color.text_news_title));
        return tv;
    }
}
