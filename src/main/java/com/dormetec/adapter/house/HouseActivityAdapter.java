/*
 * Binds activity entries to rows of the item_house_activity layout, each showing an image from the
 * server's upload folder and the entry's time text. The caller's list is held and changed in place
 * by the data methods, which then notify the view. addDatas comes in two forms: one appends and
 * one inserts at a position. getView reuses rows through a ViewHolder stored in the row tag.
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
import com.orange.anhuipeople.bean.ActivityManage;

import java.util.List;

/**
 * <pre>
 *     des  : 楼盘活动适配器
 * </pre>
 */

public class HouseActivityAdapter extends BaseAdapter {

    /**
     * Shared with the caller, so clearing or adding here changes the caller's list too.
     */
    private List<ActivityManage> news;
    private LayoutInflater inflater;
    private ViewHolder holder;

    class ViewHolder {
        SimpleDraweeView img;
        TextView tv_time;
    }

    public HouseActivityAdapter(Context context, List<ActivityManage> news) {
        this.inflater = LayoutInflater.from(context);
        this.news = news;
    }

    public void setDatas(List<ActivityManage> beans) {
        news.clear();
        news.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<ActivityManage> beans) {
        news.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts the beans starting at position and shifts the later rows down; inserting 2 at 0 puts
     * them before the old first row. position must lie between 0 and the list size, or List.addAll
     * throws IndexOutOfBoundsException.
     */
    public void addDatas(int position,List<ActivityManage> beans) {
        news.addAll(position,beans);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and notifies, so the screen shows it empty.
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
            convertView = inflater.inflate(R.layout.item_house_activity, parent, false);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            // Sets a fixed width-to-height ratio of 2.1, so a 420-pixel-wide image is 200 pixels
            // high. It is set only when the row is built, and recycled rows keep it.
            holder.img.setAspectRatio(2.1f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityManage item = news.get(position);
        holder.img.setImageURI(Uri.parse("http://www.homeportal.example/upload/file/" + item.getImg()));
        holder.tv_time.setText(item.getOpttime());
        return convertView;
    }
}
