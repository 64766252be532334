/*
 * Fills new-house rows with an image, name, location, area, price, address, up to three feature
 * tags and one of three footer modes. The caller's list is held and edited in place by the data
 * methods, and each of them notifies the view. getView builds a ViewHolder through initView on
 * first inflation and then picks the mode. It shows a group-purchase banner when oretail is 是, a
 * commission banner when salary is a positive number, and otherwise the feature row with a
 * sale-status label coloured by its text.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;

public class NewHouseListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Assigned by getView before initView runs, because initView writes into whatever this field
     * holds.
     */
    private ViewHolder holder;

    /**
     * This is the caller's list, edited in place by the data methods below.
     */
    private List<Newhome> houses;

    public class ViewHolder {
        private SimpleDraweeView img;
        private TextView tv_title;
        private TextView tv_distance;
        private TextView tv_position;
        private TextView tv_price;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
        private TextView tv_status;
        private TextView tv_address;
        private ImageView img_activity;
        private RelativeLayout rl_activity;
        private TextView tv_activity;
        private TextView tv_activity_money;
        private RelativeLayout rl_feature;

    }

    public NewHouseListAdapter(Context context, List<Newhome> houses) {
        this.inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<Newhome> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<Newhome> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later rows down; position must lie between 0 and the current
     * size.
     */
    public void addDatas(int position, List<Newhome> beans) {
        houses.addAll(position, beans);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        houses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the row is bound, so position must be within the list.
        Newhome item = houses.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_new, parent, false);
            holder = new ViewHolder();
            // initView fills the holder field, so it must run after the new ViewHolder is assigned
            // above.
            initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imgName = item.getIco();
        // The icon name is appended to a fixed upload path to make the image address.
        String picUrl = "http://www.homeportal.example/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_title.setText(item.getHomename());
        holder.tv_distance.setText(item.getLocation());
        holder.tv_position.setText(item.getArea());
        holder.tv_price.setText(item.getPrice());
        holder.tv_address.setText(item.getAddress());

        // 房源特色
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        // All three tags were hidden just above, since a recycled row may still show another
        // house's tags. Here only as many are shown again as the feature string holds.
        if (item.getFeature() != null) {
            // Splits on the full-width comma; A，B，C，D shows A, B and C, and the loop breaks after
            // the third. A trailing comma, as in A，B，, gives two parts because String.split drops
            // trailing empty strings.
            String[] featureArray = item.getFeature().split("，");
            for (int i = 0; i < featureArray.length; i++) {
                if (i == 0) {
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(featureArray[i]);
                } else if (i == 1) {
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(featureArray[i]);
                } else if (i == 2) {
                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(featureArray[i]);
                    break;
                }
            }
        }

        // 优惠活动
        String represent = item.getRepresent();
        // oretail and salary must be non-null, since equals is called on them below.
        String oretail = item.getOretail();
        String salary = item.getSalary();
        int salaryMoney = 0;
        // An empty salary counts as 0; otherwise it must be an integer string, because
        // Integer.valueOf throws NumberFormatException on anything else. For example, 500 parses
        // to 500.
        if (!salary.equals("")) {
            salaryMoney = Integer.valueOf(salary);
        }

        // Group purchase wins over commission: with oretail 是 and salary 500, the group icon shows
        // and the money label is hidden.
        if (oretail.equals("是")) {
            holder.rl_feature.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.img_activity.setVisibility(View.VISIBLE);
            holder.img_activity.setImageResource(R.drawable.ic_house_group);
            holder.rl_activity.setVisibility(View.VISIBLE);
            holder.tv_activity_money.setVisibility(View.GONE);
            holder.tv_activity.setText(represent);  // 活动文字
        } else if (salaryMoney > 0) {
            holder.rl_feature.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.img_activity.setVisibility(View.VISIBLE);
            holder.img_activity.setImageResource(R.drawable.ic_house_commission);
            holder.rl_activity.setVisibility(View.VISIBLE);
            holder.tv_activity_money.setVisibility(View.VISIBLE);
            holder.tv_activity_money.setText(salary + "元");  // 佣金金额
            holder.tv_activity.setText(represent);  // 活动文字
        } else {
            // An empty salary or one not above 0 ends up here, so the status label and feature row
            // show instead of the activity banner.
            holder.rl_feature.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.img_activity.setVisibility(View.GONE);
            holder.rl_activity.setVisibility(View.GONE);
            String status = item.getIssale();
            holder.tv_status.setText(item.getIssale());
            // Each known status gets its own colour. Any other text, including null, falls to the
            // last colour, because the constant is the receiver of equals.
            if ("新房".equals(status))
                holder.tv_status.setTextColor(0xFF91CA4D);
            else if ("在售".equals(status))
                holder.tv_status.setTextColor(0xFFFF9534);
            else if ("售罄".equals(status))
                holder.tv_status.setTextColor(0xFF808080);
            else if ("停售".equals(status))
                holder.tv_status.setTextColor(0xFFF0F0F0);
            else if ("尾房".equals(status))
                holder.tv_status.setTextColor(0xFFDB453A);
            else
                holder.tv_status.setTextColor(0xFF34B3E6);
        }

        return convertView;
    }

    /**
     * Looks up every child view of a freshly inflated row once and stores it in the holder field.
     */
    private void initView(View convertView) {
        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        holder.img_activity = (ImageView) convertView.findViewById(R.id.img_activity);
        holder.rl_activity = (RelativeLayout) convertView.findViewById(R.id.rl_activity);
        holder.rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        holder.tv_activity = (TextView) convertView.findViewById(R.id.tv_activity);
        holder.tv_activity_money = (TextView) convertView.findViewById(R.id.tv_activity_money);
    }
}
