/*
 * Lists commission-bearing new-home projects with filter tabs, keyword search, pull-to-refresh and
 * paging. onCreate reads the city, wires views and listeners, and builds the area list from a
 * per-city cache or the server; building the tabs starts location, and the location callback sends
 * the first list request. Every trigger (location, filter tab, keystroke, refresh, load more,
 * reload) adjusts the shared page counter and calls getHouseListInfo. That method routes results
 * to showHouseList or progressError, which clear the in-flight flags and toggle the empty, loading
 * and failed views.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.MapSearchHouseActivity;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.entity.Newhome;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.adapter.house.NewHouseListAdapter;
import com.dormetec.app.Constants_api;
import com.dormetec.customview.ExpandTabView;
import com.orange.view.xlist.XListView;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * Description：佣金楼盘列表
 */
public class CommissionHouseListActivity extends BaseLocationActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    static final String TAG = CommissionHouseListActivity.class.getSimpleName();
    private LinearLayout layout_loading, layout_loading_failed;
    private Button btn_reload;
    /**
     * 记录来源：新房、推荐楼盘、我的客户详情或地图搜索
     */
    public static final int FROM_NEW_HOUSE = 0, FROM_TUIJIAN = 1, FROM_My_CUSTOM_DETAIL = 2, FROM_MAP_SEARCH_HOUSE = 3;
    /**
     * Read from the "from" extra; in this class only FROM_MAP_SEARCH_HOUSE changes behaviour, by
     * filling the map_* fields.
     */
    public int currentFrom = FROM_NEW_HOUSE;
    private LinearLayout bar_ll_search;
    private FrameLayout bar_fl_map;
    private EditText et_search;
    private ImageButton imgbtn_clear;
    private Toolbar toolbar;
    private XListView list_new_house;
    private NewHouseListAdapter adapter;
    /**
     * Sent with every list request; all stay empty unless the screen was opened from map search,
     * in which case flag_map becomes "0".
     */
    String map_keycode = "", map_scope = "", map_centerPosition = "", map_city = "", map_area = "", flag_map = "";

    private ExpandTabView tab_expand_area, tab_expand_type, tab_expand_price, tab_expand_roomtype;
    private List<String> areaList, typeList, priceList, roomTypeList;
    private Gson gson;
    private String location;
    private String city;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_commission);
        gson = _mApplication.getGson();
        city = _spfHelper.getData("city");
        // city is sent with every list request and is also the key that decides whether the cached
        // area list can be reused.
        if (city.equals("")) {
            city = "合肥市";
        }
        // initView must run first because initEvent uses the views it looks up.
        initView();
        initEvent();

        //设置适配器
        adapter = new NewHouseListAdapter(this, houses);
        list_new_house.setAdapter(adapter);
        // The loading layout shows as the empty view until the first result replaces it.
        list_new_house.setEmptyView(layout_loading);
    }

    @Override
    protected void onReceiveLoaction(BDLocation location) {
        // Forcing page 1 makes the first result replace the list instead of appending to it.
        page = 1;
        if (location == null) {
            page = 1;
            getHouseListInfo();
            ToastUtil.showShort(CommissionHouseListActivity.this, R.string.no_location);
        } else {
            // Sent as "latitude,longitude", for example 31.8,117.2 becomes "31.8,117.2"; a null
            // location sends the request without one and shows a toast.
            this.location = location.getLatitude() + "," + location.getLongitude();
            getHouseListInfo();
            // The coordinates are also stored in static fields of Constants_api, where other
            // screens can read them.
            Constants_api.latitude = location.getLatitude();
            Constants_api.longitude = location.getLongitude();
        }
    }

    @Override
    protected void initView() {
        bar_ll_search = (LinearLayout) findViewById(R.id.bar_ll_search);
        bar_fl_map = (FrameLayout) findViewById(R.id.bar_fl_map);
        et_search = (EditText) findViewById(R.id.et_search);
        imgbtn_clear = (ImageButton) findViewById(R.id.imgbtn_clear);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_new_house = (XListView) findViewById(R.id.list_new_house);
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
        tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
        tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.new_house);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getTabDatas();

        // Load more starts enabled; showHouseList switches it off when a page comes back short.
        list_new_house.setAutoLoadEnable(true);
        list_new_house.setLoadMoreEnable(true);
        list_new_house.setXListViewListener(this);
        list_new_house.setOnItemClickListener(this);
        btn_reload.setOnClickListener(this);
        bar_fl_map.setOnClickListener(this);
        bar_ll_search.setOnClickListener(this);
        imgbtn_clear.setOnClickListener(this);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            currentFrom = bun.getInt("from");
            if (currentFrom == FROM_MAP_SEARCH_HOUSE) {//地图搜索过来
                map_keycode = bun.getString("map_keycode");
                map_scope = bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city = bun.getString("map_city");
                map_area = bun.getString("map_area");
                flag_map = "0";
            }
        }

        //输入框值改变监听器
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-queries from page 1 with the trimmed text. The clear button
                // follows the raw length, so input of only spaces shows the button while keyword
                // is empty.
                keyword = et_search.getText().toString().trim();
                page = 1;
                getHouseListInfo();

                //设置清除按钮是否显示
                if (s.length() > 0) {
                    imgbtn_clear.setVisibility(View.VISIBLE);
                } else {
                    imgbtn_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化下拉菜单
     */
    private void initExpandTab() {
        // Location starts here even when areaList is null, so the first list request does not wait
        // for the area tab.
        _startLoaction();
        if (areaList != null) {
            tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
            // The numbers are the tab widths used for titles; the price tab allows 6, the others
            // 3.
            tab_expand_area.setTitleMaxLength(3);

            tab_expand_type.initTab(typeList, "类型", myPopItemClickListener);
            tab_expand_type.setTitleMaxLength(3);

            tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
            tab_expand_price.setTitleMaxLength(6);

            tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
            tab_expand_roomtype.setTitleMaxLength(3);
        }
    }

    /**
     * An empty string means that filter is not applied; each tab click overwrites one of these
     * with the chosen text.
     */
    private String area = "", type = "", price = "", roomType = "", houseType = "3";
    private List<Newhome> houses = new ArrayList<>();
    /**
     * One-based page counter shared by every request trigger; it is reset to 1 to replace the list
     * and incremented to append.
     */
    private int page = 1;

    /**
     * 获取楼盘列表信息
     */
    private void getHouseListInfo() {
        String lastOptTime = "";
        // Only follow-up pages send the last item's opttime, so page 1 always sends an empty
        // lastOptTime.
        if (page > 1 && houses.size() > 0) {
            lastOptTime = houses.get(houses.size() - 1).getOpttime();
        }
        // Asks for 15 items per page; bindActivity delivers on the main thread and drops results
        // once the activity is finishing, and processReturnValuePackage unwraps the response into
        // the list.
        // A reply to an earlier search text is dropped, so a late one cannot replace the current list.
        final int requestPage = page;
        final String requestKeyword = keyword;
        AppObservable.bindActivity(this, _apiManager.getService().getNewHomesRest(city, area, type, price, roomType, location, map_keycode, map_scope, map_city, map_area, map_centerPosition, flag_map, keyword, houseType, "15", page + "", lastOptTime)).map(returnValuePackage -> _apiManager.processReturnValuePackage(returnValuePackage)).subscribe(appHouses -> { if (TextUtils.equals(requestKeyword, keyword)) { page = requestPage; showHouseList(appHouses); } }, throwable -> { if (TextUtils.equals(requestKeyword, keyword)) { page = requestPage; progressError(throwable); } });

    }

    /**
     * Clearing both flags lets the next refresh or load more run. Rolling the page back makes a
     * retry fetch the same page: a failed page 3 becomes 2, and the next onLoadMore asks for 3
     * again.
     */
    final void progressError(Throwable throwable) {
        Log.e(TAG, "查询新房列表异常！");
        isRefreshing = false;
        isLoding = false;
        if (page > 1) {
            page--;
        }
        ToastUtil.showShort(this, R.string.server_error);
        list_new_house.stopRefresh();
        // The failed layout with its reload button replaces the loading view only when nothing has
        // been loaded yet; otherwise the existing list stays.
        if (houses.size() <= 0) {
            layout_loading.setVisibility(View.GONE);
            list_new_house.setEmptyView(layout_loading_failed);
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it.
     */
    final void showHouseList(List<Newhome> appHouses) {
        isRefreshing = false;
        isLoding = false;
        list_new_house.stopRefresh();
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }
        // A page shorter than 15 is treated as the last: 9 items turn load more off. A full 15
        // keeps it on, so the next page may come back empty.
        if (appHouses.size() < 15) {
            list_new_house.setLoadMoreEnable(false);
        } else {
            list_new_house.setLoadMoreEnable(true);
        }
        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 获取下拉框数据
     */
    private void getTabDatas() {
        typeList = Arrays.asList(getResources().getStringArray(R.array.house_type));
        priceList = Arrays.asList(getResources().getStringArray(R.array.house_price));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));
        // The cache holds "city;json-array", for example "合肥市;[...]"; it is reused only when its
        // first part equals the current city, otherwise the areas are fetched again.
        String strArea = _spfHelper.getData("key_house_area");
        String[] strs = strArea.split(";");
        if (strArea.equals("") || !strs[0].equals(city)) {
            AppObservable.bindActivity(
                    this,_apiManager.getService().getDistrictsRest(city))
                    .map(areas -> _apiManager.processReturnListValue(areas))
                    .subscribe(areas -> procressArea(areas),
                            throwable -> { Log.e(TAG, "请求区域错误!"); initExpandTab(); });
        } else {
            areaList = gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        }

    }

    /**
     * Stores the fetched areas under the current city and then builds the tabs, which also starts
     * location.
     */
    final void procressArea(List<String> list) {
        areaList = list;
        _spfHelper.saveData("key_house_area", city + ";" + gson.toJson(areaList));
        initExpandTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows only the up button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search://搜索栏点击
                // Tapping anywhere on the search bar moves focus into the text field.
                et_search.setFocusable(true);
                et_search.requestFocus();
                break;
            case R.id.bar_fl_map://地图点击
                Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                bun.putString("type", "x");
                intentMap.putExtras(bun);
                startActivity(intentMap);
                break;
            case R.id.imgbtn_clear://清除输入
                // Clearing the text fires onTextChanged, which re-queries with an empty keyword
                // and hides this button.
                et_search.setText("");
                break;
            case R.id.btn_reload:
                // Restarts from page 1 and swaps the failed layout back to the loading view before
                // requesting.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_new_house.setEmptyView(layout_loading);
                getHouseListInfo();
                break;
        }
    }

    /**
     * 下拉选项点击监听器
     */
    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {

            // tabId picks which filter the tapped text replaces; the other filters keep their
            // values.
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
            // Clears the old rows and shows the loading view so stale results are not visible
            // while the filtered page loads.
            adapter.clearDatas();
            list_new_house.setEmptyView(layout_loading);
            page = 1;
            getHouseListInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so rows are offset by one: position 3 opens
        // houses.get(2).
        if (position != 0) {//去除Header
            Newhome item = houses.get(position - 1);
            Intent intent = new Intent(this, NewHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putString("houseId", item.getNid());
            bundle.putString("title", item.getHomename());
            bundle.putString("img", item.getIco());
            bundle.putString("eid", item.getEid());
            bundle.putString("houseName", item.getHomename());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * These flags stop refresh and load more from starting a second request while one is in
     * flight; both response handlers clear them.
     */
    private boolean isRefreshing, isLoding;

    @Override
    public void onRefresh() {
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
            // The page is advanced before the request; progressError steps it back if the request
            // fails.
            page++;
            getHouseListInfo();
        }
    }

}
