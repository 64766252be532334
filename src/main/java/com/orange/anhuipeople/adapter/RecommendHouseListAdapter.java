/*
 * Binds a list of AppHouse records to list rows, picking one of two row layouts from the record's
 * type string and filling in title, price, distance, description and up to three feature tags. The
 * list comes from setList and must be set before the adapter is attached, because getCount and
 * getView read it directly; addDatas appends to that same list and asks the view to redraw. Each
 * row's picture is fetched by the shared ImageLoader from a fixed upload URL plus the record's
 * filename, using one DisplayImageOptions object built in the constructor. A fresh layout is
 * inflated for each handled row, so nothing carries over from a recycled view.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.ManageMyRentHouseActivity;
import com.orange.anhuipeople.entity.AppHouse;
import com.orange.anhuipeople.util.StringUtil;

import java.util.List;

public class RecommendHouseListAdapter extends BaseAdapter {
	private List<AppHouse> list;
	private Context context = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	/**
	 * Gets the inflater from the context and builds the image options once for all rows; the same
	 * default drawable covers loading, an empty URI and a failed decode, and
	 * RoundedBitmapDisplayer(0) uses a corner radius of zero, so pictures keep square corners.
	 */
	public RecommendHouseListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
		// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.default_news_single)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_news_single)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.default_news_single)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	public List<AppHouse> getList() {
		return list;
	}

	public void setList(List<AppHouse> list) {
		this.list = list;
	}

	/**
	 * Appends to the list given to setList, so that list must be modifiable; notifyDataSetChanged
	 * makes the view call getCount and getView again for the longer list.
	 */
	public void addDatas(List<AppHouse> beans) {
		list.addAll(beans);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position itself, so it names a slot in the list rather than a particular
	 * house.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type "0" uses item_house_new_old, while types "1" and "2" share house_item_second and differ
	 * only in how the description line is built; each of these branches inflates its own layout
	 * and sets every text from the AppHouse at this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("房源信息getView------>" + position);
		
		final AppHouse appHouse = list.get(position);
		String houseType = appHouse.getType();
		// Any type that StringUtil.isNullString accepts falls back to "0", so such records get the
		// first layout.
		if(StringUtil.isNullString(houseType))
			houseType="0";
		//楼盘
		if(houseType.equals("0")){
			convertView = inflater.inflate(R.layout.item_house_new_old, null);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = appHouse.getFilename();
			String picUrl = "http://www.house-portal.example/upload/file/" + imgName;
			// The picture loads asynchronously into img, and the placeholder from options shows
			// until it finishes or fails.
			imageLoader.displayImage(picUrl, img, options, animateFirstListener);
			//标题
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			String title = appHouse.getTitle();
			tv_title.setText(title);
			//状态
			TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			String status = appHouse.getIssale();
			tv_status.setText(status);
			//距离
			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			String distance = appHouse.getLocation();
			tv_distance.setText(distance);
			//区域
			TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			String area = appHouse.getArea();
			tv_position.setText(area);
			//价格
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			String price = appHouse.getPrice();
			tv_price.setText(price);
			//具体位置
			TextView tv_position_detail = (TextView) convertView.findViewById(R.id.tv_position_detail);
			String position_detail = appHouse.getAddress();
			tv_position_detail.setText(position_detail);
			//特色
			String feature = appHouse.getFeature();
			// Splits on the full-width comma. A null feature gives no tags. An empty string gives
			// one empty element, so tv_remark1
			// becomes visible with no text.
			String[] featureArray = feature == null ? new String[0] : feature.split("，");
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
			TextView tv_remark1 = (TextView) convertView.findViewById(R.id.tv_remark1);
			TextView tv_remark2 = (TextView) convertView.findViewById(R.id.tv_remark2);
			TextView tv_remark3 = (TextView) convertView.findViewById(R.id.tv_remark3);
			//隐藏特色标签
			tv_remark1.setVisibility(View.GONE);
			tv_remark2.setVisibility(View.GONE);
			tv_remark3.setVisibility(View.GONE);
			//电商标志
			ImageView iv_dianshang = (ImageView) convertView.findViewById(R.id.iv_dianshang);
			TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			RelativeLayout rl_dianshan = (RelativeLayout) convertView.findViewById(R.id.rl_dianshan);
			// Only an Oretail value of exactly "是" takes this branch, and null or any other text
			// shows the plain address line instead; here tv_position_detail, already filled with
			// the address above, is overwritten with getRepresent, and tv_address keeps whatever
			// the layout gives it.
			if("是".equals(appHouse.getOretail())){
				rl_dianshan.setVisibility(View.VISIBLE);
				iv_dianshang.setVisibility(View.VISIBLE);
				tv_position_detail = (TextView) convertView.findViewById(R.id.tv_position_detail);
				tv_position_detail.setVisibility(View.VISIBLE);
				position_detail = appHouse.getRepresent();
				tv_position_detail.setText(position_detail);
			}else{
				tv_address.setVisibility(View.VISIBLE);
				tv_address.setText(appHouse.getAddress());
			}
			// Fills at most three tags in order: for example "A，B，C，D" shows A, B and C, and the
			// fourth and later parts are never shown.
			for(int i=0;i<featureArray.length;i++){
				if(i==0){
					tv_remark1.setVisibility(View.VISIBLE);
					tv_remark1.setText(featureArray[i]);	
				}else if(i==1){
					tv_remark2.setVisibility(View.VISIBLE);
					tv_remark2.setText(featureArray[i]);
				}else if(i==2){
					tv_remark3.setVisibility(View.VISIBLE);
					tv_remark3.setText(featureArray[i]);
					// Returning here ends getView at the third tag; the same view would be
					// returned below in any case.
					return convertView;
				}
			}
		}else if(houseType.equals("1")){
			// Type "1" builds its description from room, hall and bathroom counts, then floor size
			// and decoration.
			convertView = inflater.inflate(R.layout.house_item_second, null);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = appHouse.getFilename();
			String picUrl = "http://www.house-portal.example/upload/file/" + imgName;
			imageLoader.displayImage(picUrl, img, options, animateFirstListener);
			//标题
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			String title = appHouse.getTitle();
			tv_title.setText(title);

			TextView tv_ispass =  (TextView) convertView.findViewById(R.id.tv_ispass);
			tv_ispass.setVisibility(View.GONE);
			// This adapter never sets tv_ispass text, so it keeps the layout's text; the code only
			// decides whether it shows, and it shows only when the context is
			// ManageMyRentHouseActivity.
			if (context instanceof ManageMyRentHouseActivity) {
				tv_ispass.setVisibility(View.VISIBLE);
			}
			
			//描述
			String des = "";
			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			String room = appHouse.getRoom();
			String hall = appHouse.getHall();
			String guard = appHouse.getGuard();
			int intRoom = 0;
			if(StringUtil.isNotEmptyString(room)){
				// Integer.parseInt throws NumberFormatException on any non-numeric text, such as
				// "2.5", and crashes the row. Only null or empty counts as zero.
				intRoom = Integer.parseInt(room.trim());
			}
			int intHall = 0;
			if(StringUtil.isNotEmptyString(hall)){
				intHall = Integer.parseInt(hall.trim());
			}
			int intGuard = 0;
			if(StringUtil.isNotEmptyString(guard)){
				intGuard = Integer.parseInt(guard.trim());
			}
			// Counts are tested by their parsed value but appended as the original, untrimmed
			// string: room "3", hall "2", guard "0" and size "89" give "3室2厅   89", because a zero
			// count is dropped and size follows three spaces.
			if(intRoom > 0){
				des = des + room + "室";
			}
			if(intHall > 0){
				des = des + hall + "厅";
			}
			if(intGuard > 0){
				des = des + guard + "卫";
			}
			String size = appHouse.getSize();
			if(StringUtil.isNotEmptyString(size)){
				des = des + "   " + size;
			}
			String decorate = appHouse.getDecoration();
			if(StringUtil.isNotEmptyString(decorate)){
				des = des + "  " + decorate;
			}
			tv_des.setText(des);
			
			//价格
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			String price = appHouse.getPrice();
			tv_price.setText(price);
			//距离
			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			String distance = appHouse.getLocation();
			tv_distance.setText(distance);
			//小区名称
			TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			String area_name = appHouse.getCname();
			tv_area_name.setText(area_name);
			
			//特色
			RelativeLayout rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
			String feature = appHouse.getFeature();
			// Tags appear only when the feature text is non-empty, and otherwise the whole
			// rl_feature row is hidden; all three slots start hidden so that a feature with one
			// part shows only tv_key1.
			if(StringUtil.isNotEmptyString(feature)){
				rl_feature.setVisibility(View.VISIBLE);
				TextView tv_key1 = (TextView) convertView.findViewById(R.id.tv_key1);
				TextView tv_key2 = (TextView) convertView.findViewById(R.id.tv_key2);
				TextView tv_key3 = (TextView) convertView.findViewById(R.id.tv_key3);
				String[] featureArray = feature.split("，");
				tv_key1.setVisibility(View.GONE);
				tv_key2.setVisibility(View.GONE);
				tv_key3.setVisibility(View.GONE);
				for(int i=0;i<featureArray.length;i++){
					if(i == 0){
						tv_key1.setVisibility(View.VISIBLE);
						tv_key1.setText(featureArray[i]);
					}else if(i == 1){
						tv_key2.setVisibility(View.VISIBLE);
						tv_key2.setText(featureArray[i]);
					}else if(i == 2){
						tv_key3.setVisibility(View.VISIBLE);
						tv_key3.setText(featureArray[i]);
						// Stops after the third tag, so any further parts are ignored.
						break;
					}
				}
			}else{
				rl_feature.setVisibility(View.GONE);
			}
		}else if(houseType.equals("2")){
			// Type "2" uses the same layout as type "1", but it starts the description with
			// getTheway and leaves out the floor size.
			convertView = inflater.inflate(R.layout.house_item_second, null);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = appHouse.getFilename();
			String picUrl = "http://www.house-portal.example/upload/file/" + imgName;
			imageLoader.displayImage(picUrl, img, options, animateFirstListener);
			//标题
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			String title = appHouse.getTitle();
			tv_title.setText(title);
			//描述
			String des = "";

			TextView tv_ispass =  (TextView) convertView.findViewById(R.id.tv_ispass);
			tv_ispass.setVisibility(View.GONE);
			if (context instanceof ManageMyRentHouseActivity) {
				tv_ispass.setVisibility(View.VISIBLE);
			}

			
			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			String theWay = appHouse.getTheway();
			if(StringUtil.isNotEmptyString(theWay)){
				// Worked example: theway "X", room "1", hall "1", guard "1" and decoration "Y"
				// give "X 1室1厅1卫  Y", with one space after theway and two before the decoration.
				des = des + theWay + " ";
			}
			String room = appHouse.getRoom();
			String hall = appHouse.getHall();
			String guard = appHouse.getGuard();
			
			int intRoom = 0;
			if(StringUtil.isNotEmptyString(room)){
				intRoom = Integer.parseInt(room.trim());
			}
			int intHall = 0;
			if(StringUtil.isNotEmptyString(hall)){
				intHall = Integer.parseInt(hall.trim());
			}
			int intGuard = 0;
			if(StringUtil.isNotEmptyString(guard)){
				intGuard = Integer.parseInt(guard.trim());
			}
			if(intRoom > 0){
				des = des + room + "室";
			}
			if(intHall > 0){
				des = des + hall + "厅";
			}
			if(intGuard > 0){
				des = des + guard + "卫";
			}
			String decorate = appHouse.getDecoration();
			if(StringUtil.isNotEmptyString(decorate)){
				des = des + "  " + decorate;
			}
			tv_des.setText(des);
			
			//价格
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			String price = appHouse.getPrice();
			tv_price.setText(price);
			//距离
			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			String distance = appHouse.getLocation();
			tv_distance.setText(distance);
			//小区名称
			TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			String area_name = appHouse.getCname();
			tv_area_name.setText(area_name);
			
			//特色
			RelativeLayout rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
			String feature = appHouse.getFeature();
			// Same tag handling as type "1": up to three parts of the full-width comma split, or a
			// hidden tag row when there is no feature text.
			if(StringUtil.isNotEmptyString(feature)){
				rl_feature.setVisibility(View.VISIBLE);
				TextView tv_key1 = (TextView) convertView.findViewById(R.id.tv_key1);
				TextView tv_key2 = (TextView) convertView.findViewById(R.id.tv_key2);
				TextView tv_key3 = (TextView) convertView.findViewById(R.id.tv_key3);
				String[] featureArray = feature.split("，");
				tv_key1.setVisibility(View.GONE);
				tv_key2.setVisibility(View.GONE);
				tv_key3.setVisibility(View.GONE);
				for(int i=0;i<featureArray.length;i++){
					if(i == 0){
						tv_key1.setVisibility(View.VISIBLE);
						tv_key1.setText(featureArray[i]);
					}else if(i == 1){
						tv_key2.setVisibility(View.VISIBLE);
						tv_key2.setText(featureArray[i]);
					}else if(i == 2){
						tv_key3.setVisibility(View.VISIBLE);
						tv_key3.setText(featureArray[i]);
						break;
					}
				}
			}else{
				rl_feature.setVisibility(View.GONE);
			}
		}
		// Reached after types "1" and "2", and after type "0" when it has fewer than three tags.
		return convertView;
	}

	public class ViewHolder {// 列表每一项的内容
		public ImageView pic;
		public TextView title;
		public TextView summary;
		public TextView createTime;
		public ImageView business_new;

		public RelativeLayout rl_readAll;
	}
}
