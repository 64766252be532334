/*
 * Shows a filterable list of new-home projects: four drop-down filters (area, type, price, house
 * type) plus a typed keyword narrow a server query, and tapping a result opens
 * ConversationActivity. onCreate runs initViews, then initEvents, then init. init starts
 * asynchronous requests for each filter's option list and an initial house query. Each option-list
 * response installs an adapter and an item listener on its popup. Picking an item stores it in a
 * condition_* field, updates the header caption, closes the popup and calls getHouseInfo, which
 * posts the current filters and hands a successful result to showHouseList. lastCondition records
 * which popup is open, so opening another one first closes it.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.ConditionListAdapter;
import com.orange.anhuipeople.adapter.NewHouseListAdapter;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.AreaPopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the right header button and the search icon, both registered
 * in initViews.
 */
public class NewHouseActivity2 extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the extra "zid1". getHouseInfo sends it as either the zid or the mid parameter,
	 * depending on the stored member type.
	 */
	private String zid;
	private String zname;
	/**
	 * Holds the server's count string from the response's content field. It starts at "0" in
	 * initViews and is updated through setCurrentHousesNum.
	 */
	String current_houses_num;
	private EditText et_newheaderbar_content;
	private ImageView img_search;
	public LinearLayout ll_condition,ll_condition1,ll_condition2,ll_condition3,ll_condition4;//条件筛选
	public TextView tv_condition1,tv_condition2,tv_condition3,tv_condition4;//筛选标题
	private TextView newheaderbar__title;
	private RelativeLayout newheaderbar_rightBtn;
	public static String kk;
	public static boolean where1 = false;
	/**
	 * These indexes do double duty. They identify the four popups and the value of lastCondition,
	 * and CONDITION_ONE (0) is also passed to setSelectIndex as the initially highlighted row.
	 */
	public static final int CONDITION_ONE = 0;
	public static final int CONDITION_TWO = 1;
	public static final int CONDITION_THREE = 2;
	public static final int CONDITION_FOUR = 3;
    /**
     * Sentinel meaning no popup is open, or, as a select index, no row highlighted.
     */
    public static final int CONDITION_NULL = -1;
	
	/**
	 * The four captions are shown in the filter headers whenever the chosen item is DEFAULT_ITEM.
	 * getHouseInfo sends DEFAULT_ITEM itself to the server as an empty string.
	 */
	public static final String DEFAULT_AREA = "区域";
	public static final String DEFAULT_TYPE = "类型";
	public static final String DEFAULT_PRICE = "价格";
	public static final String DEFAULT_HOUSE_TYPE = "户型";
	public static final String DEFAULT_ITEM = "不限";
	
    /**
     * init overwrites this with the stored location. It only appears in the logged condition
     * string, because getHouseInfo reads the city from preferences itself.
     */
    public String condition_area_city = "合肥市";
    public String condition_area_district = DEFAULT_ITEM;
    public String condition_area_street = DEFAULT_ITEM;
    public String condition_type = DEFAULT_ITEM;
    public String condition_price = DEFAULT_ITEM;
    public String condition_houseType = DEFAULT_ITEM;
    /**
     * Updated by the header click handlers and reset to CONDITION_NULL by getHouseInfo, since
     * every selection that queries also dismisses its popup.
     */
    public int lastCondition = CONDITION_NULL;

    public AreaPopupWindow areaPopupWindow;//区域PopupWindow
    public AreaPopupWindow typePopupWindow;//类型PopupWindow
    public AreaPopupWindow pricePopupWindow;//价格PopupWindow
    public AreaPopupWindow houseTypePopupWindow;//户型PopupWindow
    
	ConditionListAdapter condition1_adapter_root;
	ConditionListAdapter condition1_adapter_district;
	ConditionListAdapter condition1_adapter_street;
	ConditionListAdapter condition2_adapter;
	ConditionListAdapter condition3_adapter;
	ConditionListAdapter condition4_adapter_houseType;
    /**
     * Each success callback replaces these fields wholesale with the server list and builds a new
     * adapter on that same object. Click positions therefore index the list the adapter shows.
     */
    List<String> condition1_list_root = new ArrayList<String>();
    List<String> condition1_list_district = new ArrayList<String>();
    List<String> condition1_list_street = new ArrayList<String>();
    List<String> condition2_list = new ArrayList<String>();
    List<String> condition3_list = new ArrayList<String>();
    List<String> condition4_list_houseType = new ArrayList<String>();
    
    private List<Newhome> list_house = new ArrayList<Newhome>();
    public ListView listView_house;
    private RelativeLayout nodataArea;
	NewHouseListAdapter house_adapter;
    /**
     * Set from the _page argument of getHouseInfo. Every call shown passes "1".
     */
    private int page_house = 1;
	private Handler mHandler_house;
	/**
	 * One-shot flag. The text watcher sets it so that the next getHouseInfo skips the loading
	 * dialog, and getHouseInfo clears it again.
	 */
	public boolean isSearch = false;
	
	public static final int FROM_NEW_HOUSE = 0;
	public static final int FROM_TUIJIAN = 1;
	/**
	 * Filled from the "from" extra in onCreate. Bundle.getInt yields 0 when the key is absent, and
	 * the field stays 0 when there are no extras at all.
	 */
	public int currentFrom = 0;
	
	private LinearLayout ll_button_house_team;
	private LinearLayout ll_button_my_new_house;
	private String TAG = "NewHouseActivity2";
	/**
	 * Sent as the keyword parameter on every house query. It is updated from the search box by
	 * both the editor action and the text watcher.
	 */
	private String keyword = "";
	TextView tv_current_houses_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_new2);
		currentFrom = 0;
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			currentFrom = bun.getInt("from");
		}
		// The order matters. init uses the views and popups created in initViews, and initEvents
		// attaches listeners to views that initViews looks up.
		initViews();
		initEvents();
		init();
	}
	/**
	 * Resets the header captions, seeds the area popup's first column, then fires the option-list
	 * requests and the first house query. Responses can arrive in any order, because each callback
	 * only touches its own list, adapter and popup.
	 */
	private void init() {
		tv_condition1.setText(DEFAULT_AREA);
		tv_condition2.setText(DEFAULT_TYPE);
		tv_condition3.setText(DEFAULT_PRICE);
		tv_condition4.setText(DEFAULT_HOUSE_TYPE);
		
		condition_area_city = getInfoSP("key_local_location");
		
		// The first area column holds just DEFAULT_AREA, highlighted at index 0. Districts go into
		// listView2 and streets into listView3.
		condition1_list_root = new ArrayList<String>();
        condition1_list_root.add(DEFAULT_AREA);
        condition1_adapter_root = new ConditionListAdapter(this, condition1_list_root, CONDITION_ONE);
        areaPopupWindow.listView1.setAdapter(condition1_adapter_root);
        condition1_adapter_root.setSelectIndex(CONDITION_ONE);
        
        // 政府行政区 部分
        getCityInfo();

        // 类型
        getType();
        
        // 价格
        getPrice();
        
        // 户型
        getHouseType();
        
        
        //房源信息
		getHouseInfo("1", "0");
		
	}
	
	/**
	 * Requests the house-type options ("getHtype") and wires houseTypePopupWindow. A failure only
	 * shows a toast and leaves the previous list and adapter in place.
	 */
	private void getHouseType() {
        RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getHtype");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The clear runs before the emptiness check, so a blank body still empties the
				// current list without installing a new adapter.
				condition4_list_houseType.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic argument at runtime, so
					// Gson builds a ReturnListValue of String rather than raw maps.
					ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {}.getType());
					condition4_list_houseType = returnValue1.getList();
					condition4_adapter_houseType = new ConditionListAdapter(
							NewHouseActivity2.this, condition4_list_houseType, CONDITION_ONE);
							houseTypePopupWindow.listView1.setAdapter(condition4_adapter_houseType);
					houseTypePopupWindow.listView1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							String houseType = condition4_list_houseType.get(position);
							condition4_adapter_houseType.setSelectIndex(position);
							condition4_adapter_houseType.notifyDataSetChanged();
							// Stores the raw choice. For example, picking DEFAULT_ITEM sets
							// condition_houseType to DEFAULT_ITEM, the header shows
							// DEFAULT_HOUSE_TYPE, and getHouseInfo sends room as "".
							condition_houseType = houseType;
							if (houseType.equals(DEFAULT_ITEM)) {
								houseType = DEFAULT_HOUSE_TYPE;
							}
							tv_condition4.setText(houseType);
							houseTypePopupWindow.dismiss();
							
							// Every filter change restarts the query from page 1 with all current
							// conditions.
							getHouseInfo("1", "0");
						}
					});
					// Highlights row 0 by reusing the CONDITION_ONE constant as an index.
					condition4_adapter_houseType.setSelectIndex(CONDITION_ONE);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			}
		});
	}	
	
	/**
	 * Same flow as getHouseType, but for price options ("getPrice") in pricePopupWindow. Here the
	 * initial highlight is set before the item listener is attached.
	 */
	private void getPrice() {
        RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getPrice");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				condition3_list.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {}.getType());
					condition3_list = returnValue1.getList();
					condition3_adapter = new ConditionListAdapter(
							NewHouseActivity2.this, condition3_list, CONDITION_ONE);
							pricePopupWindow.listView1.setAdapter(condition3_adapter);
					condition3_adapter.setSelectIndex(CONDITION_ONE);
					pricePopupWindow.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
									condition3_adapter.setSelectIndex(position);
									condition3_adapter.notifyDataSetChanged();
									String price = condition3_list.get(position);
									// The raw price, possibly DEFAULT_ITEM, is kept for the query,
									// while the header falls back to DEFAULT_PRICE for the
									// no-limit item.
									condition_price = price;
									if (price.equals(DEFAULT_ITEM)) {
										price = DEFAULT_PRICE;
									}
									tv_condition3.setText(price);
									pricePopupWindow.dismiss();
									
									getHouseInfo("1", "0");
								}
					});
				}
			}
			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Same flow for property-type options ("getType") in typePopupWindow. The choice is stored in
	 * condition_type and sent as the htype parameter.
	 */
	private void getType() {
        RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getType");
		params.put("classes", "appinterface");
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				condition2_list.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {}.getType());
					condition2_list = returnValue1.getList();
					condition2_adapter = new ConditionListAdapter(
							NewHouseActivity2.this, condition2_list, CONDITION_ONE);
							typePopupWindow.listView1.setAdapter(condition2_adapter);
							
					typePopupWindow.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							condition2_adapter.setSelectIndex(position);
							condition2_adapter.notifyDataSetChanged();
							String type = condition2_list.get(position);
							condition_type = type;
							if (type.equals(DEFAULT_ITEM)) {
								type = DEFAULT_TYPE;
							}
							tv_condition2.setText(type);
							typePopupWindow.dismiss();
							
							getHouseInfo("1", "0");
						}
					});
					condition2_adapter.setSelectIndex(CONDITION_ONE);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Requests the districts of the stored city and fills the area popup's second column. On both
	 * success and failure it closes the shared loading dialog, which getHouseInfo may have opened
	 * for its own request.
	 */
	private void getCityInfo() {
        String city = getInfoSP("key_local_location");
        
        RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();

				boolean isSuccess = false;
				condition1_list_district.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(
							content,
							new TypeToken<ReturnListValue<String>>() {
							}.getType());
					condition1_list_district = returnValue1.getList();
					condition1_adapter_district = new ConditionListAdapter(
							NewHouseActivity2.this,
							condition1_list_district, CONDITION_ONE);
					// Unlike the other filter lists, no district is highlighted until the user
					// picks one.
					condition1_adapter_district.setSelectIndex(CONDITION_NULL);
					
					areaPopupWindow.listView2.setAdapter(condition1_adapter_district);
					areaPopupWindow.listView2
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									String district = condition1_list_district.get(position);
									condition1_adapter_district.setSelectIndex(position);
									condition1_adapter_district.notifyDataSetChanged();
									// Only the district changes here; condition_area_street keeps
									// whatever value it had.
									condition_area_district = district;
									if (district.equals(DEFAULT_ITEM)) {
										district = DEFAULT_AREA;
									}
									tv_condition1.setText(district);
									areaPopupWindow.dismiss();								
									getHouseInfo("1", "0");
								}
							});
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Requests streets for one district. The district parameter is the stored city and the
	 * district name joined with no separator: city "A" and district "B" send "AB".
	 */
	private void getDistrictInfo(String district) {
        String city = getInfoSP("key_local_location");
        
        RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getStreets");
		params.put("classes", "appinterface");
		params.put("district", city+district);
		
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();

				boolean isSuccess = false;
				condition1_list_street.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(
							content,
							new TypeToken<ReturnListValue<String>>() {
							}.getType());
					condition1_list_street = returnValue1.getList();
					// A non-empty street list reveals the third column (ll3) if it was hidden and
					// waits for a street tap. An empty list finishes the area choice immediately.
					if (condition1_list_street.size() > 0) {
						if (areaPopupWindow.ll3.getVisibility() == View.GONE) {
							areaPopupWindow.ll3.setVisibility(View.VISIBLE);
						}
						condition1_adapter_street = new ConditionListAdapter(
								NewHouseActivity2.this,
								condition1_list_street, CONDITION_ONE);
						
						condition1_adapter_street.setSelectIndex(CONDITION_NULL);
						areaPopupWindow.listView3.setAdapter(condition1_adapter_street);
						areaPopupWindow.listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
									String street = condition1_list_street.get(position);
									condition1_adapter_street.setSelectIndex(position);
									condition1_adapter_street.notifyDataSetChanged();
									condition_area_street = street;
									// A street label is shown as-is; unlike the other filters,
									// there is no DEFAULT_ITEM check here.
									tv_condition1.setText(street);
									areaPopupWindow.dismiss();
									
									getHouseInfo("1", "0");
								}
						});
					}else{
						// Street is reset to "" rather than DEFAULT_ITEM. getHouseInfo only uses
						// the street in its logged condition string, not in the request.
						condition_area_street = "";
						tv_condition1.setText(condition_area_district);
						areaPopupWindow.dismiss();
						getHouseInfo("1", "0");
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoadingDialog();
			}
		});
	}
	
	// 获取房源信息
	protected void getHouseInfo(final String _page, String headFootFlg) {
		// Integer.parseInt throws NumberFormatException on a non-numeric _page. Every caller shown
		// passes "1".
		page_house = Integer.parseInt(_page);
		// Cleared because each caller has either just dismissed its popup or was triggered from
		// the search box.
		lastCondition = CONDITION_NULL;
        // Built only for the console log; the request parameters are assembled separately below.
        String condition = "condition_city=" + condition_area_city + ",condition_district=" + condition_area_district
        		+ ",condition_street=" + condition_area_street + ",condition_type=" + condition_type
        		+ ",condition_price =" + condition_price + ",conditon_houseType=" + condition_houseType;
        System.out.println("condition = " + condition);
        
		RequestParams params = new RequestParams();
		// Falls back to the same default city as the field initializer when the preference is null
		// or empty according to StringUtil.
		String city = getInfoSP("key_local_location");
		if (StringUtil.isNullString(city)) {
			city = "合肥市";
		}
		// Each of the four filters goes through the same mapping: DEFAULT_ITEM becomes "" and any
		// other non-empty value is sent unchanged.
		String district = condition_area_district;
		if (StringUtil.isNotEmptyString(district)) {
			if (district.equals(DEFAULT_ITEM)) {
				district = "";
			}
		}
		String type = condition_type;
		if (StringUtil.isNotEmptyString(type)) {
			if (type.equals(DEFAULT_ITEM)) {
				type = "";
			}
		}
		String price = condition_price;
		if (StringUtil.isNotEmptyString(price)) {
			if (price.equals(DEFAULT_ITEM)) {
				price = "";
			}
		}

		// Holds the house-type choice, which is sent as the room parameter.
		String width = condition_houseType;
		if (StringUtil.isNotEmptyString(width)) {
			if (width.equals(DEFAULT_ITEM)) {
				width = "";
			}
		}
		
		if (headFootFlg.equals("0")) {
			if (page_house != 1) {
			}
		} else if (headFootFlg.equals("1")) {
		}
		
    	final int page = page_house;
    	
		params.put("method", "json");
		params.put("common", "querylthome");
		params.put("classes", "appinterface");
		params.put("city", city);
		params.put("area", district);
		params.put("htype", type);
		params.put("price", price);
		params.put("room", width);
		params.put("keyword", keyword);
		
		String mType = getInfoSP("mtype");
		if (StringUtil.isNullString(mType)) {
			mType = "";
		}
		// For either of these two member types, the roles swap: zid carries the stored "mid"
		// preference and mid carries the zid extra. Every other type sends them the other way
		// round.
		if (mType.equals("平台") || mType.equals("第三方")){
			params.put("zid", getInfoSP("mid"));
			params.put("mid", zid);
		}else{
			params.put("zid", zid);
			params.put("mid",  getInfoSP("mid"));
		}
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location", location); //现在的位置<经度,纬度>
		
		// Text-watcher queries skip the dialog so typing is not interrupted. Consuming the flag
		// here means the next non-search query shows the dialog again.
		if (!isSearch) {
			showLoadingDialog("正在加载数据");
		}else{
			isSearch = false;
		}
		HttpUtil.post("http://www.house-service.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();

				boolean isSuccess = false;
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					// The response is an envelope whose jsondata holds the return code, the house
					// list and, in its content field, the total count string.
					ReturnValuePackage<Newhome> returnValuePackage = gson.fromJson(
							content,
							new TypeToken<ReturnValuePackage<Newhome>>() {
							}.getType());
					ReturnValue<Newhome> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					if (StringUtil.isNotEmptyString(returnCode)) {
						// Only the code "0000" counts as success. A blank body, an empty code or
						// any other code all end in the same "fetch failed" toast.
						if (returnCode.equals("0000")) {
							isSuccess = true;

							list_house.clear();
							// The server's list replaces the field, and showHouseList then builds
							// a fresh adapter over it.
							list_house = jsonData.getList();
							current_houses_num = jsonData.getContent();
							setCurrentHousesNum(current_houses_num);
							showHouseList();
						}
					}
				}
				if (!isSuccess) {
					showCustomToast("获取数据失败");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Rebuilds the adapter and item listener on every call, then shows either the list or the
	 * no-data area depending on whether list_house has entries.
	 */
	public void showHouseList() {
		listView_house.setItemsCanFocus(false);

		house_adapter = new NewHouseListAdapter(this);
		house_adapter.setList(list_house);
		listView_house.setAdapter(house_adapter);
		
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private Newhome item;
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				item = list_house.get(position);
				// Re-reads zname from the launching intent's extras on each tap, only for logging.
				// The Activity started next receives nid, zid and the project name as title.
				Bundle bundle = NewHouseActivity2.this.getIntent().getExtras();  
				zname = bundle.getString("zname");
				Log.i(TAG, "zname="+zname);
				
				String nid = item.getNid();
				
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putString("nid", item.getNid());
				bun.putString("zid", zid);
				bun.putString("title", item.getHomename());
				intent.putExtras(bun);
				intent.setClass(NewHouseActivity2.this, ConversationActivity.class);
				startActivity(intent);
			}
		});

		// An empty result hides the list and shows the no-data area, the same state initViews
		// starts in.
		if (list_house.size() > 0) {
			listView_house.setVisibility(View.VISIBLE);
			nodataArea.setVisibility(View.GONE);
		} else {
			listView_house.setVisibility(View.GONE);
			nodataArea.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The launching intent must carry extras, because zid and zname are read from the bundle
	 * without a null check. Also builds the four filter popups and registers the search box
	 * listeners.
	 */
	@Override
	protected void initViews() {
		Bundle bundle = getIntent().getExtras();  
		zid = bundle.getString("zid1");
		zname = bundle.getString("zname");
		newheaderbar__title = (TextView) findViewById(R.id.newheaderbar__title);
		newheaderbar__title.setText(zname);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				NewHouseActivity2.this.finish();
			}
		});
		//	newheaderbar_rightBtn
		newheaderbar_rightBtn = (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
		newheaderbar_rightBtn.setOnClickListener(this);
		//输入法确定搜索按钮 
		et_newheaderbar_content = (EditText) findViewById(R.id.et_newheaderbar_content);
		et_newheaderbar_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Treats an unspecified action, IME_NULL, the search action or an Enter key event
				// as submit. Returning true consumes the event; anything else is left to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED 
						|| actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH 
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyword = et_newheaderbar_content.getText().toString().trim();
					getHouseInfo("1", "0");
					return true;
				} else {
					return false;
				}
			}
		});
		
		//搜索
		et_newheaderbar_content.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			// Every character typed or deleted issues its own query, each with isSearch set so no
			// loading dialog appears.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				keyword = et_newheaderbar_content.getText().toString().trim();
				isSearch = true;
				getHouseInfo("1", "0");
			}
			public void afterTextChanged(Editable s) {}
		});
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		
		ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
		ll_condition1 = (LinearLayout) findViewById(R.id.ll_condition1);
		ll_condition2 = (LinearLayout) findViewById(R.id.ll_condition2);
		ll_condition3 = (LinearLayout) findViewById(R.id.ll_condition3);
		ll_condition4 = (LinearLayout) findViewById(R.id.ll_condition4);
		tv_condition1 = (TextView) findViewById(R.id.tv_condition1);
		tv_condition2 = (TextView) findViewById(R.id.tv_condition2);
		tv_condition3 = (TextView) findViewById(R.id.tv_condition3);
		tv_condition4 = (TextView) findViewById(R.id.tv_condition4);
		
		// Each popup is created with its CONDITION index, matching the values that lastCondition
		// and closeLastPopupWindow use.
		areaPopupWindow = new AreaPopupWindow(this, CONDITION_ONE);
		typePopupWindow = new AreaPopupWindow(this, CONDITION_TWO);
		pricePopupWindow = new AreaPopupWindow(this, CONDITION_THREE);
		houseTypePopupWindow = new AreaPopupWindow(this, CONDITION_FOUR);
		
		listView_house = (ListView) findViewById(R.id.tab_house_listView);
		nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
		// The list stays hidden until a successful query calls showHouseList.
		listView_house.setVisibility(View.GONE);
		nodataArea.setVisibility(View.VISIBLE);
		
		ll_button_house_team = (LinearLayout) findViewById(R.id.ll_button_my_team_house_border);
		ll_button_my_new_house = (LinearLayout) findViewById(R.id.ll_button_my_new_house_border);
		tv_current_houses_num = (TextView) findViewById(R.id.tv_current_houses_num);
		current_houses_num = "0";//默认是0
	}
	
	/**
	 * The four header handlers share one toggle rule. Tapping the open popup's header closes it;
	 * tapping another header closes the recorded popup and opens the new one under ll_condition.
	 */
	@Override
	protected void initEvents() {
		ll_condition1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (areaPopupWindow.isShowing()) {
					areaPopupWindow.dismiss();
					lastCondition = CONDITION_NULL;
				} else {
					// For example, with the area popup open (lastCondition 0), tapping the type
					// header dismisses the area popup, sets lastCondition to 1 and drops down
					// typePopupWindow.
					if (lastCondition != CONDITION_NULL) {
						closeLastPopupWindow(lastCondition);
					}
					lastCondition = CONDITION_ONE;
					areaPopupWindow.showAsDropDown(ll_condition);
					areaPopupWindow.setFocusable(true);
				}
			}
		});
		ll_condition2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (typePopupWindow.isShowing()) {
					typePopupWindow.dismiss();
					lastCondition = CONDITION_NULL;
				} else {
					if (lastCondition != CONDITION_NULL) {
						closeLastPopupWindow(lastCondition);
					}
					lastCondition = CONDITION_TWO;
					typePopupWindow.showAsDropDown(ll_condition);
					typePopupWindow.setFocusable(true);
				}
			}
		});
		ll_condition3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (pricePopupWindow.isShowing()) {
					pricePopupWindow.dismiss();
					lastCondition = CONDITION_NULL;
				} else {
					if (lastCondition != CONDITION_NULL) {
						closeLastPopupWindow(lastCondition);
					}
					lastCondition = CONDITION_THREE;
					pricePopupWindow.showAsDropDown(ll_condition);
					pricePopupWindow.setFocusable(true);
				}
			}
		});
		ll_condition4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (houseTypePopupWindow.isShowing()) {
					houseTypePopupWindow.dismiss();
					lastCondition = CONDITION_NULL;
				} else {
					if (lastCondition != CONDITION_NULL) {
						closeLastPopupWindow(lastCondition);
					}
					lastCondition = CONDITION_FOUR;
					houseTypePopupWindow.showAsDropDown(ll_condition);
					houseTypePopupWindow.setFocusable(true);
				}
			}
		});
		
		ll_button_house_team.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewHouseActivity2.this, HouseTeamActivity.class);
				Bundle bundle = new Bundle();
				// HouseTeamActivity is always opened with type 0 from here.
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		ll_button_my_new_house.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the stored value "1" counts as logged in. Otherwise the entry point label
				// is recorded in Constants_api before the login screen is shown.
				if (getInfoSP("isLogin").equals("1")) {
					Intent intent = new Intent();
					intent.setClass(NewHouseActivity2.this, MyNewHouseActivity.class);
					startActivity(intent);
				}else{
					Constants_api.currentRegistPos = "点击我的新房按钮";
					Utils.showLogin(NewHouseActivity2.this, "");
				}
			}
		});
	}
	
    /**
     * Maps a CONDITION index to its popup and dismisses it. CONDITION_NULL or any other value
     * matches no case and does nothing.
     */
    protected void closeLastPopupWindow(int lastCondition) {
        switch (lastCondition) {
                case CONDITION_ONE:
                areaPopupWindow.dismiss();
                break;
                case CONDITION_TWO:
                typePopupWindow.dismiss();
                break;
                case CONDITION_THREE:
                pricePopupWindow.dismiss();
                break;
		case CONDITION_FOUR:
		houseTypePopupWindow.dismiss();
		break;
        }
    }
    
	/**
	 * The count is the server's content string shown verbatim inside the surrounding label text,
	 * so a null value would display as "null".
	 */
	public void setCurrentHousesNum (String num) {
		current_houses_num = num;
		tv_current_houses_num.setText("共"+num+"个楼盘");
	}
	
	/**
	 * Only the right header button has a case. It opens MapSearchHouseActivity_old through the
	 * startActivity(Class) overload that the base class provides.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.newheaderbar_rightBtn:
			startActivity(MapSearchHouseActivity_old.class);
			break;
		default:
			break;
		}
	}
}
