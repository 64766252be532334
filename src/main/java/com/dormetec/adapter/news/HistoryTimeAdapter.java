/*
 * Reuses HistoryPriceAdapter's list handling and timeline rows, overriding only bind so that each
 * row shows a Homeextend's opening time, title and remark instead of its price.
 */
package com.dormetec.adapter.news;

import android.content.Context;

import com.dormetec.adapter.HistoryPriceAdapter;
import com.dormetec.bean.house.Homeextend;

/**
 * 历史开盘时间: a timeline row per opening (date, title, remark).
 */
public class HistoryTimeAdapter extends HistoryPriceAdapter {

    public HistoryTimeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(MyViewHolder holder, Homeextend item) {
        holder.tv_time.setText(item.getOpentime());
        holder.tv_title.setText(item.getTitle());
        holder.tv_content.setText(item.getRemark());
    }
}
