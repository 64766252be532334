/*
 * Builds list rows for AppHouse entries, choosing one of four layouts per row. A row whose show
 * value is "0" gets the compact item_special_house layout, and its summary line depends on the
 * house type. Any other row gets a type-specific layout: the new-house layout for type "0" or a
 * null-like type, and house_item_second for types "1" and "2". setList must be called before the
 * list view asks for rows, because getCount and getView read the list directly. Each call to
 * getView inflates a fresh row, so nothing in convertView is reused, and images load through the
 * shared ImageLoader from the upload folder by file name.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.ManageMyRentHouseActivity;
import com.orange.anhuipeople.entity.AppHouse;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;

import java.util.List;

/**
 * 房产列表适配器
 */
public class SpecialHouseAdapter extends BaseAdapter {

    /**
     * Shared loader singleton; the listener below is passed to every displayImage call in this
     * adapter.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as the reference given to setList; getCount reads its size, so it must not be null once
     * the adapter is attached.
     */
    private List<AppHouse> list;

    public SpecialHouseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference; notifyDataSetChanged is not called here, unlike
     * SpecialHouseListAdapter.setList.
     */
    public void setList(List<AppHouse> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView iv_image;
        TextView tv_title;
        TextView tv_content;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        TextView tv_price;
        
        AppHouse house = list.get(position);
        // The type code is read once; both the compact branch and the type-layout branch dispatch
        // on it.
        String houseType = house.getType();
        		//0:新房、1:二手房、2：出租房
        String show = house.getShow();
        // Show "0" selects the compact layout; anything else, null included, falls through to the
        // type layouts.
        if("0".equals(show)){
        	convertView = inflater.inflate(R.layout.item_special_house, null);
        	iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        	tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            
            String filename = house.getFilename();
            // An empty file name skips the load and leaves the layout's own image in place.
            if(!StringUtil.isEmpty(filename)){
            	imageLoader.displayImage("http://www.portal.example/upload/file/" + filename, iv_image, Utils.newsoptions, animateFirstListener);
            }
            if("0".equals(houseType)){//新房0
            	// The new-house summary is area, location and at most the first six characters of
            	// the address, separated by spaces; an eight-character address keeps only its
            	// first six, and a null address throws here.
            	tv_content.setText(house.getArea()+" "+house.getLocation()+" "+(house.getAddress().length()>6?house.getAddress().substring(0, 6):house.getAddress()));
            } else if("1".equals(houseType)){//二手房1
            	String temp = "";
				String room = house.getRoom();
				String hall = house.getHall();
				String guard = house.getGuard();
				// room, hall and guard must be integer strings, spaces around them aside; null or
				// non-numeric values throw and break the whole row. A count of zero or less is left
				// out of the text, e.g. 3, 0, 1 gives "3室1卫".
				int room1 = Integer.parseInt(room.trim());
				int hall1 = Integer.parseInt(hall.trim());
				int guard1 = Integer.parseInt(guard.trim());
				if(room1>0){
					temp = temp+room+"室";
				}
				if(hall1>0){
					temp = temp+hall+"厅";
				}
				if(guard1>0){
					temp = temp+guard+"卫";
				}
				// Size follows after three spaces and decoration after two, each only when
				// StringUtil.isNotEmptyString accepts it; the counts keep their original strings,
				// so "2", "1", "1" plus a size gives "2室1厅1卫", three spaces, then the size.
				String size = house.getSize();
				if(StringUtil.isNotEmptyString(size)){
					temp = temp+"   "+size;
				}
				String decoration = house.getDecoration();
				if(StringUtil.isNotEmptyString(decoration)){
					temp = temp+"  "+decoration;
				}
				// The area leads the second-hand summary, separated by one space.
				tv_content.setText(house.getArea()+" "+temp);
            } else if("2".equals(houseType)){//出租房2
            	String temp = "";
				String theway = house.getTheway();
				// The rental summary starts with the area and a space, then the rental way (if
				// any) and a space, then the counts handled as in the second-hand branch, then the
				// decoration after two spaces; it has no size part.
				temp = house.getArea()+" ";
				if (StringUtil.isNotEmptyString(theway)) {
					temp = temp+theway+" ";
				}
				String room = house.getRoom();
				String hall = house.getHall();
				String guard = house.getGuard();
				int room1 = Integer.parseInt(room.trim());
				int hall1 = Integer.parseInt(hall.trim());
				int guard1 = Integer.parseInt(guard.trim());
				if(room1>0){
					temp = temp+room+"室";
				}
				if(hall1>0){
					temp = temp+hall+"厅";
				}
				if(guard1>0){
					temp = temp+guard+"卫";
				}
				String decoration = house.getDecoration();
				if (StringUtil.isNotEmptyString(decoration)) {
					temp = temp+"  "+decoration;
				}
				// temp already starts with the area, so it is set as it stands.
				tv_content.setText(temp);
            }
            
            tv_title.setText(house.getTitle());
            // Tags start INVISIBLE, which keeps their space in the row; only non-empty pieces
            // become visible below.
            tv_tag1.setVisibility(View.INVISIBLE);
            tv_tag2.setVisibility(View.INVISIBLE);
            tv_tag3.setVisibility(View.INVISIBLE);
            String feature = house.getFeature();
			// Features are split on the full-width comma only; ASCII commas stay inside one tag. A
			// null feature shows no tags. Only the first three pieces are shown, and empty pieces
			// leave their tag hidden.
			String[] featureArray = feature == null ? new String[0] : feature.split("，");
			for (int i = 0; i < featureArray.length; i++) {
				if(i==0){
					if(!StringUtil.isEmpty(featureArray[i])){
						tv_tag1.setVisibility(View.VISIBLE);
						tv_tag1.setText(featureArray[i]);
					}
				} else if(i==1){
					if(!StringUtil.isEmpty(featureArray[i])){
						tv_tag2.setVisibility(View.VISIBLE);
						tv_tag2.setText(featureArray[i]);
					}
				} else if(i==2){
					if(!StringUtil.isEmpty(featureArray[i])){
						tv_tag3.setVisibility(View.VISIBLE);
						tv_tag3.setText(featureArray[i]);
					}
					// Stops after the third piece, so any later pieces are ignored.
					break;
				}
        }
            // The price text is shown as given, with no formatting.
            tv_price.setText(house.getPrice());
        } else {
        	// A type that StringUtil.isNullString flags is treated as the new-house type "0".
        	if(StringUtil.isNullString(houseType)){
        		houseType = "0";
        	}
        		if(houseType.equals("0")){
        			convertView = inflater.inflate(R.layout.item_house_new_old,
        					null);

        			ImageView img = (ImageView) convertView.findViewById(R.id.img);
        			// 加载图片
        			String imgName = house.getFilename();
        			// Here the file name is not checked for empty before the load, unlike in the
        			// compact layout.
        			String picUrl = "http://www.portal.example/upload/file/" + imgName;
        			imageLoader.displayImage(picUrl, img, Utils.newsoptions,
        					animateFirstListener);

        			tv_title = (TextView) convertView
        					.findViewById(R.id.title);
        			String title = house.getTitle();
        			tv_title.setText(title);
        			//状态
        			TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        			// The sale-status field is shown as raw text in the status view.
        			String status = house.getIssale();
        			tv_status.setText(status);
        			//距离
        			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        			// The location field fills the distance view; below, the area fills the
        			// position view and the full address fills the detail view.
        			String distance = house.getLocation();
        			tv_distance.setText(distance);
        			//位置
        			TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        			String area = house.getArea();
        			tv_position.setText(area);
        			//价格
        			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        			String price = house.getPrice();
        			tv_price.setText(price);
        			//位置详情
        			TextView tv_position_detail = (TextView) convertView.findViewById(R.id.tv_position_detail);
        			String position_detail = house.getAddress();
        			tv_position_detail.setText(position_detail);

        			String feature = house.getFeature();
        			// Unlike the other layouts, this path does not check feature for empty: null
        			// shows no remarks, and an empty string splits into one empty piece that
        			// still makes the first remark visible with no text.
        			String[] featureArray = feature == null ? new String[0] : feature.split("，");

        			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        			TextView tv_remark1 = (TextView) convertView.findViewById(R.id.tv_remark1);
        			TextView tv_remark2 = (TextView) convertView.findViewById(R.id.tv_remark2);
        			TextView tv_remark3 = (TextView) convertView.findViewById(R.id.tv_remark3);

        			// Remarks are set to GONE first, so pieces that are not there take no space;
        			// "A，B" shows remark1 and remark2 and leaves remark3 gone.
        			tv_remark1.setVisibility(View.GONE);
        			tv_remark2.setVisibility(View.GONE);
        			tv_remark3.setVisibility(View.GONE);
        			// Pieces are not checked for empty here, so "A，，B" makes remark2 visible with
        			// blank text; String.split drops trailing empty pieces, so "A，B，" gives only
        			// two remarks.
        			for (int i = 0; i < featureArray.length; i++) {
        				if(i==0){
        					tv_remark1.setVisibility(View.VISIBLE);
        					tv_remark1.setText(featureArray[i]);
        				} else if(i==1){
        					tv_remark2.setVisibility(View.VISIBLE);
        					tv_remark2.setText(featureArray[i]);
        				} else if(i==2){
        					tv_remark3.setVisibility(View.VISIBLE);
        					tv_remark3.setText(featureArray[i]);
        					break;
        				}
        			}
        		} else if(houseType.equals("1")){
        			convertView = inflater.inflate(R.layout.house_item_second,
        					null);

        			ImageView img = (ImageView) convertView.findViewById(R.id.img);
        			// 加载图片
        			String imgName = house.getFilename();
        			String picUrl = "http://www.portal.example/upload/file/" + imgName;
        			imageLoader.displayImage(picUrl, img, Utils.newsoptions,
        					animateFirstListener);

        			tv_title = (TextView) convertView.findViewById(R.id.title);
        			String title = house.getTitle();
        			tv_title.setText(title);

        			TextView tv_ispass = (TextView) convertView.findViewById(R.id.tv_ispass);
        			tv_ispass.setVisibility(View.GONE);
        			// The pass-status label is shown only when the adapter's context is
        			// ManageMyRentHouseActivity; in any other context it stays gone.
        			if(context instanceof ManageMyRentHouseActivity){//我的发布
        				tv_ispass.setVisibility(View.VISIBLE);
        			}
        			
        			String temp = "";
        			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
        			String room = house.getRoom();
        			String hall = house.getHall();
        			String guard = house.getGuard();
        			// Same parse-and-skip rule as in the compact second-hand branch: a null or
        			// non-numeric count throws, and a count of zero or less is left out.
        			int room1 = Integer.parseInt(room.trim());
        			int hall1 = Integer.parseInt(hall.trim());
        			int guard1 = Integer.parseInt(guard.trim());
        			if(room1>0){
        				temp = temp+room+"室";
        			}
        			if(hall1>0){
        				temp = temp+hall+"厅";
        			}
        			if(guard1>0){
        				temp = temp+guard+"卫";
        			}

        			String size = house.getSize();
        			if(StringUtil.isNotEmptyString(size)){
        				temp = temp+"   "+size;
        			}
        			String decoration = house.getDecoration();
        			if(StringUtil.isNotEmptyString(decoration)){
        				temp = temp+"  "+decoration;
        			}

        			// The description holds only the counts, size and decoration; the area name is
        			// shown separately, from getCname.
        			tv_des.setText(temp);

        			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        			String price = house.getPrice();
        			tv_price.setText(price);

        			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        			String distance = house.getLocation();
        			tv_distance.setText(distance);

        			TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        			String area_name = house.getCname();
        			tv_area_name.setText(area_name);

        			RelativeLayout rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        			String feature = house.getFeature();
        			// An empty or absent feature hides the whole feature row; otherwise up to
        			// three keys show, and because pieces are not checked, "A，，B" shows an empty
        			// second key.
        			if(StringUtil.isNotEmptyString(feature)){
        				rl_feature.setVisibility(View.VISIBLE);
        				TextView tv_key1 = (TextView) convertView.findViewById(R.id.tv_key1);
        				TextView tv_key2 = (TextView) convertView.findViewById(R.id.tv_key2);
        				TextView tv_key3 = (TextView) convertView.findViewById(R.id.tv_key3);
        				String[] featureArray = feature.split("，");

        				tv_key1.setVisibility(View.GONE);
        				tv_key2.setVisibility(View.GONE);
        				tv_key3.setVisibility(View.GONE);
        				for (int i = 0; i < featureArray.length; i++) {
        					if(i==0){
        						tv_key1.setVisibility(View.VISIBLE);
        						tv_key1.setText(featureArray[i]);
        					} else if(i==1){
        						tv_key2.setVisibility(View.VISIBLE);
        						tv_key2.setText(featureArray[i]);
        					} else if(i==2){
        						tv_key3.setVisibility(View.VISIBLE);
        						tv_key3.setText(featureArray[i]);
        						break;
        					}
        				}
        			} else {
        				rl_feature.setVisibility(View.GONE);
        			}
        		} else if(houseType.equals("2")){
        			// Rentals reuse the second-hand layout; only the description text is built
        			// differently.
        			convertView = inflater.inflate(R.layout.house_item_second,
        					null);

        			ImageView img = (ImageView) convertView.findViewById(R.id.img);
        			// 加载图片
        			String imgName = house.getFilename();
        			String picUrl = "http://www.portal.example/upload/file/" + imgName;
        			imageLoader.displayImage(picUrl, img, Utils.newsoptions,
        					animateFirstListener);

        			tv_title = (TextView) convertView
        					.findViewById(R.id.title);
        			String title = house.getTitle();
        			tv_title.setText(title);

        			String temp = "";

        			TextView tv_ispass = (TextView) convertView.findViewById(R.id.tv_ispass);
        			tv_ispass.setVisibility(View.GONE);
        			if(context instanceof ManageMyRentHouseActivity){//我的发布
        				tv_ispass.setVisibility(View.VISIBLE);
        			}
        			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);

        			// The rental way, when present, leads the description and is followed by a
        			// space; unlike type "1", no size is added.
        			String theway = house.getTheway();
        			if (StringUtil.isNotEmptyString(theway)) {
        				temp = temp+theway+" ";
        			}
        			String room = house.getRoom();
        			String hall = house.getHall();
        			String guard = house.getGuard();
        			// Same parse-and-skip rule for the counts as in the branches above.
        			int room1 = Integer.parseInt(room.trim());
        			int hall1 = Integer.parseInt(hall.trim());
        			int guard1 = Integer.parseInt(guard.trim());
        			if(room1>0){
        				temp = temp+room+"室";
        			}
        			if(hall1>0){
        				temp = temp+hall+"厅";
        			}
        			if(guard1>0){
        				temp = temp+guard+"卫";
        			}
        			String decoration = house.getDecoration();
        					if (StringUtil.isNotEmptyString(decoration)) {
        						temp = temp+"  "+decoration;
        					}
        					tv_des.setText(temp);

        					tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        					String price = house.getPrice();
        					tv_price.setText(price);

        					TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        					String distance = house.getLocation();
        					tv_distance.setText(distance);

        					TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        					String area_name = house.getCname();
        					tv_area_name.setText(area_name);

        					RelativeLayout rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        					String feature = house.getFeature();
        					if(StringUtil.isNotEmptyString(feature)){
        						rl_feature.setVisibility(View.VISIBLE);
        						TextView tv_key1 = (TextView) convertView.findViewById(R.id.tv_key1);
        						TextView tv_key2 = (TextView) convertView.findViewById(R.id.tv_key2);
        						TextView tv_key3 = (TextView) convertView.findViewById(R.id.tv_key3);
        						// Same three-key rule as in the second-hand branch: empty middle
        						// pieces still show as blank keys.
        						String[] featureArray = feature.split("，");

        						tv_key1.setVisibility(View.GONE);
        						tv_key2.setVisibility(View.GONE);
        						tv_key3.setVisibility(View.GONE);
        						for (int i = 0; i < featureArray.length; i++) {
        							if(i==0){
        								tv_key1.setVisibility(View.VISIBLE);
        								tv_key1.setText(featureArray[i]);
        							} else if(i==1){
        								tv_key2.setVisibility(View.VISIBLE);
        								tv_key2.setText(featureArray[i]);
        							} else if(i==2){
        								tv_key3.setVisibility(View.VISIBLE);
        								tv_key3.setText(featureArray[i]);
        								break;
        							}
        						}
        					} else {
        						rl_feature.setVisibility(View.GONE);
        					}
        		} 
        }
        // Returns the row built in the branch that matched.
        return convertView;
    }
}
