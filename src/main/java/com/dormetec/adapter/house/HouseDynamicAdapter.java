/*
 * RecyclerView adapter that shows a building's Pdynamic news entries in the shared item_timeline
 * row, reusing HistoryPriceAdapter's MyViewHolder. setDatas takes the caller's list as it is and
 * redraws; that list must be non-null because getItemCount reads its size.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dormetec.adapter.HistoryPriceAdapter.MyViewHolder;
import com.dormetec.bean.house.Pdynamic;
import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘动态: a timeline row per news item (time, content, publisher).
 */
public class HouseDynamicAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private List<Pdynamic> items = new ArrayList<>();
    private Context context;

    public HouseDynamicAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Pdynamic> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Maps the timeline's three slots to opttime, content and optuser, so the title line
        // carries the news text.
        Pdynamic item = items.get(position);
        holder.tv_time.setText(item.getOpttime());
        holder.tv_title.setText(item.getContent());
        holder.tv_content.setText(item.getOptuser());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
