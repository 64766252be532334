/*
 * Shows a paged, filterable list of new homes for the saved city, which defaults to a fixed city
 * when none is saved. At startup the type, price and room-type tab options come from string
 * arrays, and the area options come from a per-city cache or a district request. Once the areas
 * are known, the tabs are built and location lookup starts, and the location callback fetches page
 * 1. Filter picks, search text, pull-to-refresh and the reload button reset to page 1 and refetch,
 * while load-more advances the page. Every fetch ends in showHouseList or processError, which
 * clear the busy flags and swap the loading, failed and list views.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import com.orange.anhuipeople.entity.Newhome;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.adapter.house.NewHouseListAdapter;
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

public class NewHouseListActivity extends BaseLocationActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	static final String TAG = NewHouseListActivity.class.getSimpleName();

	/** 新房列表 */
	public static final int FROM_NEW_HOUSE = 0;
	/** 推荐界面 */
	public static final int FROM_TUIJIAN = 1;
	/** 自定义房源 */
	public static final int FROM_My_CUSTOM_DETAIL = 2;
	/** 地图大搜索 */
	public static final int FROM_MAP_SEARCH_HOUSE = 3;
	/**
	 * Read from the "from" extra in initEvent; only the map-search value changes behaviour, by
	 * filling the map_ fields below.
	 */
	public int currentFrom = 0;

	/**
	 * Map-search filters sent with every list request; they stay empty unless the screen was
	 * opened from map search.
	 */
	String map_keycode = "", map_scope = "", map_centerPosition = "";
	String map_city = "", map_area = "", flag_map = "";

	private String city;
	/**
	 * Tab option lists; a popup position indexes straight into the list its tab was built from.
	 */
	private List<String> typeList, priceList, roomTypeList;
	private List<String> areaList;

	private Toolbar toolbar;
	private XListView list_new_house;
	private ExpandTabView tab_expand_area, tab_expand_type, tab_expand_price, tab_expand_roomtype;

	private RelativeLayout rl_custom_house, rl_make_money, rl_mine;

	private LinearLayout layout_loading, layout_loading_failed;
	private Button btn_reload;

	private NewHouseListAdapter adapter;

	private List<Newhome> houses = new ArrayList<Newhome>();
	/**
	 * Busy flags that drop repeated refresh or load-more callbacks; both result handlers clear
	 * them.
	 */
	private boolean isRefreshing, isLoding;
	/**
	 * One-based page number, sent to the server as a string.
	 */
	private int page = 1;
	/**
	 * Current filter values; each is replaced by the text of the option picked in its tab.
	 */
	private String area = "", type = "", price = "", roomType = "";
	private SmartLinearLayout ll_bottom;
	private String location, keyword;
	/**
	 * Bumped on every search text change; results of requests issued under an earlier value are
	 * dropped.
	 */
	private int searchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_new);

		city = _spfHelper.getData("city");
		if (city.equals(""))
			city = "合肥市";

		initView();
		initEvent();

		adapter = new NewHouseListAdapter(this, houses);
		list_new_house.setAdapter(adapter);
		list_new_house.setEmptyView(layout_loading);
	}

	MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

	@Override
	protected void onReceiveLoaction(BDLocation location) {
		// The null branch still fetches, but without coordinates, so location keeps its earlier
		// value (null on first run).
		page = 1;
		if (location == null) {
			page = 1;
			getHouseListInfo();
			ToastUtil.showShort(_mApplication, R.string.no_location);
		} else {
			// Sent as "longitude,latitude", e.g. 117.2 and 31.8 become "117.2,31.8"; the shared
			// constants are updated only after the request is issued.
			this.location = location.getLongitude() + "," + location.getLatitude();
			getHouseListInfo();

			Constants_api.latitude = location.getLatitude();
			Constants_api.longitude = location.getLongitude();
		}
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		list_new_house = (XListView) findViewById(R.id.list_new_house);
		tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
		tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
		tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
		tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		ll_bottom = (SmartLinearLayout) findViewById(R.id.ll_bottom);
		rl_custom_house = (RelativeLayout) findViewById(R.id.rl_custom_house);
		rl_make_money = (RelativeLayout) findViewById(R.id.rl_make_money);
		rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
	}

	@Override
	protected void initEvent() {

		toolbar.setTitle(R.string.new_house);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getTabDatas();

		list_new_house.setAutoLoadEnable(true);
		list_new_house.setLoadMoreEnable(true);
		list_new_house.setXListViewListener(this);
		list_new_house.setOnItemClickListener(this);

		// The scroll listener is given the bottom bar so it can react to list scrolling.
		list_new_house.setOnScrollListener(new SmartOnScrollListener(ll_bottom));

		btn_reload.setOnClickListener(this);
		rl_custom_house.setOnClickListener(this);
		rl_make_money.setOnClickListener(this);
		rl_mine.setOnClickListener(this);

		// Extras are optional; a missing map key leaves that map_ field as whatever getString
		// returns for it.
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			currentFrom = bun.getInt("from");
			switch (currentFrom) {
			case FROM_MAP_SEARCH_HOUSE:
				map_keycode = bun.getString("map_keycode");
				map_scope = bun.getString("map_scope");
				map_centerPosition = bun.getString("map_centerPosition");
				map_city = bun.getString("map_city");
				map_area = bun.getString("map_area");
				// flag_map is set only here, so only map-search launches send "0".
				flag_map = "0";
				break;
			}
		}
	}

	/**
	 * One listener serves all four tabs, and tabId tells which filter changed.
	 */
	private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {
			switch (tabId) {
			case R.id.tab_expand_area:
				area = areaList.get(position);
				break;
			case R.id.tab_expand_type:
				type = typeList.get(position);
				break;
			case R.id.tab_expand_price:
				price = priceList.get(position);
				break;
			case R.id.tab_expand_roomtype:
				roomType = roomTypeList.get(position);
				break;
			}

			// Old rows are cleared and the loading view restored before page 1 is fetched, so
			// stale results never show under the new filter.
			adapter.clearDatas();
			list_new_house.setEmptyView(layout_loading);
			page = 1;
			getHouseListInfo();

		}
	};

	private void initExpandTab() {

		// Location, and so the first list fetch, starts only from here; a failed district request
		// still calls this method.
		_startLoaction();
		// Without area options none of the tabs are initialised.
		if (areaList != null) {
			tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
			tab_expand_area.setTitleMaxLength(3);
			tab_expand_type.initTab(typeList, "类型", myPopItemClickListener);
			tab_expand_type.setTitleMaxLength(3);
			tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
			// Price labels may show up to six characters, and the other tabs only three.
			tab_expand_price.setTitleMaxLength(6);
			tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
			tab_expand_roomtype.setTitleMaxLength(3);
		}
	}

	private void getHouseListInfo() {

		// For later pages the opttime of the last loaded house is sent as a cursor; page 1 always
		// sends an empty string.
		String lastOptTime = "";
		if (page > 1 && houses.size() > 0)
			lastOptTime = houses.get(houses.size() - 1).getOpttime();

		// Requests 15 items per page, matching the size check in showHouseList; the call is bound
		// to this activity through AppObservable.
		final int seq = searchSeq;
		AppObservable
				.bindActivity(
						this,
						_apiManager.getService().getNewHomesRest(city, area, type, price, roomType,
								location, map_keycode, map_scope, map_city, map_area,
								map_centerPosition, flag_map, keyword, "", "15", page + "",
								lastOptTime))
				.map(_apiManager::processReturnValuePackage)
				.subscribe(list -> {
					if (seq == searchSeq)
						showHouseList(list);
				}, throwable -> {
					if (seq == searchSeq)
						processError(throwable);
				});
	}

	/**
	 * Undoes the page increment from onLoadMore, so a retry asks for the same page: a failed page
	 * 3 drops back to 2, and the next load-more requests 3 again.
	 */
	final void processError(Throwable throwable) {
		Log.e(TAG, "查询新房列表异常！");
		isRefreshing = false;
		isLoding = false;

		if (page > 1)
			page--;

		ToastUtil.showShort(_mApplication, R.string.server_error);
		list_new_house.stopRefresh();
		// The failed view with its reload button replaces the loading view only when nothing has
		// been loaded yet.
		if (houses.size() <= 0) {
			layout_loading.setVisibility(View.GONE);
			list_new_house.setEmptyView(layout_loading_failed);
		}
	}

	final void showHouseList(List<Newhome> appHouses) {
		isRefreshing = false;
		isLoding = false;
		list_new_house.stopRefresh();
		// Later pages are appended and page 1 replaces the list.
		if (page > 1)
			adapter.addDatas(appHouses);
		else
			adapter.setDatas(appHouses);

		// A short page means the end: 9 items turn load-more off, while exactly 15 leave it on
		// until a later request returns fewer.
		if (appHouses.size() < 15)
			list_new_house.setLoadMoreEnable(false);
		else
			list_new_house.setLoadMoreEnable(true);

		layout_loading.setVisibility(View.GONE);
		layout_loading_failed.setVisibility(View.GONE);
	}

	private void getTabDatas() {
		typeList = Arrays.asList(getResources().getStringArray(R.array.house_type));
		priceList = Arrays.asList(getResources().getStringArray(R.array.house_price));
		roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));

		// cached as "city;areaListJson"
		String strArea = _spfHelper.getData("key_house_area");

		// The empty-string check runs first, so strs[0] is compared only for a real cached value;
		// a cache saved for a different city forces a new district request.
		String[] strs = strArea.split(";");
		if (!strArea.equals("") && strs[0].equals(city)) {
			areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
			}.getType());
			initExpandTab();
		} else {
			AppObservable
					.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
					.map(_apiManager::processReturnListValue)
					.subscribe(this::procressArea,
							throwable -> {
								Log.e(TAG, "请求区域错误!");
								initExpandTab();
							});
		}
	}

	final void procressArea(List<String> list) {
		areaList = list;

		// Stores the cache as city, then a semicolon, then the JSON list, which is the layout
		// getTabDatas splits.
		_spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
		initExpandTab();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_house_list, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint("搜索标题/区域...");

		searchView.setIconified(true);
		SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView
				.findViewById(android.support.design.R.id.search_src_text);
		textView.setTextSize(16);
		// Submitting does nothing extra; every text change refetches page 1 with the new keyword,
		// without clearing rows or showing the loading view.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				keyword = newText.trim();
				searchSeq++;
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

		// 后退按钮点击事件
		case android.R.id.home:
			finish();
			break;
		case R.id.action_map:

			Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
			Bundle bun = new Bundle();
			// The map search screen is opened with type "x".
			bun.putString("type", "x");
			intentMap.putExtras(bun);
			startActivity(intentMap);

			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rl_custom_house: // 客户要房
			startActivity(new Intent(this, CustomHouseActivity.class));
			break;
		case R.id.rl_make_money: // 赚佣金
			startActivity(new Intent(this, CommissionHouseListActivity.class));
			break;
		case R.id.rl_mine: // 我的
			startActivity(new Intent(this, MineHouseActivity.class));
			break;

		case R.id.btn_reload:
			// Reload starts again from page 1 and restores the loading view as the empty view.
			page = 1;
			layout_loading_failed.setVisibility(View.GONE);
			list_new_house.setEmptyView(layout_loading);
			getHouseListInfo();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position 0 is the list header
		if (position == 0)
			return;

		// Positions are offset by the header row, so tapping position 1 opens houses[0].
		Newhome item = houses.get(position - 1);
		Intent intent = new Intent(this, HouseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("houseId", item.getNid());
		bundle.putString("title", item.getHomename());
		bundle.putString("img", item.getIco());
		bundle.putString("eid", item.getEid());
		bundle.putString("houseName", item.getHomename());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

		// Ignored while a refresh is still pending; the flag clears in either result handler.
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
			// The page advances before the request; processError steps it back if the request
			// fails.
			page++;
			getHouseListInfo();
		}
	}
}
