/*
 * Collects a house-customization request (new, second-hand or rental) and sends it to the server.
 * The type comes from an intent extra and decides the toolbar title, the tag array, the price
 * choices and which service call is used. Location callbacks fill in latitude and longitude, which
 * go out with the request. A login check guards every click. A looping radar animation runs while
 * the screen is resumed.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.adapter.house.HouseTagAdapter;
import com.orange.anhuipeople.customview.NoScrollGridView;
import com.orange.anhuipeople.customview.ObservableScrollView;
import com.dormetec.util.DensityUtil;
import com.dormetec.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 房产定制
 */
public class CustomHouseActivity extends BaseLocationActivity implements
        View.OnClickListener {
    /**
     * Intent extra key read in onCreate; if it is absent, the screen stays in new-house mode.
     */
    public static final String KEY_TYPE_CUSTOM = "type";

    /**
     * The three type values pick the branch in both initEvent and onClick, so a new type needs a
     * branch in each.
     */
    public static final int TYPE_CUSTOM_NEW_HOUSE = 1;

    public static final int TYPE_CUSTOM_SECOND_HOUSE = 2;

    public static final int TYPE_CUSTOM_RENT_HOUSE = 3;

    static final String TAG = CustomHouseActivity.class.getSimpleName();

    /**
     * Must be set before initEvent runs, since initEvent branches on it to build the title, tags
     * and price list.
     */
    int type = TYPE_CUSTOM_NEW_HOUSE;

    private MaterialEditText et_content; // 留言

    private Button btn_send;

    private Toolbar toolbar;

    private NoScrollGridView grid_tag;

    private TextView tv_location;

    private ImageView img_radar;

    private SimpleDraweeView head;

    private AppCompatSpinner spinner_area;

    private AppCompatSpinner spinner_roomtype;

    private AppCompatSpinner spinner_price;

    private ObservableScrollView scrollView;

    private AnimationSet set;

    private HouseTagAdapter tagAdapter;

    /**
     * Latitude and longitude stay 0.0 until a location arrives, and are sent as strings like "0.0"
     * if none ever does.
     */
    private double latitude;

    private double longitude;

    /**
     * Holds the checked-tags string from the adapter at send time.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.app_Accent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house);
        _startLoaction();
        // The type is read before initView and initEvent because initEvent depends on it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(KEY_TYPE_CUSTOM)) {
            type = bundle.getInt(KEY_TYPE_CUSTOM);
        }
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation set is built only once; later onResume calls reuse it.
        if (set == null) {
            initAnimateRadar(img_radar);
        }
        img_radar.setVisibility(View.VISIBLE);
        img_radar.startAnimation(set);
    }

    @Override
    protected void onPause() {
        super.onPause();
        img_radar.setVisibility(View.GONE);
        img_radar.clearAnimation();
    }

    @Override
    protected void onReceiveLoaction(BDLocation loc) {
        // A null location only shows a toast, and the previous coordinates are kept.
        if (loc == null) {
            ToastUtil.showShort(_mApplication,R.string.no_location);
        } else {
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            // Coordinates are stored even when latitude is 0, but the address text is only updated
            // for a non-zero latitude.
            if (latitude != 0) {
                tv_location.setText(loc.getAddrStr());
                Log.i(TAG, "当前位置-->" + loc.getAddrStr());
            }
        }
    }

    @Override
    protected void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_send = (Button) findViewById(R.id.btn_send);
        img_radar = (ImageView) findViewById(R.id.img_radar);
        head = (SimpleDraweeView) findViewById(R.id.head);
        spinner_area = (AppCompatSpinner) findViewById(R.id.spinner_area);
        spinner_roomtype = (AppCompatSpinner) findViewById(R.id.spinner_roomtype);
        spinner_price = (AppCompatSpinner) findViewById(R.id.spinner_price);
        et_content = (MaterialEditText) findViewById(R.id.et_content);
        grid_tag = (NoScrollGridView) findViewById(R.id.grid_tag);
        tv_location = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    protected void initEvent() {
        String[] tags = null;
        // Only the second-hand and rental branches replace the price spinner's adapter; the
        // new-house branch leaves spinner_price as the layout defines it.
        if (type == TYPE_CUSTOM_NEW_HOUSE) {
            toolbar.setTitle(R.string.new_house);
            tags = getResources().getStringArray(R.array.house_new_tag);
        } else if (type == TYPE_CUSTOM_SECOND_HOUSE) {
            toolbar.setTitle(R.string.second_house);
            tags = getResources().getStringArray(R.array.house_second_tag);
            String[] strs = getResources().getStringArray(
                    R.array.house_price_total);
            ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_spinner_item,
                    strs);
            priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_price.setAdapter(priceAdapter);
        } else if (type == TYPE_CUSTOM_RENT_HOUSE) {
            toolbar.setTitle(R.string.rent_house);
            tags = getResources().getStringArray(R.array.house_rent_tag);
            String[] strs = getResources().getStringArray(R.array.rent_price);
            ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_spinner_item,
                    strs);
            priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_price.setAdapter(priceAdapter);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The avatar address is a fixed prefix plus the stored "img" value.
        String img = "http://files.example/upload/file/"
                + _spfHelper.getData("img");
        head.setImageURI(Uri.parse(img));
        // The stored area value is the city, a ';' and a JSON string list. For example,
        // "x;[\"A\",\"B\"]" gives areaList [A, B]. When none is stored yet, the districts of the
        // stored city are fetched and stored, as the list screens do.
        String strArea = _spfHelper.getData("key_house_area");
        if (strArea.equals("")) {
            String city = _spfHelper.getData("city").equals("") ? "合肥市" : _spfHelper.getData("city");
            AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
                    .map(_apiManager::processReturnListValue)
                    .subscribe(list -> {
                        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(list));
                        initAreaSpinner(list);
                    }, throwable -> Log.e(TAG, "请求区域错误!"));
        } else {
            initAreaSpinner(_gson.fromJson(strArea.split(";")[1],
                    new TypeToken<List<String>>() {
                    }.getType()));
        }
        btn_send.setOnClickListener(this);
        head.setOnClickListener(this);
        // 138dp is converted to pixels so it can be compared with the scroll offset; at density
        // 2.0 this is 276 px.
        int headerHeight = DensityUtil.dip2px(this, 138f);
        scrollView
                .setOnScrollListener((l, t, oldl, oldt) -> {
                    if (t >= headerHeight) {// header已经消失
                        toolbar.setBackgroundResource(R.color.app_Accent);
                    } else {
                        toolbar.setBackgroundResource(android.R.color.transparent);
                    }
                });
        List<String> tagList = Arrays.asList(tags);
        tagAdapter = new HouseTagAdapter(this,
                tagList);
        grid_tag.setAdapter(tagAdapter);
        grid_tag.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on a grid item passes only its position; the adapter keeps the checked state
            // that getCheckedTag later reads.
            tagAdapter.setCheckedState( position);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen, and the item is still passed to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Any click by a user who is not logged in opens the login screen instead, so neither the
        // avatar nor send does anything until "isLogin" is "1".
        if (!_spfHelper.getData("isLogin").equals("1")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.head:

                    break;
                case R.id.btn_send:
                    // The area spinner may have no items if the district request failed.
                    if (spinner_area.getSelectedItem() == null) {
                        ToastUtil.showShort(_mApplication,R.string.failed_submit);
                        break;
                    }
                    // The other spinners must have a selected item, because getSelectedItem() is
                    // dereferenced directly.
                    String strArea = spinner_area.getSelectedItem().toString();
                    String strRoomtype = spinner_roomtype.getSelectedItem()
                            .toString();
                    String strPrice = spinner_price.getSelectedItem().toString();
                    String city = _spfHelper.getData("city");
                    // An empty stored city falls back to "合肥市".
                    if (city.equals("")) {
                        city = "合肥市";
                    }
                    tag = tagAdapter.getCheckedTag();
                    Log.i(TAG, "选中的标签--->" + tag);
                    if (type == TYPE_CUSTOM_NEW_HOUSE) {
                        // The second-hand call takes one more argument than the other two, passed
                        // here as an empty string. All three map the raw response through
                        // processReturnValuePackage into a string list before processSuccess or
                        // processError handles it.
                        _apiManager.getService().addCustomHouseRest(
                                city, strArea, strRoomtype, strPrice,
                                et_content.getText().toString(),tag, _spfHelper.getData("mid"),latitude+"",longitude+"")
                                .map(_apiManager::processReturnValuePackage)
                                .subscribe(this::processSuccess, this::processError);
                    } else if (type == TYPE_CUSTOM_SECOND_HOUSE) {
                        _apiManager.getService().addSecondCustomHouseRest(city,
                                strArea, strRoomtype, strPrice, "",
                                et_content.getText().toString(),tag, _spfHelper.getData("mid"),latitude+"",longitude+"")
                                .map(_apiManager::processReturnValuePackage)
                                .subscribe(this::processSuccess, this::processError);
                    }else if(type==TYPE_CUSTOM_RENT_HOUSE){
                        _apiManager.getService().addRentCustomHouseRest(city,strArea,strRoomtype
                                ,strPrice,et_content.getText().toString(),tag,_spfHelper.getData("mid"),latitude+"",longitude+"")
                                .map(_apiManager::processReturnValuePackage)
                                .subscribe(this::processSuccess,this::processError);
                    }

                    // The screen closes right after the request is subscribed, without waiting for
                    // the result. For this reason the result toasts use _mApplication rather than
                    // this activity.
                    finish();
                    break;
            }
        }

    }

    private void initAreaSpinner(List<String> areaList) {
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item,
                areaList);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(areaAdapter);
    }

    /**
     * The response list is checked by its first element: "0000" shows the success toast, and any
     * other first element or an empty list shows the failure toast.
     */
    final void processSuccess(List<String> strings){
        if (strings.size() > 0) {
            if (strings.get(0).equals("0000")) {
                ToastUtil.showShort(_mApplication,R.string.success_submit);
            } else {
                ToastUtil.showShort(_mApplication,R.string.failed_submit);
            }
        } else {
            ToastUtil.showShort(_mApplication,R.string.failed_submit);
        }
    }

    /**
     * Every error path gives the same log line and failure toast, whatever the type, even though
     * the log text mentions new houses.
     */
    final void processError(Throwable throwable){
        Log.e(TAG, "添加新房定制信息异常！");
        ToastUtil.showShort(_mApplication,R.string.failed_submit);
    }

    private void initAnimateRadar(View view) {
        // Passing true makes both child animations share the set's interpolator.
        set = new AnimationSet(true);
        // The scale runs from 1x to 4.5x around the view's center, with both pivots at 0.5
        // relative to itself, so the ring grows outward from the middle.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 4.5f, 1.0f, 4.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // A repeat count of -1 means Animation.INFINITE, so the pulse never stops on its own.
        sa.setRepeatCount(-1);
        /** 透明度从不透明->透明 */
        AlphaAnimation aniAlp = new AlphaAnimation(1, 0.1f);
        aniAlp.setRepeatCount(-1);
        set.addAnimation(sa);
        set.addAnimation(aniAlp);
        // The duration is set on the set, so both the scale and the fade use the same 3000 ms
        // cycle and stay in step.
        set.setDuration(3000);
        view.setAnimation(set);
    }

}
