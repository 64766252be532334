/*
 * Binds Houserentals records to house_item_second rows for lists of the user's own or favourite
 * rental houses, showing review state, description, rent and feature tags, plus optional edit and
 * delete buttons. setCurrentStatus chooses the button mode, the house type and which activity
 * handles clicks, and getView reads those fields on each bind. Button clicks go through
 * editRentHouseInfo and deleteRentHouseInfo to the static instance of ManageMyRentHouseActivity or
 * FavoriteMyRentHouseActivity. Row views are reused when the list passes one back, so getView sets
 * visibilities again on each bind.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.FavoriteMyRentHouseActivity;
import com.orange.anhuipeople.activity.house.ManageMyRentHouseActivity;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.util.StringUtil;

import java.util.List;

public class RentHouseListAdapter extends BaseAdapter {
	/**
	 * Button modes read by getView: NORMAL hides edit and delete, EDIT_DELETE shows delete and,
	 * for items not pending review, edit, and DELETE shows delete only.
	 */
	public static final int STATUS_NORMAL = 0;// 正常状态
	public static final int STATUS_EDIT_DELETE = 1;// 编辑删除
	public static final int STATUS_DELETE = 2;// 删除
	
	/**
	 * Only TYPE_RENT is tested, and only to decide whether the edit and delete buttons get click
	 * listeners in EDIT_DELETE mode.
	 */
	public static final int TYPE_NULL = -1;// 无状态
	public static final int TYPE_SECOND = 0;// 二手房状态
	public static final int TYPE_RENT = 1;// 租房状态

	/**
	 * Review result worked out for each row in getView and held in passState; of the three, only
	 * UNCHECK hides the edit button.
	 */
	private static final int PASS = 1;//审核通过
	private static final int UNCHECK = 0;//待审核
	private static final int UNPASS = 2;//审核不通过
	
	/**
	 * Chooses which activity receives edit and delete clicks.
	 */
	public static final int LIST_TYPE_MY_HOUSE = 0;
	public static final int LIST_TYPE_MY_FAVORITE = 1;
	
	private List<Houserentals> list;
	private Context context = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private int currentStatus = STATUS_NORMAL;//默认正常状态
	private int currentType = TYPE_NULL;//默认无状态
	private int currentListType = LIST_TYPE_MY_HOUSE;
	/**
	 * Holds the review result of the row being bound; getView assigns it in all three branches
	 * before reading it, so a value from an earlier row never leaks through.
	 */
	private int passState;

	public RentHouseListAdapter(Context context) {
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

	public List<Houserentals> getList() {
		return list;
	}

	public void setList(List<Houserentals> list) {
		this.list = list;
	}

	/**
	 * Reads the list directly, so setList must be called before the adapter is attached.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch values for the row being bound, held as fields but used only inside getView.
	 */
	private int intRoom = 0;
	private int intHall = 0 ;
	private int intGuard = 0;

	/**
	 * Reuses convertView when one is passed and otherwise inflates house_item_second, then rebinds
	 * each view for this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Houserentals appHouse = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.house_item_second, null);
		}
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = appHouse.getIco();
			String picUrl = "http://www.house-portal.example/upload/file/" + imgName;
			imageLoader.displayImage(picUrl, img, options, animateFirstListener);
			//标题
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			String title = appHouse.getTitle();
			
			TextView tv_ispass =  (TextView) convertView.findViewById(R.id.tv_ispass);
			String secondHouseState = appHouse.getExastatus();
			String communityState = appHouse.getXiaoqusta();
			// The pending test runs first, so a community state of "未审核" with a second-hand state
			// of "未通过" shows "待审核"; "未通过" in either state counts only when neither is pending, and
			// any other pair, including two nulls, counts as passed.
			if("重新编辑".equals(communityState) || "未审核".equals(communityState)
					|| "未审核".equals(secondHouseState) || "重新编辑".equals(secondHouseState)){
				tv_ispass.setText("待审核");
				passState = UNCHECK;
			}else if("未通过".equals(communityState) || "未通过".equals(secondHouseState)){
				tv_ispass.setText("未通过");
				passState = UNPASS;
			}else{
				tv_ispass.setText("已通过");
				passState = PASS;
			}
			tv_ispass.setVisibility(View.GONE);
			if (context instanceof ManageMyRentHouseActivity) {
				tv_ispass.setVisibility(View.VISIBLE);
			}
			
			tv_title.setText(title);
			//描述
			String des = "";
			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			String theWay = appHouse.getTheway();
			if(StringUtil.isNotEmptyString(theWay)){
				des = des + theWay + " ";
			}
			String room = appHouse.getRoom();
			String hall = appHouse.getHall();
			String guard = appHouse.getGuard();
			
			// 每行重新计算，避免沿用上一行的数值
			intRoom = 0;
			intHall = 0;
			intGuard = 0;
			if (StringUtil.isNotEmptyString(room)) {
				intRoom = Integer.parseInt(room.trim());
			}
			if (StringUtil.isNotEmptyString(hall)) {
				intHall = Integer.parseInt(hall.trim());
			}
			if (StringUtil.isNotEmptyString(guard)) {
				intGuard = Integer.parseInt(guard.trim());
			}
			// Counts are compared after parsing but written as given: theway "T", room "2", hall
			// "1", guard "1" and no decoration give "T 2室1厅1卫".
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
			String price = appHouse.getRent();
			tv_price.setText(price);
			//距离
			TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			String distance = appHouse.getLocation();
			tv_distance.setText(distance);
			//小区名称
			TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			String area_name = appHouse.getCname();
			tv_area_name.setText(area_name);
			
			Button btn_edit = (Button) convertView.findViewById(R.id.rl_edit);
			Button btn_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if(currentStatus == STATUS_NORMAL){//正常状态
				btn_edit.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);
			}else if(currentStatus == STATUS_EDIT_DELETE){//编辑/删除
				// Edit is hidden only for pending items. Because rows are recycled, the button
				// visibility is set on every call.
				if(passState != 0){
					btn_edit.setVisibility(View.VISIBLE);
				}else{
					btn_edit.setVisibility(View.GONE);
				}
				btn_delete.setVisibility(View.VISIBLE);
				// Listeners are attached only for TYPE_RENT; each captures this row's position,
				// which the handler uses to look the item up in the list again.
				if (currentType == TYPE_RENT) {
					btn_edit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							editRentHouseInfo(position);
						}
					});
					btn_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							deleteRentHouseInfo(position);
						}
					});
				}
			}else if(currentStatus == STATUS_DELETE){//删除
				btn_edit.setVisibility(View.GONE);
				btn_delete.setVisibility(View.VISIBLE);
				// In delete-only mode the delete listener is attached whatever currentType is.
				btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteRentHouseInfo(position);
					}
				});
			}
			//特色
			RelativeLayout rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
			String feature = appHouse.getFeature();
			// Shows up to three tags from the full-width comma split; with no feature text the
			// whole tag row is hidden.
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
		return convertView;
	}

	/**
	 * Acts only for LIST_TYPE_MY_HOUSE, handing the item to the static
	 * ManageMyRentHouseActivity.instance; in a favourite list the call does nothing.
	 */
	protected void editRentHouseInfo(int position) {
		Houserentals item = list.get(position);
		if(currentListType == LIST_TYPE_MY_HOUSE){
			ManageMyRentHouseActivity.instance.editHouseInfo(item);
		}
	}

	/**
	 * Routes by list type: the own-house list passes the position and the item to
	 * ManageMyRentHouseActivity, and the favourite list passes the position and the item's rid to
	 * FavoriteMyRentHouseActivity.
	 */
	protected void deleteRentHouseInfo(int position) {
		Houserentals item = list.get(position);
		if(currentListType == LIST_TYPE_MY_HOUSE){
			ManageMyRentHouseActivity.instance.deleteHouse(position,item);
		}else if(currentListType == LIST_TYPE_MY_FAVORITE){
			FavoriteMyRentHouseActivity.instance.deleteServerFavorite(position, item.getRid());
		}
	}
	
	/**
	 * Only stores the three modes and does not call notifyDataSetChanged, so rows already on
	 * screen keep their buttons until getView runs for them again.
	 */
	public void setCurrentStatus(int status, int type, int listType){
		this.currentStatus = status;
		this.currentType = type;
		this.currentListType = listType;
	}

	public class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView summary;
		public TextView createTime;
		public ImageView business_new;

		public RelativeLayout rl_readAll;
	}
	
}
