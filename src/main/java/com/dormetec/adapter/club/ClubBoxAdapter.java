/*
 * List adapter for a club's private rooms. Each row shows a ClubBoxBean's name, capacity and price
 * prefixed with "¥", plus a thumbnail loaded through Universal Image Loader with the shared
 * ImageLoaderHelper options. The adapter holds the caller's list as given, so edits to that list
 * appear after the caller calls notifyDataSetChanged.
 */
package com.dormetec.adapter.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.club.ClubBoxBean;
import com.dormetec.helper.ImageLoaderHelper;

import java.util.List;

/**
 * 会所详情--包厢列表Adapter
 */
public class ClubBoxAdapter extends BaseAdapter {
    private List<ClubBoxBean> items;
    private LayoutInflater inflater;

    public ClubBoxAdapter(Context context, List<ClubBoxBean> items) {
        this.inflater = LayoutInflater.from(context);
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
        // Rows are inflated once and then recycled, and the views are looked up again on every
        // bind, so each field is overwritten for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_box, parent, false);
        }
        ClubBoxBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.box_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.box_people_num)).setText(item.getPeople_num());
        ((TextView) convertView.findViewById(R.id.box_price)).setText("¥" + item.getPrice());
        // Calling displayImage on a recycled ImageView replaces whatever load the view had for its
        // old position.
        ImageLoader.getInstance().displayImage(item.getThumbnail(),
                (ImageView) convertView.findViewById(R.id.box_img), ImageLoaderHelper.getUILOptions());
        return convertView;
    }
}
