/*
 * Binds rental listings to rows of one layout. Each row shows a picture from a fixed upload path,
 * rent, location, title, area name and up to three feature tags. It also shows a description line
 * built from the room, hall and guard counts, the size and the decoration. getView reuses the
 * holder cached in each row's tag, and fills the shared holder field through initView only when a
 * row is first inflated. Like the other list adapters here, it mutates the caller's list in place.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Houserentals;

import java.util.List;

public class RentHouseListAdapter extends BaseAdapter {
    private static final int UNCHECK = 0;
    private static final int PASS = 1;
    private static final int UNPASS = 2;
    private LayoutInflater inflater;
    private List<Houserentals> houses;
    /**
     * Reassigned on every getView call; initView writes into this field, so it must be set before
     * initView runs.
     */
    private ViewHolder holder;
    private int passState;


    public RentHouseListAdapter(Context context, List<Houserentals> houses) {
        inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<Houserentals> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<Houserentals> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }
    public void addDatas(int position, List<Houserentals> beans) {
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
        // Fetched before the view is prepared; a position outside the list throws here first.
        Houserentals item=houses.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_second, parent, false);
            holder=new ViewHolder();
            initView(convertView);
            convertView.setTag(holder);
        }else{
           holder=(ViewHolder) convertView.getTag();
        }
        String imgName=item.getIco();
        // A fixed upload path with the record's icon name appended; a null name becomes the text
        // "null".
        String picUrl="http://www.house-portal.example/upload/file/"+imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_price.setText(item.getRent());
        holder.tv_distance.setText(item.getLocation());

        // Split on the full-width comma, and only the first three pieces are shown; an empty
        // feature string still gives one empty piece, so tag1 shows with no text.
        String[]featureArray=item.getFeature().split("，");
        // Hiding all tags first stops a recycled row from keeping tags from its previous listing.
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        for(int i=0;i<featureArray.length;i++){
            if(i==0){
               holder.tv_tag1.setVisibility(View.VISIBLE);
               holder.tv_tag1.setText(featureArray[i]);
            }else if(i==1){
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag2.setText(featureArray[i]);
            }else if(i==2){
                holder.tv_tag3.setVisibility(View.VISIBLE);
                holder.tv_tag3.setText(featureArray[i]);
                break;
            }
        }

        // Room, hall and guard must be non-null and, once trimmed, either empty or a plain
        // integer; any other text makes Integer.parseInt throw NumberFormatException.
        String room=item.getRoom();
        String hall=item.getHall();
        String guard=item.getGuard();
        int intRoom=0;
        int intHall=0;
        int intGuard=0;
        if(!TextUtils.isEmpty(room.trim())){
            // room.trim() is parsed, so surrounding spaces do not make parseInt throw.
            intRoom=Integer.parseInt(room.trim());
        }
        if(!TextUtils.isEmpty(hall.trim())){
            intHall=Integer.parseInt(hall.trim());
        }
        if(!TextUtils.isEmpty(guard.trim())){
            intGuard=Integer.parseInt(guard.trim());
        }
        String des="";
        // A count of zero or less is left out of the description, and the untrimmed original
        // string is what gets appended.
        if(intRoom>0){
            des+=room+"室";
        }
        if(intHall>0){
            des+=hall+"厅";
        }
        if(intGuard>0){
            des+=guard+"卫";
        }
        // For example, room "2", hall "1", guard "1", size "89" and empty decoration give "2室1厅1卫
        // 89", with three spaces before size and two before decoration.
        String size=item.getSize();
        if(!TextUtils.isEmpty(size)){
            des+="   "+size;
        }
        String decorate=item.getDecoration();
        if(!TextUtils.isEmpty(decorate)){
            des+="  "+decorate;
        }
        holder.tv_des.setText(des);
        holder.tv_area_name.setText(item.getCname());
        holder.tv_title.setText(item.getTitle());
        return convertView;
    }

    public class ViewHolder{
         private SimpleDraweeView img;
        private TextView tv_title;
        private TextView tv_area_name;
        private TextView tv_distance;
        private TextView tv_des;
        private TextView tv_price;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
    }

    /**
     * Fills the holder field, not a parameter, with the row's views, so that field must already
     * hold the new ViewHolder.
     */
    private void initView(View convertView) {
        holder.img=(SimpleDraweeView)convertView.findViewById(R.id.img);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.tv_area_name=(TextView)convertView.findViewById(R.id.tv_area_name);
        holder.tv_distance=(TextView)convertView.findViewById(R.id.tv_distance);
        holder.tv_des=(TextView)convertView.findViewById(R.id.tv_des);
        holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
        holder.tv_tag1=(TextView)convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2=(TextView)convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3=(TextView)convertView.findViewById(R.id.tv_tag3);
    }
}
