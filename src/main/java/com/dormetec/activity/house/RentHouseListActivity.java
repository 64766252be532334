/*
 * Shows a paged rental-listing screen whose results can be narrowed by area, rent type, price,
 * room type, search text and optional map or same-area extras. onCreate loads the city and builds
 * the views, and getTabDatas fills the filter lists; once the area list is ready, initExpandTab
 * starts location and onReceiveLoaction makes the first fetch. Filter picks, search text, reload,
 * refresh and load-more all set page and call getHouseListInfo, which sends every filter field in
 * one request. Results go to showHouseList and failures to processError, and both clear the
 * isLoding and isRefreshing guards.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.MapSearchHouseActivity;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.house.RentTypeActivity;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.adapter.house.RentHouseListAdapter;
import com.dormetec.app.Constants_api;
import com.dormetec.customview.ExpandTabView;
import com.dormetec.customview.smartlayout.SmartLinearLayout;
import com.dormetec.customview.smartlayout.SmartOnScrollListener;
import com.orange.view.xlist.XListView;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.app.AppObservable;

public class RentHouseListActivity extends BaseLocationActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	static final String TAG = RentHouseListActivity.class.getSimpleName();

	/**
	 * Bundle keys read in initEvent when the screen is opened with extras.
	 */
	public static final String KEY_SAME_AREA_ID = "sameAreaId";
	public static final String KEY_SAME_MONEY = "sameMoney";
	public static final String KEY_CID = "cid";

	/**
	 * Holds the int extra "from"; only the value 3 causes the map_* extras to be read.
	 */
	public int currentFrom = 0;
	
	/**
	 * The map_* fields and flag_map stay empty unless from is 3, yet they are always sent as-is
	 * with every list request.
	 */
	String map_keycode = "";
	String map_scope = "";
	String map_centerPosition = "";
	String map_city = "";
	String map_area = "";
	String flag_map = "";

	public boolean isFromHouseDetail = false;
	public String sameAreaId = "";
	public String sameMoney = "";
	public String cid = "";

	private Toolbar toolbar;

	private XListView list_rent_house;
	private ExpandTabView tab_expand_area;
	private ExpandTabView tab_expand_type;
	private ExpandTabView tab_expand_price;
	private ExpandTabView tab_expand_roomtype;

	private LinearLayout layout_loading;
	private LinearLayout layout_loading_failed;
	private Button btn_reload;
	private SmartLinearLayout ll_bottom;

	private RelativeLayout rl_custom_house;
	private RelativeLayout rl_submit_house;
	private RelativeLayout rl_mine;

	private RentHouseListAdapter adapter;

	/**
	 * The list handed to the adapter in onCreate; getHouseListInfo reads its last element's
	 * opttime as the paging cursor.
	 */
	private List<Houserentals> houses = new ArrayList<>();
	private List<String> typeList;
	private List<String> rentList;
	private List<String> roomTypeList;
	private List<String> areaList;

	private String keyword;
	private String city;
	private String location;
	private String area = "";
	private String acreage = "";
	private String totalprice = "";
	private String roomType = "";

	/**
	 * Guards that stop onLoadMore and onRefresh from starting a second request while one is
	 * pending.
	 */
	private boolean isLoding;
	private boolean isRefreshing;
	/**
	 * One-based page number that the request sends; showHouseList appends when it is above 1 and
	 * replaces otherwise.
	 */
	private int page = 1;
	/**
	 * Number of the latest list request; replies to earlier requests are ignored.
	 */
	private int requestSeq;

	MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_rent);
		city = _spfHelper.getData("city");
		// When no city is saved, a fixed default city name is used so that every request has a
		// city.
		if (city.equals("")) {
			city = "合肥市";
		}
		initView();
		initEvent();
		adapter = new RentHouseListAdapter(this, houses);
		list_rent_house.setAdapter(adapter);
		// While the list has no rows, the loading layout is shown in its place.
		list_rent_house.setEmptyView(layout_loading);
	}

	@Override
	protected void onReceiveLoaction(BDLocation bdLocation) {
		// A location result always reloads from the first page; with no location the list is still
		// fetched, but the location field stays unset.
		page = 1;
		if (bdLocation == null) {
			page = 1;
			getHouseListInfo();
			ToastUtil.showShort(_mApplication, R.string.no_location);
		} else {
			// Formats the location as "longitude,latitude", for example "117.2,31.8".
			location = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
			getHouseListInfo();
			// The coordinates are also stored in the static Constants_api fields for other code to
			// read.
			Constants_api.latitude = bdLocation.getLatitude();
			Constants_api.longitude = bdLocation.getLongitude();			
		}
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		list_rent_house = (XListView) findViewById(R.id.list_rent_house);
		tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
		tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
		tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
		tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		ll_bottom = (SmartLinearLayout) findViewById(R.id.ll_bottom);
		rl_custom_house = (RelativeLayout) findViewById(R.id.rl_custom_house);
		rl_submit_house = (RelativeLayout) findViewById(R.id.rl_submit_house);
		rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
	}

	@Override
	protected void initEvent() {
		toolbar.setTitle(R.string.rent_house);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Loads the filter data; for a new city this starts an area request, so the tabs may
		// appear later.
		getTabDatas();
		list_rent_house.setAutoLoadEnable(true);
		list_rent_house.setLoadMoreEnable(true);
		list_rent_house.setXListViewListener(this);
		list_rent_house.setOnItemClickListener(this);
		list_rent_house.setOnScrollListener(new SmartOnScrollListener(ll_bottom));
		btn_reload.setOnClickListener(this);
		rl_custom_house.setOnClickListener(this);
		rl_submit_house.setOnClickListener(this);
		rl_mine.setOnClickListener(this);
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			isFromHouseDetail = true;
			sameAreaId = bun.getString(KEY_SAME_AREA_ID);
			sameMoney = bun.getString(KEY_SAME_MONEY);
			cid = bun.getString(KEY_CID);
			
			currentFrom = bun.getInt("from");
			
			// Only a start with from equal to 3 carries map search parameters, and flag_map is set
			// to "0" with them.
			if(currentFrom == 3)
			{
				map_keycode = bun.getString("map_keycode");
				map_scope = bun.getString("map_scope");
				map_centerPosition = bun.getString("map_centerPosition");
				map_city = bun.getString("map_city");
				map_area = bun.getString("map_area");
				flag_map = "0";
				
			}
			
		}
		if (bun == null || currentFrom == 3) {
			isFromHouseDetail = false;
			sameAreaId = "";
			sameMoney = "";
			cid = "";
		}
	}

	private void initExpandTab() {
		// Location starts only here, so the first list fetch waits for the area step; if the area
		// request fails, its handler logs and still calls this method.
		_startLoaction();
		// When areaList is null, none of the four tabs is built, and location still starts.
		if (areaList != null) {
			tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
			tab_expand_area.setTitleMaxLength(3);
			tab_expand_type.initTab(typeList, "租赁方式", myPopItemClickListener);
			tab_expand_type.setTitleMaxLength(3);
			tab_expand_price.initTab(rentList, "租金", myPopItemClickListener);
			tab_expand_price.setTitleMaxLength(6);
			tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
			tab_expand_roomtype.setTitleMaxLength(3);
		}
	}

	/**
	 * Maps the tab id to one filter field, storing the chosen string itself, then clears the rows,
	 * shows loading and fetches page 1 with all current filters.
	 */
	private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id, int tabId) {
			switch (tabId) {
			case R.id.tab_expand_area:
				area = areaList.get(position);
				break;
			case R.id.tab_expand_type:
				acreage = typeList.get(position);
				break;
			case R.id.tab_expand_price:
				totalprice = rentList.get(position);
				break;
			case R.id.tab_expand_roomtype:
				roomType = roomTypeList.get(position);
				break;
			}
			adapter.clearDatas();
			list_rent_house.setEmptyView(layout_loading);
			page = 1;
			getHouseListInfo();
		}

	}

	private void getHouseListInfo() {
		String lastOptTime = "";
		// The cursor is used only for later pages; for example, loading page 2 after 15 rows sends
		// the 15th row's opttime.
		if (page > 1 && houses.size() > 0) {
			lastOptTime = houses.get(houses.size() - 1).getOpttime();
		}
		String isrent = "";
		String cid = "";
		String prices = "";
		// isrent becomes "1" when sameMoney is empty and "2" otherwise; sameAreaId is then sent in
		// both cid slots and sameMoney as prices.
		if (isFromHouseDetail) {
			if (TextUtils.isEmpty(sameMoney)) {
				isrent = "1";
			} else {
				isrent = "2";
			}
			cid = sameAreaId;
			prices = sameMoney;
		}
		// Binds the request to this activity and unwraps the reply. The page size "15" must match
		// the threshold in showHouseList.
		final int seq = ++requestSeq;
		AppObservable.bindActivity(this, _apiManager.getService().getRentHomesRest(city, area,
						totalprice, acreage, prices, cid, cid, isrent, roomType,
						location, map_keycode, map_scope, map_city, map_area, map_centerPosition, flag_map, keyword, "15", page + "",
						lastOptTime)).map(_apiManager::processReturnValuePackage)
				.subscribe((List<Houserentals> list) -> {
					if (seq == requestSeq) showHouseList(list);
				}, (Throwable t) -> {
					if (seq == requestSeq) processError(t);
				});
	}

	final void showHouseList(List<Houserentals> appHouses) {
		isRefreshing = false;
		isLoding = false;

		list_rent_house.stopRefresh();
		// A later page is appended to the rows and page 1 replaces them.
		if (page > 1) {
			adapter.addDatas(appHouses);
		} else {
			adapter.setDatas(appHouses);
		}
		// A page with fewer than 15 rows is taken as the last one; for example, 9 rows turn
		// load-more off, and a full page turns it back on.
		if (appHouses.size() < 15)
			list_rent_house.setLoadMoreEnable(false);
		else
			list_rent_house.setLoadMoreEnable(true);
		layout_loading.setVisibility(View.GONE);
		layout_loading_failed.setVisibility(View.GONE);
	}

	final void processError(Throwable throwable) {
		Log.e(TAG, "查询二手房列表异常！");
		isRefreshing = false;
		isLoding = false;
		// Takes back the increment from onLoadMore, so page 3 returns to 2, and the next load-more
		// asks for page 3 again.
		if (page > 1)
			page--;
		ToastUtil.showShort(_mApplication, R.string.server_error);
		list_rent_house.stopRefresh();
		// The failure layout with its reload button replaces the list only when no rows are
		// loaded; rows already on screen stay.
		if (houses.size() <= 0) {
			layout_loading.setVisibility(View.GONE);
			list_rent_house.setEmptyView(layout_loading_failed);
		}
	}

	private void getTabDatas() {
		typeList = Arrays.asList(getResources().getStringArray(R.array.rent_type));
		rentList = Arrays.asList(getResources().getStringArray(R.array.rent_price));
		roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));
		// cached as "<city>;<json list of areas>"
		String strArea = _spfHelper.getData("key_house_area");
		// strs[0] is the cached city and strs[1] the JSON area list; an empty cache or a different
		// city triggers a fresh request.
		String[] strs = strArea.split(";");
		if (strArea.equals("") || !strs[0].equals(city)) {
			AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
					.map(_apiManager::processReturnListValue).subscribe(this::procressArea, (Throwable t) -> {
				Log.e(TAG, "请求区域错误!");
				initExpandTab();
			});
		} else {
			// The anonymous TypeToken subclass keeps the List<String> element type for Gson.
			areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
			}.getType());
			initExpandTab();
		}
	}

	final void procressArea(List<String> list) {
		areaList = list;
		// Writes the cache in the "<city>;<json>" form that getTabDatas splits on ';'.
		_spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
		initExpandTab();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_house_list, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint("搜索标题/区域...");
		searchView.setIconified(true);
		SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) searchView
				.findViewById(android.support.design.R.id.search_src_text);
		searchTextView.setTextSize(16f);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting does nothing extra, because each text change has already searched.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Every text change trims the keyword and fetches page 1 at once; the isLoding and
				// isRefreshing guards are not checked here.
				keyword = newText.trim();
				page = 1;
				getHouseListInfo();
				return true;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.action_map:
			Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
			Bundle bun = new Bundle();
			// Opens the map search with type "z".
			bun.putString("type", "z");
			intentMap.putExtras(bun);				
			this.startActivity(intentMap);
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_custom_house:
			Intent intentCustom = new Intent(this, CustomHouseActivity.class);
			Bundle bundle = new Bundle();
			// Opens CustomHouseActivity with the int extra type 3.
			bundle.putInt("type", 3);
			intentCustom.putExtras(bundle);
			startActivity(intentCustom);
			break;
		case R.id.rl_mine:
			startActivity(new Intent(this, MineHouseActivity.class));
			break;
		case R.id.rl_submit_house:
			// Publishing needs the saved isLogin flag to equal "1"; otherwise a label for where
			// the prompt came from is stored and the login screen is shown.
			if (_spfHelper.getData("isLogin").equals("1")) {
				startActivity(new Intent(this, RentTypeActivity.class));
			} else {
				Constants_api.currentRegistPos = "点击租房列表页底部的发布按钮";
				Utils.showLogin(this, "");
			}
			break;
		case R.id.btn_reload:
			// Reload hides the failure layout, shows loading while the list is empty and fetches
			// page 1 again.
			page = 1;
			layout_loading_failed.setVisibility(View.GONE);
			list_rent_house.setEmptyView(layout_loading);
			getHouseListInfo();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a listing row, so data rows are offset by one; for example, position 1
		// opens houses.get(0).
		if (position != 0) {
			Houserentals item = houses.get(position - 1);
			Bundle bun = new Bundle();
			bun.putInt("type", 2);
			bun.putString("houseId", item.getRid());
			bun.putString("houseId", item.getRid());
			bun.putString("title", item.getTitle());
			bun.putString("img", item.getIco());
			bun.putString("houseName", item.getTitle());
			Intent intent = new Intent(this, NewHouseDetailActivity.class);
			intent.putExtras(bun);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Ignores pull-to-refresh while a refresh is pending; the flag clears when the request
		// succeeds or fails.
		if (!isRefreshing) {
			isRefreshing = true;
			page = 1;
			getHouseListInfo();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoding) {
			isLoding = true;
			// The page is raised before the request; processError lowers it again if the request
			// fails.
			page++;
			getHouseListInfo();
		}
	}
}
