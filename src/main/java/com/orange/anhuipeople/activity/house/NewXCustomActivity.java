/*
 * Screen where a member fills in a new-house customization request (city, district, price, area,
 * room/hall/bathroom layout and a free-text description) and posts it to the server. Each picker
 * row sends the same endpoint a different "common" command, shows the returned options in a
 * SimpleListDialog and writes the chosen text into a TextView. submit() reads those TextViews
 * back, so whatever text is displayed is exactly what gets sent. The district picker is gated by
 * k, which is set once the city row is tapped, and choosing a city also pre-fills the district.
 * The layout is picked through three chained dialogs whose choices are kept in fields.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.entity.Collect;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我也要定制新房
 */
public class NewXCustomActivity extends BaseActivity {
    /**
     * Tappable rows: back button, the five picker rows and the publish row; all are bound in
     * initView().
     */
    private RelativeLayout newheaderbar_leftBtn, rl_cs, rl_qy, rl_jg, rl_mj, rl_hx, rl_publish;
    private EditText et_xfms;
    /**
     * Display fields for the chosen city, district, price, area and layout; submit() reads their
     * current text as request values.
     */
    private TextView tv_cs, tv_qy, tv_jg, tv_mj, tv_hx;
    /**
     * City names pulled out of list_city; this is what the city dialog shows and what a tapped
     * position indexes into.
     */
    private List<String> CSlist = new ArrayList<String>();
    /**
     * District names for the most recent getDistricts reply; recreated on each reply, so the
     * picker and the pre-fill in showQx2 always use the latest city's districts.
     */
    private ArrayList<String> listData;
    /**
     * Single dialog reference shared by the price, area, city and district pickers; each picker
     * replaces it, and its item listener dismisses whichever dialog was opened last.
     */
    private SimpleListDialog normalListDialog;
    private SimpleListDialog houseTypeListDialog_room, houseTypeListDialog_hall, houseTypeListDialog_toilet;
    List<Collect> list_city = new ArrayList<Collect>();
    /**
     * Price options from the getPrice reply; replaced by the server's list object on each
     * successful load.
     */
    List<String> condition3_list = new ArrayList<String>();
    List<String> condition4_list_size = new ArrayList<String>();
    /**
     * Price text as it is sent in the request; worked out in submit() from tv_jg.
     */
    private String myString;
    private String xfms, phone, name, mid;
    private List<String> list_houseType_room = new ArrayList<String>();
    private List<String> list_houseType_hall = new ArrayList<String>();
    private List<String> list_houseType_toilet = new ArrayList<String>();
    /**
     * Defaults sent as room/hall/guard if the user never opens the layout picker; house_type is
     * only the display string built once all three picks are made.
     */
    private String house_type_room = "3室", house_type_hall = "2厅",
            house_type_toilet = "2卫", house_type = "";
    private String TAG = "NewXCustomActivity";
    /**
     * Becomes 1 as soon as the city row is tapped, whether or not the city list then loads; the
     * district row checks it.
     */
    private int k = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcustom);
        // Must run before the listeners below are attached, because the row fields stay null until
        // findViewById has filled them.
        initView();
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewXCustomActivity.this.finish();
            }
        });
        //城市
        rl_cs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLocalAreaDialog();
                // Set after the request is only started, so the district row unlocks even if the
                // city load then fails.
                k = 1;
            }
        });
        //区域
        rl_qy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a tapped city, tv_cs would still hold its layout text and getDistricts
                // would be queried with it, so the user is asked to choose a city first.
                if (k == 1) {
                    showQx();
                } else {
                    showCustomToast("请先选择城市");
                }
            }
        });
        //价格
        rl_jg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Price options are fetched from the server on each tap instead of being cached.
                getPrice();
            }
        });
        //面积
        rl_mj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSize();
            }
        });
        //户型
        rl_hx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refills the three option lists so each open of the picker starts with exactly
                // nine room, ten hall and ten bathroom choices.
                initListData();
                // Room, hall and bathroom dialogs open one after another: each item click creates
                // and shows the next dialog.
                houseTypeListDialog_room = new SimpleListDialog(NewXCustomActivity.this);
                houseTypeListDialog_room.setTitle("室");
                houseTypeListDialog_room.setTitleLineVisibility(View.GONE);
                houseTypeListDialog_room.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, list_houseType_room));
                houseTypeListDialog_room.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String room = list_houseType_room.get(position);
                        // Stored at once, so if the user leaves after this step, submit() sends
                        // the new room with the old or default hall and bathroom, while tv_hx
                        // keeps its earlier text.
                        house_type_room = room;

                        houseTypeListDialog_hall = new SimpleListDialog(NewXCustomActivity.this);
                        houseTypeListDialog_hall.setTitle("厅");
                        houseTypeListDialog_hall.setTitleLineVisibility(View.GONE);
                        houseTypeListDialog_hall.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, list_houseType_hall));
                        houseTypeListDialog_hall.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                String hall = list_houseType_hall.get(position);
                                house_type_hall = hall;

                                houseTypeListDialog_toilet = new SimpleListDialog(NewXCustomActivity.this);
                                houseTypeListDialog_toilet.setTitle("卫");
                                houseTypeListDialog_toilet.setTitleLineVisibility(View.GONE);
                                houseTypeListDialog_toilet.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, list_houseType_toilet));
                                houseTypeListDialog_toilet.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        String toilet = list_houseType_toilet.get(position);
                                        house_type_toilet = toilet;

                                        // Only reached after the third pick; for example "2室",
                                        // "1厅", "1卫" shows as "2室 1厅 1卫".
                                        house_type = house_type_room + " " + house_type_hall + " " + house_type_toilet;
                                        tv_hx.setText(house_type);
                                    }
                                });
                                houseTypeListDialog_toilet.show();
                            }
                        });
                        houseTypeListDialog_hall.show();
                    }
                });
                houseTypeListDialog_room.show();
            }
        });
        //提交
        rl_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The header's right button submits the same request as the publish row.
        RelativeLayout rl_submit = (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
        rl_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Collects form and stored member values at click time; mid comes from the saved profile
        // via getInfoSP.
        xfms = et_xfms.getText().toString();
        phone = getInfoSP("phone");
        name = getInfoSP("name");
        mid = getInfoSP("mid");
        String jg = tv_jg.getText().toString();
        // Unless the price is the "不限" option, every "m²" in it becomes "平米", so "8000元/m²" is
        // sent as "8000元/平米"; "不限" is sent unchanged.
        if (!jg.equals("不限")) {
            myString = jg.replace("m\u00b2", "平米");
        } else {
            myString = jg;
        }
        // method, common and classes choose the server action; every request in this screen uses
        // classes "appinterface" and method "json".
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addCustomization");
        params.put("classes", "appinterface");
        params.put("city", tv_cs.getText().toString());
        params.put("area", tv_qy.getText().toString());
        params.put("acreage", tv_mj.getText().toString());
        // Sent from the fields rather than from tv_hx, so the defaults go out even when no layout
        // was picked.
        params.put("room", house_type_room);
        params.put("hall", house_type_hall);
        params.put("guard", house_type_toilet);
        params.put("mid", mid);
        params.put("content", xfms);
        params.put("price", myString);
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // An empty reply does nothing: no toast appears and the screen stays open.
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    Log.i(TAG, "content=" + content);
                    ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>() {
                    }.getType());
                    ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
                    String retCode = jsonData.getRetCode();
                    // Only return code "0000" counts as success, and only then does the screen
                    // close; any other code keeps the form so it can be sent again.
                    if (retCode.equals("0000")) {
                        showCustomToast("提交成功");
                        finish();
                    } else {
                        showCustomToast("提交失败");
                    }

                }

            }

            // A network failure is ignored without a message to the user.
            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Binds each widget field to its view; the layout must already be set, or every lookup returns
     * null.
     */
    private void initView() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_cs = (RelativeLayout) findViewById(R.id.rl_cs);
        rl_qy = (RelativeLayout) findViewById(R.id.rl_qy);
        rl_jg = (RelativeLayout) findViewById(R.id.rl_jg);
        rl_mj = (RelativeLayout) findViewById(R.id.rl_mj);
        rl_hx = (RelativeLayout) findViewById(R.id.rl_hx);
        rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
        et_xfms = (EditText) findViewById(R.id.et_xfms);
        tv_cs = (TextView) findViewById(R.id.tv_cs);
        tv_qy = (TextView) findViewById(R.id.tv_qy);
        tv_jg = (TextView) findViewById(R.id.tv_jg);
        tv_mj = (TextView) findViewById(R.id.tv_mj);
        tv_hx = (TextView) findViewById(R.id.tv_hx);
    }

    /**
     * Fixed layout choices: rooms run from 1 to 9, while halls and bathrooms run from 0 to 9.
     */
    private void initListData() {
        // Rebuilt on every open of the house-type picker, so start from empty lists
        list_houseType_room.clear();
        list_houseType_hall.clear();
        list_houseType_toilet.clear();

        list_houseType_room.add("1室");
        list_houseType_room.add("2室");
        list_houseType_room.add("3室");
        list_houseType_room.add("4室");
        list_houseType_room.add("5室");
        list_houseType_room.add("6室");
        list_houseType_room.add("7室");
        list_houseType_room.add("8室");
        list_houseType_room.add("9室");

        list_houseType_hall.add("0厅");
        list_houseType_hall.add("1厅");
        list_houseType_hall.add("2厅");
        list_houseType_hall.add("3厅");
        list_houseType_hall.add("4厅");
        list_houseType_hall.add("5厅");
        list_houseType_hall.add("6厅");
        list_houseType_hall.add("7厅");
        list_houseType_hall.add("8厅");
        list_houseType_hall.add("9厅");

        list_houseType_toilet.add("0卫");
        list_houseType_toilet.add("1卫");
        list_houseType_toilet.add("2卫");
        list_houseType_toilet.add("3卫");
        list_houseType_toilet.add("4卫");
        list_houseType_toilet.add("5卫");
        list_houseType_toilet.add("6卫");
        list_houseType_toilet.add("7卫");
        list_houseType_toilet.add("8卫");
        list_houseType_toilet.add("9卫");
    }
    /**
     * 获取面积
     */
    private void getSize() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getArea");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Cleared before parsing, so an empty reply opens the dialog with no rows instead
                // of old ones.
                condition4_list_size.clear();
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnListValue<String> returnValue = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
                    }.getType());

                    // The field now refers to the server's list, and the adapter and the item
                    // listener below both use this same object.
                    condition4_list_size = returnValue.getList();
                }

                normalListDialog = new SimpleListDialog(NewXCustomActivity.this);
                normalListDialog.setTitle("选择面积");
                normalListDialog.setTitleLineVisibility(View.GONE);
                normalListDialog.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, condition4_list_size));
                normalListDialog.show();
                // The listener is set after show(), so it only has to be in place before the user
                // taps a row.
                normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen area text is shown and later sent unchanged as "acreage".
                        tv_mj.setText(condition4_list_size.get(position));
                        normalListDialog.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * 读取价格
     */
    private void getPrice() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getPrice");
        params.put("classes", "appinterface");
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Same flow as getSize(): clear, parse, then always open the dialog, even when it
                // has no rows.
                condition3_list.clear();
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnListValue<String> returnValue = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
                    }.getType());

                    condition3_list = returnValue.getList();
                }

                normalListDialog = new SimpleListDialog(NewXCustomActivity.this);
                normalListDialog.setTitle("选择价格");
                normalListDialog.setTitleLineVisibility(View.GONE);
                normalListDialog.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, condition3_list));
                normalListDialog.show();
                normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen price text goes into tv_jg, and submit() then applies its
                        // "m²" rewrite to it.
                        tv_jg.setText(condition3_list.get(position));
                        normalListDialog.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Left empty; view binding and listeners are set up in onCreate instead.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Loads cities with "queryCity" and shows them in a picker; choosing one sets tv_cs and then
     * pre-fills the district.
     */
    private void showLocalAreaDialog() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryCity");
        params.put("classes", "appinterface");
        // Only this request shows a loading dialog, so both callbacks must dismiss it.
        showLoadingDialog("正在加载数据");
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                // Stays false for an empty reply or a non-"0000" code, and either case ends in the
                // failure toast below.
                boolean isSuccess = false;
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnValuePackage<Collect> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Collect>>() {
                    }.getType());
                    ReturnValue<Collect> jsonData = returnValuePackage.getJsondata();
                    String retCode = jsonData.getRetCode();
                    // The code is checked for emptiness first; the comparison itself could not
                    // throw on an empty string.
                    if (StringUtil.isNotEmptyString(retCode) && retCode.equals("0000")) {
                        isSuccess = true;
                        list_city.clear();
                        // The field now holds the parsed list, and the clear() above only empties
                        // the previous list object.
                        list_city = jsonData.getList();

                        CSlist.clear();
                        // Every city returned by the server is offered in the dialog.
                        for (int i = 0; i < list_city.size(); i++) {
                            Collect collect = list_city.get(i);

                            String city = collect.getCity();
                            CSlist.add(city);
                        }
                        normalListDialog = new SimpleListDialog(NewXCustomActivity.this);
                        normalListDialog.setTitle("选择城市");
                        normalListDialog.setTitleLineVisibility(View.GONE);
                        normalListDialog.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, CSlist));
                        normalListDialog.show();
                        normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tv_cs.setText(CSlist.get(position));
                                normalListDialog.dismiss();
                                // The district fetch only starts after a city is chosen, because
                                // it reads tv_cs for the "city" parameter.
                                showQx2();
                            }
                        });
                    }
                }
                if (!isSuccess) {
                    showCustomToast("获取数据失败");
                }

            }

            // A transport failure closes the loading dialog and shows the shared server-error
            // string.
            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches districts for the city text in tv_cs and lets the user pick one; the reply is read
     * the same way as in showQx2().
     */
    private void showQx() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getDistricts");
        params.put("classes", "appinterface");
        params.put("city", tv_cs.getText().toString());
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // A new list on each reply keeps a previously opened district dialog from seeing
                // its rows change.
                listData = new ArrayList<String>();
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnListValue<String> returnValue = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
                    }.getType());

                    List<String> list = returnValue.getList();
                    // The loop starts at 1, so the first entry of the server list is never
                    // offered; a list of size 0 or 1 gives an empty dialog.
                    for (int i = 1; i < list.size(); i++) {
                        String value = list.get(i);
                        listData.add(value);
                    }
                    // The dialog opens only when the reply has content, and a failure callback is
                    // not overridden here.
                    normalListDialog = new SimpleListDialog(NewXCustomActivity.this);
                    normalListDialog.setTitle("选择区域");
                    normalListDialog.setTitleLineVisibility(View.GONE);
                    normalListDialog.setAdapter(new SimpleListDialogAdapter(NewXCustomActivity.this, listData));
                    normalListDialog.show();
                    normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            tv_qy.setText(listData.get(position));
                            normalListDialog.dismiss();
                        }
                    });

                }
            }
        });
    }
    /**
     * Runs right after a city is chosen and fills tv_qy with the first offered district without
     * showing a dialog.
     */
    private void showQx2() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "getDistricts");
        params.put("classes", "appinterface");
        params.put("city", tv_cs.getText().toString());
        HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                listData = new ArrayList<String>();
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnListValue<String> returnValue = gson.fromJson(content, new TypeToken<ReturnListValue<String>>() {
                    }.getType());

                    List<String> list = returnValue.getList();
                    // Skips index 0 just like showQx(), so for a reply ["a","b","c"] the
                    // pre-filled district is "b".
                    for (int i = 1; i < list.size(); i++) {
                        String value = list.get(i);
                        listData.add(value);
                    }
                    // If no district is left after skipping, tv_qy keeps its previous text, which
                    // can belong to the city chosen before.
                    if (!listData.isEmpty()) {
                        tv_qy.setText(listData.get(0));
                    }
                }
            }
        });
    }
}
