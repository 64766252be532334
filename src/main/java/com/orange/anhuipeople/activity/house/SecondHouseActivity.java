/*
 * Shows a paged list of second-hand houses that can be filtered by area, total price, house type
 * and size, and searched by keyword. onCreate reads intent extras, either same-area and same-price
 * values from a house detail or map search values when "from" is 3, then builds views, wires
 * listeners and calls init. init either fetches the four option lists and the first page from the
 * server, or rebuilds them offline from JSON cached in shared preferences. Each filter item click
 * stores its choice in a condition_* field and calls getHouseInfo, which posts every field, the
 * keyword and the extras as one query. initHoueList parses the reply and showHouseList rebinds the
 * XListView, while lastCondition keeps at most one dropdown open.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.anhuipeople.adapter.ConditionListAdapter;
import com.orange.anhuipeople.adapter.OldHouseListAdapter;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.AreaPopupWindow;
import com.orange.anhuipeople.popupwindow.DefinedPopupWindow;
import com.orange.anhuipeople.popupwindow.UserNamePopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.xlist.XListView;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Desc 二手房列表：筛选条件、地图搜索结果、发布入口、我的二手房入口
 */
public class SecondHouseActivity extends BaseActivity implements
        XListView.IXListViewListener, OnClickListener {
    /**
     * The "no limit" entry that the server's option lists contain. getHouseInfo turns it into an
     * empty string before sending, and the click handlers put the default header label back when
     * it is picked.
     */
    public static final String DEFAULT_ITEM = "不限";
    /**
     * Labels shown on the four condition headers while no value is chosen. init sets them, and the
     * click handlers restore them when DEFAULT_ITEM is picked.
     */
    public static final String DEFAULT_PRICE = "总价";
    public static final String DEFAULT_SIZE = "面积";
    public static final String DEFAULT_HOUSE_TYPE = "户型";
    public static final String DEFAULT_AREA = "区域";
    /**
     * Extra keys that onCreate reads when the activity is opened with a bundle. onCreate also
     * reads "from" and the map_* keys.
     */
    public static final String KEY_SAME_AREA_ID = "sameAreaId";
    public static final String KEY_SAME_MONEY = "sameMoney";
    public static final String KEY_OID = "oid";

    /**
     * Set to the latest created activity in onCreate, so it can be reached without a direct
     * reference.
     */
    public static SecondHouseActivity instance;
    private Context mContext;

    /**
     * Connectivity snapshot taken once in onCreate. It gates the area dropdown, the publish button
     * and which failure toast is shown.
     */
    private boolean networkConnected;
    /**
     * Second snapshot from a different helper, taken once in onCreate. It decides between network
     * and cache in init, and whether onRefresh sends a request.
     */
    private boolean isconn;
    public LinearLayout ll_condition1, ll_condition2, ll_condition3,
            ll_condition4, ll_condition;
    public TextView tv_condition1, tv_condition2, tv_condition3, tv_condition4;
    /**
     * Picked filter values. Empty or DEFAULT_ITEM means that field is not filtered. The city here
     * only feeds the debug string in getHouseInfo; the request reads its city from the preference
     * again.
     */
    public String condition_area_city = "";
    public String condition_area_district = "";
    public String condition_area_street = "";
    public String condition_price = "";
    public String condition_houseType = "";
    public String condition_size = "";
    /**
     * All four dropdowns use AreaPopupWindow with different mode numbers. The area one uses
     * listView1 for the root, listView2 for districts and listView3 for streets, while the others
     * only use listView1.
     */
    public AreaPopupWindow areaPopupWindow;
    public AreaPopupWindow pricePopupWindow;
    public AreaPopupWindow houseTypePopupWindow;
    public AreaPopupWindow sizePopupWindow;

    /**
     * Identifies which dropdown is open. The value is kept in lastCondition and passed to
     * closeLastPopupWindow.
     */
    public static final int CONDITION_NULL = -1;// 无
    public static final int CONDITION_ONE = 0;// 区域
    public static final int CONDITION_TWO = 1;// 总价
    public static final int CONDITION_THREE = 2;// 户型
    public static final int CONDITION_FOUR = 3;// 面积
    /**
     * getHouseInfo resets this to CONDITION_NULL on every query.
     */
    public int lastCondition = CONDITION_NULL;

    private LinearLayout ll_button_publish, ll_button_my_second_house;
    TextView tv_current_houses_num;
    /**
     * Total count text taken from the reply's content field. initViews seeds it with "0".
     */
    String current_houses_num;
    private ImageView img_search;
    private EditText et_newheaderbar_content;
    ConditionListAdapter condition1_adapter_root;
    ConditionListAdapter condition1_adapter_district;
    ConditionListAdapter condition1_adapter_street;
    ConditionListAdapter condition2_adapter;
    ConditionListAdapter condition3_adapter;
    ConditionListAdapter condition4_adapter_size;
    LinearLayout ll_header, ll_button;
    /**
     * Each init* method replaces these lists with the list Gson returns. The clear() at its start
     * only empties the previous list object.
     */
    List<String> condition1_list_root = new ArrayList<String>();

    List<String> condition1_list_district = new ArrayList<String>();

    List<String> condition1_list_street = new ArrayList<String>();
    List<String> condition2_list = new ArrayList<String>();
    List<String> condition3_list = new ArrayList<String>();
    List<String> condition4_list_size = new ArrayList<String>();
    /**
     * Appended as the last item of the price and size lists. Picking it opens a DefinedPopupWindow
     * instead of running a query.
     */
    public String condition_price2 = "自定义";
    public XListView listView_house;
    private RelativeLayout nodataArea;
    OldHouseListAdapter house_adapter;
    /**
     * Every successful reply replaces the whole list. showHouseList then scrolls to the first row
     * of the requested page.
     */
    private List<OldHouse> list_house = new ArrayList<OldHouse>();
    /**
     * Created in showHouseList. onRefresh and onLoadMore use it to post the delayed onLoad.
     */
    private Handler mHandler_house;
    /**
     * One-based page number. It is sent with a page size of 10.
     */
    private int page_house = 1;
    /**
     * Trimmed text of the search box. It is sent as "keyword" on every query.
     */
    private String keyword = "";
    // 临时的筛选条件
    public String sameAreaId = "";
    public String sameMoney = "";
    public String oid = "";
    /**
     * True while the activity was opened with a bundle and no filter has been chosen. In that
     * state getHouseInfo sends the same-area and same-price values.
     */
    public boolean isFromHouseDetail = false;
    /**
     * Set by the text watcher so that the next getHouseInfo call skips the loading dialog.
     * getHouseInfo resets it.
     */
    public boolean isSearch = false;
    /**
     * Each flag lets only the first successful reply of its kind in this activity be written to
     * shared preferences. That cached copy is what init uses when there is no network.
     */
    private boolean firstcityInfo = true;
    private boolean firstprice = true;
    private boolean firsttype = true;
    private boolean firstsize = true;
    private boolean firslist = true;
    /**
     * Map search values received when "from" is 3. They are sent as the ss* parameters and stay
     * empty otherwise. flag_map becomes "0" in map mode.
     */
    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";
    /**
     * Value of the "from" extra, or 0 when it is absent. 3 means map mode, and initViews then
     * hides the header and the bottom buttons.
     */
    public int currentFrom = 0;
    private UserNamePopupWindow phonePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        instance = this;
        // Any extras bundle is first treated as coming from a house detail. The from == 3 branch
        // undoes that and clears the same-* values, so detail mode and map mode never apply
        // together.
        Bundle bun = this.getIntent().getExtras();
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
                flag_map = "0";
                isFromHouseDetail = false;
                sameAreaId = "";
                sameMoney = "";
                oid = "";
            }
        } else {
            isFromHouseDetail = false;
            sameAreaId = "";
            sameMoney = "";
            oid = "";
        }
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_house_second_old);
        networkConnected = NetWorkConnectedActivity
                .isNetworkConnected(SecondHouseActivity.this);
        isconn = Utils.isNetworkConnected(SecondHouseActivity.this);
        // Order matters. initViews reads currentFrom and creates the popups, initEvents attaches
        // the click listeners, and init fills the popups' lists, which would fail if the popups
        // did not exist yet.
        initViews();
        initEvents();
        init();
    }

    /**
     * Sets the default labels and the one-item area root list, then loads the option lists and the
     * first page. It uses the network when isconn is true, and otherwise parses the cached JSON of
     * each kind that was saved earlier.
     */
    private void init() {
        initPopupWindow();
        tv_condition1.setText(DEFAULT_AREA);
        tv_condition2.setText(DEFAULT_PRICE);
        tv_condition3.setText(DEFAULT_HOUSE_TYPE);
        tv_condition4.setText(DEFAULT_SIZE);
        // Kept only for the debug string. Requests read the city from the preference each time.
        condition_area_city = getInfoSP("key_local_location");
        condition1_list_root = new ArrayList<String>();
        // The root column of the area popup only holds the "区域" entry, selected at index 0.
        // Districts appear in the second column.
        condition1_list_root.add(DEFAULT_AREA);
        condition1_adapter_root = new ConditionListAdapter(
                SecondHouseActivity.this, condition1_list_root, 0);
        areaPopupWindow.listView1.setAdapter(condition1_adapter_root);
        condition1_adapter_root.setSelectIndex(0);
        // Offline path. Each cached reply goes through the same init* parser as a live reply, so
        // the screen shows the last saved options and first page. Kinds with nothing cached stay
        // empty.
        if (!isconn) {
            // 无网络时使用缓存的数据
            String secondhouse_distict = getInfoSP("secondhouse_distict");
            if (!StringUtil.isEmpty(secondhouse_distict)) {
                initCity(secondhouse_distict);
            }
            String newhouse_type = getInfoSP("secondhouse_type");
            if (!StringUtil.isEmpty(newhouse_type)) {
                initType(newhouse_type);
            }
            String secondhouse_price = getInfoSP("secondhouse_price");
            if (!StringUtil.isEmpty(secondhouse_price)) {
                initPrice(secondhouse_price);
            }
            String secondhouse_size = getInfoSP("secondhouse_size");
            if (!StringUtil.isEmpty(secondhouse_size)) {
                initSize(secondhouse_size);
            }
            String secondhouse_houselist = getInfoSP("secondhouse_houselist");
            if (!StringUtil.isEmpty(secondhouse_houselist)) {
                initHoueList(secondhouse_houselist);
            }
        } else {
            // Five independent asynchronous posts. Replies can arrive in any order, and each one
            // only fills its own popup or the house list.
            getCityInfo();
            getTprice();
            getHouseType();
            getSize();
            // Page 1 with flag "0", which getHouseInfo sends as type "up".
            getHouseInfo("1", "0");
        }

    }

    /**
     * Configures the phone number popup: title, label and input hint.
     */
    private void initPopupWindow() {
        phonePopupWindow = new UserNamePopupWindow(this);
        phonePopupWindow.setTitle("添加联系方式");
        phonePopupWindow.setTvTitle("手机号");
        phonePopupWindow.setContentHint("请输入手机号");
        phonePopupWindow.setOnContectSubmitButtonClickListener(new UserNamePopupWindow.OnContectSubmitButtonClickListener() {

            @Override
            public void onClick() {
                phonePopupWindow.getContentValue();
            }
        });
        phonePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                phonePopupWindow.dismiss();
            }
        });

    }

    /**
     * Requests the size options with common=getArea. On success it caches the first reply and
     * passes the content to initSize.
     */
    private void getSize() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getArea");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        if (firstsize) {
                            setInfoSP("secondhouse_size", content);
                            firstsize = false;
                        }
                        initSize(content);
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        if (networkConnected) {
                        }
                    }
                });
    }

    /**
     * Parses a ReturnListValue<String>, appends the custom entry and binds a new adapter with
     * index 0 highlighted. A click stores the item in condition_size. DEFAULT_ITEM restores the
     * "面积" label and a regular item shows its text; both then dismiss and query page 1. The custom
     * entry keeps the popup open and opens DefinedPopupWindow in mode 3. Empty content only clears
     * the list.
     */
    private void initSize(String content) {
        condition4_list_size.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> listValue = gson.fromJson(content,
                    new TypeToken<ReturnListValue<String>>() {
                    }.getType());
            condition4_list_size = listValue.getList();
            // The custom entry goes last, so the server's options keep their positions and the
            // click handler can still index condition4_list_size directly.
            condition4_list_size.add(condition_price2);
            condition4_adapter_size = new ConditionListAdapter(
                    SecondHouseActivity.this, condition4_list_size, 0);
            sizePopupWindow.listView1.setAdapter(condition4_adapter_size);
            sizePopupWindow.listView1
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            String size = condition4_list_size.get(position);
                            condition4_adapter_size.setSelectIndex(position);
                            condition4_adapter_size.notifyDataSetChanged();
                            condition_size = size;
                            if (size.equals(DEFAULT_ITEM)) {
                                tv_condition4.setText("面积");
                                sizePopupWindow.dismiss();
                                getHouseInfo("1", "0");
                            } else if (size.equals(condition_price2)) {
                                DefinedPopupWindow definedPopupWindow = new DefinedPopupWindow(
                                        mContext, 3);
                                definedPopupWindow.showAtLocation(getWindow()
                                        .getDecorView(), Gravity.CENTER, 0, 0);
                            } else {
                                tv_condition4.setText(size);
                                sizePopupWindow.dismiss();
                                getHouseInfo("1", "0");
                            }
                        }
                    });
            condition4_adapter_size.setSelectIndex(0);

        }

    }

    /**
     * Applies a custom size value from outside the list with the same effect as picking a regular
     * size: it stores the value, shows it on the header, dismisses the popup and reloads page 1.
     */
    public void setPrice2(String jg) {
        condition_size = jg;
        tv_condition4.setText(jg);
        sizePopupWindow.dismiss();
        getHouseInfo("1", "0");
    }

    /**
     * Requests the house type options with common=getHtype. On success it caches the first reply
     * and passes the content to initType.
     */
    private void getHouseType() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getHtype");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        if (firsttype) {
                            setInfoSP("secondhouse_type", content);
                            firsttype = false;
                        }
                        initType(content);
                    }

                    @Override
                    public void onFailure(Throwable arg0) {

                    }
                });
    }

    /**
     * Same parsing as initSize, but no custom entry is added. A click always dismisses the popup
     * and queries page 1. For DEFAULT_ITEM only the label changes to "户型"; condition_houseType
     * keeps DEFAULT_ITEM, and getHouseInfo drops it.
     */
    private void initType(String content) {
        condition3_list.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> listValue = gson.fromJson(content,
                    new TypeToken<ReturnListValue<String>>() {
                    }.getType());
            condition3_list = listValue.getList();
            condition3_adapter = new ConditionListAdapter(
                    SecondHouseActivity.this, condition3_list, 0);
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
                    if (houseType.equals(DEFAULT_ITEM)) {
                        houseType = "户型";
                    }
                    tv_condition3.setText(houseType);
                    houseTypePopupWindow.dismiss();
                    getHouseInfo("1", "0");
                }
            });
        }
    }

    /**
     * Requests the total price options with common=getTprice. On success it caches the first reply
     * and passes the content to initPrice.
     */
    private void getTprice() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getTprice");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        if (firstprice) {
                            setInfoSP("secondhouse_price", content);
                            firstprice = false;
                        }
                        initPrice(content);
                    }

                    @Override
                    public void onFailure(Throwable arg0) {

                    }
                });
    }

    /**
     * Mirrors initSize for total price. The custom entry is appended and opens DefinedPopupWindow
     * in mode 2. DEFAULT_ITEM restores the "总价" label, and any other item is shown as is before
     * page 1 is queried.
     */
    private void initPrice(String content) {
        condition2_list.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> listValue = gson.fromJson(content,
                    new TypeToken<ReturnListValue<String>>() {
                    }.getType());
            condition2_list = listValue.getList();
            condition2_list.add(condition_price2);
            condition2_adapter = new ConditionListAdapter(
                    SecondHouseActivity.this, condition2_list, 0);
            pricePopupWindow.listView1.setAdapter(condition2_adapter);
            condition2_adapter.setSelectIndex(0);
            pricePopupWindow.listView1.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    condition2_adapter.setSelectIndex(position);
                    condition2_adapter.notifyDataSetChanged();
                    String type = condition2_list.get(position);
                    condition_price = type;
                    if (type.equals(DEFAULT_ITEM)) {
                        tv_condition2.setText("总价");
                        pricePopupWindow.dismiss();
                        getHouseInfo("1", "0");
                    } else if (type.equals(condition_price2)) {
                        DefinedPopupWindow definedPopupWindow = new DefinedPopupWindow(
                                mContext, 2);
                        definedPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        tv_condition2.setText(type);
                        pricePopupWindow.dismiss();
                        getHouseInfo("1", "0");
                    }
                }
            });
        }
    }

    /**
     * Applies a custom total price from outside the list: it stores the value, shows it on the
     * header, dismisses the price popup and reloads page 1.
     */
    public void setPrice(String jg) {
        condition_price = jg;
        tv_condition2.setText(jg);
        pricePopupWindow.dismiss();
        getHouseInfo("1", "0");
    }

    /**
     * Requests the districts of the city saved under key_local_location. It dismisses the loading
     * dialog on both outcomes, which can close the dialog opened by a getHouseInfo call made at
     * the same time.
     */
    private void getCityInfo() {
        String city = getInfoSP("key_local_location");
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getDistricts");
        params.put("classes", "appinterface");
        params.put("city", city);
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        dismissLoadingDialog();
                        if (firstcityInfo) {
                            setInfoSP("secondhouse_distict", content);
                            firstcityInfo = false;
                        }
                        initCity(content);
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fills the district column with no row highlighted (index -1). Clicking a district stores it
     * and requests its streets, and no house query runs until that street reply arrives. Empty
     * content only clears the list.
     */
    private void initCity(String content) {
        boolean isSuccess = false;
        condition1_list_district.clear();
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnListValue<String> listValue = gson.fromJson(content,
                    new TypeToken<ReturnListValue<String>>() {
                    }.getType());
            condition1_list_district = listValue.getList();
            condition1_adapter_district = new ConditionListAdapter(
                    SecondHouseActivity.this, condition1_list_district, 0);
            condition1_adapter_district.setSelectIndex(-1);
            areaPopupWindow.listView2.setAdapter(condition1_adapter_district);
            areaPopupWindow.listView2
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            String district = condition1_list_district
                                    .get(position);
                            condition1_adapter_district
                                    .setSelectIndex(position);
                            condition1_adapter_district.notifyDataSetChanged();
                            condition_area_district = district;
                            getDistrictInfo(district);

                        }

                    });
        }

    }

    /**
     * Sends the district name prefixed with the city. For example, city "合肥市" and district "包河区"
     * give "合肥市包河区". Empty content leaves the popup unchanged.
     */
    private void getDistrictInfo(final String district) {
        String city = getInfoSP("key_local_location");
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getStreets");
        params.put("classes", "appinterface");
        params.put("district", city + district);
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        dismissLoadingDialog();
                        boolean isSuccess = false;
                        condition1_list_street.clear();
                        if (StringUtil.isNotEmptyString(content)) {
                            Gson gson = new Gson();
                            ReturnListValue<String> listValue = gson.fromJson(
                                    content,
                                    new TypeToken<ReturnListValue<String>>() {
                                    }.getType());
                            condition1_list_street = listValue.getList();

                            // A non-empty street list reveals the third column and waits for a
                            // street click. An empty list means there is nothing more to choose,
                            // so the district itself becomes the filter and the query runs at
                            // once.
                            if (condition1_list_street.size() > 0) {
                                if (areaPopupWindow.ll3.getVisibility() == View.GONE) {
                                    areaPopupWindow.ll3
                                            .setVisibility(View.VISIBLE);
                                }
                                condition1_adapter_street = new ConditionListAdapter(
                                        SecondHouseActivity.this,
                                        condition1_list_street, 0);
                                condition1_adapter_street.setSelectIndex(-1);
                                areaPopupWindow.listView3
                                        .setAdapter(condition1_adapter_street);
                                areaPopupWindow.listView3
                                        .setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                String street = condition1_list_street
                                                        .get(position);
                                                condition1_adapter_street
                                                        .setSelectIndex(position);
                                                condition1_adapter_street
                                                        .notifyDataSetChanged();
                                                condition_area_street = street;
                                                // For DEFAULT_ITEM the header shows the district
                                                // name, while condition_area_street keeps
                                                // DEFAULT_ITEM and getHouseInfo drops it. The query
                                                // then covers the whole district.
                                                if (street.equals(DEFAULT_ITEM)) {
                                                    street = condition_area_district;
                                                }
                                                tv_condition1.setText(street);
                                                areaPopupWindow.dismiss();
                                                getHouseInfo("1", "0");

                                            }

                                        });
                            } else {
                                // Clears any street left over from an earlier district, so the new
                                // query is not narrowed to a street outside this district.
                                condition_area_street = "";
                                tv_condition1
                                        .setText(condition_area_district);
                                areaPopupWindow.dismiss();
                                getHouseInfo("1", "0");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds one request from every filter, the keyword, the location, the detail values and the
     * map values, then posts it. _page must be a numeric string because parseInt would throw
     * otherwise. headFootFlg "0" becomes type "up", "1" becomes "down", and any other value
     * becomes an empty type.
     */
    protected void getHouseInfo(final String _page, final String headFootFlg) {
        page_house = Integer.parseInt(_page);
        lastCondition = CONDITION_NULL;
        String condition = "condition_city=" + condition_area_city
                + ",condition_district=" + condition_area_district
                + ",condition_street=" + condition_area_street
                + ",condition_price =" + condition_price
                + ",conditon_houseType=" + condition_houseType
                + ",condition_size=" + condition_size;
        System.out.println("condition = " + condition);
        RequestParams params = new RequestParams();
        String city = getInfoSP("key_local_location");
        // Falls back to "合肥市" when StringUtil.isNullString reports the saved city as missing.
        if (StringUtil.isNullString(city)) {
            city = "合肥市";
        }
        // Each filter is converted the same way. DEFAULT_ITEM becomes "", so "no limit" and "never
        // chosen" reach the server as the same empty value.
        String area = condition_area_district;
        if (StringUtil.isNotEmptyString(area)) {
            if (area.equals(DEFAULT_ITEM)) {
                area = "";
            }
        }
        String address = condition_area_street;
        if (StringUtil.isNotEmptyString(address)) {
            if (address.equals(DEFAULT_ITEM)) {
                address = "";
            }
        }
        String price = condition_price;
        if (StringUtil.isNotEmptyString(price)) {
            if (price.equals(DEFAULT_ITEM)) {
                price = "";
            }
        }

        String room = condition_houseType;
        if (StringUtil.isNotEmptyString(room)) {
            if (room.equals(DEFAULT_ITEM)) {
                room = "";
            }
        }
        String sizes = condition_size;
        if (StringUtil.isNotEmptyString(sizes)) {
            if (sizes.equals(DEFAULT_ITEM)) {
                sizes = "";
            }
        }
        String type = "";
        if (headFootFlg.equals("0")) {
            type = "up";
        } else if (headFootFlg.equals("1")) {
            type = "down";
        }
        // Fixed page size of 10. showHouseList uses the same 10 to compute its scroll position.
        String size = 10 + "";
        int page = page_house;
        params.put("method", "json");
        params.put("common", "queryOldHomes");
        params.put("classes", "appinterface");
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("price", price);
        params.put("room", room);
        params.put("sizes", sizes);
        params.put("type", type);
        params.put("size", size);
        params.put("page", page + "");
        params.put("keyword", keyword);
        // Sent as "longitude,latitude" from the static fields of Constants_api.
        String location = Constants_api.longitude + ","
                + Constants_api.latitude;
        params.put("location", location);
        // Detail mode survives only while all five filters are empty. The first query with any
        // filter clears it, and nothing in this class sets it back to true.
        if (isFromHouseDetail) {
            if (area.equals("") && address.equals("") && price.equals("")
                    && room.equals("") && sizes.equals("")) {
            } else {
                isFromHouseDetail = false;
            }
        }

        String isold = "";
        String cid = "";
        String prices = "";
        if (isFromHouseDetail) {
            // isold is "1" when StringUtil.isNullString reports sameMoney as missing, otherwise
            // "2". cid and prices carry the area id and price, and all three are empty outside
            // detail mode.
            if (StringUtil.isNullString(sameMoney)) {
                isold = "1";
            } else {
                isold = "2";
            }
            cid = sameAreaId;
            prices = sameMoney;
        } else {
            isold = "";
            cid = "";
            prices = "";
        }
        params.put("isold", isold);
        params.put("cid", cid);
        params.put("prices", prices);
        params.put("oid", oid);
        // The map values are sent on every query. They are non-empty only in map mode.
        params.put("sskeyword", map_keycode);
        params.put("ssjl", map_scope);
        params.put("sscity", map_city);
        params.put("ssarea", map_area);
        params.put("sslocation", map_centerPosition);
        params.put("sstype", flag_map);

        // A query started by typing skips the loading dialog once. Any other caller shows it, and
        // initHoueList or onFailure closes it.
        if (!isSearch) {
            showLoadingDialog("正在加载数据");
        } else {
            isSearch = false;
        }
        HttpUtil.post("http://www.house-portal.example/clientAction.do?", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        // Only the first successful list reply is cached, which is the first page
                        // with the filters active at that time.
                        if (firslist) {
                            setInfoSP("secondhouse_houselist", content);
                            firslist = false;
                        }
                        initHoueList(content);
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        dismissLoadingDialog();
                        // The toast is picked from the onCreate connectivity snapshot, not the
                        // current network state.
                        if (networkConnected) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.server_error),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.no_net),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Closes the loading dialog and parses a ReturnValuePackage<OldHouse>. Only retCode "0000"
     * counts as success: it replaces list_house, updates the count and rebinds the list. Empty
     * content or any other code only shows "获取数据失败". The cached JSON follows the same path.
     */
    private void initHoueList(String content) {
        dismissLoadingDialog();
        boolean isSuccess = false;
        if (StringUtil.isNotEmptyString(content)) {
            Gson gson = new Gson();
            ReturnValuePackage<OldHouse> returnValuePackage = gson.fromJson(
                    content,
                    new TypeToken<ReturnValuePackage<OldHouse>>() {
                    }.getType());
            ReturnValue<OldHouse> jsonData = returnValuePackage.getJsondata();
            String returnCode = jsonData.getRetCode();
            if (StringUtil.isNotEmptyString(returnCode)) {
                if (returnCode.equals("0000")) {
                    isSuccess = true;
                    // Empties the previous list object before the reference is pointed at the new
                    // one from the reply.
                    list_house.clear();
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

    /**
     * Creates a new adapter on every reply instead of updating the old one, and registers this
     * activity as the pull and load-more listener. The position is (page_house - 1) * 10, so page
     * 3 scrolls to row 20.
     */
    public void showHouseList() {
        listView_house.setItemsCanFocus(false);
        house_adapter = new OldHouseListAdapter(SecondHouseActivity.this);
        house_adapter.setList(list_house);
        listView_house.setAdapter(house_adapter);
        listView_house.setPullLoadEnable(true);
        listView_house.setXListViewListener(this);
        mHandler_house = new Handler();
        listView_house.setSelection((page_house - 1) * 10);
        listView_house.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表第一项为下拉刷新头部，故下标减一
                OldHouse item = list_house.get(position - 1);
                Bundle bun = new Bundle();
                // Opens NewHouseDetailActivity with type 1 and the tapped house's id, title and
                // icon.
                bun.putInt("type", 1);
                bun.putString("houseId", item.getOid());
                bun.putString("title", item.getTitle());
                bun.putString("img", item.getIco());
                bun.putString("houseName", item.getTitle());
                Intent intent = new Intent();
                intent.putExtras(bun);
                intent.setClass(SecondHouseActivity.this,
                        NewHouseDetailActivity.class);
                startActivity(intent);
            }
        });
        // An empty result hides the list and shows the no-data area.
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
        // The header's left button closes the activity.
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        et_newheaderbar_content = (EditText) findViewById(R.id.et_newheaderbar_content);
        et_newheaderbar_content
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        // Runs a page-1 query on IME_NULL, on the search action or on an Enter key
                        // event. Returning true consumes the action.
                        if (actionId == EditorInfo.IME_NULL
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            keyword = et_newheaderbar_content.getText()
                                    .toString().trim();
                            getHouseInfo("1", "0");
                            handled = true;
                        }
                        return handled;
                    }
                });
        et_newheaderbar_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Every text change queries page 1 without the loading dialog. Typing three
                // characters sends three requests, and their replies may arrive in any order.
                keyword = et_newheaderbar_content.getText().toString().trim();
                isSearch = true;
                getHouseInfo("1", "0");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setOnClickListener(SecondHouseActivity.this);
        ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
        ll_condition1 = (LinearLayout) findViewById(R.id.ll_condition1);
        ll_condition2 = (LinearLayout) findViewById(R.id.ll_condition2);
        ll_condition3 = (LinearLayout) findViewById(R.id.ll_condition3);
        ll_condition4 = (LinearLayout) findViewById(R.id.ll_condition4);
        tv_condition1 = (TextView) findViewById(R.id.tv_condition1);
        tv_condition2 = (TextView) findViewById(R.id.tv_condition2);
        tv_condition3 = (TextView) findViewById(R.id.tv_condition3);
        tv_condition4 = (TextView) findViewById(R.id.tv_condition4);
        // Mode numbers passed to AreaPopupWindow for the area, price, house type and size
        // dropdowns.
        areaPopupWindow = new AreaPopupWindow(SecondHouseActivity.this, 0);
        pricePopupWindow = new AreaPopupWindow(SecondHouseActivity.this, 4);
        houseTypePopupWindow = new AreaPopupWindow(SecondHouseActivity.this, 5);
        sizePopupWindow = new AreaPopupWindow(SecondHouseActivity.this, 3);
        listView_house = (XListView) findViewById(R.id.tab_house_listView);
        // A transparent selector so that tapped rows show no highlight color.
        listView_house.setSelector(new ColorDrawable(0));
        nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
        // The list stays hidden and the no-data area visible until the first successful reply.
        listView_house.setVisibility(View.GONE);
        nodataArea.setVisibility(View.VISIBLE);
        ll_button_publish = (LinearLayout) findViewById(R.id.ll_button_publish_border);
        ll_button_my_second_house = (LinearLayout) findViewById(R.id.ll_button_my_second_house_border);
        tv_current_houses_num = (TextView) findViewById(R.id.tv_current_houses_num);
        current_houses_num = "0";
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        // In map mode the header and bottom buttons are hidden, so search, filters, publish and
        // "my houses" cannot be reached there.
        if (currentFrom == 3) {
            ll_header.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
        } else {
            ll_header.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each header toggles its own dropdown below ll_condition. Opening one first closes the
     * dropdown named in lastCondition, so only one is open at a time. Only the area header checks
     * networkConnected.
     */
    @Override
    protected void initEvents() {
        ll_condition1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no network at creation time, the area dropdown never opens and a toast is
                // shown instead.
                if (networkConnected) {
                    if (areaPopupWindow.isShowing()) {
                        areaPopupWindow.dismiss();
                        lastCondition = CONDITION_NULL;
                    } else {
                        if (lastCondition != CONDITION_NULL) {
                            closeLastPopupWindow(lastCondition);
                        }
                        lastCondition = CONDITION_ONE;
                        areaPopupWindow.showAsDropDown(ll_condition);
                        areaPopupWindow.setFocusable(true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.no_net),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_condition2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (pricePopupWindow.isShowing()) {
                    pricePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }
                    lastCondition = CONDITION_TWO;
                    pricePopupWindow.showAsDropDown(ll_condition);
                }
            }
        });
        ll_condition3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (houseTypePopupWindow.isShowing()) {
                    houseTypePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }
                    lastCondition = CONDITION_THREE;
                    houseTypePopupWindow.showAsDropDown(ll_condition);
                }
            }
        });
        ll_condition4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (sizePopupWindow.isShowing()) {
                    sizePopupWindow.dismiss();
                    lastCondition = CONDITION_NULL;
                } else {
                    if (lastCondition != CONDITION_NULL) {
                        closeLastPopupWindow(lastCondition);
                    }
                    lastCondition = CONDITION_FOUR;
                    sizePopupWindow.showAsDropDown(ll_condition);
                }
            }
        });
        // Publishing needs network and isLogin "1". A third-party login ("Thrid" is "1") also
        // needs a saved phone, otherwise the user is sent to SetPhoneNumberActivity. Other
        // logged-in users go straight to PublishSecondHouseActivity.
        ll_button_publish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (networkConnected) {
                    String isLogin = getInfoSP("isLogin");
                    String third = getInfoSP("Thrid");
                    String phone = getInfoSP("phone");
                    if (isLogin.equals("1")) {
                        if ("1".equals(third)) {
                            if (!StringUtil.isEmpty(phone)) {
                                Intent intent = new Intent();
                                intent.setClass(SecondHouseActivity.this,
                                        PublishSecondHouseActivity.class);
                                startActivity(intent);
                            } else {
                                startActivity(SetPhoneNumberActivity.class);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(SecondHouseActivity.this,
                                    PublishSecondHouseActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Records where the login prompt came from in
                        // Constants_api.currentRegistPos before the login screen is shown.
                        Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
                        Utils.showLogin(SecondHouseActivity.this, "");
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.no_net),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_button_my_second_house.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the login flag is checked here; there is no connectivity check, unlike the
                // publish button.
                if (getInfoSP("isLogin").equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(SecondHouseActivity.this,
                            MySecondHouseActivity.class);
                    startActivity(intent);
                } else {
                    Constants_api.currentRegistPos = "点击我的二手房按钮";
                    Utils.showLogin(SecondHouseActivity.this, "");
                }

            }
        });
    }

    /**
     * Dismisses the dropdown matching the given constant. CONDITION_NULL or any other value does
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
                sizePopupWindow.dismiss();
                break;
        }
    }

    /**
     * Ends both the pull-refresh and the load-more animations, then stamps the header with the
     * current time in "yyyy-MM-dd HH:mm:ss" format.
     */
    private void onLoad() {
        listView_house.stopRefresh();
        listView_house.stopLoadMore();
        // SimpleDateFormat uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = formatter.format(curDate);
        listView_house.setRefreshTime(time);
    }

    /**
     * Resets to page 1 and queries only if the onCreate snapshot saw a network. Either way the
     * animation stops after 2 seconds, whether or not a reply has arrived. mHandler_house exists
     * because this listener is only registered in showHouseList, which also creates it.
     */
    @Override
    public void onRefresh() {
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

    /**
     * Moves to the next page, for example from 1 to 2, and queries with flag "1", which is sent as
     * type "down". The new reply replaces the shown list.
     */
    @Override
    public void onLoadMore() {
        page_house++;
        getHouseInfo(String.valueOf(page_house), "1");
        mHandler_house.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Updates the total label. A count of "25" shows "共25条房源".
     */
    public void setCurrentHousesNum(String num) {
        current_houses_num = num;
        tv_current_houses_num.setText("共" + num + "条房源");
    }

    @Override
    protected void onPause() {
        // Dismisses all four dropdowns when the activity is paused, so none stays attached to a
        // window that is being left.
        super.onPause();
        areaPopupWindow.dismiss();
        sizePopupWindow.dismiss();
        pricePopupWindow.dismiss();
        houseTypePopupWindow.dismiss();
    }
}
