/*
 * RecyclerView adapter that binds a list of Homeextend records into the item_timeline layout, one
 * row per record. setDatas swaps in the caller's list and redraws. Each row is filled through the
 * protected bind hook, which HistoryTimeAdapter overrides to fill the same three text views from
 * other fields, and MyViewHolder also serves HouseDynamicAdapter.
 */
package com.dormetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormetec.bean.house.Homeextend;
import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史均价: a timeline row per price change (date, price, remark).
 */
public class HistoryPriceAdapter extends RecyclerView.Adapter<HistoryPriceAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setDatas runs; setDatas keeps the given list
     * itself, which must be non-null because getItemCount reads its size.
     */
    private List<Homeextend> items = new ArrayList<>();
    private Context context;

    public HistoryPriceAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Homeextend> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bind(holder, items.get(position));
    }

    protected void bind(MyViewHolder holder, Homeextend item) {
        holder.tv_time.setText(item.getOpttime());
        // A price of 8500 shows as "均价8500元/㎡".
        holder.tv_title.setText("均价" + item.getPrice() + "元/㎡");
        holder.tv_content.setText(item.getRemark());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three timeline TextViews, found once for each inflated row and then reused on
     * every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_title, tv_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
