/*
 * Shows a paged, filterable list of second-hand houses and loads each page from the house service.
 * Startup runs initView, then initEvent; initEvent reads intent extras and builds the filter tabs,
 * using a cached district list or fetching one. Only initExpandTab starts location, and the
 * location callback makes the first list request. Refresh, load-more, search text, tab picks and
 * reload all reset or step the shared page counter and then call getHouseListInfo. Its result goes
 * to showHouseList or processError, which clear the busy flags and choose which empty view
 * appears.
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
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.adapter.house.SecondHouseListAdapter;
import com.dormetec.app.Constants_api;
import com.dormetec.customview.ExpandTabView;
import com.dormetec.customview.smartlayout.SmartLinearLayout;
import com.dormetec.customview.smartlayout.SmartOnScrollListener;
import com.orange.view.xlist.XListView;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

/**
 * 二手房列表
 */
public class SecondHouseListActivity extends BaseLocationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    static final String TAG = SecondHouseListActivity.class.getSimpleName();
    private Toolbar toolbar;
    private XListView list_second_house;
    private SecondHouseListAdapter adapter;//适配器
    private ExpandTabView tab_expand_area, tab_expand_acreage, tab_expand_price, tab_expand_roomtype;
    private List<String> areaList, acreageList, priceList, roomTypeList;
    private LinearLayout layout_loading_failed, layout_loading;
    private Button btn_reload;
    private SmartLinearLayout ll_bottom;//浮动布局
    private RelativeLayout rl_custom_house, rl_submit_house, rl_mine;//底部浮动布局

    /**
     * Busy flags for pull-to-refresh and load-more; they are set before a request and cleared in
     * both showHouseList and processError, so a second gesture is ignored while one request is in
     * flight.
     */
    private boolean isRefreshing, isLoding;

    /**
     * Read from the "from" extra; the value 3 makes initEvent copy the map_* extras into the
     * fields below, which every list request sends.
     */
    public int currentFrom = 0;

    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";

    public boolean isFromHouseDetail = false;
    public String sameAreaId = "";//同区域id
    public String sameMoney = "";//同均价
    public String oid = "";//楼盘id

    public static final String KEY_SAME_AREA_ID = "sameAreaId";
    public static final String KEY_SAME_MONEY = "sameMoney";
    public static final String KEY_OID = "oid";

    private String isold = "";//新旧房
    private String city;//城市
    private String area = "";//区域
    private List<OldHouse> houses = new ArrayList<>();
    /**
     * One-based page number sent with every request; 1 means replace the list, anything higher
     * means append.
     */
    private int page = 1;
    private String location;//位置坐标
    private String nowArea = "";//位置区域
    private String keyword;//关键字检索
    private String acreage = "";//面积
    private String totalprice = "";//总价
    private String roomType = "";//户型

    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_second);

        // An empty saved city falls back to a fixed default, so city is never empty when it is
        // sent or compared with the cached district list.
        city = _spfHelper.getData("city");
        if (city.equals("")) {
            city = "合肥市";
        }
        initView();
        initEvent();
        adapter = new SecondHouseListAdapter(this, houses);
        list_second_house.setAdapter(adapter);
        // The loading layout serves as the empty view until the first response, or a failure swaps
        // in the failed layout.
        list_second_house.setEmptyView(layout_loading);
    }

    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {
        // Any location result restarts at the first page; with no location the list still loads,
        // without coordinates.
        page = 1;
        if (bdLocation == null) {
            page = 1;
            getHouseListInfo();
            ToastUtil.showShort(_mApplication, R.string.no_location);
        } else {
            // A latitude of exactly 0 leads to no request and no stored location, so the list
            // stays on its loading view until a refresh, search or filter change.
            if (bdLocation.getLatitude() != 0) {
                // Coordinates are sent longitude first, e.g. longitude 117.2 and latitude 31.8
                // give "117.2,31.8".
                location = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                getHouseListInfo();

                // nowArea is later passed to SellHouseActivity, and the static Constants_api
                // coordinates are shared with other screens.
                nowArea = bdLocation.getDistrict();
                Constants_api.latitude = bdLocation.getLatitude();
                Constants_api.longitude = bdLocation.getLongitude();
            }
        }
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_second_house = (XListView) findViewById(R.id.list_second_house);
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_acreage = (ExpandTabView) findViewById(R.id.tab_expand_acreage);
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
        toolbar.setTitle(R.string.second_house);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The filter tab lists must exist before initExpandTab runs, and that method is also what
        // starts location, so the first list load depends on this call.
        getTabDatas();
        list_second_house.setAutoLoadEnable(true);
        list_second_house.setLoadMoreEnable(true);
        list_second_house.setXListViewListener(this);
        list_second_house.setOnItemClickListener(this);
        list_second_house.setOnScrollListener(new SmartOnScrollListener(ll_bottom));

        btn_reload.setOnClickListener(this);
        rl_custom_house.setOnClickListener(this);
        rl_submit_house.setOnClickListener(this);
        rl_mine.setOnClickListener(this);

        Bundle bun = getIntent().getExtras();
        // Extras are read only when the intent carries a bundle; otherwise the map and same-area
        // fields keep their empty defaults.
        if (bun != null) {
            isFromHouseDetail = true;
            sameAreaId = bun.getString(KEY_SAME_AREA_ID);
            sameMoney = bun.getString(KEY_SAME_MONEY);
            oid = bun.getString(KEY_OID);

            currentFrom = bun.getInt("from");

            if (currentFrom == 3) {
                map_keycode = bun.getString("map_keycode");
                map_scope = bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city = bun.getString("map_city");
                map_area = bun.getString("map_area");
                // Setting flag_map only in the from == 3 case means requests from other entry
                // points send it empty.
                flag_map = "0";
            }
        }
        if (bun == null || currentFrom == 3) {
            isFromHouseDetail = false;
            sameAreaId = "";
            sameMoney = "";
            oid = "";
        }
    }

    /**
     * 初始化分组下的条目数据
     */
    private void initExpandTab() {
        // Location starts here on every path, from the cached district list or after the district
        // request succeeds or fails; after a failure the tabs are not built.
        _startLoaction();
        // The tabs are built only when a district list is present; the other three lists always
        // come from resources by this point.
        if (areaList != null) {
            tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
            tab_expand_area.setTitleMaxLength(3);
            tab_expand_acreage.initTab(acreageList, "面积", myPopItemClickListener);
            tab_expand_acreage.setTitleMaxLength(3);
            tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
            // The price tab allows a 6-character title while the others allow 3, which fits the
            // longer price range labels.
            tab_expand_price.setTitleMaxLength(6);
            tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
            tab_expand_roomtype.setTitleMaxLength(3);
        }
    }

    /*
     *  获取二手房列表信息
     */
    private void getHouseListInfo() {
        // These locals are sent in place of the same-named fields; they stay empty unless
        // isFromHouseDetail is true.
        String cid = "";//同区域
        String prices = "";//同均价
        String isold = "";//新旧房
        String lastOptTime = "";//最后更新时间
        // For pages after the first, the opttime of the last loaded house is sent with the page
        // number as a paging marker; page 1 sends it empty.
        if (page > 1 && houses.size() > 0) {
            lastOptTime = houses.get(houses.size() - 1).getOpttime();
        }
        if (isFromHouseDetail) {
            // An empty sameMoney selects "1", a non-empty one selects "2", and the same-area id
            // and price go out as cid and prices.
            if (TextUtils.isEmpty(sameMoney)) {
                isold = "1";
            } else {
                isold = "2";
            }
            cid = sameAreaId;
            prices = sameMoney;
        }
        // The request is bound to the activity, so results arrive on it and are handled only while
        // it is alive; processReturnValuePackage unwraps the response into the house list, and
        // "15" is the page size that showHouseList checks against.
        Observable observable = AppObservable.bindActivity(this, _apiManager.getService().getSecondHomesRest(city, area, totalprice, acreage, prices, cid, oid, isold, roomType, location, map_keycode, map_scope, map_city, map_area, map_centerPosition, flag_map, keyword, "15", page + "", lastOptTime)).map(_apiManager::processReturnValuePackage);
        // A reply to an earlier search text is dropped, so a late one cannot replace the current list.
        final String requestKeyword = keyword;
        observable.subscribe(o -> {
            if (TextUtils.equals(requestKeyword, keyword)) showHouseList((List<OldHouse>) o);
        }, throwable -> {
            if (TextUtils.equals(requestKeyword, keyword)) processError((Throwable) throwable);
        });
    }

    final void processError(Throwable throwable) {
        //request error
        Log.e(TAG, "查询二手房列表异常！");
        isRefreshing = false;
        isLoding = false;
        // Undoing the page step means the next load-more asks for the same page again, e.g. a
        // failed page 3 leaves page at 2, and onLoadMore moves it back to 3.
        if (page > 1) {
            page--;
        }
        ToastUtil.showShort(_mApplication, R.string.server_error);
        list_second_house.stopRefresh();
        // The failed layout replaces the loading view only when nothing is loaded yet; with rows
        // already shown, only the toast appears.
        if (houses.size() <= 0) {
            layout_loading.setVisibility(View.GONE);
            list_second_house.setEmptyView(layout_loading_failed);
        }
    }

    final void showHouseList(List<OldHouse> appHouses) {
        isRefreshing = false;
        isLoding = false;
        list_second_house.stopRefresh();
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }
        // A short page means the end has been reached: 12 rows turn load-more off, while a full 15
        // keep it on, since more may follow.
        if (appHouses.size() < 15) {
            list_second_house.setLoadMoreEnable(false);
        } else {
            list_second_house.setLoadMoreEnable(true);
        }
        // Both placeholder layouts are hidden after any success, including one that returns no
        // rows.
        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 初始化分组数据
     */
    private void getTabDatas() {
        acreageList = Arrays.asList(getResources().getStringArray(R.array.house_acreage));
        priceList = Arrays.asList(getResources().getStringArray(R.array.house_price_total));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));

        // The cache value is the city, a semicolon, then the district list as JSON, e.g.
        // "合肥市;[...]"; it is reused only when the stored city matches the current one, and any
        // other city triggers a fresh request.
        String strArea = _spfHelper.getData("key_house_area");
        String[] strs = strArea.split(";");
        // The empty check comes first because splitting an empty string gives a single empty
        // element, and strs[1] would not exist.
        if (!strArea.equals("") && strs[0].equals(city)) {
            areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        } else {
            Observable observable = AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city)).map(_apiManager::processReturnListValue);
            observable.subscribe(o -> procressArea((List<String>) o), throwable -> {
                Log.e(TAG, "请求区域错误!");
                initExpandTab();
            });
        }
    }

    final void procressArea(List<String> list) {
        areaList = list;

        // Saving in the same "city;json" form lets getTabDatas read the list from the cache next
        // time for the same city.
        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
        initExpandTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_list, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint("搜索标题/区域...");
        searchView.setIconified(true);
        SearchView.SearchAutoComplete et = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.design.R.id.search_src_text);
        et.setTextSize(16);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change, not just submit, sets the keyword and reloads page 1;
                // onQueryTextSubmit does nothing and only consumes the event.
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
                finish();
                break;
            case R.id.action_map:
                Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                // The map screen receives the type "e" in its bundle, and this screen sends
                // nothing else.
                bun.putString("type", "e");
                intentMap.putExtras(bun);
                startActivity(intentMap);
                break;
            default:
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
                bundle.putInt(CustomHouseActivity.KEY_TYPE_CUSTOM, CustomHouseActivity.TYPE_CUSTOM_SECOND_HOUSE);
                intentCustom.putExtras(bundle);
                startActivity(intentCustom);
                break;
            case R.id.rl_submit_house:
                // Only the stored login flag "1" opens the sell screen with the located district;
                // otherwise the registration source is recorded in Constants_api before the login
                // prompt.
                if (_spfHelper.getData("isLogin").equals("1")) {
                    Intent intentSell = new Intent(this, SellHouseActivity.class);
                    intentSell.putExtra("area", nowArea);
                    startActivity(intentSell);
                } else {
                    Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
                    Utils.showLogin(this, "");
                }
                break;
            case R.id.rl_mine:
                Intent intentMine = new Intent(this, MineHouseActivity.class);
                startActivity(intentMine);
                break;
            case R.id.btn_reload:
                // A reload resets to page 1 and swaps the failed layout back to the loading view,
                // so a second failure can show it again.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_second_house.setEmptyView(layout_loading);
                getHouseListInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a house row; the other positions are shifted by one to index the house
        // list.
        if (position != 0) {
            OldHouse item = houses.get(position - 1);
            Bundle bun = new Bundle();
            // The detail screen gets type 1, and the title is sent under both "title" and
            // "houseName".
            bun.putInt("type", 1);
            bun.putString("houseId", item.getOid());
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
            page++;
            getHouseListInfo();
        }
    }

    /**
     * 下拉框条目选中监听器
     */
    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int tag) {
            // The tag is the id of the tab that was tapped; each choice overwrites only its own
            // filter field, so filters build on one another until changed.
            switch (tag) {
                case R.id.tab_expand_area:
                    area = areaList.get(position);
                    break;
                case R.id.tab_expand_price:
                    totalprice = priceList.get(position);
                    break;
                case R.id.tab_expand_roomtype:
                    roomType = roomTypeList.get(position);
                    break;
                case R.id.tab_expand_acreage:
                    acreage = acreageList.get(position);
                    break;
                default:
                    break;
            }
            // Old rows are removed and the loading view is shown before page 1 of the filtered
            // list is requested.
            adapter.clearDatas();
            list_second_house.setEmptyView(layout_loading);

            page = 1;
            getHouseListInfo();
        }
    }
}
