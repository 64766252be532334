/*
 * Drives one form screen for adding, editing or viewing a shared-rental listing, chosen by the
 * "type" extra read in onCreate. Option lists for rental type, orientation, decoration and payment
 * come from the server on start-up, and in edit or show mode getHouseInfoById loads the listing
 * and initHouseInfo copies it into both the state fields and the widgets. Photos live in the
 * static Bimp lists: drr holds paths or URLs, bmp holds decoded bitmaps in the same order, and max
 * counts how many drr entries already have a bitmap, which GridAdapter.loading uses to decode only
 * the newer ones. Publishing runs isValide, which copies the text inputs into the state fields,
 * and then submitHezuInfo, which posts those fields with the photos encoded as Base64 PNG inside a
 * JSON list.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.entity.CommentPicInfo;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.SelectBean;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.testPic.Bimp;
import com.orange.testPic.FileUtils;
import com.orange.testPic.ImageGridActivity;
import com.orange.testPic.PhotoActivity;
import com.orange.testPic.TestPicActivity;
import com.orange.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishHezuHouseActivity extends BaseActivity{

	/**
	 * Values of currentType, passed in under the "type" extra; they pick the title, which controls
	 * are enabled, the target screen for the community row and the isflag value sent on submit.
	 */
	public final static String TYPE_ADD ="add";
	public final static String TYPE_EDIT ="edit";
	public final static String TYPE_SHOW ="show";
	/**
	 * Form state that is submitted; initHouseInfo fills it from the server, the option dialogs
	 * change it, and isValide overwrites the text-backed fields just before submit.
	 */
	String rid = "";
	String area = "";
	String areaId = "";
	String title = "";
	String rent_type = "";
	/**
	 * The three house_type_* parts hold display strings such as "2室"; submit sends only their
	 * first character, so every value offered must start with a single digit.
	 */
	private String size="";
	private String house_type_room="";
	private String house_type_hall="";
	private String house_type_toilet="";
	private String house_type = "";
	private String orientation = "";
	String decorate = "";
	String payment = "";
	private String floor="";
	private String floor_total="";
	String rent_money;
	String des = "";
	String feature = "";
	
	/**
	 * Option lists shown by the selection dialogs; the room, hall and toilet lists are fixed in
	 * initListData, and the others are filled from the server.
	 */
	private List<String> list_houseType_room = new ArrayList<String>();
	private List<String> list_houseType_hall = new ArrayList<String>();
	private List<String> list_houseType_toilet = new ArrayList<String>();
	private List<String> list_orientation = new ArrayList<String>();
	private List<String> list_decorate = new ArrayList<String>();
	private List<String> list_payment = new ArrayList<String>();
	private List<String> list_hezuType = new ArrayList<String>();
	
	/**
	 * Set to the newest instance in onCreate, so it refers to whichever of these screens was
	 * created last.
	 */
	public static PublishHezuHouseActivity instance;
	/**
	 * Lets onResume skip its grid rebuild on the first resume, since initViews has already built
	 * the grid.
	 */
	public boolean isFirst = true;
	
	public String currentType = TYPE_ADD;		//当前页面状态
	public String houseId = "";
	Houserentals detail = null;
	
	/**
	 * Set by GridAdapter's handler once bmp reaches maxPicCount; while true the grid has no
	 * add-photo cell.
	 */
	public boolean isChooseAll = false;			//是否选择了所有图片
	/**
	 * Request code for the camera intent started in photo and matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;		//拍照的请求码
	
	//控件
	private TextView tv_title_activity;
	private GridAdapter adapter;
	RelativeLayout rl_area;
	RelativeLayout rl_rent_type;
	RelativeLayout rl_house_type;
	RelativeLayout rl_orientation;
	RelativeLayout rl_decorate;
	RelativeLayout rl_payment;
	RelativeLayout rl_feature;
	RelativeLayout rl_publish;
	RelativeLayout rl_feature_introduction;
	TextView tv_area;
	TextView tv_rent_type;
	TextView tv_house_type;
	TextView tv_orientation;
	TextView tv_decorate;
	TextView tv_payment;
	EditText edit_title;
	EditText edit_size;
	EditText edit_rent_money;
	EditText edit_floor;
	EditText edit_floor_total;
	EditText edit_des;
	private MyGridView noScrollgridview;

	EditText edit_feature;

	private BaseDialog mBackDialog;
	private SimpleListDialog houseTypeListDialog_room;
	private SimpleListDialog houseTypeListDialog_hall;
	private SimpleListDialog houseTypeListDialog_toilet;
	private SimpleListDialog orientationListDialog;
	private SimpleListDialog decorateListDialog;
	private SimpleListDialog paymentListDialog;

	private SimpleListDialog hezuTypeListDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, and initViews before initEvents, because the
		// listeners are attached to views that findViewById only returns once the layout is
		// inflated.
		super.onCreate(savedInstanceState);
		instance = this;
		isFirst = true;
		setContentView(R.layout.activity_house_rent_hezu);
		Bundle bun = this.getIntent().getExtras();
		// Without extras the screen stays in add mode and houseId stays empty.
		currentType = TYPE_ADD;
		if(bun != null){
			currentType = bun.getString("type");
			houseId = bun.getString("id");
			distict = bun.getString("distict");
			advice = bun.getString("advice");
		}
		initViews();
		initBackDialog();
		initEvents();
		
		if(currentType.equals(TYPE_SHOW)){
			disableButton();
			getHouseInfoById();
		}else if(currentType.equals(TYPE_EDIT)){
			// Edit mode reads from bun without a null check, so callers must always send the
			// extras for it.
			areaStatus = bun.getString("areaStatus");
			getHouseInfoById();
			// In edit mode the district row and district picker are always locked; the community
			// row stays clickable only when areaStatus is "未通过".
			if("未通过".equals(areaStatus)){
				rl_area.setClickable(true);
				ll2_distict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			}else{
				rl_area.setClickable(false);
				ll2_distict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			}
			
		}
	}
	
	/**
	 * Puts the form in read-only show mode: every input and picker row is disabled, and the
	 * publish button and feature help are hidden.
	 */
	private void disableButton(){
		rl_selectCommmuniy.setClickable(false);
		ll2_distict.setClickable(false);
		rl_area.setClickable(false);
		edit_title.setEnabled(false);
		rl_rent_type.setClickable(false);
		rl_house_type.setClickable(false);
		edit_size.setEnabled(false);
		edit_rent_money.setEnabled(false);
		rl_orientation.setClickable(false);
		rl_decorate.setClickable(false);
		rl_payment.setClickable(false);
		edit_floor.setEnabled(false);
		edit_floor_total.setEnabled(false);
		edit_des.setEnabled(false);
		rl_publish.setVisibility(View.GONE);
		edit_feature.setEnabled(false);
		rl_feature_introduction.setVisibility(View.GONE);
	}
	
	//获取房间信息
	private void getHouseInfoById() {
		// Asks the server for one rental by houseId; only a response with retCode "0000" and a
		// non-empty list fills the form, and its first item is used.
		showLoadingDialog("正在加载数据");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryByidRentals");
		params.put("classes", "appinterface");
		params.put("rid", houseId);
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				// The loading dialog is dismissed on both the success and the failure path, so it
				// never stays up after a reply.
				dismissLoadingDialog();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Houserentals> returnValue = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<Houserentals>>() {
					}.getType());
					ReturnValue<Houserentals> jsonData = returnValue.getJsondata();
					String returnCode = jsonData.getRetCode();
					if(StringUtil.isNotEmptyString(returnCode)){
						if(returnCode.equals("0000")){
							List<Houserentals> list_house = jsonData.getList();
							if(StringUtil.isNotEmptyList(list_house)){
								initHouseInfo(list_house.get(0));
							}
						}
					}
				}
			};
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				dismissLoadingDialog();
			};
		});
	}

	protected void initHouseInfo(Houserentals houserentals) {
		// A non-empty value from getExaopttion is shown in the advice panel that initViews hid.
		advice = houserentals.getExaopttion();
		if(!StringUtil.isEmpty(advice)){
			Log.i("adviceadvice", advice);
			rl_advice.setVisibility(View.VISIBLE);
			TextView tv_modifyAdvice = (TextView)findViewById(R.id.tv_modifyAdvice);
			tv_modifyAdvice.setText(advice);
		}
		detail = houserentals;
		distict = detail.getArea();
		ll2_distict.setText(distict);
		rid = detail.getRid();
		area = detail.getCname();
		areaId = detail.getCid();;
		title = detail.getTitle();
		rent_type = detail.getRoommate();
		// Rebuilds the display parts from bare numbers; for example room "2", hall "1", guard "1"
		// give "2室 1厅 1卫", and submit later turns "2室" back into "2".
		house_type_room = detail.getRoom() + "室";
		house_type_hall = detail.getHall() + "厅";
		house_type_toilet = detail.getGuard() + "卫";
		house_type = house_type_room + " " + house_type_hall + " " + house_type_toilet;
		size = detail.getSize();
		rent_money = detail.getRent();
		orientation = detail.getOrientation();
		decorate = detail.getDecoration();
		payment = detail.getPayment();
		floor = detail.getFloor();
		floor_total = detail.getFnumber();
		des = detail.getListing();
		
		tv_area.setText(detail.getCname());
		edit_title.setText(detail.getTitle());
		tv_rent_type.setText(detail.getRoommate());
		String house_type = detail.getRoom() + "室 " + detail.getHall() + "厅 " + detail.getGuard() + "卫";
		tv_house_type.setText(house_type);
		edit_size.setText(detail.getSize());
		edit_rent_money.setText(detail.getRent());
		tv_orientation.setText(detail.getOrientation());
		tv_decorate.setText(detail.getDecoration());
		tv_payment.setText(detail.getPayment());
		edit_floor.setText(detail.getFloor());
		edit_floor_total.setText(detail.getFnumber());
		edit_des.setText(detail.getListing());
		feature = detail.getFeature();
		// A null feature is turned into an empty string so the equals call below and the later
		// submit have a value.
		if(StringUtil.isNullString(feature)){
			feature = "";
		}
		// In show mode an empty feature is shown as three spaces instead of an empty field.
		if(currentType.equals(TYPE_SHOW) && feature.equals("")){
			edit_feature.setText("   ");
		}else{
			edit_feature.setText(feature);
		}
		// Images are downloaded on a worker thread; each bitmap that loads is added to drr as its
		// URL and to bmp as the bitmap, and max goes up by one, so loading() treats it as already
		// decoded and the two lists keep the same order.
		final List<String> img = detail.getImg();
		if(StringUtil.isNotEmptyList(img)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					for(int i=0;i<img.size();i++){
						String imageUrl = "http://www.house-portal.example/upload/file/"+ img.get(i);
						Bitmap bmp = StringUtil.getHttpBitmap(imageUrl);
						if(bmp!=null){
							synchronized (Bimp.class) {
								Bimp.drr.add(imageUrl);
								Bimp.bmp.add(bmp);
								Bimp.max+=1;
							}
						}
					}
					
					// The grid is rebuilt on the UI thread once all downloads are done, so the new
					// bitmaps appear.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Init();
						}
					});
				}
			}).start();
		}
	}

	protected void initViews() {
		tv_title_activity = (TextView) findViewById(R.id.newheaderbar_title);
		// The header title depends on currentType, which onCreate sets before calling this method.
		if(currentType.equals(TYPE_ADD)){
			tv_title_activity.setText("发布合租");
		}else if(currentType.equals(TYPE_EDIT)){
			tv_title_activity.setText("编辑合租");
		}else if(currentType.equals(TYPE_SHOW)){
			tv_title_activity.setText("合租详情");
		}
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// In show mode back leaves at once; in the other modes it first asks for
				// confirmation through mBackDialog.
				if(currentType.equals(TYPE_SHOW)){
					finish();
				}else{
					mBackDialog.show();
				}
			}
		});
		// Starts the four option requests early, so the lists are usually filled before the user
		// opens a picker.
		initListData();
		rl_advice = (RelativeLayout)findViewById(R.id.rl_advice);
		// The advice panel starts hidden and is shown only by initHouseInfo when the listing
		// carries advice.
		rl_advice.setVisibility(View.GONE);
		ll2_distict = (TextView) findViewById(R.id.ll2_distict);
		rl_selectCommmuniy = (RelativeLayout) findViewById(R.id.rl_selectCommmuniy);
		rl_selectCommmuniy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLocalAreaDialog();
			}
		});
		rl_area = (RelativeLayout) findViewById(R.id.rl1);
		tv_area = (TextView) findViewById(R.id.ll1_tv1);
		edit_title = (EditText) findViewById(R.id.rl_title_edit1);
		rl_rent_type = (RelativeLayout) findViewById(R.id.rl_hezu_type);
		tv_rent_type = (TextView) findViewById(R.id.rl_hezu_type_tv1);
		rl_house_type = (RelativeLayout) findViewById(R.id.rl2);
		tv_house_type = (TextView) findViewById(R.id.ll2_tv1);
		edit_size = (EditText) findViewById(R.id.ll3_edit1);
		edit_rent_money = (EditText) findViewById(R.id.ll6_edit1);
		rl_orientation = (RelativeLayout) findViewById(R.id.rl5);
		tv_orientation = (TextView) findViewById(R.id.ll5_tv1);
		rl_decorate = (RelativeLayout) findViewById(R.id.rl_decorate);
		tv_decorate = (TextView) findViewById(R.id.rl_decorate_tv1);
		rl_payment = (RelativeLayout) findViewById(R.id.rl_pay_type);
		tv_payment = (TextView) findViewById(R.id.rl_pay_type_tv1);
		edit_floor = (EditText) findViewById(R.id.ll4_edit1);
		edit_floor_total = (EditText) findViewById(R.id.ll4_edit2);
		edit_des = (EditText) findViewById(R.id.rl_des_edit1);
		
		rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
		rl_feature = (RelativeLayout) findViewById(R.id.rl_feature);
		edit_feature = (EditText) findViewById(R.id.rl_feature_edit1);
		rl_feature_introduction = (RelativeLayout) findViewById(R.id.rl_feature_introduction);
		
		// Bimp is static and shared with the photo screens, so it is reset here; otherwise photos
		// from an earlier form would carry over, and the picker is capped at three images.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		ImageGridActivity.isCanChange = false;
		ImageGridActivity.maxPicCount = 3;
		
		Init();
	}
	
	private void showLocalAreaDialog() {
		// The city comes from the stored "key_local_location" value, and the district names for
		// that city are requested.
		String city = getInfoSP("key_local_location");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			private SimpleListDialog normalListDialog;
			private ArrayList<String> listData;

			public void onSuccess(String content) {
				listData = new ArrayList<String>();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(content,
							new TypeToken<ReturnListValue<String>>() {
							}.getType());
					List<String> list = returnValue1.getList();
					// The loop starts at index 1, so the server's first entry is never offered.
					for (int i = 1; i < list.size(); i++) {
						String value = list.get(i);
						listData.add(value);
					}
					normalListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
					normalListDialog.setTitle("选择区");
					normalListDialog.setTitleLineVisibility(View.GONE);
					normalListDialog.setAdapter(
							new SimpleListDialogAdapter(PublishHezuHouseActivity.this, listData));
					normalListDialog.show();

					normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// The chosen district name goes only into ll2_distict; the community
							// row's click listener reads it back from there.
							ll2_distict.setText(listData.get(position));
							normalListDialog.dismiss();
						}
					});
				}
			}
		});
	}
	
	private void initListData() {
		// Rooms run 1 to 9, while halls and toilets run 0 to 9, and all of them are single digits
		// so the first-character step on submit stays correct.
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

		getHezuType();
		getOrientation();
		getDecorate();
		getPayment();
		
	}
	
	/**
	 * Advice text and district name, set from the extras in onCreate or from the loaded listing.
	 */
	private String advice;
	private String distict;
	private RelativeLayout rl_advice;
	private TextView ll2_distict;
	/**
	 * Review state of the listing's area, passed in edit mode; onCreate compares it with "未通过" to
	 * decide whether the community row stays clickable.
	 */
	public String areaStatus = "";
	private RelativeLayout rl_selectCommmuniy;
	
	/**
	 * Loads the rental-type options; the later three methods use the same request and reply
	 * handling for other busintype values.
	 */
	private void getHezuType() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "roommatestatus");
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				// The list is cleared first, so a repeated call replaces the options instead of
				// adding duplicates.
				list_hezuType.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue1 = gson.fromJson(content,
							new TypeToken<ReturnListValue<SelectBean>>() {
							}.getType());
					List<SelectBean> list = returnValue1.getList();
					for (int i = 0; i < list.size(); i++) {
						String value = list.get(i).getSname();
						list_hezuType.add(value);
					}
					
					hezuTypeListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
					hezuTypeListDialog.setTitle("合租类型");
					hezuTypeListDialog.setTitleLineVisibility(View.GONE);
					hezuTypeListDialog.setAdapter(
							new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_hezuType));
					hezuTypeListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							rent_type = list_hezuType.get(position);
							tv_rent_type.setText(rent_type);
						}
					});
					// The first option is preselected when no value is set yet, so rent_type is
					// never left empty once the list has loaded.
					if(StringUtil.isNotEmptyList(list_hezuType) && StringUtil.isEmpty(rent_type)){
						rent_type = list_hezuType.get(0);
						tv_rent_type.setText(rent_type);
					}
				}
			}
			// On failure nothing is shown, the list stays empty, and the picker later opens with
			// no entries.
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}

	/**
	 * Same flow as getHezuType for the "orientation" options, and it also preselects the first
	 * orientation.
	 */
	private void getOrientation() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "orientation");
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				list_orientation.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue1 = gson.fromJson(content,
							new TypeToken<ReturnListValue<SelectBean>>() {
							}.getType());
					List<SelectBean> list = returnValue1.getList();
					for (int i = 0; i < list.size(); i++) {
						String value = list.get(i).getSname();
						list_orientation.add(value);
					}
					
					orientationListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
					orientationListDialog.setTitle("朝向");
					orientationListDialog.setTitleLineVisibility(View.GONE);
					orientationListDialog.setAdapter(
							new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_orientation));
					orientationListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							orientation = list_orientation.get(position);
							tv_orientation.setText(orientation);
						}
					});
					if(StringUtil.isNotEmptyList(list_orientation) && StringUtil.isEmpty(orientation)){
						orientation = list_orientation.get(0);
						tv_orientation.setText(orientation);
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}

	/**
	 * Same flow for the "decoration" options, and it also preselects the first one.
	 */
	private void getDecorate() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "decoration");
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				list_decorate.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue1 = gson.fromJson(content,
							new TypeToken<ReturnListValue<SelectBean>>() {
							}.getType());
					List<SelectBean> list = returnValue1.getList();
					for (int i = 0; i < list.size(); i++) {
						String value = list.get(i).getSname();
						list_decorate.add(value);
					}
					
					decorateListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
					decorateListDialog.setTitle("装修");
					decorateListDialog.setTitleLineVisibility(View.GONE);
					decorateListDialog.setAdapter(
							new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_decorate));
					decorateListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							decorate = list_decorate.get(position);
							tv_decorate.setText(decorate);
						}
					});
					if(StringUtil.isNotEmptyList(list_decorate) && StringUtil.isEmpty(decorate)){
						decorate = list_decorate.get(0);
						tv_decorate.setText(decorate);
					}
					
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}

	/**
	 * Same flow for the "paymentstate" options; preselecting the first one means the payment check
	 * in isValide passes once this list has loaded.
	 */
	private void getPayment() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "paymentstate");
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				list_payment.clear();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue1 = gson.fromJson(content,
							new TypeToken<ReturnListValue<SelectBean>>() {
							}.getType());
					List<SelectBean> list = returnValue1.getList();
					for (int i = 0; i < list.size(); i++) {
						String value = list.get(i).getSname();
						list_payment.add(value);
					}
					
					paymentListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
					paymentListDialog.setTitle("支付方式");
					paymentListDialog.setTitleLineVisibility(View.GONE);
					paymentListDialog.setAdapter(
							new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_payment));
					paymentListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							payment = list_payment.get(position);
							tv_payment.setText(payment);
						}
					});
					if(StringUtil.isNotEmptyList(list_payment) && StringUtil.isEmpty(payment)){
						payment = list_payment.get(0);
						tv_payment.setText(payment);
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}

	protected void initEvents() {
		rl_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "请选择区县" is the placeholder text shown while no district is picked, so a
				// community can be chosen only after a district is set.
				String distict = ll2_distict.getText().toString().trim();
				if("请选择区县".equals(distict)){
					showCustomToast("请选择区县");
				}else{
					// The community screen receives the district, the current community id and the
					// page mode; add mode opens ChooseAreaActivity, and edit and show open
					// AddAreaActivity.
					Bundle bun = new Bundle();
					bun.putInt("type",1);
					bun.putString("distict",distict);
					bun.putString("cid",areaId);
					bun.putString("state",currentType);
					
					Intent intent = new Intent();
					intent.putExtras(bun);
					
					if(currentType.equals(TYPE_ADD)){
						intent.setClass(PublishHezuHouseActivity.this,ChooseAreaActivity.class);
					}else if(currentType.equals(TYPE_SHOW)){
						intent.setClass(PublishHezuHouseActivity.this,AddAreaActivity.class);
					}else if(currentType.equals(TYPE_EDIT)){
						intent.setClass(PublishHezuHouseActivity.this,AddAreaActivity.class);
					}
					startActivity(intent);
				}
			}
		});
		
		
		// Opens three dialogs in a row, room then hall then toilet, each started from the previous
		// one's click; house_type is rebuilt only after the toilet pick, for example "3室", "1厅",
		// "2卫" give "3室 1厅 2卫".
		rl_house_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				houseTypeListDialog_room = new SimpleListDialog(PublishHezuHouseActivity.this);
				houseTypeListDialog_room.setTitle("室");
				houseTypeListDialog_room.setTitleLineVisibility(View.GONE);
				houseTypeListDialog_room.setAdapter(
						new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_houseType_room));
				houseTypeListDialog_room.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						String room = list_houseType_room.get(position);
						house_type_room = room;
						
						houseTypeListDialog_hall = new SimpleListDialog(PublishHezuHouseActivity.this);
						houseTypeListDialog_hall.setTitle("厅");
						houseTypeListDialog_hall.setTitleLineVisibility(View.GONE);
						houseTypeListDialog_hall.setAdapter(
								new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_houseType_hall));
						houseTypeListDialog_hall.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
							@Override
							public void onItemClick(int position) {
								String hall = list_houseType_hall.get(position);
								house_type_hall = hall;
								
								houseTypeListDialog_toilet = new SimpleListDialog(PublishHezuHouseActivity.this);
								houseTypeListDialog_toilet.setTitle("卫");
								houseTypeListDialog_toilet.setTitleLineVisibility(View.GONE);
								houseTypeListDialog_toilet.setAdapter(
										new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_houseType_toilet));
								houseTypeListDialog_toilet.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
									@Override
									public void onItemClick(int position) {
										String toilet = list_houseType_toilet.get(position);
										house_type_toilet = toilet;
										
										house_type = house_type_room + " " + house_type_hall + " " + house_type_toilet;
										setHouseType(house_type);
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
		
		// This picker and the next three build a new dialog on every click from the current list,
		// so options that arrived after start-up are included.
		rl_orientation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				orientationListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
				orientationListDialog.setTitle("朝向");
				orientationListDialog.setTitleLineVisibility(View.GONE);
				orientationListDialog.setAdapter(
						new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_orientation));
				orientationListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						orientation = list_orientation.get(position);
						setOrientation(orientation);
					}
				});
				orientationListDialog.show();
			}
		});
		
		rl_decorate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				decorateListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
				decorateListDialog.setTitle("装修");
				decorateListDialog.setTitleLineVisibility(View.GONE);
				decorateListDialog.setAdapter(
						new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_decorate));
				decorateListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						decorate = list_decorate.get(position);
						tv_decorate.setText(decorate);
					}
				});
				decorateListDialog.show();
			}
		});
		
		rl_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				paymentListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
				paymentListDialog.setTitle("支付方式");
				paymentListDialog.setTitleLineVisibility(View.GONE);
				paymentListDialog.setAdapter(
						new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_payment));
				paymentListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						payment = list_payment.get(position);
						tv_payment.setText(payment);
					}
				});
				paymentListDialog.show();
			}
		});
		
		rl_rent_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				hezuTypeListDialog = new SimpleListDialog(PublishHezuHouseActivity.this);
				hezuTypeListDialog.setTitle("合租类型");
				hezuTypeListDialog.setTitleLineVisibility(View.GONE);
				hezuTypeListDialog.setAdapter(
						new SimpleListDialogAdapter(PublishHezuHouseActivity.this, list_hezuType));
				hezuTypeListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						rent_type = list_hezuType.get(position);
						tv_rent_type.setText(rent_type);
					}
				});
				hezuTypeListDialog.show();
			}
		});
		
		// isValide also copies the text inputs into the state fields, which is why it must run
		// before submitHezuInfo.
		rl_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isValide()){
					submitHezuInfo();
				}
			}
		});
	}
	
	protected void submitHezuInfo() {
		// The publish button stays unclickable until the server replies, so one tap cannot send
		// the listing twice.
		rl_publish.setClickable(false);
		showLoadingDialog("正在提交,请稍后");
		String isLogin = getInfoSP("isLogin");
		String mid = "";
		// The user id is sent only when the stored "isLogin" flag is "1"; otherwise mid, contacts
		// and optuser go out empty.
		if(isLogin.equals("1")){
			mid = getInfoSP("mid");	//获取登录用户的id
		}
		RequestParams params = new RequestParams();
		String rid = this.rid;
		String ban = "";
		String cid = this.areaId;
		String title = this.title;
		String contacts = mid;
		String decoration = this.decorate;
		String floor = this.floor;
		String fnumber = this.floor_total;
		// Takes the leading digit of each part, for example "2卫" gives "2" and "0厅" gives "0".
		String guard = this.house_type_toilet.substring(0, 1);
		String hall = this.house_type_hall.substring(0, 1);
		String listing = this.des;
		String optuser = mid;
		String orientation = this.orientation;
		String paymentstate = this.payment;
		String remark = "";
		String rent = this.rent_money;
		String room = this.house_type_room.substring(0, 1);
		String roommatestatus = this.rent_type;
		String roomn = "";
		String size = this.size;
		String isflag = "1";
		String thewaystatus = "合租";
		String pic = "";
		
		// isflag tells the server whether the listing is new ("1") or edited ("2"); show mode
		// never gets here because its publish button is hidden.
		if(currentType.equals(TYPE_ADD)){
			isflag = "1";
		}else if(currentType.equals(TYPE_EDIT)){
			isflag = "2";
		}
		try{
			// Each bitmap is encoded as PNG, which is lossless so the quality of 10 has no effect,
			// then Base64 encoded; drr entry i gives its name, so this depends on drr and bmp
			// staying in the same order.
			if(Bimp.drr.size()>0 &&  Bimp.bmp.size()>0){
				List<CommentPicInfo> picInfoList = new ArrayList<CommentPicInfo>();
				for(int i=0;i<Bimp.bmp.size();i++){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG, 10, baos);
					baos.close();
					byte[] buffer = baos.toByteArray();
					System.out.println("图片的大小：" + buffer.length);
					String currentCommentPic =  Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
					
					String picName = Bimp.drr.get(i);
					
					CommentPicInfo picInfo = new CommentPicInfo();
					picInfo.setName(picName);
					picInfo.setContent(currentCommentPic);
					picInfoList.add(picInfo);
				}
				Gson gson = new Gson();
				// pic becomes a JSON array of name and content objects, and stays empty when there
				// are no photos.
				pic = gson.toJson(picInfoList);
			}
			
			String feature = this.feature;
			params.put("method", "json");
			params.put("common", "addRental");
			params.put("classes", "appinterface");
			params.put("mid", mid);
			params.put("rid", rid);
			params.put("ban", ban);
			params.put("cid", cid);
			params.put("title", title);
			params.put("contacts", contacts);
			params.put("decoration", decoration);
			params.put("floor", floor);
			params.put("fnumber", fnumber);
			params.put("guard", guard);
			params.put("hall", hall);
			params.put("listing", listing);
			params.put("optuser", optuser);
			params.put("orientation", orientation);
			params.put("paymentstate", paymentstate);
			params.put("remark", remark);
			params.put("rent", rent);
			params.put("room", room);
			params.put("roommatestatus", roommatestatus);
			params.put("roomn", roomn);
			params.put("size", size);
			params.put("isflag", isflag);
			params.put("thewaystatus", thewaystatus);
			params.put("feature", feature);
			params.put("pic", pic);
			HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				public void onSuccess(String content) {
					rl_publish.setClickable(true);
					dismissLoadingDialog();
					if (StringUtil.isNotEmptyString(content)) {
						Gson gson = new Gson();
						ReturnValuePackage returnValue1 = gson.fromJson(content,
								new TypeToken<ReturnValuePackage>() {
								}.getType());
						ReturnValue jsonData = returnValue1.getJsondata();
						// Only retCode "0000" counts as success, which closes the screen; any
						// other code keeps the form open for another attempt.
						if(jsonData.getRetCode().equals("0000")){
							showCustomToast("提交成功");
							finish();
						}else{
							showCustomToast("提交失败");
						}
					}
				}
				@Override
				public void onFailure(Throwable arg0) {
					rl_publish.setClickable(true);
					dismissLoadingDialog();
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			rl_publish.setClickable(true);
			dismissLoadingDialog();
			showCustomToast("提交失败");
		}
	}

	/**
	 * 提交按钮之前的数据校验
	 * @return 校验是否成功
	 */
	protected boolean isValide() {
		// Checks run in a fixed order, and the first failure shows its own toast and returns
		// false; success requires every check plus the photo count at the end.
		boolean b = false;
		// area is set only by setArea or initHouseInfo, so a new listing needs a community chosen
		// through the community screen.
		if(area.equals("")){
			showCustomToast("请选择小区");
			return b;
		}
		
		size = edit_size.getText().toString();
		if(size.equals("")){
			showCustomToast("请输入单间面积");
			return b;
		}
		
		rent_money = edit_rent_money.getText().toString();
		if(rent_money.equals("")){
			showCustomToast("请输入租金");
			return b;
		}
		
		if(house_type.equals("")){
			showCustomToast("请选择户型");
			return b;
		}
		
		if(payment.equals("")){
			showCustomToast("请选择支付方式");
			return b;
		}
		
		floor = edit_floor.getText().toString();
		if(floor.equals("")){
			showCustomToast("请输入楼层");
			return b;
		}
		
		floor_total = edit_floor_total.getText().toString();
		if(floor_total.equals("")){
			showCustomToast("请输入总层数");
			return b;
		}
		
		// Both floor values are compared as integers; floor 5 of 3 floors is rejected, and floor 3
		// of 3 passes.
		int intFloor = Integer.parseInt(floor);
		int intFloorTotal = Integer.parseInt(floor_total);
		if(intFloor > intFloorTotal){
			showCustomToast("楼层不能大于总层数");
			return b;
		}
		
		title = edit_title.getText().toString();
		if(title.equals("")){
			showCustomToast("请输入标题");
			return b;
		}
		
		des = edit_des.getText().toString();
		
		feature = edit_feature.getText().toString();
		feature = feature.trim();
		if(!feature.equals("")){
			// Tags must be separated by the full-width comma; any ASCII comma rejects the whole
			// input.
			if(feature.indexOf(",")!=-1){
				showCustomToast("特色标签请以中文逗号分隔");
				return b;
			}
			// String.split drops trailing empty parts, so "近地铁，" gives one tag, while "，近地铁" gives
			// an empty first tag that the length check rejects.
			String[] featureA = feature.split("，");
			// At most three tags, each 1 to 6 characters long.
			if(featureA.length>3){
				showCustomToast("特色标签不得超过3个");
				return b;
			}
			for(int i=0;i<featureA.length;i++){
				String info = featureA[i];
				if(info.length()>6){
					showCustomToast("每个标签字数不得超过6个");
					return b;
				}
				if(info.length()<=0){
					showCustomToast("每个标签字数不得为0个");
					return b;
				}
			}
		}
		
		// At least two photos are required, counted as drr entries whether or not their bitmaps
		// have been decoded yet.
		if(Bimp.drr != null && Bimp.drr.size()<2){
			showCustomToast("至少上传2张图片");
		}else{
			b = true;
		}
		return b;
	}

	private void setHouseType(String house_type) {
		tv_house_type.setText(house_type);
	}

	private void setOrientation(String orientation) {
		tv_orientation.setText(orientation);
	}

	@SuppressWarnings("deprecation")
	private void initBackDialog() {
		// Confirming leaves the screen and drops the unsent form; cancelling only closes the
		// dialog.
		mBackDialog = BaseDialog.getDialog(this, "提示", "房源未发布，确认放弃发布?", "确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBackDialog.dismiss();
				Bundle bun = getIntent().getExtras();
				finish();
			}
		}, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBackDialog.dismiss();
			}
		});
		mBackDialog.setButton1Background(R.drawable.btn_bottombar);
	}

	/** 首次显示时跳过，之后每次返回时刷新图片列表 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			isFirst = false;
		}else{
			Init();
		}
	}
	
	/** 初始化 */
	public void Init() {
		// A new adapter is built on each call, and its update() starts loading(), which decodes
		// any drr entries added since the last run, such as a camera shot or gallery picks.
		noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// The soft keyboard is hidden before a popup or a new screen opens over the form.
				View v = PublishHezuHouseActivity.this.getWindow().peekDecorView();
				if (v != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				if(!currentType.equals(TYPE_SHOW)){
					// Index bmp.size() is the trailing add cell, which opens the camera or gallery
					// popup; any other index opens PhotoActivity on that photo, and in show mode
					// taps do nothing.
					if (arg2 == Bimp.bmp.size()) {
						new PopupWindows(PublishHezuHouseActivity.this, noScrollgridview);
					} else {
						Intent intent = new Intent(PublishHezuHouseActivity.this,PhotoActivity.class);
						intent.putExtra("ID", arg2);
						startActivity(intent);
					}
				}
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Path of the pending camera file, set by photo before the camera starts and read in
	 * onActivityResult.
	 */
	private String path = "";

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PICTURE:
				// The path is added only on RESULT_OK and while below the three-photo
				// cap, and its bitmap is decoded later by the Init call in onResume, which runs
				// after this result is delivered.
				if (Bimp.drr.size() < ImageGridActivity.maxPicCount && resultCode == RESULT_OK) {
					Bimp.drr.add(path);
				}
				break;
		}
	}

	public static Bitmap getBitmapByPath(String path) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/** 拍照功能 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断文件是否存在
		checkPhotoFile();

		// Each shot gets a file in the myimage folder named after the current time in
		// milliseconds, and its path is saved before the camera starts so the result handler can
		// add it.
		File file = new File(Environment.getExternalStorageDirectory()+ "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	public void checkPhotoFile(){
		File dataDir = new File(Environment.getExternalStorageDirectory()+ "/myimage/");
		// mkdir creates only the last folder level, which is enough because the external storage
		// root already exists.
		if (!dataDir.exists())
			dataDir.mkdir();
	}

	/**
	 * Shows the picked photos from Bimp.bmp plus an optional add cell, and its loading thread
	 * decodes pending drr entries into bmp.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// Show mode lists only the photos; the other modes add one cell for adding a photo
			// unless the cap is reached, for example two photos with a cap of three give three
			// cells.
			if (currentType.equals(TYPE_SHOW)) {
				return Bimp.bmp.size();
			} else {
				return (isChooseAll) ? (Bimp.bmp.size()) : (Bimp.bmp.size() + 1);
			}
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if(currentType.equals(TYPE_SHOW)){
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}else{
				if (position == Bimp.bmp.size()) {
					holder.image.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.icon_addpic_unfocused));
					// With a cap of three, the add cell is hidden if it would be the fourth cell.
					if (position == ImageGridActivity.maxPicCount) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					holder.image.setImageBitmap(Bimp.bmp.get(position));
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created while Init runs on the UI thread, so the Handler is bound to that thread's
		 * looper and the grid refresh here runs there even though loading() posts from a worker.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// Recomputes isChooseAll after each decode, for example three bitmaps
						// against a cap of three remove the add cell.
						if (Bimp.bmp.size() < ImageGridActivity.maxPicCount) {
							isChooseAll = false;
						} else {
							isChooseAll = true;
						}
						adapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg);
			}
		};
		/**
		 * Runs on a new thread and decodes drr[max] into bmp one entry at a time, then raises max,
		 * so entries before max are never decoded twice and bmp keeps the same order as drr.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						synchronized (Bimp.class) {
						// When every drr entry has a bitmap, a final refresh is posted and the
						// thread ends.
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.drr.get(Bimp.max);
								System.out.println(path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								// Takes the file name between the last "/" and the last ".", for
								// example "/sdcard/myimage/123.jpg" gives "123", and saves the
								// scaled bitmap under that name.
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, "" + newStr);
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								Bimp.drr.remove(Bimp.max);
							}
						}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Bottom popup offering camera, gallery or cancel; it is shown as soon as it is constructed,
	 * so callers only need to create it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background drawable is set, which PopupWindow needs before outside touches can
			// dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				// Opens TestPicActivity for gallery picks; on return, onResume calls Init, which
				// rebuilds the grid from Bimp.
				public void onClick(View v) {
					Intent intent = new Intent(PublishHezuHouseActivity.this,
							TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Stores the chosen community; the id is sent as cid on submit, and the name is what isValide
	 * checks before publishing.
	 */
	public void setArea(String areaID,String areaName) {
		areaId = areaID;
		area = areaName;
		tv_area.setText(area);
	}
}
