/*
 * Collects a house listing for sale, whole rent or shared rent, then posts it to the server.
 * onCreate reads the listing type and a preferred area from the intent, then initView binds the
 * views and reshapes the form for rent types. initEvent fills the area spinner from a per-city
 * cache or a network call, and sets up the photo grid and the tag grid. Photos, the chosen
 * community and the camera file path come back through onActivityResult into shared fields. The
 * publish click checks login, a bound phone and each required field, compresses the photos, and
 * sends one of two service requests; a success code closes the screen.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.anhuipeople.entity.CommentPicInfo;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.dormetec.activity.BaseActivity;
import com.dormetec.activity.media.PhotoViewActivity;
import com.dormetec.activity.media.PicExploreActivity;
import com.dormetec.adapter.house.HouseTagAdapter;
import com.dormetec.adapter.house.PublishPicAdapter;
import com.orange.anhuipeople.customview.NoScrollGridView;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.util.PictureUtil;
import com.dormetec.util.StorageUtil;
import com.dormetec.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

public class SellHouseActivity extends BaseActivity implements View.OnClickListener {

    final static String TAG = SellHouseActivity.class.getSimpleName();
    public static final int FLAG_ADD = 1;
    public static final int FLAG_EDIT = 2;
    /**
     * Request codes let onActivityResult tell camera, photo picker and community chooser results
     * apart.
     */
    static final int REQ_CAMERA = 1;
    static final int REQ_PIC = 2;
    static final int REQ_CHOOSE_COMMUNITY = 3;

    //Views
    private Toolbar toolbar;
    private NoScrollGridView grid_pic,grid_tag;
    private ScrollView scrollView;
    private AppCompatSpinner spinner_decorate,spinner_area,spinner_pay_type,spinner_rent_type;
    private RelativeLayout rl_community,rl_roomtype,rl_pay_type, rl_rent_type;
    private TextView tv_community,tv_roomtype, tv_tip_price, tv_unit;
    private EditText et_acreage,et_floor,et_fnumber,et_price,et_title,et_des;
    private Button btn_publish;
    private YoDialog yoProgressDialog;

    //Vars
    public static final int TYPE_SELL = 0;
    public static final int TYPE_RENT_ALL = 1;
    public static final int TYPE_RENT_JOINT = 2;
    /**
     * strCid is set only by the community chooser result and cleared on every area selection.
     * strRoom, strHall and strGuard each keep the first character of a dialog choice.
     */
    private String strCid,strRoom,strHall,strGuard;
    private String city;
    private String nowArea;
    /**
     * Photo URIs shown in the grid. The last entry is always the empty add-photo slot, added in
     * initEvent, so real photos occupy indexes 0 to size minus two.
     */
    private List<String> items = new ArrayList<>();
    private PublishPicAdapter picAdapter;
    private HouseTagAdapter tagAdapter;
    /**
     * Bundle key under which tempCameraPath survives activity recreation while the camera app is
     * in front.
     */
    private String KEY_PATH = "tempCameraPath";
    /**
     * Full file path the camera is told to write to. It is kept in a field because the camera
     * result carries only a result code, not the path.
     */
    private String tempCameraPath;
    private int type = TYPE_SELL; //默认为0,普通二手房，1整租，2合租


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_sell);
        // The type and area extras are read only when extras exist; otherwise the listing stays a
        // sale and no area is preselected.
        if(getIntent().getExtras() != null){
            nowArea = getIntent().getStringExtra("area");
            type = getIntent().getIntExtra("type", TYPE_SELL);
        }
        // Restores the pending camera path so a REQ_CAMERA result after recreation can still find
        // the file.
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_PATH)){
            tempCameraPath = savedInstanceState.getString(KEY_PATH);
        }
        // The city comes from preferences and falls back to 合肥市 when unset. initArea and every
        // publish request depend on it, so it must be set before initView and initEvent run.
        city = _spfHelper.getData("city");
        if(city.equals("")){
            city = "合肥市";
        }
        initView();
        initEvent();

    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        grid_pic = (NoScrollGridView) findViewById(R.id.grid_pic);
        grid_tag = (NoScrollGridView) findViewById(R.id.grid_tag);
        spinner_area = (AppCompatSpinner) findViewById(R.id.spinner_area);
        spinner_decorate = (AppCompatSpinner) findViewById(R.id.spinner_decorate);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        rl_roomtype = (RelativeLayout) findViewById(R.id.rl_roomtype);
        tv_roomtype = (TextView) findViewById(R.id.tv_roomtype);
        tv_community = (TextView) findViewById(R.id.tv_community);
        et_acreage = (EditText) findViewById(R.id.et_acreage);
        et_floor = (EditText) findViewById(R.id.et_floor);
        et_fnumber = (EditText) findViewById(R.id.et_fnumber);
        et_price = (EditText) findViewById(R.id.et_price);
        et_title = (EditText) findViewById(R.id.et_title);
        et_des = (EditText) findViewById(R.id.et_des);
        btn_publish = (Button) findViewById(R.id.btn_publish);

        // Only rent types look up the rent-only views, so for a sale tv_tip_price, rl_pay_type and
        // spinner_pay_type stay null. They are touched later only in rent branches. The price
        // label, hint and unit switch to monthly rent and the payment type row is shown.
        if(type != TYPE_SELL){
            tv_tip_price = (TextView) findViewById(R.id.tv_tip_price);
            tv_unit = (TextView) findViewById(R.id.tv_unit);
            rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
            spinner_pay_type = (AppCompatSpinner) findViewById(R.id.spinner_pay_type);
            tv_tip_price.setText("租        金：");
            et_price.setHint("请输入租金");
            tv_unit.setText("元/月");
            rl_pay_type.setVisibility(View.VISIBLE);
            // Shared rent also shows the rent type row and asks for the single room's area instead
            // of the whole flat's.
            if(type == TYPE_RENT_JOINT){
                rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);
                spinner_rent_type = (AppCompatSpinner) findViewById(R.id.spinner_rent_type);
                rl_rent_type.setVisibility(View.VISIBLE);
                et_acreage.setHint("请输入单间面积");
            }
        }
    }

    @Override
    protected void initEvent() {
        if(type == TYPE_SELL){
            toolbar.setTitle(R.string.publish_house);
        }else if(type == TYPE_RENT_ALL){
            toolbar.setTitle(R.string.i_will_rent_house_all);
        }else {
            toolbar.setTitle(R.string.i_will_rent_house_joint);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initArea may finish asynchronously, so the area spinner can be empty for a moment after
        // this returns.
        initArea();
        // The empty string is the add-photo slot. Adding it before the adapter is built keeps it
        // last as photos are inserted ahead of it.
        items.add("");
        picAdapter = new PublishPicAdapter(this, items);
        grid_pic.setAdapter(picAdapter);
        grid_pic.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on the last cell opens the add-photo menu. Any other cell opens the photo
            // viewer with that entry's URI.
            if(position == items.size() - 1){
                new YoDialog.Builder(SellHouseActivity.this)
                        .setTitle("添加照片")
                        .setItems(R.array.add_pic, (dialog, itemView, which, text) -> {
                            // Menu index 0 launches the camera, 1 opens the in-app picker, and 2
                            // only closes the menu.
                            switch (which){
                                case 0:
                                    dialog.cancel();
                                    if(!StorageUtil.hasSDCard()){
                                        ToastUtil.showLong(_mApplication,R.string.no_sdcard);
                                    }else{
                                        // The timestamped path is stored before launching, so
                                        // onActivityResult and onSaveInstanceState can use it. The
                                        // camera writes to this file through EXTRA_OUTPUT.
                                        tempCameraPath = buildName() + ".jpg";
                                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCameraPath)));
                                        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        startActivityForResult(intentCamera, REQ_CAMERA);
                                    }
                                    break;
                                case 1:
                                    dialog.cancel();
                                    Intent intentPic = new Intent(SellHouseActivity.this, PicExploreActivity.class);
                                    startActivityForResult(intentPic, REQ_PIC);
                                    break;
                                case 2:
                                    dialog.cancel();
                                    break;
                            }
                        }).show();
            }else{
                Intent photoViewIntent = new Intent(SellHouseActivity.this, PhotoViewActivity.class);
                photoViewIntent.putExtra("img_uri", items.get(position));
                startActivity(photoViewIntent);
            }
        });
        rl_community.setOnClickListener(this);
        rl_roomtype.setOnClickListener(this);
        btn_publish.setOnClickListener(this);


        // Sale and rent listings offer different tag sets. The chosen tags are read back through
        // getCheckedTag when publishing.
        String[] tags;
        if(type == TYPE_SELL){
            tags = getResources().getStringArray(R.array.house_second_tag);
        }else{
            tags = getResources().getStringArray(R.array.house_rent_tag);
        }
        List<String> tagList = Arrays.asList(tags);
        tagAdapter = new HouseTagAdapter(this, tagList);
        grid_tag.setAdapter(tagAdapter);
        // Each tap toggles that tag's checked state in the adapter.
        grid_tag.setOnItemClickListener((parent, view, position, id) -> tagAdapter.setCheckedState(position));
    }

    /**
     * Builds an extension-less path under the SD card's wxah/wxah folder, named by the current
     * time to the second in yyyyMMdd_HHmmss form. The caller appends ".jpg".
     */
    public String buildName() {
        Date now = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(now);
    }

    /**
     * 初始化选区spinner
     */
    private void initArea() {
        // The cache holds the city, a semicolon, then the JSON area list, for example "合肥市;[...]".
        // Only strs[0] and strs[1] are used.
        String strArea = _spfHelper.getData("key_house_area");
        String[] strs = strArea.split(";");
        // Refetches when nothing is cached or the cached list belongs to another city. Otherwise
        // it parses the cached JSON and skips the network call. Errors are only logged, which
        // leaves the spinner empty.
        if(strArea.equals("") || !strs[0].equals(city)){
            Observable<ReturnListValue<String>> observable = _apiManager.getService().getDistrictsRest(city);
            AppObservable.bindActivity(this, observable)
                    .map(_apiManager::processReturnListValue)
                    .subscribe(
                            data -> procressArea(data),
                            throwable -> Log.e(TAG,"请求区域错误!"));
        }else{
            List<String> areaList = _gson.fromJson(strs[1],new TypeToken<List<String>>(){}.getType());
            initAreaSpinner(areaList);
        }
    }

    /**
     * Saves the full server list before initAreaSpinner removes its first entry. Every later cache
     * load therefore starts from the same list and drops exactly one entry.
     */
    final void procressArea(List<String> list) {
        _spfHelper.saveData("key_house_area",city + ";" + _gson.toJson(list));
        initAreaSpinner(list);

    }

    private void initAreaSpinner(List<String> areaList) {
        // Drops the list's first entry, which the spinner never offers. This call changes the list
        // it is given.
        areaList.remove(0);
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,areaList);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(areaAdapter);
        // Preselects the area passed in the intent. indexOf returns -1 when it is null or not in
        // the list, and the spinner's default then stands.
        int pos = areaList.indexOf(nowArea);
        if(pos > -1){
            spinner_area.setSelection(pos,true);
        }
        // A community belongs to an area, so every area selection clears the chosen community and
        // strCid. The user must pick the community again, and publish refuses an empty strCid.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tv_community.setText(null);
                strCid = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_community://选择小区
                if(spinner_area.getSelectedItem() == null){
                    ToastUtil.showShort(_mApplication, "请选择区域");
                    break;
                }
                Intent intentChoose = new Intent(this, ChooseCommunityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city",city);
                // The chooser is limited to the current city and the selected area. Its result
                // arrives under REQ_CHOOSE_COMMUNITY with an id and a name.
                bundle.putString("area",spinner_area.getSelectedItem().toString());
                intentChoose.putExtras(bundle);
                startActivityForResult(intentChoose, REQ_CHOOSE_COMMUNITY);
                break;
            case R.id.rl_roomtype:
                // Room, hall and bathroom are picked through three chained dialogs. Only the first
                // can be cancelled, so once a room is picked the user must finish all three.
                // tv_roomtype is filled only after the third choice, which is why publish
                // validates the text view rather than strRoom.
                new YoDialog.Builder(SellHouseActivity.this)
                        .setTitle("选择室")
                        .cancelable(true)
                        .setItems(R.array.room,(roomDialog, roomView, roomWhich, roomText) -> {
                            roomDialog.cancel();
                            // Only the first character of the chosen text is sent; for a text like
                            // "2室" this keeps "2".
                            strRoom = roomText.substring(0,1);
                            new YoDialog.Builder(SellHouseActivity.this)
                                    .setTitle("选择厅")
                                    .cancelable(false)
                                    .setItems(R.array.hall,(hallDialog, hallView, hallWhich, hallText) -> {
                                        hallDialog.cancel();
                                        strHall = hallText.substring(0,1);
                                        new YoDialog.Builder(SellHouseActivity.this)
                                                .setTitle("选择卫")
                                                .cancelable(false)
                                                .setItems(R.array.guard,(guardDialog, guardView, guardWhich, guardText) -> {
                                                    guardDialog.cancel();
                                                    strGuard = guardText.substring(0,1);
                                                    // The label joins the three full texts, while the
                                                    // request fields carry only their first characters.
                                                    tv_roomtype.setText(roomText + hallText + guardText);
                                                }).show();
                                    }).show();
                        }).show();
                break;
            case R.id.btn_publish://提交房源
                // The progress dialog is built once and reused. Every early return below must
                // cancel it, or it would stay on screen and block input, since it is not
                // cancelable.
                if(yoProgressDialog == null){
                    yoProgressDialog =  new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).cancelable(false).build();
                }
                yoProgressDialog.show();
                // Not being logged in sends the user to LoginActivity; an empty phone sends them
                // to phone binding. In both cases nothing is submitted and the form keeps its
                // contents.
                if(_spfHelper.getData("isLogin").equals("1")){
                    //为空表示没有绑定手机号
                    if(TextUtils.isEmpty(_spfHelper.getData("phone"))){
                        Intent intentRent = new Intent(this, SetPhoneNumberActivity.class);
                        yoProgressDialog.cancel();
                        startActivity(intentRent);
                        return;
                    }
                    final String strTitle = et_title.getText().toString();
                    final String strDes = et_des.getText().toString();
                    final String strPrice = et_price.getText().toString();
                    final String strFloor = et_floor.getText().toString();
                    final String strFnumber = et_fnumber.getText().toString();
                    final String strAcreage = et_acreage.getText().toString();
                    if(spinner_area.getSelectedItem() == null){
                        ToastUtil.showShort(_mApplication, "请选择区域");
                        scrollView.scrollTo(0,0);
                        yoProgressDialog.cancel();
                        return;
                    }
                    final String strArea = spinner_area.getSelectedItem().toString();
                    final String strDecorate = spinner_decorate.getSelectedItem().toString();
                    final String strTag = tagAdapter.getCheckedTag();

                    // Fields are checked in on-screen order and the first failure stops
                    // publishing. Fields near the top scroll the form back to the top; price and
                    // title only move focus.
                    if(TextUtils.isEmpty(strCid)){
                        ToastUtil.showShort(_mApplication, "请选择小区");
                        scrollView.scrollTo(0,0);
                        yoProgressDialog.cancel();
                        return;
                    }
                    if(TextUtils.isEmpty(tv_roomtype.getText().toString().trim())){
                        ToastUtil.showShort(_mApplication, "请选择户型");
                        scrollView.scrollTo(0,0);
                        yoProgressDialog.cancel();
                        return;
                    }
                    if(TextUtils.isEmpty(strAcreage.trim())){
                        ToastUtil.showShort(_mApplication, "请输入面积");
                        scrollView.scrollTo(0,0);
                        et_acreage.requestFocus();
                        yoProgressDialog.cancel();
                        return;
                    }
                    if(TextUtils.isEmpty(strFloor.trim())){
                        ToastUtil.showShort(_mApplication, "请输入楼层");
                        scrollView.scrollTo(0,0);
                        yoProgressDialog.cancel();
                        et_floor.requestFocus();
                        return;
                    }
                    if(TextUtils.isEmpty(strFnumber.trim())){
                        ToastUtil.showShort(_mApplication, "请输入楼层");
                        scrollView.scrollTo(0,0);
                        yoProgressDialog.cancel();
                        et_fnumber.requestFocus();
                        return;
                    }
                    if(TextUtils.isEmpty(strPrice.trim())){
                        ToastUtil.showShort(_mApplication, "请输入售价");
                        et_price.requestFocus();
                        yoProgressDialog.cancel();
                        return;
                    }
                    if(TextUtils.isEmpty(strTitle.trim())){
                        ToastUtil.showShort(_mApplication, "请输入标题");
                        et_title.requestFocus();
                        yoProgressDialog.cancel();
                        return;
                    }
                    List<CommentPicInfo> picInfoList = new ArrayList<>();
                    for (int i = 0; i < items.size() - 1; i++) {
                        String strBitmap = PictureUtil.compressImage(PictureUtil.getSmallBitmap(items.get(i).substring(7)));
                        picInfoList.add(new CommentPicInfo(System.currentTimeMillis() + ".jpg", strBitmap));
                    }
                    // The photos travel as one JSON array of CommentPicInfo in a single request
                    // field.
                    String pic = _gson.toJson(picInfoList);
                    // A sale uses sellOldhosueRest. Both rent types use rentHosueRest with the
                    // payment type, plus "整租" or "合租" and "1". Only shared rent fills the rent
                    // type argument, since only shared rent bound spinner_rent_type.
                    if(type == TYPE_SELL){
                        AppObservable.bindActivity(this,_apiManager.getService().sellOldhosueRest(city, strArea, pic,
                                _spfHelper.getData("mid"), strCid, strPrice, strRoom,
                                strHall, strGuard, strFloor, strDecorate,
                                "", strDes, strAcreage,  strTag,
                                "", strTitle, strFnumber, ""))
                                .subscribe(
                                        result -> processResult(result),
                                        throwable -> processError(throwable));
                    }else if(type == TYPE_RENT_ALL){
                        AppObservable.bindActivity(this,_apiManager.getService().rentHosueRest(city, strArea, pic,
                                _spfHelper.getData("mid"), strCid, strPrice, strRoom,
                                strHall, strGuard, strFloor, strDecorate,
                                "", strDes, strAcreage,  strTag,
                                "", strTitle, strFnumber,"",spinner_pay_type.getSelectedItem().toString(),"","整租", "1"))
                                .subscribe(
                                        result -> processResult(result),
                                        throwable -> processError(throwable));
                    }else{
                        AppObservable.bindActivity(this,_apiManager.getService().rentHosueRest(city, strArea, pic,
                                _spfHelper.getData("mid"), strCid, strPrice, strRoom,
                                strHall, strGuard, strFloor, strDecorate,
                                "", strDes, strAcreage,  strTag,
                                "", strTitle, strFnumber,"",spinner_pay_type.getSelectedItem().toString(),spinner_rent_type.getSelectedItem().toString(),"合租", "1"))
                                .subscribe(
                                        result -> processResult(result),
                                        throwable -> processError(throwable));
                    }
                }else{
                    yoProgressDialog.cancel();
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
        }

    }


    /**
     * The progress dialog is dismissed either way. A return code of "0000" shows the success toast
     * and closes the screen. Any other code shows the failure toast and keeps the form for another
     * try.
     */
    final void processResult(ReturnValuePackage<String> stringReturnValuePackage) {
        if(yoProgressDialog.isShowing()){
            yoProgressDialog.cancel();
        }
        ReturnValue<String> returnValue = stringReturnValuePackage.getJsondata();
        if(returnValue.getRetCode().equals("0000")){
            ToastUtil.showShort(this,R.string.success_submit);
            finish();
        }else{
            ToastUtil.showShort(this,R.string.failed_submit);
        }
    }

    /**
     * Network or parse failures are only logged and the dialog closed. No toast is shown, and the
     * form stays as it was.
     */
    final void processError(Throwable throwable) {
        Log.e(TAG,"添加卖房信息异常！");
        if(yoProgressDialog.isShowing()){
            yoProgressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so cancelled camera, picker or chooser screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                PictureUtil.galleryAddPic(this, tempCameraPath);
                picAdapter.addData("file://" + tempCameraPath);
            } else if (requestCode == REQ_PIC) {
                if (data != null) {
                    List<String> strFiles = data.getStringArrayListExtra("checked_pics");
                    // The picked paths are handed to the adapter with the add slot's index, size
                    // minus one, as the insert position.
                    int len = items.size();
                    picAdapter.addDatas(len - 1,strFiles);
                }
            }else if(requestCode == REQ_CHOOSE_COMMUNITY){
                if(data != null){
                    Bundle bundle = data.getExtras();
                    // Sets strCid and the visible community name together, so the publish check on
                    // strCid matches what the screen shows.
                    strCid = bundle.getString("id");
                    tv_community.setText(bundle.getString("name"));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar's up arrow both ask for confirmation instead of dropping the unsent
        // listing.
        confirmClose();
    }

    private void confirmClose(){
        new YoDialog.Builder(this)
        .setContent("房源还未发布，确定放弃吗？")
        .setPositiveText(android.R.string.ok)
        .setNegativeText(android.R.string.cancel)
        .callback(new YoDialog.ButtonCallback() {
            // Only the positive button closes the screen; the negative callback leaves the
            // activity open.
            @Override
            public void onPositive(YoDialog dialog) {
                dialog.cancel();
                SellHouseActivity.this.finish();
            }

            @Override
            public void onNegative(YoDialog dialog) {

            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path is saved only after a camera launch has set it; onCreate reads it back only
        // when the key is present.
        if (tempCameraPath != null) {
            outState.putString(KEY_PATH, tempCameraPath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, and only the up arrow acts.
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmClose();
                break;
        }
        return true;
    }
}
