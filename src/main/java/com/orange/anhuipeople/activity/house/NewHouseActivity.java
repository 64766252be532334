/*
 * Shows a pageable list of new-home developments, narrowed by four dropdown filter popups (area,
 * type, price, room layout) and a keyword box, and routes a tapped row according to how the screen
 * was opened. onCreate reads the entry source first, then runs initViews, initEvents and init in
 * that order, because init fills popups that initViews creates. Option lists and the list itself
 * are fetched by POST and parsed with Gson. The first response of each kind is saved with
 * setInfoSP, and init reads it back with getInfoSP when there is no connection. The condition_*
 * fields hold the current choices, and each filter change or search reruns getHouseInfo from page
 * 1.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.orange.anhuipeople.adapter.NewHouseListAdapter;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.Recommend;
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

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the pull-to-refresh and load-more listener of the house XListView and as the click
 * listener for the map button; the static instance field exposes the most recently created
 * activity.
 */
public class NewHouseActivity extends BaseActivity implements IXListViewListener, OnClickListener {
    // -------------------------------------------------- 变量 START
    // --------------------------------------------------
    /** 没有筛选条件 */
    public static final int CONDITION_NULL = -1;
    /** 筛选条件1：区域 */
    public static final int CONDITION_ONE = 0;
    /** 筛选条件2：类型 */
    public static final int CONDITION_TWO = 1;
    /** 筛选条件3：价格 */
    public static final int CONDITION_THREE = 2;
    /** 筛选条件4：户型 */
    public static final int CONDITION_FOUR = 3;
    /** 从新房进入 */
    public static final int FROM_NEW_HOUSE = 0;
    /** 从推荐客户进入 */
    public static final int FROM_TUIJIAN = 1;
    /** 从我的客户详情进入 */
    public static final int FROM_My_CUSTOM_DETAIL = 2;
    /** 从地图找房进入 */
    public static final int FROM_MAP_SEARCH_HOUSE = 3;
    /** 子activity的全局使用中介变量 */
    public static NewHouseActivity instance;
    /** 选中楼盘的名称 */
    public static String kk;
    public static boolean where1 = false;
    private Context mContext;
    /**
     * Captured once in onCreate and only read to pick which toast getHouseInfo shows when a list
     * request fails.
     */
    private boolean networkConnected;
    /**
     * Each first* flag lets only the first successful response of its request in this activity
     * instance be saved with setInfoSP. Later responses are parsed but not saved, so the offline
     * copy stays the first one fetched.
     */
    private boolean firstcityInfo = true;
    private boolean firsthousetype = true;
    private boolean firstprice = true;
    private boolean firsttype = true;
    private boolean firslist = true;
    /** 筛选1 区域 POP */
    public AreaPopupWindow areaPopupWindow;
    /** 筛选2 类型 POP */
    public AreaPopupWindow typePopupWindow;
    /** 筛选3 价格 POP */
    public AreaPopupWindow pricePopupWindow;
    /** 筛选4 户型 POP */
    public AreaPopupWindow houseTypePopupWindow;
    // 条件选择
    /** 条件条总布局 */
    public LinearLayout ll_condition;
    /** 条件1布局 */
    public LinearLayout ll_condition1;
    /** 条件2布局 */
    public LinearLayout ll_condition2;
    /** 条件3布局 */
    public LinearLayout ll_condition3;
    /** 条件4布局 */
    public LinearLayout ll_condition4;
    // ---------------------
    /** 条件标題 */
    public TextView tv_condition1;
    /** 条件标題 */
    public TextView tv_condition2;
    /** 条件标題 */
    public TextView tv_condition3;
    /** 条件标題 */
    public TextView tv_condition4;
    // ---------------------
    /** 当前选择的城市 */
    public String condition_area_city = "合肥市";
    /** 区域筛选的默认标题 */
    public static final String DEFAULT_AREA = "区域";
    /** 当前选择的区域 */
    public String condition_area_district = "不限";
    /** 当前选择的街道 */
    public String condition_area_street = "不限";
    /**
     * Placeholder titles shown on the filter bar when the matching choice is DEFAULT_ITEM; they
     * are display text only and are never sent as request values.
     */
    public static final String DEFAULT_TYPE = "类型";
    /** 当前选择的类型 */
    public String condition_type = "不限";
    public static final String DEFAULT_PRICE = "价格";
    /** 自定义价格选项 */
    public String condition_price2 = "自定义";
    /** 当前选择的价格 */
    public String condition_price = "不限";
    /**
     * Option text meaning no restriction. getHouseInfo sends an empty string in its place, and the
     * item handlers show the matching placeholder title instead.
     */
    public static final String DEFAULT_ITEM = "不限";
    /** 筛选1 区域 --ListViewAdapter1 */
    ConditionListAdapter condition1_adapter_root;
    /**
     * The root adapter backs listView1 of areaPopupWindow, the district adapter listView2 and the
     * street adapter listView3.
     */
    ConditionListAdapter condition1_adapter_district;
    ConditionListAdapter condition1_adapter_street;
    /** 筛选2 类型 --ListViewAdapter2 */
    ConditionListAdapter condition2_adapter;
    /** 筛选3 价格 --ListViewAdapter3 */
    ConditionListAdapter condition3_adapter;
    public static final String DEFAULT_HOUSE_TYPE = "户型";
    /** 当前选择的户型 */
    public String condition_houseType = "不限";
    /** 筛选4 户型 --ListViewAdapter4 */
    ConditionListAdapter condition4_adapter_houseType;
    /** 当前选择的条件 */
    public int lastCondition = CONDITION_NULL;
    /** 筛选1 区域 --筛选条目地址 */
    List<String> condition1_list_root = new ArrayList<String>();
    /**
     * Each parse replaces these lists with the one Gson returns instead of filling them, and the
     * item handlers index the field, so a handler reads the same list its adapter was built from.
     */
    List<String> condition1_list_district = new ArrayList<String>();
    List<String> condition1_list_street = new ArrayList<String>();
    /** 筛选2 类型 --筛选条目地址 */
    List<String> condition2_list = new ArrayList<String>();
    /** 筛选3 价格 --筛选条目地址 */
    List<String> condition3_list = new ArrayList<String>();
    /** 筛选4 户型 --筛选条目地址 */
    List<String> condition4_list_houseType = new ArrayList<String>();
    /**
     * Accumulates rows across pages: initHoueList clears it only when page_house is 1 and appends
     * every later page.
     */
    private List<Newhome> list_house = new ArrayList<Newhome>();
    /**
     * Current 1-based page, set from the _page argument of getHouseInfo and advanced by
     * onLoadMore; initHoueList and showHouseList read it when the response arrives.
     */
    private int page_house = 1;
    /** ListView_房源 */
    public XListView listView_house;
    /**
     * Created in showHouseList, which registers the refresh listener at the same moment, so
     * onRefresh and onLoadMore find it set.
     */
    private Handler mHandler_house;
    NewHouseListAdapter house_adapter;
    private LinearLayout ll_button_house_team;
    private LinearLayout ll_button_my_new_house;
    LinearLayout ll_header;
    LinearLayout ll_button;
    /** 地图找房按钮 */
    private RelativeLayout newheaderbar_rightBtn;
    private EditText et_newheaderbar_content;
    private ImageView img_search;
    private RelativeLayout nodataArea;
    TextView tv_current_houses_num;
    /**
     * Total count text from the last successful list response; initViews sets it to "0" until one
     * arrives.
     */
    String current_houses_num;
    // -------------------------------------------------- 变量 END
    // --------------------------------------------------
    public boolean isSearch = false;
    // -------------------------------------------------- 推荐客户需要变量 START
    // ----------------------------------------
    /** 当前activity的来源 */
    public int currentFrom = FROM_NEW_HOUSE;
    Recommend rec = null;
    /**
     * Set from the tapped row in the recommend and customer-detail flows; submitFeedBack sends it
     * as nid and puts it into the shared link.
     */
    private String houseId;
    private String houseEid;
    // -------------------------------------------------- 推荐客户需要变量 END
    // ----------------------------------------
    String smsContent = "";
    /**
     * Captured once in onCreate; decides whether init fetches from the server or replays saved
     * responses, and whether onRefresh sends a request at all.
     */
    private boolean isconn;
    /**
     * Search parameters handed over by the map screen. They stay empty for other sources and are
     * still sent with every list request as the ss* fields.
     */
    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";// 从地图找房进入时，这个值为0
    /** 搜索关键字 */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first so that mContext, assigned just below, and any reader of the static
        // field refer to this activity.
        instance = this;
        setContentView(R.layout.activity_house_new_old);
        mContext = instance;
        networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
        // ---------------------------------------------------------------
        currentFrom = FROM_NEW_HOUSE;
        // Bundle.getInt returns 0 when "from" is absent, and 0 equals FROM_NEW_HOUSE, so a bundle
        // without that key keeps the default behaviour.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            currentFrom = bun.getInt("from");
            // Only the map entry fills the map_* fields and sets flag_map to "0", which is sent as
            // sstype; for every other source it stays empty.
            if (currentFrom == FROM_MAP_SEARCH_HOUSE) {
                map_keycode = bun.getString("map_keycode");
                map_scope = bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city = bun.getString("map_city");
                map_area = bun.getString("map_area");
                flag_map = "0";
            }
        }
        // ---------------------------------------------------------------
        isconn = Utils.isNetworkConnected(this);
        // Order matters. currentFrom must be known before initViews hides the header for map
        // entry, the views and popups must exist before initEvents attaches listeners, and init
        // fills the popups that initViews created.
        initViews();
        initEvents();
        init();
    }

    /**
     * Resets the four filter titles, reads the city, seeds the area root column, then fills every
     * filter and the first page. Without a connection it uses saved responses; otherwise it starts
     * five independent requests whose callbacks may arrive in any order.
     */
    private void init() {

        // 初始化区域选项
        tv_condition1.setText(DEFAULT_AREA);
        // 初始化类型选项
        tv_condition2.setText(DEFAULT_TYPE);
        // 初始化价格选项
        tv_condition3.setText(DEFAULT_PRICE);
        // 初始化户型选项
        tv_condition4.setText(DEFAULT_HOUSE_TYPE);

        // 地区条件获取（区----当前城市）-----------------------------------------
        // 当前城市获取
        condition_area_city = getInfoSP("key_local_location");
        // 初始化地区根选项
        condition1_list_root = new ArrayList<String>();
        // The root column holds a single entry, the area placeholder, selected at index 0;
        // districts are shown in the second column.
        condition1_list_root.add(DEFAULT_AREA);
        condition1_adapter_root = new ConditionListAdapter(this, condition1_list_root, 0);
        areaPopupWindow.listView1.setAdapter(condition1_adapter_root);
        condition1_adapter_root.setSelectIndex(0);

        // 没有网络时使用缓存的数据
        if (!isconn) {
            // Each saved response is parsed only when something is stored under its key. On a
            // first start without a connection the lists stay empty and the no-data area set up in
            // initViews remains visible.
            String newhouse_distict=getInfoSP("newhouse_distict");
            if (!StringUtil.isEmpty(newhouse_distict)) {
                initCity(newhouse_distict);
            }
            String newhouse_type=getInfoSP("newhouse_type");
            if (!StringUtil.isEmpty(newhouse_type)) {
                initType(newhouse_type);
            }
            String newhouse_price=getInfoSP("newhouse_price");
            if (!StringUtil.isEmpty(newhouse_price)) {
                initPrice(newhouse_price);
            }
            String newhouse_housetype=getInfoSP("newhouse_housetype");
            if (!StringUtil.isEmpty(newhouse_housetype)) {
                initHouseType(newhouse_housetype);
            }
            String newhouse_houselist=getInfoSP("newhouse_houselist");
            if (!StringUtil.isEmpty(newhouse_houselist)) {
                initHoueList(newhouse_houselist);
            }
        }
        else {
            getCityInfo();
            // 类型
            getType();
            // 价格
            getPrice();
            // 户型
            getHouseType();
            // 获取房源列表
            getHouseInfo("1", "0");
        }

    }

    // 获取户型信息
    private void getHouseType() {
        // Requests the room layout options. The response goes to initHouseType and is saved under
        // newhouse_housetype the first time only; a failure is ignored and the popup keeps what it
        // had.
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getHtype");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                initHouseType(content);
                if (firsthousetype) {
                    setInfoSP("newhouse_housetype", content);
                    firsthousetype=false;
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Parses a ReturnListValue<String> response into the layout popup, rebuilds its adapter and
     * preselects index 0; empty content only clears the list.
     */
    private void initHouseType(String content) {
        condition4_list_houseType.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
            }.getType());
            condition4_list_houseType = returnValue1.getList();
            condition4_adapter_houseType = new ConditionListAdapter(this, condition4_list_houseType, 0);
            houseTypePopupWindow.listView1.setAdapter(condition4_adapter_houseType);
            houseTypePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The raw value goes into condition_houseType for the request, and only the
                    // title is swapped when DEFAULT_ITEM was picked. Choosing 不限 shows 户型 on the
                    // bar and sends an empty room.
                    String houseType = condition4_list_houseType.get(position);

                    condition4_adapter_houseType.setSelectIndex(position);
                    condition4_adapter_houseType.notifyDataSetChanged();
                    condition_houseType = houseType;
                    if (houseType.equals(DEFAULT_ITEM)) {
                        houseType = DEFAULT_HOUSE_TYPE;
                    }
                    tv_condition4.setText(houseType);
                    houseTypePopupWindow.dismiss();
                    getHouseInfo("1", "0");
                }
            });
            condition4_adapter_houseType.setSelectIndex(0);
        }

    }

    /**
     * 获取价格筛选条目
     */
    private void getPrice() {
        // Same request pattern as getHouseType with common=getPrice; the first successful response
        // is saved under newhouse_price.
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getPrice");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                condition3_list.clear();
                initPrice(content);
                if (firstprice) {
                    setInfoSP("newhouse_price", content);
                    firstprice=false;
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private void getType() {
        // Requests the type options with common=getType; the first successful response is saved
        // under newhouse_type before or after parsing has no effect on the popup.
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getType");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                initType(content);
                if (firsttype) {
                    setInfoSP("newhouse_type", content);
                    firsttype=false;
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Fills the type popup from a ReturnListValue<String> response and preselects index 0. A tap
     * stores the raw value in condition_type and shows it as the title, or 类型 for 不限, then reloads
     * page 1.
     */
    private void initType(String content) {
        condition2_list.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
            }.getType());
            condition2_list = returnValue1.getList();
            condition2_adapter = new ConditionListAdapter(this, condition2_list, 0);
            typePopupWindow.listView1.setAdapter(condition2_adapter);
            condition2_adapter.setSelectIndex(0);
            typePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        }

    }

    /**
     * Builds the price options from the response and appends condition_price2 as the last row, so
     * a server list of three ranges yields four rows with 自定义 at index 3.
     */
    private void initPrice(String content) {
        // 获取筛选3 价格 --筛选条目
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
            }.getType());
            condition3_list = returnValue1.getList();
            condition3_list.add(condition_price2);
            condition3_adapter = new ConditionListAdapter(this, condition3_list, 0);
            pricePopupWindow.listView1.setAdapter(condition3_adapter);
            condition3_adapter.setSelectIndex(0);
            pricePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 获取价格
                    condition3_adapter.setSelectIndex(position);
                    condition3_adapter.notifyDataSetChanged();
                    // Three outcomes. DEFAULT_ITEM resets the title to 价格 and reloads. The custom
                    // row opens DefinedPopupWindow and leaves the price popup open, with
                    // condition_price holding 自定义 until setPrice replaces it. Any other value
                    // becomes the title and triggers a reload.
                    String price = condition3_list.get(position);
                    condition_price = price;
                    // 点击不限
                    if (price.equals(DEFAULT_ITEM)) {
                        price = DEFAULT_PRICE;
                        tv_condition3.setText(price);
                        pricePopupWindow.dismiss();
                        getHouseInfo("1", "0");
                    }
                    // 点击自定义
                    else if (price.equals(condition_price2)) {
                        // Anchored below ll_header with a 20 pixel vertical offset.
                        DefinedPopupWindow definedPopupWindow = new DefinedPopupWindow(mContext, 1);
                        definedPopupWindow.showAsDropDown(ll_header, 0, 20);
                    }
                    // 点击具体值
                    else {
                        tv_condition3.setText(price);
                        pricePopupWindow.dismiss();
                        getHouseInfo("1", "0");
                    }

                }
            });
        }

    }

    /** 设置自定义价格区间并刷新列表 */
    public void setPrice(String price) {
        // Applies a custom range. It stores the string as condition_price, shows it unchanged as
        // the title, closes the price popup and reloads from page 1. getHouseInfo then sends the
        // same string as price.
        condition_price = price;
        tv_condition3.setText(price);
        pricePopupWindow.dismiss();
        getHouseInfo("1", "0");
    }

    /**
     * Requests the districts of the city stored under key_local_location. Both outcomes dismiss
     * the loading dialog, and a success saves the first response under newhouse_distict before
     * parsing.
     */
    private void getCityInfo() {
        // 网络状态获取------------------------------------------------
        // 获取区域信息
        String city = getInfoSP("key_local_location");
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getDistricts");
        params.put("classes", "appinterface");
        params.put("city", city);
        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                if (firstcityInfo) {
                    setInfoSP("newhouse_distict", content);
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

    private void initCity(String content) {
        boolean isSuccess = false;
        // Districts go to the second column of the area popup with no row preselected (index -1,
        // unlike the other adapters). Picking one sets condition_area_district, shows it or 区域 for
        // 不限, and reloads page 1.
        condition1_list_district.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
            }.getType());
            condition1_list_district = returnValue1.getList();
            condition1_adapter_district = new ConditionListAdapter(this, condition1_list_district, 0);
            condition1_adapter_district.setSelectIndex(-1);
            areaPopupWindow.listView2.setAdapter(condition1_adapter_district);
            areaPopupWindow.listView2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String district = condition1_list_district.get(position);

                    condition1_adapter_district.setSelectIndex(position);
                    condition1_adapter_district.notifyDataSetChanged();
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

    private void getDistrictInfo(String district) {
        String city = getInfoSP("key_local_location");
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getStreets");
        params.put("classes", "appinterface");
        params.put("district", city + district);
        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                initDistict(content);

            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
            }
        });
    }

    private void initDistict(String content) {
        boolean isSuccess = false;
        condition1_list_street.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> returnValue1 = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
            }.getType());
            condition1_list_street = returnValue1.getList();
            if (condition1_list_street.size() > 0) {
                if (areaPopupWindow.ll3.getVisibility() == View.GONE) {
                    areaPopupWindow.ll3.setVisibility(View.VISIBLE);
                }
                condition1_adapter_street = new ConditionListAdapter(this, condition1_list_street, 0);
                condition1_adapter_street.setSelectIndex(-1);
                areaPopupWindow.listView3.setAdapter(condition1_adapter_street);
                areaPopupWindow.listView3.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String street = condition1_list_street.get(position);

                        condition1_adapter_street.setSelectIndex(position);
                        condition1_adapter_street.notifyDataSetChanged();

                        condition_area_street = street;

                        tv_condition1.setText(street);
                        areaPopupWindow.dismiss();
                        getHouseInfo("1", "0");

                    }
                });
            } else {
                condition_area_street = "";
                tv_condition1.setText(condition_area_district);
                areaPopupWindow.dismiss();
                getHouseInfo("1", "0");
            }

        }
    }

    /**
     * 获取新房列表
     * 
     * @param _page
     *            页码
     * @param headFootFlg
     *            "0" 刷新，"1" 加载更多
     */
    protected void getHouseInfo(String _page, String headFootFlg) {
        // 获取区域----------------------------------------------------------------------------
        // 网络数据获取----------------------------------------------------
        page_house = Integer.parseInt(_page);
        // Filter taps dismiss their popup before calling here, so lastCondition is reset to match.
        // page_house was just set from _page: "3" gives 3, and a non-numeric string would throw
        // NumberFormatException.
        lastCondition = CONDITION_NULL;
        // Built only for the console trace on the next line; the request itself uses the separate
        // parameters assembled below.
        String condition = "condition_city=" + condition_area_city + ",condition_district=" + condition_area_district + ",condition_street=" + condition_area_street + ",condition_type=" + condition_type + ",condition_price =" + condition_price + ",conditon_houseType=" + condition_houseType;
        System.out.println("condition = " + condition);
        RequestParams params = new RequestParams();
        String city = getInfoSP("key_local_location");

        // Falls back to 合肥市 when no city is stored; condition_area_city appears only in the trace
        // string, not in the request.
        if (StringUtil.isNullString(city)) {
            city = "合肥市";
        }

        // 获取区域
        String area = condition_area_district;
        // Each filter value is sent as an empty string when it equals DEFAULT_ITEM, so
        // condition_type 不限 gives htype "". Any other value is sent unchanged.
        if (StringUtil.isNotEmptyString(area) && area.equals(DEFAULT_ITEM)) {
            area = "";
        }

        // 获取类型
        String htype = condition_type;
        if (StringUtil.isNotEmptyString(htype) && htype.equals(DEFAULT_ITEM)) {
            htype = "";
        }
        // 获取价格
        String price = condition_price;
        if (StringUtil.isNotEmptyString(price) && price.equals(DEFAULT_ITEM)) {
            price = "";
        }
        // 获取户型
        String room = condition_houseType;
        if (StringUtil.isNotEmptyString(room) && room.equals(DEFAULT_ITEM)) {
            room = "";
        }
        // 获取请求类型
        String type = "";

        // headFootFlg "0" maps to type up, meaning refresh, and "1" to down, meaning load more;
        // any other flag sends an empty type.
        if (headFootFlg.equals("0")) {
            type = "up";
        } else if (headFootFlg.equals("1")) {
            type = "down";
        }
        // 获取请求的条目
        String size = "10";
        // 获取请求的页码
        int page = page_house;
        // 参数传递
        params.put("method", "json");
        params.put("common", "queryNewHomes");
        params.put("classes", "appinterface");
        params.put("city", city);
        params.put("area", area);
        params.put("htype", htype);
        params.put("price", price);
        params.put("room", room);
        params.put("type", type);
        // Page size is fixed at 10, matching the (page_house - 1) * 10 scroll offset in
        // showHouseList.
        params.put("size", size);
        params.put("page", page + "");
        params.put("keyword", keyword);
        // Read from the static longitude and latitude fields of Constants_api and joined as
        // "longitude,latitude".
        String location = Constants_api.longitude + "," + Constants_api.latitude;
        params.put("location", location);

        params.put("sskeyword", map_keycode);
        params.put("ssjl", map_scope);
        params.put("sscity", map_city);
        params.put("ssarea", map_area);
        params.put("sslocation", map_centerPosition);
        params.put("sstype", flag_map);
        // The text watcher sets isSearch to skip the loading dialog for one request. It is cleared
        // here, so the next ordinary reload shows the dialog again.
        if (!isSearch) {
            showLoadingDialog("正在加载数据");
        } else {
            isSearch = false;
        }

        HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                // Only the first successful list response of this activity instance is saved,
                // whatever page or filters it had; init replays it when offline.
                if (firslist) {
                    setInfoSP("newhouse_houselist", content);
                    firslist = false;
                }
                initHoueList(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // The server error text is shown when a connection was seen at start-up, and the
                // no-network text otherwise.
                dismissLoadingDialog();
                // 提示错误信息
                if (networkConnected) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Parses a ReturnValuePackage of Newhome rows; only a jsondata retCode of "0000" counts as
     * success. Page 1 replaces the rows and later pages append, then the total from getContent
     * updates the count label and the list is rebuilt. Empty content or any other code shows
     * 获取数据失败 and leaves the rows as they were.
     */
    private void initHoueList(String content) {
        boolean isSuccess = false;
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            // 解析json对象
            ReturnValuePackage<Newhome> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Newhome>>() {
            }.getType());
            ReturnValue<Newhome> jsonData = null;
            jsonData = returnValuePackage.getJsondata();
            String returnCode = jsonData.getRetCode();
            if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
                isSuccess = true;
                if (page_house == 1) {
                    list_house.clear();
                }
                list_house.addAll(jsonData.getList());
                current_houses_num = jsonData.getContent();
                setCurrentHousesNum(current_houses_num);
                // 解析json对象成功后刷新listView
                showHouseList();
            }
        }
        if (!isSuccess) {
            showCustomToast("获取数据失败");
        }
    }

    /**
     * Recommends the chosen development to the customer held in MyCustomDetailActivity.rec. It
     * posts tuijian with the house id, the stored mid, the customer's phone and name, and a text
     * of the form name:link. On retCode "0000" it opens a message editor for that phone with the
     * same text and closes this screen. Any other code or a failed request shows 提交失败.
     */
    protected void submitFeedBack() {
        {
            // 参数传递
            RequestParams params = new RequestParams();
            params.put("method", "json");
            params.put("common", "tuijian");
            params.put("classes", "appinterface");
            params.put("nid", houseId);// 新房id
            params.put("mid", getInfoSP("mid"));
            params.put("tphone", MyCustomDetailActivity.rec.getTphone());
            params.put("tname", MyCustomDetailActivity.rec.getTname());
            String url = "";
            String city = getInfoSP("key_local_location");
            String url_new = "http://www.newhome-portal.example/clientAction.do?method=client&nextPage=/d/newhome/newhome_info.jsp";
            try {
                // The city is URL-encoded as UTF-8. If encoding throws, url stays empty and the
                // message is only the name followed by a colon.
                url = url_new + "&nid=" + houseId + "&city=" + URLEncoder.encode(city, "UTF-8") + "&flag=1&eid=" + houseEid + "&download=1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            smsContent = kk + ":" + url;
            params.put("content", smsContent);

            HttpUtil.post("http://www.newhome-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    Gson gson = new Gson();
                    TiJiaoData data = null;
                    data = gson.fromJson(content, TiJiaoData.class);
                    if (data.getJsondata().getRetCode().equals("0000")) {
                        showCustomToast("提交成功");

                        // An ACTION_SENDTO intent with an smsto: URI and an sms_body extra opens
                        // the platform message editor prefilled with recipient and text.
                        Uri smsToUri = Uri.parse("smsto:" + MyCustomDetailActivity.rec.getTphone());// 联系人地址
                        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                        mIntent.putExtra("sms_body", smsContent); // 短信的内容
                        startActivity(mIntent);

                        finish();
                    } else {
                        showCustomToast("提交失败");
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    showCustomToast("提交失败");
                    super.onFailure(error);
                }
            });
        }
    }

    /**
     * 数据解析完成后刷新列表
     */
    public void showHouseList() {

        // Rebuilds the adapter over list_house on each call, registers this activity as the
        // refresh listener, and creates the Handler that onRefresh and onLoadMore post to.
        listView_house.setItemsCanFocus(false);
        house_adapter = new NewHouseListAdapter(this);
        house_adapter.setList(list_house);
        listView_house.setAdapter(house_adapter);
        listView_house.setPullLoadEnable(true);
        listView_house.setXListViewListener(this);
        mHandler_house = new Handler();
        // Scrolls to the first row of the newly loaded page: page 1 selects position 0 and page 3
        // selects position 20, the 21st row.
        listView_house.setSelection((page_house - 1) * 10);
        // 列表条目点击监听---------------------------------------------------------

        listView_house.setOnItemClickListener(new OnItemClickListener() {
            private String eid;
            private Newhome item;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 请求携带参数
                item = list_house.get(position - 1);
                // FROM_TUIJIAN hands name, id and eid to LiJiTuiJianActivity.instance and closes.
                // FROM_My_CUSTOM_DETAIL submits a recommendation. Any other source opens
                // NewHouseDetailActivity with the row's fields.
                if (currentFrom == FROM_TUIJIAN) {

                    // 提交指定字段------------
                    kk = item.getHomename();
                    houseId = item.getNid();
                    String eid = item.getEid();

                    LiJiTuiJianActivity.instance.setHomeName(kk, houseId, eid);
                    finish();
                } else if (currentFrom == FROM_My_CUSTOM_DETAIL) {

                    // 提交指定字段------------
                    kk = item.getHomename();
                    houseId = item.getNid();
                    eid = item.getEid();
                    houseEid = eid;
                    submitFeedBack();
                } else {
                    // 携带参数
                    Bundle bun = new Bundle();
                    bun.putInt("type", 0);
                    bun.putString("houseId", item.getNid());
                    bun.putString("title", item.getHomename());
                    bun.putString("img", item.getIco());
                    bun.putString("eid", item.getEid());
                    bun.putString("houseName", item.getHomename());
                    Intent intent = new Intent();
                    intent.putExtras(bun);
                    intent.setClass(NewHouseActivity.this, NewHouseDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Shows the list only when it holds rows and the no-data area otherwise.
        if (list_house.size() > 0) {
            listView_house.setVisibility(View.VISIBLE);
            nodataArea.setVisibility(View.GONE);
        } else {
            listView_house.setVisibility(View.GONE);
            nodataArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // Looks up views, wires the back, map and search controls, and creates the four filter
        // popups, each with a distinct second argument from 0 to 3.
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 搜索
        newheaderbar_rightBtn = (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
        newheaderbar_rightBtn.setOnClickListener(this);
        et_newheaderbar_content = (EditText) findViewById(R.id.et_newheaderbar_content);
        et_newheaderbar_content.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // A search fires on IME_NULL, on the search action, or on an Enter key event;
                // returning true marks the action as consumed.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = et_newheaderbar_content.getText().toString().trim();
                    getHouseInfo("1", "0");
                    handled = true;
                }

                return handled;
            }
        });

        et_newheaderbar_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Each text change reloads page 1 with the trimmed keyword and sets isSearch so
                // that this request shows no loading dialog.
                keyword = et_newheaderbar_content.getText().toString().trim();
                isSearch = true;
                getHouseInfo("1", "0");

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        // 筛选条件获取-------------------------------------------------------
        ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
        ll_condition1 = (LinearLayout) findViewById(R.id.ll_condition1);
        ll_condition2 = (LinearLayout) findViewById(R.id.ll_condition2);
        ll_condition3 = (LinearLayout) findViewById(R.id.ll_condition3);
        ll_condition4 = (LinearLayout) findViewById(R.id.ll_condition4);
        tv_condition1 = (TextView) findViewById(R.id.tv_condition1);
        tv_condition2 = (TextView) findViewById(R.id.tv_condition2);
        tv_condition3 = (TextView) findViewById(R.id.tv_condition3);
        tv_condition4 = (TextView) findViewById(R.id.tv_condition4);
        // ----------------------------------------------------------
        // 筛选===========================================
        // 区域
        areaPopupWindow = new AreaPopupWindow(this, 0);
        // 类型
        typePopupWindow = new AreaPopupWindow(this, 1);
        // 价格
        pricePopupWindow = new AreaPopupWindow(this, 2);
        // 户型
        houseTypePopupWindow = new AreaPopupWindow(this, 3);
        // 房源列表
        listView_house = (XListView) findViewById(R.id.tab_house_listView);
        nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
        // The list starts hidden behind the no-data area until showHouseList finds rows.
        listView_house.setVisibility(View.GONE);
        nodataArea.setVisibility(View.VISIBLE);
        // 加入我组
        ll_button_house_team = (LinearLayout) findViewById(R.id.ll_button_my_team_house_border);
        // 我的新房
        ll_button_my_new_house = (LinearLayout) findViewById(R.id.ll_button_my_new_house_border);
        // -------------------------------------------------------
        tv_current_houses_num = (TextView) findViewById(R.id.tv_current_houses_num);
        current_houses_num = "0";
        //--------------------------------------
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        // Map entry hides both ll_header and ll_button; this depends on onCreate having read
        // currentFrom before calling initViews.
        if (currentFrom == FROM_MAP_SEARCH_HOUSE) {
            ll_header.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
        } else {
            ll_header.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initEvents() {
        // 筛选按钮事件----------------------------------------------------------------------
        ll_condition1.setOnClickListener(new OnClickListener() {

            // Toggle behaviour: a second tap on the same bar item closes its popup. A tap on
            // another item first closes the popup recorded in lastCondition, so at most one filter
            // popup is open through these handlers.
            @Override
            public void onClick(View view) {
                // 筛选1 按钮开关功能
                if (areaPopupWindow.isShowing()) {
                    areaPopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    // 关闭最后打开的筛选
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }

                    lastCondition = CONDITION_ONE;
                    areaPopupWindow.showAsDropDown(ll_condition);
                    areaPopupWindow.setFocusable(true);
                }

            }
        });
        ll_condition2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // 筛选2 按钮开关功能
                if (typePopupWindow.isShowing()) {
                    typePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    // 关闭最后打开的筛选
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }

                    lastCondition = CONDITION_TWO;
                    typePopupWindow.showAsDropDown(ll_condition);
                    typePopupWindow.setFocusable(true);
                }

            }
        });
        ll_condition3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // 筛选3 按钮开关功能
                if (pricePopupWindow.isShowing()) {
                    pricePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    // 关闭最后打开的筛选
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }

                    lastCondition = CONDITION_THREE;
                    pricePopupWindow.showAsDropDown(ll_condition);
                    pricePopupWindow.setFocusable(true);
                }

            }
        });
        ll_condition4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // 筛选4 按钮开关功能
                if (houseTypePopupWindow.isShowing()) {
                    houseTypePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    // 关闭最后打开的筛选
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }

                    lastCondition = CONDITION_FOUR;
                    houseTypePopupWindow.showAsDropDown(ll_condition);
                    houseTypePopupWindow.setFocusable(true);
                }

            }
        });
        // 加入我组
        ll_button_house_team.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 跳转到加入我组界面
                Intent intent = new Intent();
                // Opens HouseTeamActivity with a type extra of 0.
                intent.setClass(NewHouseActivity.this, HouseTeamActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        // 我的新房
        ll_button_my_new_house.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens MyNewHouseActivity only when the stored isLogin value is "1". Otherwise it
                // records the entry point in Constants_api.currentRegistPos and starts the login
                // flow.
                String isLogin = getInfoSP("isLogin");
                if (isLogin.equals("1")) {

                    Intent intent = new Intent();
                    intent.setClass(NewHouseActivity.this, MyNewHouseActivity.class);

                    startActivity(intent);
                } else {
                    Constants_api.currentRegistPos = "点击我的新房按钮";
                    Utils.showLogin(NewHouseActivity.this, "");
                }

            }
        });

    }

    // 筛选==================================================================
    /**
     * 关闭筛选窗口
     * 
     * @param lastCondition
     *            要关闭筛选的条件
     */
    protected void closeLastPopupWindow(int lastCondition) {
        // Maps a CONDITION_* value to its popup and dismisses it; CONDITION_NULL or any other
        // value closes nothing.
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

            default:
                break;
        }
    }

    // 结束刷新和加载更多
    private void onLoad() {
        // 下拉刷新、加载更多
        listView_house.stopRefresh();
        // Stops both indicators, because the same delayed call ends a refresh and a load more. It
        // then stamps the refresh time as yyyy-MM-dd HH:mm:ss.
        listView_house.stopLoadMore();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView_house.setRefreshTime(str);
    }

    // 下拉刷新的监听
    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads only when isconn, captured in onCreate, was true. Either
        // way the indicators are stopped after a fixed 2000 ms delay, not when the response
        // arrives.
        page_house = 1;
        if (isconn) {

            getHouseInfo("1", "0");
        }
        mHandler_house.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    // 加载更多的监听
    @Override
    public void onLoadMore() {
        // Advances the page before requesting, for example from 2 to 3, and passes flag "1" so the
        // server gets type down and initHoueList appends the rows.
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
     * 设置当前城市所有房源数目
     * 
     * @param num
     *            房源数目
     */
    public void setCurrentHousesNum(String num) {
        // Stores the count and shows it in the label, so "25" becomes 共25个楼盘.
        current_houses_num = num;

        tv_current_houses_num.setText("共" + num + "个楼盘");
    }

    @Override
    public void onClick(View v) {
        // Only the map button is handled here; it opens MapSearchHouseActivity_old through the
        // startActivity(Class) overload.
        switch (v.getId()) {
        // 地图搜索
            case R.id.newheaderbar_rightBtn:
                startActivity(MapSearchHouseActivity_old.class);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses every filter popup whenever the activity leaves the foreground.
        areaPopupWindow.dismiss();
        typePopupWindow.dismiss();
        pricePopupWindow.dismiss();
        houseTypePopupWindow.dismiss();
    }
}
