/*
 * Shows a filterable, paged list of rental listings, and opens a listing's details, the publish
 * flow or the user's own listings. Four drop-down filters (area, price, room layout, lease type)
 * are filled from separate server queries. Each selection is stored in a condition_* field and
 * calls getHouseInfo, which sends every condition, the search keyword and any map-search or
 * same-listing parameters in one query. Replies are parsed with Gson into list adapters. When the
 * device is offline at start, the option lists and house list are first rebuilt from replies
 * cached with setInfoSP.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.adapter.ConditionListAdapter;
import com.orange.anhuipeople.adapter.RentHouseListAdapter;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.AreaPopupWindow;
import com.orange.anhuipeople.popupwindow.DefinedPopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.xlist.XListView;
import com.orange.view.xlist.XListView.IXListViewListener;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the XListView pull listener: onRefresh reloads page 1 and onLoadMore asks for the
 * next page, and both stop the pull animation two seconds later whatever the reply.
 */
public class RentHouseActivity extends BaseActivity implements IXListViewListener,OnClickListener{
	
	/**
	 * These identify which filter drop-down is open: 0 to 3 for area, price, room layout and lease
	 * type. CONDITION_NULL means none is open, and it also serves as the "nothing highlighted"
	 * index for the district and street adapters.
	 */
	public static final int CONDITION_NULL = -1;
	public static final int CONDITION_ONE = 0;
	public static final int CONDITION_TWO = 1;
	public static final int CONDITION_THREE = 2;
	public static final int CONDITION_FOUR = 3;
	
	/**
	 * Labels shown on the filter headers while nothing specific is chosen. DEFAULT_ITEM is the
	 * option meaning no restriction: when it is picked, the header falls back to the category
	 * label and getHouseInfo sends an empty string.
	 */
	public static final String DEFAULT_AREA = "区域";
	public static final String DEFAULT_ITEM = "不限";
	public static final String DEFAULT_PRICE = "租金";
	public static final String DEFAULT_HOUSE_TYPE = "户型";
	public static final String DEFAULT_RENT_TYPE = "租赁方式";
	
	/**
	 * Intent extra keys read in onCreate when the screen is opened with same-area or same-rent
	 * values.
	 */
	public static final String KEY_SAME_AREA_ID = "sameAreaId";
	public static final String KEY_SAME_MONEY = "sameMoney";
	public static final String KEY_RID = "rid";
	
	/**
	 * Connectivity read once in onCreate; it decides whether init first rebuilds lists from cached
	 * replies and whether onRefresh sends a query.
	 */
	private boolean isconn;
	
	private LinearLayout ll_button_publish;
	private LinearLayout ll_button_my_rent_house;
	
	private RelativeLayout nodataArea;
	
	TextView tv_current_houses_num;
	String current_houses_num;
	
	public LinearLayout ll_condition;
	public LinearLayout ll_condition1;
	public LinearLayout ll_condition2;
	public LinearLayout ll_condition3;
	public LinearLayout ll_condition4;
	
	LinearLayout ll_header ;
	LinearLayout ll_button ;
	
	public TextView tv_condition1;
	public TextView tv_condition2;
	/**
	 * Extra last entry appended to the price list; picking it opens a DefinedPopupWindow instead
	 * of filtering directly.
	 */
	public String condition_price2 = "自定义";
	public TextView tv_condition3;
	public TextView tv_condition4;
	
	public AreaPopupWindow areaPopupWindow;
	public AreaPopupWindow pricePopupWindow;
	public AreaPopupWindow houseTypePopupWindow;
	public AreaPopupWindow rentTypePopupWindow;
	
	public XListView listView_house;
	
	/**
	 * Current filter values sent by getHouseInfo. They hold the raw option text, so a DEFAULT_ITEM
	 * pick stays as that text until getHouseInfo blanks it.
	 */
	public String condition_area_city = "";
	public String condition_area_district = "";
	public String condition_area_street = "";
	public String condition_price = "";
	public String condition_houseType = "";
	public String condition_rent_type = "";
	
	/**
	 * Which drop-down was opened last, so that opening another one can close it first;
	 * getHouseInfo resets it to CONDITION_NULL.
	 */
	public int lastCondition = CONDITION_NULL;
	
	/**
	 * Option lists behind the adapters. Each is replaced wholesale by the parsed server list, and
	 * the click listeners read the current field by position.
	 */
	List<String> condition1_list_root = new ArrayList<String>();
	List<String> condition1_list_district = new ArrayList<String>();
	List<String> condition1_list_street = new ArrayList<String>();
	
	List<String> condition2_list = new ArrayList<String>();
	
	List<String> condition3_list = new ArrayList<String>();
	
	List<String> condition4_list_rent_type = new ArrayList<String>();
	
	ConditionListAdapter condition1_adapter_root ;
	ConditionListAdapter condition1_adapter_district ;
	ConditionListAdapter condition1_adapter_street ;
	ConditionListAdapter condition2_adapter ;
	ConditionListAdapter condition3_adapter ;
	ConditionListAdapter condition4_adapter_rent_type ;
	
	private Handler mHandler_house;
	private List<Houserentals> list_house = new ArrayList<Houserentals>();
	RentHouseListAdapter house_adapter;
	/**
	 * One-based page number of the house query; showHouseList scrolls to (page_house - 1) * 10 to
	 * match the page size of 10.
	 */
	private int page_house = 1;
	/**
	 * Incremented for each house query. A reply is applied only if the number it captured still
	 * equals this field, so late replies to superseded queries are dropped.
	 */
	private int houseRequestSeq = 0;
	
	private EditText et_newheaderbar_content;
	private ImageView img_search;	
	private String keyword = "";
	
	/**
	 * Same-listing parameters from the intent. While isFromHouseDetail holds, they are sent as cid
	 * and rents; rid is sent with every query.
	 */
	public String sameAreaId = "";
	public String sameMoney = "";
	public String rid = "";
	public boolean isFromHouseDetail = false;
	
	/**
	 * Set by the text watcher so the next query alone skips the loading dialog; getHouseInfo
	 * clears it again.
	 */
	public boolean isSearch = false;
	
	/**
	 * Each reply type is cached with setInfoSP only on its first success within this activity
	 * instance.
	 */
	private boolean firstcityInfo = true;
	private boolean firstprice = true;
	private boolean firsttype = true;	
	private boolean firstsize = true;
	private boolean firslist = true;		
	public int currentFrom = 0;
	/**
	 * Map text-search parameters, filled only when the intent's from value is 3 and sent as the
	 * ss* fields; otherwise they stay empty.
	 */
	String map_keycode = "";
	String map_scope = "";
	String map_centerPosition = "";
	String map_city = "";
	String map_area = "";
	String flag_map = "";
	private Context mContext;
	
	/**
	 * Captured once in onCreate. It gates the filter headers and the publish button, and decides
	 * whether a failed house query shows a server-error toast.
	 */
	private boolean networkConnected;//系统提醒未联网，判断一下
	/**
	 * Last created instance; onDestroy clears it only if no newer instance has replaced it.
	 */
	public static RentHouseActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        
        instance = this;
        mContext = this;
        
		// Any extras mark the screen as opened from a listing's details, so the same-area,
		// same-rent and rid values are read. A map search (from == 3) then overrides that mode and
		// clears those values.
		Bundle bun = getIntent().getExtras();
		if (null != bun) {
			isFromHouseDetail = true;
			sameAreaId = bun.getString(KEY_SAME_AREA_ID);
			sameMoney = bun.getString(KEY_SAME_MONEY);
			rid = bun.getString(KEY_RID);
			currentFrom = bun.getInt("from");
			// opened from the map text search
			if(currentFrom == 3){
				map_keycode = bun.getString("map_keycode");
				map_scope = bun.getString("map_scope");
				map_centerPosition = bun.getString("map_centerPosition");
				map_city = bun.getString("map_city");
				map_area = bun.getString("map_area");
				// flag_map "0" is sent as sstype together with the map fields; for other entry
				// points it stays empty.
				flag_map = "0";
				isFromHouseDetail = false;
				sameAreaId = "";
				sameMoney = "";
				rid = "";
			}
		}else{
			isFromHouseDetail = false;
			sameAreaId = "";
			sameMoney = "";
			rid = "";
		}
        
        // Both checks run before initViews, because init reads isconn and the click handlers read
        // networkConnected.
        isconn = Utils.isNetworkConnected(this);
        setContentView(R.layout.activity_house_rent_old);
        
        networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);//判断网络是否连接
        
        // Order matters: initViews creates the popup windows and text views that initEvents
        // attaches listeners to and init fills.
        initViews();
        initEvents();
        
        init();
    }
    
    /**
     * Resets the four header labels and gives the area popup's first column its single
     * DEFAULT_AREA entry. When offline, it first rebuilds the filters and house list from cached
     * replies, and then issues the server queries.
     */
    private void init(){
    	tv_condition1.setText(DEFAULT_AREA);
		tv_condition2.setText(DEFAULT_PRICE);
		tv_condition3.setText(DEFAULT_HOUSE_TYPE);
		tv_condition4.setText(DEFAULT_RENT_TYPE);
		condition_area_city = getInfoSP("key_local_location");
		condition1_list_root = new ArrayList<String>();
		condition1_list_root.add(DEFAULT_AREA);
		condition1_adapter_root = new ConditionListAdapter(RentHouseActivity.this,condition1_list_root,0);
		areaPopupWindow.listView1.setAdapter(condition1_adapter_root);
		condition1_adapter_root.setSelectIndex(0);
		String renthouse_distict;
		String renthouse_type;
		String renthouse_price;
		String renthouse_pattern;
		String renthouse_houselist;
		// Offline start: each cached reply that exists is parsed exactly as a fresh reply would
		// be, so the screen shows the last saved options and listings.
		if(!isconn){
			renthouse_distict = getInfoSP("renthouse_distict");
			if(!StringUtil.isEmpty(renthouse_distict)){
				initCity(renthouse_distict);
			}
			renthouse_type = getInfoSP("renthouse_type");
			if(!StringUtil.isEmpty(renthouse_type)){
				initType(renthouse_type);
			}
			renthouse_price = getInfoSP("renthouse_price");
			if(!StringUtil.isEmpty(renthouse_price)){
				initPrice(renthouse_price);
			}
			renthouse_pattern = getInfoSP("renthouse_pattern");
			if(!StringUtil.isEmpty(renthouse_pattern)){
				initPattern(renthouse_pattern);
			}
			renthouse_houselist = getInfoSP("renthouse_houselist");
			if(!StringUtil.isEmpty(renthouse_houselist)){
				initHoueList(renthouse_houselist);
			}
		}else {
			getCityInfo();
			getRent();
			getHouseType();
			getRentType();
			getHouseInfo("1","0");
		}
		getCityInfo();
		getRent();
		getHouseType();
		getRentType();
		getHouseInfo("1","0");
    }
    
    
    /**
     * Requests the lease-type options; the reply is cached on its first success and then handed to
     * initPattern.
     */
    private void getRentType() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getLease");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						if(firstsize){
							setInfoSP("renthouse_pattern",content);
							firstsize = false;
						}
						initPattern(content);
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}
    
    /**
     * Parses a ReturnListValue of strings into the lease-type popup and binds its click handler.
     * Empty content leaves the list cleared and installs no new adapter.
     */
    private void initPattern(final String content){
    	condition4_list_rent_type.clear();
		if(StringUtil.isNotEmptyString(content)){
			Gson gson = new Gson();
			ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
			condition4_list_rent_type = returnValue1.getList();
			condition4_adapter_rent_type = new ConditionListAdapter(RentHouseActivity.this,condition4_list_rent_type,0);
			rentTypePopupWindow.listView1.setAdapter(condition4_adapter_rent_type);
			rentTypePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// For example, picking DEFAULT_ITEM stores it in condition_rent_type, shows
					// DEFAULT_RENT_TYPE on the header, closes the popup and reloads page 1.
					String rent_type = condition4_list_rent_type.get(position);
					condition4_adapter_rent_type.setSelectIndex(position);
					condition4_adapter_rent_type.notifyDataSetChanged();
					condition_rent_type = rent_type;
					if(rent_type.equals(DEFAULT_ITEM))
						rent_type = DEFAULT_RENT_TYPE;
					tv_condition4.setText(rent_type);
					rentTypePopupWindow.dismiss();
					getHouseInfo("1","0");
				}
			});
			condition4_adapter_rent_type.setSelectIndex(0);
		}
    }
    
	/**
	 * Requests the room-layout options; it follows the same caching pattern as getRentType, and
	 * initType parses the reply.
	 */
	private void getHouseType() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getHtype");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						if(firsttype){
							setInfoSP("renthouse_type",content);
							firsttype = false;
						}
						initType(content);
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	/**
	 * Same pattern as initPattern, for the room-layout popup, with the first entry preselected.
	 */
	private void initType(final String content) {
		condition3_list.clear();
		if(StringUtil.isNotEmptyString(content)){
			Gson gson = new Gson();
			ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
			condition3_list = returnValue1.getList();
			condition3_adapter = new ConditionListAdapter(RentHouseActivity.this,condition3_list,0);
			houseTypePopupWindow.listView1.setAdapter(condition3_adapter);
			condition3_adapter.setSelectIndex(0);
			houseTypePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					condition3_adapter.setSelectIndex(position);
					condition3_adapter.notifyDataSetChanged();
					String houseType = condition3_list.get(position);
					condition_houseType = houseType;
					if(houseType.equals(DEFAULT_ITEM))
						houseType = DEFAULT_HOUSE_TYPE;
					tv_condition3.setText(houseType);
					houseTypePopupWindow.dismiss();
					getHouseInfo("1","0");
				}
			});
		}
	}

	private void getRent() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getRent");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						if(firstprice){
							setInfoSP("renthouse_price",content);
							firstprice = false;
						}
						initPrice(content);
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	/**
	 * Builds the price list from the reply plus the custom entry at its end. For example, with
	 * three ranges from the server the list holds four entries, and position 3 opens the custom
	 * popup.
	 */
	private void initPrice(final String content) {
		condition2_list.clear();
		if(StringUtil.isNotEmptyString(content)){
			Gson gson = new Gson();
			ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
			condition2_list = returnValue1.getList();
			condition2_list.add(condition_price2);
			condition2_adapter = new ConditionListAdapter(RentHouseActivity.this,condition2_list,0);
			pricePopupWindow.listView1.setAdapter(condition2_adapter);
			condition2_adapter.setSelectIndex(0);
			pricePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					condition2_adapter.setSelectIndex(position);
					condition2_adapter.notifyDataSetChanged();
					String price = condition2_list.get(position);
					condition_price = price;
					// There are three outcomes. DEFAULT_ITEM resets the header label and reloads.
					// The custom entry opens a centred DefinedPopupWindow, leaves the price popup
					// open and sends no query. Any other range is shown and queried directly.
					// condition_price takes the clicked text in all three cases.
					if(price.equals(DEFAULT_ITEM)){
						price = RentHouseActivity.DEFAULT_PRICE;
						tv_condition2.setText(price);
						pricePopupWindow.dismiss();
						getHouseInfo("1", "0");
					}else if(price.equals(condition_price2)){
						DefinedPopupWindow definedPopupWindow = new DefinedPopupWindow(
								mContext, 4);
						definedPopupWindow.showAtLocation(getWindow()
								.getDecorView(), Gravity.CENTER, 0, 0);
					}else {
						tv_condition2.setText(price);
						pricePopupWindow.dismiss();
						getHouseInfo("1", "0");
					}
				}
			});
		}
	}

	/**
	 * Public entry that applies a price text chosen outside this class: the header shows the text
	 * as given, the price popup closes and page 1 is reloaded.
	 */
	public void setPrice(String min) {
		condition_price = min;
		tv_condition2.setText(min);
		pricePopupWindow.dismiss();
		getHouseInfo("1", "0");
	}
	
	/**
	 * Requests the district list for the city stored under key_local_location, and dismisses the
	 * loading dialog on either outcome.
	 */
	private void getCityInfo(){
		String city = getInfoSP("key_local_location");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						dismissLoadingDialog();
						if(firstcityInfo){
							setInfoSP("renthouse_distict",content);
							firstcityInfo = false;
						}
						initCity(content);
					}

					@Override
					public void onFailure(Throwable error) {
						dismissLoadingDialog();
					}
				});
	}
	
	/**
	 * Fills the area popup's second column with no district highlighted. A pick records
	 * condition_area_district and fetches that district's streets before any listing query is
	 * sent.
	 */
	private void initCity(final String content){
		boolean isSuccess = false;
		condition1_list_district.clear();
		if(StringUtil.isNotEmptyString(content)){
			Gson gson = new Gson();
			ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
			condition1_list_district = returnValue1.getList();
			condition1_adapter_district = new ConditionListAdapter(RentHouseActivity.this,condition1_list_district,0);
			condition1_adapter_district.setSelectIndex(CONDITION_NULL);
			areaPopupWindow.listView2.setAdapter(condition1_adapter_district);
			areaPopupWindow.listView2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String district = condition1_list_district.get(position);
					condition1_adapter_district.setSelectIndex(position);
					condition1_adapter_district.notifyDataSetChanged();
					condition_area_district = district;
					getDistrictInfo(district);
				}
			});
		}
	}
	
	/**
	 * Asks for streets with the city and district joined without a separator, so city "X" and
	 * district "Y" send "XY".
	 */
	private void getDistrictInfo(String district){
		final String _district = district;
		String city = getInfoSP("key_local_location");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getStreets");
		params.put("classes", "appinterface");
		params.put("district", city + _district);
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						dismissLoadingDialog();
						boolean isSuccess = false;
						condition1_list_street.clear();
						if(StringUtil.isNotEmptyString(content)){
							Gson gson = new Gson();
							ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
							condition1_list_street = returnValue1.getList();
							// If streets exist, the third column is shown and the query waits for
							// a street pick. If there are none, the district alone is applied: the
							// street is cleared, the popup closed and page 1 queried.
							if(condition1_list_street.size()>0){
								if(areaPopupWindow.ll3.getVisibility()==View.GONE)
									areaPopupWindow.ll3.setVisibility(View.VISIBLE);
								condition1_adapter_street = new ConditionListAdapter(RentHouseActivity.this,condition1_list_street,0);
								condition1_adapter_street.setSelectIndex(CONDITION_NULL);
								areaPopupWindow.listView3.setAdapter(condition1_adapter_street);
								areaPopupWindow.listView3.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										String street = condition1_list_street.get(position);
										condition1_adapter_street.setSelectIndex(position);
										condition1_adapter_street.notifyDataSetChanged();
										condition_area_street = street;
										// A DEFAULT_ITEM street keeps that text as the condition
										// but labels the header with the district name.
										if(street.equals(DEFAULT_ITEM))
											street = condition_area_district;
										tv_condition1.setText(street);
										areaPopupWindow.dismiss();
										getHouseInfo("1","0");
									}
								});
							}else{
								condition_area_street = "";
								tv_condition1.setText(condition_area_district);
								areaPopupWindow.dismiss();
								getHouseInfo("1","0");
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						dismissLoadingDialog();
					}
				});
	}
	
	/**
	 * Builds and posts the listing query. _page goes through Integer.parseInt, so it must be a
	 * decimal number. headFootFlg "0" sends type "up", "1" sends "down", and any other value sends
	 * an empty type.
	 */
	protected void getHouseInfo(String _page,String headFootFlg) {
		page_house = Integer.parseInt(_page);
		lastCondition = CONDITION_NULL;
		// Only printed; the request itself uses the mapped values below.
		String condition = "condition_city="+condition_area_city+",condition_district="+condition_area_district
							+",condition_street="+condition_area_street+",condition_price ="+condition_price
							+",conditon_houseType="+condition_houseType+",condition_rent_type="+condition_rent_type;
		System.out.println("condition = "+condition);		
		RequestParams params = new RequestParams();
		String city = getInfoSP("key_local_location");
		// An empty stored city falls back to a fixed default city name.
		if(StringUtil.isNullString(city)){
			city="合肥市";
		}
		String area = condition_area_district;
		// DEFAULT_ITEM in any filter means no restriction and is sent as an empty string; empty
		// values pass through unchanged.
		if(StringUtil.isNotEmptyString(area) && area.equals(DEFAULT_ITEM)){
			area = "";
		}
		String address = condition_area_street;
		if(StringUtil.isNotEmptyString(address) && address.equals(DEFAULT_ITEM)){
			address = "";
		}
		String rent = condition_price;
		if(StringUtil.isNotEmptyString(rent) && rent.equals(DEFAULT_ITEM)){
			rent = "";
		}
		String room = condition_houseType;
		if(StringUtil.isNotEmptyString(room) && room.equals(DEFAULT_ITEM)){
			room = "";
		}
		
		String theway = condition_rent_type;
		if(StringUtil.isNotEmptyString(theway) && theway.equals(DEFAULT_ITEM)){
			theway = "";
		}
		String type = "";
		if(headFootFlg.equals("0")){
			type = "up";
		}else if(headFootFlg.equals("1")){
			type = "down";
		}
		String size = "10";
		int page = page_house;
		params.put("method", "json");
		params.put("common", "queryRentals");
		params.put("classes", "appinterface");
		params.put("city", city);
		params.put("area", area);
		params.put("address",address);
		params.put("rent", rent);
		params.put("room", room);
		params.put("theway", theway);
		params.put("type",type);
		params.put("size",size);
		params.put("page",page+"");
		params.put("keyword",keyword);
		// Location comes from the shared Constants_api coordinates, joined as
		// "longitude,latitude".
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location",location);
		
		params.put("sskeyword",map_keycode);
		params.put("ssjl",map_scope);
		params.put("sscity",map_city);
		params.put("ssarea",map_area);
		params.put("sslocation",map_centerPosition);
		params.put("sstype",flag_map);
		
		// Choosing any filter ends the same-listing mode for the rest of this instance, since
		// nothing sets isFromHouseDetail back to true.
		if (isFromHouseDetail) {
			if (!area.equals("") || !address.equals("")
					|| !rent.equals("") || !room.equals("")
					|| !theway.equals("")) {
				isFromHouseDetail = false;
			}
		}
		String isrentType = "";
		String cid = "";
		String rents = "";
		// isrent is "1" when isNullString holds for sameMoney and "2" otherwise, and cid and rents
		// are copied from the same fields in both branches. Outside this mode, all three are sent
		// empty.
		if (isFromHouseDetail) {
			if (StringUtil.isNullString(sameMoney)) {
				isrentType = "1";
				cid = sameAreaId;
				rents = sameMoney;
			} else {
				isrentType = "2";
				cid = sameAreaId;
				rents = sameMoney;
			}
		}
		params.put("isrent", isrentType);
		params.put("cid", cid);
		params.put("rents", rents);
		
		params.put("rid", rid);
		
		// Keyword-driven queries skip the loading dialog while every other query shows it; both
		// reply handlers dismiss it.
		if(!isSearch)
			showLoadingDialog("正在加载数据");
		else
			isSearch = false;
		// For example, typing three characters issues queries 1, 2 and 3; if the reply to query 2
		// arrives after query 3 was sent, it is dropped below.
		final int requestSeq = ++houseRequestSeq;
		HttpUtil.post("http://www.rental-api.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String content) {
						dismissLoadingDialog();
						// Stale replies stop here, after the dialog is dismissed but before any
						// caching or parsing.
						if(requestSeq != houseRequestSeq){
							return;
						}
						if(firslist){
							setInfoSP("renthouse_houselist",content);
							firslist = false;
						}
						initHoueList(content);
					}

					@Override
					public void onFailure(Throwable error) {
						dismissLoadingDialog();
						// The failure toast appears only when the network was reported connected
						// at start; this handler does not compare sequence numbers.
						if(networkConnected){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/**
	 * Accepts a reply only when jsondata's retCode is "0000". list_house then becomes exactly the
	 * reply's list, content becomes the total shown in the counter, and the list view is rebuilt.
	 * Any other code, or empty content, shows a failure toast and leaves the list unchanged.
	 */
	private void initHoueList(final String content){
		boolean isSuccess = false;
		if(StringUtil.isNotEmptyString(content)){
			Gson gson = new Gson();
			ReturnValuePackage<Houserentals> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Houserentals>>(){}.getType()); 
			ReturnValue<Houserentals> jsonData = returnValuePackage.getJsondata();
			String returnCode = jsonData.getRetCode();
			if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
				isSuccess = true;
				list_house.clear();
				list_house = jsonData.getList();
				current_houses_num = jsonData.getContent();
				setCurrentHousesNum(current_houses_num);
				showHouseList();
			}
		}
		if(!isSuccess){
			showCustomToast("获取数据失败");
		}
	}
	
    /**
     * Rebuilds the adapter and listeners on every call and creates mHandler_house, which onRefresh
     * and onLoadMore post to. It then switches between the list and the empty-state area according
     * to the list size.
     */
    public void showHouseList() {
        listView_house.setItemsCanFocus(false);
        house_adapter = new RentHouseListAdapter(this);
        house_adapter.setList(list_house);
        listView_house.setAdapter(house_adapter);
        listView_house.setPullLoadEnable(true);
        listView_house.setXListViewListener(this);
        mHandler_house = new Handler();
        // For example, after page 3 is loaded the list jumps to position 20.
        listView_house.setSelection((page_house - 1) * 10);
        listView_house.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // Click positions are one higher than list indexes, so position 1 opens list_house
                // entry 0.
                Houserentals item = list_house.get(index - 1);
                Bundle bun = new Bundle();
                // Passed to NewHouseDetailActivity: type 2 with the listing's id, title and icon.
                bun.putInt("type", 2);
                bun.putString("houseId", item.getRid());
                bun.putString("houseId",item.getRid());
                bun.putString("title", item.getTitle());
                bun.putString("img", item .getIco());
                bun.putString("houseName", item.getTitle());
                Intent intent = new Intent();
                intent.putExtras(bun);
                intent.setClass(RentHouseActivity.this, NewHouseDetailActivity.class);
                startActivity(intent);
            }
        });
        if (list_house.size() > 0) {
            listView_house.setVisibility(View.VISIBLE);
            nodataArea.setVisibility(View.GONE);
        } else {
            listView_house.setVisibility(View.GONE);
            nodataArea.setVisibility(View.VISIBLE);
        }
    }   

    /**
     * Binds views and creates the four filter popups. The screen starts in the empty state until a
     * list arrives. The search box is wired here, and the header and bottom buttons are shown or
     * hidden by entry source.
     */
    @Override
	protected void initViews() {
    	RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
    	rl_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
    	ll_condition1 = (LinearLayout) findViewById(R.id.ll_condition1);
    	ll_condition2 = (LinearLayout) findViewById(R.id.ll_condition2);
    	ll_condition3 = (LinearLayout) findViewById(R.id.ll_condition3);
    	ll_condition4 = (LinearLayout) findViewById(R.id.ll_condition4);
    	
    	tv_condition1 = (TextView) findViewById(R.id.tv_condition1);
    	tv_condition2 = (TextView) findViewById(R.id.tv_condition2);
    	tv_condition3 = (TextView) findViewById(R.id.tv_condition3);
    	tv_condition4 = (TextView) findViewById(R.id.tv_condition4);
    	
    	areaPopupWindow = new AreaPopupWindow(RentHouseActivity.this,0);
    	pricePopupWindow = new AreaPopupWindow(RentHouseActivity.this,6);
    	houseTypePopupWindow = new AreaPopupWindow(RentHouseActivity.this,5);
    	rentTypePopupWindow = new AreaPopupWindow(RentHouseActivity.this,3);
    	
    	listView_house = (XListView) findViewById(R.id.tab_house_listView);
    	// A fully transparent selector, so pressed rows show no highlight.
    	listView_house.setSelector(new ColorDrawable(0));
    	
    	nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
    	listView_house.setVisibility(View.GONE);
        nodataArea.setVisibility(View.VISIBLE);
        
        ll_button_publish = (LinearLayout) findViewById(R.id.ll_button_publish_border);
        ll_button_my_rent_house = (LinearLayout) findViewById(R.id.ll_button_my_rent_house_border);
        tv_current_houses_num = (TextView) findViewById(R.id.tv_current_houses_num);
        current_houses_num = "0";
        
        et_newheaderbar_content = (EditText) findViewById(R.id.et_newheaderbar_content);

		// The search key and Enter both submit the trimmed text as keyword and reload page 1;
		// returning true consumes the action.
		et_newheaderbar_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_newheaderbar_content.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// actionId 0 is EditorInfo.IME_ACTION_UNSPECIFIED; it is accepted along with the
				// search action and a hardware Enter key event.
				if (actionId == 0
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyword = et_newheaderbar_content.getText().toString().trim();
					getHouseInfo("1", "0");
					flag = true;
				}
				return flag;
			}
		});
		// Every text change sends a new query, so typing one word can issue several requests; only
		// the reply to the latest one is shown.
		et_newheaderbar_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// isSearch is set before the call so that this query runs without the loading
				// dialog.
				keyword = et_newheaderbar_content.getText().toString().trim();
				isSearch = true;
				getHouseInfo("1", "0");
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});

        img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		
		
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
    	ll_button = (LinearLayout) findViewById(R.id.ll_button);
    	// header and bottom buttons are hidden when opened from the map text search
    	if(currentFrom == 3){
    		ll_header.setVisibility(View.GONE);
        	ll_button.setVisibility(View.GONE);
    	}else {
    		ll_header.setVisibility(View.VISIBLE);
        	ll_button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each filter header toggles its drop-down below ll_condition: tapping an open one closes it,
	 * and tapping another closes the previous one first. All four headers need networkConnected;
	 * otherwise a no-network toast is shown.
	 */
	@Override
	protected void initEvents() {
    	ll_condition1.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if (networkConnected) {
    				if(areaPopupWindow.isShowing()){
            			areaPopupWindow.dismiss();
            			lastCondition = CONDITION_NULL;
            		}else{
            			if(lastCondition!=CONDITION_NULL){
            				closeLastPopupWindow(lastCondition);
            			}
            			lastCondition = CONDITION_ONE;
            			areaPopupWindow.showAsDropDown(ll_condition);
            			// Only the area popup is made focusable here.
            			areaPopupWindow.setFocusable(true);
            		}
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
    		}
    	});
    	ll_condition2.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if (networkConnected) {
    				if(pricePopupWindow.isShowing()){
    					pricePopupWindow.dismiss();
    					lastCondition = CONDITION_NULL;
    				}else{
    					if(lastCondition!=CONDITION_NULL){
    						closeLastPopupWindow(lastCondition);
    					}
    					lastCondition = CONDITION_TWO;
    					pricePopupWindow.showAsDropDown(ll_condition);
    				}
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
    		}
    	});
    	ll_condition3.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if (networkConnected) {
    				if(houseTypePopupWindow.isShowing()){
    					houseTypePopupWindow.dismiss();
    					lastCondition = CONDITION_NULL;
    				}else{
    					if(lastCondition!=CONDITION_NULL){
    						closeLastPopupWindow(lastCondition);
    					}
    					lastCondition = CONDITION_THREE;
    					houseTypePopupWindow.showAsDropDown(ll_condition);
    				}
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
    		}
    	});
    	ll_condition4.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if (networkConnected) {
    				if(rentTypePopupWindow.isShowing()){
    					rentTypePopupWindow.dismiss();
    					lastCondition = CONDITION_NULL;
    				}else{
    					if(lastCondition!=CONDITION_NULL){
    						closeLastPopupWindow(lastCondition);
    					}
    					lastCondition = CONDITION_FOUR;
    					rentTypePopupWindow.showAsDropDown(ll_condition);
    				}
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
    		}
    	});
    	
    	
    	// Publishing needs both connectivity and a login flag of "1". Without login, a text naming
    	// this button is stored in Constants_api.currentRegistPos before the login prompt appears.
    	ll_button_publish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(networkConnected){
					String islogin = getInfoSP("isLogin");
					if(islogin.equals("1")){
						Intent intent = new Intent();
			        	intent.setClass(RentHouseActivity.this,RentTypeActivity.class);
			        	startActivity(intent);
					}else{
						Constants_api.currentRegistPos="点击租房列表页底部的发布按钮";
						Utils.showLogin(RentHouseActivity.this,"");
					}
				}else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
			}
		});
    	// Unlike publish, this button checks only the login flag, not connectivity.
    	ll_button_my_rent_house.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String islogin = getInfoSP("isLogin");
				if(islogin.equals("1")){
					Intent intent = new Intent();
		        	intent.setClass(RentHouseActivity.this,MyRentHouseActivity.class);
		        	startActivity(intent);
				}else{
					Constants_api.currentRegistPos="点击我的租房按钮";
					Utils.showLogin(RentHouseActivity.this,"");
				}
			}
		});
	}

	/**
	 * Dismisses the popup matching a CONDITION_* value; CONDITION_NULL and any other value do
	 * nothing.
	 */
	protected void closeLastPopupWindow(int lastCondition) {
		switch (lastCondition) {
		case CONDITION_ONE:
			areaPopupWindow.dismiss();
			break;
		case CONDITION_TWO:
			pricePopupWindow.dismiss();
			break;
		case CONDITION_THREE:
			houseTypePopupWindow.dismiss();
			break;
		case CONDITION_FOUR:
			rentTypePopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ends both the refresh and load-more animations and stamps the list with the current time as
	 * yyyy-MM-dd HH:mm:ss.
	 */
	private void onLoad() {
		listView_house.stopRefresh();
		listView_house.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView_house.setRefreshTime(str);
	}

	/**
	 * Resets to page 1. When offline at start the query is skipped, but the animation is still
	 * stopped after two seconds.
	 */
	@Override
	public void onRefresh() {
		page_house = 1;
		if(isconn)
			getHouseInfo("1", "0");
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// The page counter advances before the query and getHouseInfo parses it back, so page 2 is
		// sent as "2" with type "down".
		page_house++;
		getHouseInfo(String.valueOf(page_house), "1");
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * Shows the total count from the reply's content inside a fixed text template.
	 */
	public void setCurrentHousesNum(String num){
		current_houses_num = num;
		tv_current_houses_num.setText("共"+num+"条房源");
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Closes all four drop-downs so that none stays attached while the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		areaPopupWindow.dismiss();
		rentTypePopupWindow.dismiss();
		pricePopupWindow.dismiss();
		houseTypePopupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, because a newer instance may
		// already have replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
