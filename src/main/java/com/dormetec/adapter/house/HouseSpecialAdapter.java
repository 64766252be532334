/*
 * Binds special-topic entries to rows of the item_house_special layout, each showing a title, an
 * image from the server's upload folder and a time text. The caller's list is held and changed in
 * place by setDatas, both addDatas forms and clearDatas, and each then notifies the view so the
 * rows are rebuilt. getView reuses rows through a ViewHolder stored in the row tag.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.SpecialHouse;

import java.util.List;

/**
 * <pre>
 *     des  : 楼盘专题适配器
 * </pre>
 */

public class HouseSpecialAdapter extends BaseAdapter {

    /**
     * Shared with the caller, so the data methods below change the caller's list as well.
     */
    private List<SpecialHouse> news;
    private LayoutInflater inflater;
    private ViewHolder holder;

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        SimpleDraweeView img;
    }

    public HouseSpecialAdapter(Context context, List<SpecialHouse> news) {
        this.inflater = LayoutInflater.from(context);
        this.news = news;
    }

    /**
     * Clears before adding, so passing the adapter's own list leaves it empty.
     */
    public void setDatas(List<SpecialHouse> beans) {
        news.clear();
        news.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<SpecialHouse> beans) {
        news.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later rows down; position must lie between 0 and the current
     * size.
     */
    public void addDatas(int position, List<SpecialHouse> beans) {
        news.addAll(position, beans);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and notifies the view.
     */
    public void clearDatas() {
        news.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_special, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            // Sets a fixed ratio of 1.9, so a 380-pixel-wide image is 200 pixels tall. It is
            // applied once at inflation and kept by recycled rows.
            holder.img.setAspectRatio(1.9f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecialHouse item = news.get(position);
        holder.tv_title.setText(item.getTitle());
        // The image name is appended to a fixed upload path to make the image address.
        holder.img.setImageURI(Uri.parse("http://www.homeportal.example/upload/file/" + item.getImg()));
        holder.tv_time.setText(item.getOpttime());
        return convertView;
    }
}
