/*
 * Feeds a list of club entries into rows of the item_club_list layout. Each row gets a name,
 * distance, nearby text, title, opening hours, a thumbnail loaded through Universal Image Loader
 * and up to three activity-type icons. The caller's list is held as is and changed in place by
 * setDatas, addDatas and clearDatas, and each of them then calls notifyDataSetChanged so the list
 * view asks getView again. getView reuses rows through a ViewHolder stored in each row's tag, and
 * getActivityType turns an activity's type code into the drawable for its icon.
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
import com.orange.anhuipeople.bean.club.ClubActivityBean;
import com.orange.anhuipeople.bean.club.ClubListBean;
import com.dormetec.helper.ImageLoaderHelper;

import java.util.List;

/**
 * <pre>
 *     des  : 活动圈--服务列表Adapter
 * </pre>
 */

public class ClubListAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so the data methods below change the caller's
     * contents too.
     */
    private List<ClubListBean> items;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only holds the current row's views during that one
     * call.
     */
    private ViewHolder holder;


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView distance;
        TextView location;
        TextView activity;
        TextView price;
        TextView sale_count;
        TextView work_time;
        ImageView img_type1;
        ImageView img_type2;
        ImageView img_type3;
    }

    public ClubListAdapter(Context context, List<ClubListBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Clears before adding, so passing the adapter's own list empties it and then adds nothing.
     */
    public void setDatas(List<ClubListBean> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; for example, 10 rows plus 5 beans gives a count of 15.
     */
    public void addDatas(List<ClubListBean> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        items.clear();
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
        // The row index serves as the id, so ids shift whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is built and attached. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_list, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.activity = (TextView) convertView.findViewById(R.id.activity);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.sale_count = (TextView) convertView.findViewById(R.id.sale_count);
            holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
            holder.img_type1 = (ImageView) convertView.findViewById(R.id.img_type1);
            holder.img_type2 = (ImageView) convertView.findViewById(R.id.img_type2);
            holder.img_type3 = (ImageView) convertView.findViewById(R.id.img_type3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClubListBean item = items.get(position);

        holder.name.setText(item.getName());
        holder.distance.setText(item.getDistance());
        holder.location.setText(item.getNearby());
        holder.activity.setText(item.getTitle());
        // A fixed opening-hours label and a space are put in front of the item's work time.
        holder.work_time.setText("营业时间 " + item.getWork_time());
        holder.distance.setText(item.getDistance());

        // 加载图片
        ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.img, ImageLoaderHelper.getUILOptions());

        // 活动类型
        List<ClubActivityBean> activityBeans = item.getActivityBeans();
        // Every branch sets the visibility of all three icons, because a recycled row may still
        // show icons from its previous item. INVISIBLE keeps their space in the layout, unlike
        // GONE.
        if (activityBeans != null) {
              final  int size = activityBeans.size();
            if (size == 0) {
                holder.img_type1.setVisibility(View.INVISIBLE);
                holder.img_type2.setVisibility(View.INVISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
            } else if (size == 1) {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.INVISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
                holder.img_type1.setImageResource(getActivityType(activityBeans.get(0).getType()));
            } else if (size == 2) {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.VISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
                holder.img_type1.setImageResource(getActivityType(activityBeans.get(0).getType()));
                holder.img_type2.setImageResource(getActivityType(activityBeans.get(1).getType()));
            }else {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.VISIBLE);
                holder.img_type3.setVisibility(View.VISIBLE);
                holder.img_type1.setImageResource(getActivityType(activityBeans.get(0).getType()));
                holder.img_type2.setImageResource(getActivityType(activityBeans.get(1).getType()));
                holder.img_type3.setImageResource(getActivityType(activityBeans.get(2).getType()));
            }
        } else {
            holder.img_type1.setVisibility(View.INVISIBLE);
            holder.img_type2.setVisibility(View.INVISIBLE);
            holder.img_type3.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Maps type 0, 1 and 2 to three drawables; any other value leaves res_id at 0, and that 0 is
     * what gets returned.
     */
    private int getActivityType(int type) {
        int res_id = 0;
        switch (type) {
            case 0:
                res_id = R.drawable.ic_hongbao;
                break;
            case 1:
                res_id = R.drawable.ic_hongbao_jian;
                break;
            case 2:
                res_id = R.drawable.ic_hongbao_di;
                break;
        }
        return res_id;
    }
}
