/*
 * Binds recommended house records to list rows with two layouts. One layout is for new-house
 * items, which also show a colored sale status and an address. The other is shared by second-hand
 * and rental items. getItemViewType maps each record's type string to a view type, and getView
 * inflates and caches the matching holder in the shared holder field. getView then fills the
 * type-specific fields before processBaseData fills the picture, title, location, price and up to
 * three feature tags common to both layouts. initBaseView and processBaseData act on whichever
 * holder getView last set, so that field links the steps.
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
import com.orange.anhuipeople.entity.AppHouse;

import java.util.List;

public class RecommendHouseAdapter extends BaseAdapter {
    public static final int TYPE_NEWS_HOUSE = 0;
    public static final int TYPE_SECOND_HOUSE = 1;
    public static final int TYPE_RENT_HOUSE = 2;
    /**
     * Returned for records whose type string matches none of the known cases.
     */
    public static final int TYPE_INVALID = -1;
    private LayoutInflater inflater;
    private List<AppHouse> houses;
    /**
     * ListView expects getItemViewType to return values from 0 up to this count minus one, so it
     * has to grow with any new view type.
     */
    private static final int NEWS_TYPE_COUNT = 3;
    /**
     * Reassigned on every getView call and read by initBaseView and processBaseData instead of
     * being passed to them.
     */
    private BaseViewHolder holder;


    public RecommendHouseAdapter(Context context, List<AppHouse> houses) {
        inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<AppHouse> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<AppHouse> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }
    public void addDatas(int position, List<AppHouse> beans) {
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
    public int getViewTypeCount() {
        return NEWS_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int res = TYPE_INVALID;
        // Positions at or past the end of the list fall through to TYPE_INVALID.
        if (position < houses.size()) {
            AppHouse item = houses.get(position);
            switch (item.getType()) {
                case "0":
                    res = TYPE_NEWS_HOUSE;
                    break;
                // An empty type string is treated as a new-house item, the same as "0".
                case "":
                    res = TYPE_NEWS_HOUSE;
                    break;
                case "1":
                    res = TYPE_SECOND_HOUSE;
                    break;
                case "2":
                    res = TYPE_RENT_HOUSE;
                    break;

            }
        }
        return res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                // The default label shares the TYPE_NEWS_HOUSE branch, so rows whose type is
                // TYPE_INVALID get the new-house layout and holder.
                default:
                case TYPE_NEWS_HOUSE:
                    convertView = inflater.inflate(R.layout.item_house_new, parent, false);
                    holder = new NewHouseViewHolder();
                    initNewHouseView(convertView, (NewHouseViewHolder) holder);
                    break;
                case TYPE_SECOND_HOUSE:
                case TYPE_RENT_HOUSE:
                    convertView = inflater.inflate(R.layout.house_item_second, parent, false);
                    holder = new SencondHouseViewHolder();
                    initSecondHouseView(convertView, (SencondHouseViewHolder) holder);
                    break;
            }
            // Runs after the switch because it fills the holder field just assigned, whichever
            // subclass that is.
            initBaseView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        AppHouse item = houses.get(position);
        switch (type) {
            case TYPE_SECOND_HOUSE:
            case TYPE_RENT_HOUSE:
                // Second-hand and rental rows have no fields beyond the shared ones, so nothing
                // extra is bound here.
                break;
            case TYPE_NEWS_HOUSE:
            default:
                // The cast relies on this row's view having been created with a NewHouseViewHolder
                // for the same type.
                NewHouseViewHolder nHolder = (NewHouseViewHolder) holder;
                String status = item.getIssale();
                nHolder.tv_status.setText(item.getIssale());
                nHolder.tv_address.setText(item.getAddress());
                // Five known status strings each get a fixed text color; any other value, null
                // included, gets the color in the final else branch.
                if ("新房".equals(status)) {
                    nHolder.tv_status.setTextColor(0xff91ca4d);
                } else if ("在售".equals(status)) {
                    nHolder.tv_status.setTextColor(0xffff9534);
                } else if ("售罄".equals(status)) {
                    nHolder.tv_status.setTextColor(0xff808080);
                } else if ("停售".equals(status)) {
                    nHolder.tv_status.setTextColor(0xfff0f0f0);
                } else if ("尾房".equals(status)) {
                    nHolder.tv_status.setTextColor(0xffdb453a);
                } else {
                    nHolder.tv_status.setTextColor(0xff34b3e6);
                }
                break;
        }
        processBaseData(item);
        return convertView;
    }

    /**
     * Writes through the holder field, so it must run only after getView has assigned or fetched
     * the holder for this row.
     */
    private void processBaseData(AppHouse item) {
        String imgName = item.getFilename();
        // The picture URL is a fixed upload path with the record's file name appended; a null file
        // name becomes the text "null".
        String picUrl = "http://www.house-portal.example/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_title.setText(item.getTitle());
        holder.tv_distance.setText(item.getLocation());
        holder.tv_price.setText(item.getPrice());
        // Features are split on the full-width comma, so "a，b，c，d" shows a, b and c and drops d;
        // an empty feature string still yields one empty element, which makes tag1 visible with no
        // text.
        String[] featureArray = item.getFeature().split("，");
        // All three tags are hidden first so a recycled row does not keep tags left over from its
        // previous record.
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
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
                // Stops at the third element because the layout has only three tag views.
                break;
            }
        }
    }

    /**
     * Holds the views common to both layouts; its private fields are still reachable from the
     * enclosing adapter because it is an inner class.
     */
    protected class BaseViewHolder {
        private SimpleDraweeView img;
        private TextView tv_title;
        private TextView tv_distance;
        private TextView tv_position;
        private TextView tv_price;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
    }

    private class NewHouseViewHolder extends BaseViewHolder {
        private TextView tv_status;
        private TextView tv_address;

    }

    private class SencondHouseViewHolder extends BaseViewHolder {

    }

    private void initNewHouseView(View convertView, NewHouseViewHolder holder) {
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
    }

    private void initSecondHouseView(View convertView, SencondHouseViewHolder holder) {

    }

    /**
     * Looks views up into the holder field rather than a parameter, so getView must assign the
     * field before calling this.
     */
    private void initBaseView(View convertView) {
        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
    }
}
