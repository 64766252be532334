/*
 * Runs a form screen for publishing, editing or viewing a whole-flat rental listing. onCreate
 * reads the mode and listing id from the intent extras and binds the views. In edit or show mode
 * it then fetches the listing and copies it into both the string fields and the widgets.
 * Orientation, decoration and payment choices come from the server, while house-type choices are
 * built locally and picked through three chained dialogs. Photos live in the static Bimp lists:
 * GridAdapter's background loader decodes new paths into bitmaps, and submitZhengzuInfo encodes
 * them into a JSON "pic" parameter sent with the form once isValide passes.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * Form state is kept twice, in widgets and in the plain string fields below; the request is built
 * from the fields, so isValide copies widget text into them before anything is sent.
 */
public class PublishZhengzuHouseActivity extends BaseActivity {

	/**
	 * Empty for a new listing; set from the loaded detail when editing, and sent as "rid".
	 */
	String rid = "";// 房源id
 
	String area = "";// 小区名称
	/**
	 * Community id sent as "cid"; set by initHouseInfo or setArea and handed to the community
	 * chooser.
	 */
	String areaId = "";
	String title ="";//房源标题
	
	/**
	 * Holds a dialog label such as "3室"; submit sends only its first character, which stays
	 * correct because every list entry is a single digit plus one suffix character.
	 */
	private String house_type_room = "";// 户型
	private String house_type_hall = "";// 户型
	private String house_type_toilet = "";// 户型
	/**
	 * Combined label, e.g. "3室 2厅 1卫"; isValide only checks that it is non-empty.
	 */
	private String house_type = "";// 几室 几厅 几卫
	private String size = "";//文本框1---房屋面积
	private String orientation = "";// 朝向
	String decorate = "";// 装修程度，毛坯，简装，精装，等
	String payment = "";// 付款方式
	
	private String floor = "";// 楼层（例如：：5）
	private String floor_total = "";// 总楼层（例如：：10）
	
	private String building_num = "";//楼栋
	private String room_num = "";//房号
	
	String des = "";//房源描述
	String feature = "";// 特色标签
	/**
	 * Stays null until initHouseInfo loads it or isValide reads the rent box.
	 */
	String rent_money;// 租金
	
	private TextView tv_title_activity;

	RelativeLayout rl_area;//选择小区布局
	TextView tv_area;// 小区名称

	RelativeLayout rl_house_type;// 户型布局
	TextView tv_house_type;// 户型（例如：3室2厅2卫）
	
	EditText edit_size;//输入框---面积
	EditText edit_rent_money;//租金

	RelativeLayout rl_orientation;// 朝向布局
	TextView tv_orientation;// 朝向
	
	RelativeLayout rl_decorate;// 装修布局
	TextView tv_decorate;// 装修程度
	
	RelativeLayout rl_payment;//付款方式布局
	TextView tv_payment;//付款方式
	
	RelativeLayout rl_selectCommmuniy;//选择区县

	EditText edit_floor;// 楼层（例如：：5）
	EditText edit_floor_total;// 总楼层（例如：：10）
	
	private ArrayList<String> listData;
	private  SimpleListDialog paymentListDialog;
	private List<String>list_payment=new ArrayList<String>();
	private  SimpleListDialog decorateListDialog;
	private List<String>list_decorate=new ArrayList<String>();
	private  SimpleListDialog orientationListDialog;
	private List<String>list_orientation=new ArrayList<String>();

	private  SimpleListDialog houseTypeListDialog_room;
	private  SimpleListDialog houseTypeListDialog_hall;
	private  SimpleListDialog houseTypeListDialog_toilet;
	private List<String>list_houseType_room=new ArrayList<String>();
	private List<String>list_houseType_hall=new ArrayList<String>();
	private List<String>list_houseType_toilet=new ArrayList<String>();

	EditText edit_building_num;//楼栋
	EditText edit_room_num;//房号
	
	EditText edit_title;//标题

	EditText edit_des;//文本
	
	RelativeLayout rl_publish;
	
	RelativeLayout rl_feature;
	EditText edit_feature;
	RelativeLayout rl_feature_introduction;
	
	private RelativeLayout rl_advice;
	
	private GridAdapter adapter;
	private MyGridView noScrollgridview;

	/**
	 * Lets onResume skip its first call, because initViews has already run Init once during
	 * onCreate.
	 */
	public boolean isFirst = true;
	/**
	 * Points to the most recently created instance of this screen.
	 */
	public static PublishZhengzuHouseActivity instance = null;
	/**
	 * Drives the header title, which screens open, whether the grid shows an add tile, and the
	 * isflag value sent on submit.
	 */
	public String currentType = TYPE_ADD;// 当前界面状态，发布，编辑，查看
	public static final String TYPE_ADD = "add";
	public static final String TYPE_EDIT = "edit";
	public static final String TYPE_SHOW = "show";
	public String houseId = "";

	private String distict;
	private String advice;
	private BaseDialog mBackDialog;
	private TextView selectDistict;	
	private static final int TAKE_PICTURE = 0;
	Houserentals detail = null;
	/**
	 * Set by the adapter's handler once the bitmap count reaches ImageGridActivity.maxPicCount;
	 * when true, getCount drops the add tile.
	 */
	public boolean isChooseAll = false;
	public String areaStatus = "";
	/**
	 * File path the camera is told to write to; onActivityResult appends it to Bimp.drr, since the
	 * result intent is not read.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance is assigned before any view or network work starts.
		instance = this;
		isFirst = true;
		setContentView(R.layout.activity_house_rent_zhengzu);
		Bundle bun = getIntent().getExtras();
		// With no extras the screen stays in add mode; with extras, the "type" value replaces it.
		currentType = TYPE_ADD;
		if (bun != null) {
			currentType = bun.getString("type");
			houseId = bun.getString("id");
			distict = bun.getString("distict");
			advice = bun.getString("advice");
		}
		
		// The order matters: initEvents attaches listeners to views that initViews finds, and the
		// back button needs mBackDialog by the time it is pressed.
		initViews();
		initBackDialog();
		initEvents();
		
		// Show mode locks every input before the load starts, so loaded values can only be read.
		if(currentType.equals(TYPE_SHOW)){
			disableButton();
			getHouseInfoById();
		}else if(currentType.equals(TYPE_EDIT)){
			// areaStatus is only read in edit mode. When it equals "未通过", the community row stays
			// clickable so it can be chosen again; both district selectors are locked either way.
			areaStatus = bun.getString("areaStatus");
			getHouseInfoById();
			if("未通过".equals(areaStatus)){
				rl_area.setClickable(true);
				selectDistict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			}else{
				rl_area.setClickable(false);
				selectDistict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			}
		}
	}

	/**
	 * 查看详情时，设置所有按钮不可点击
	 */
	private void disableButton() {
		rl_selectCommmuniy.setClickable(false);
		selectDistict.setClickable(false);
		rl_area.setClickable(false);
		edit_title.setEnabled(false);
		rl_house_type.setClickable(false);
		edit_size.setEnabled(false);
		edit_rent_money.setEnabled(false);
		rl_orientation.setClickable(false);
		rl_decorate.setClickable(false);
		rl_payment.setClickable(false);
		edit_floor.setEnabled(false);
		edit_floor_total.setEnabled(false);
		edit_building_num.setEnabled(false);
		edit_room_num.setEnabled(false);	
		edit_des.setEnabled(false);
		// Hiding the publish row removes the only path to submitZhengzuInfo in show mode.
		rl_publish.setVisibility(View.GONE);
		edit_feature.setEnabled(false);
		rl_feature_introduction.setVisibility(View.GONE);
	}

	/**
	 * 获取详情
	 */
	private void getHouseInfoById() {
		// The loading dialog is dismissed in both the success and failure callbacks.
		showLoadingDialog("正在加载数据");
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "queryByidRentals");
		params.put("classes", "appinterface");
		params.put("rid", houseId);
		String url="http://www.house-portal.example/clientAction.do?";
		// The detail is used only when the body is non-empty and retCode is "0000", and then only
		// the first list entry; any other response leaves the form as initViews set it.
		HttpUtil.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Houserentals> returnValue=gson.fromJson(content, new TypeToken<ReturnValuePackage<Houserentals>>(){}.getType());
					ReturnValue<Houserentals> jsonData=returnValue.getJsondata();
					String returnCode=jsonData.getRetCode();
					if(StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000"))
					{
						List<Houserentals> list_house=jsonData.getList();
						if (StringUtil.isNotEmptyList(list_house))
						{
							initHouseInfo(list_house.get(0));
						}
					}
				}
			}
			
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				dismissLoadingDialog();
			}
		}); 
	}

	/**
	 * Copies each loaded value into both the state field and its widget, so an edit that changes
	 * nothing still submits the loaded values. The advice row is shown only when exaopttion is
	 * non-empty.
	 */
	protected void initHouseInfo(Houserentals detail) {
		advice=detail.getExaopttion();
		if(!StringUtil.isEmpty(advice)){
			Log.i("adviceadvice",advice);
			rl_advice.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_modifyAdvice)).setText(advice);
		}
		this.detail = detail;
		
		rid = detail.getRid();
		area = detail.getCname();
		areaId= detail.getCid();
		title=detail.getTitle();
		
		// The number gets its suffix back, e.g. getRoom "3" becomes "3室", which submit later cuts
		// back to "3".
		house_type_room = detail.getRoom()+"室";// 户型
		house_type_hall = detail.getHall()+"厅";// 户型
		house_type_toilet = detail.getGuard()+"卫";// 户型
		house_type = house_type_room+" "+ house_type_hall +" "+ house_type_toilet;// 几室 几厅 几卫
		
		size = detail.getSize();// 面积
		rent_money = detail.getRent();
		orientation = detail.getOrientation();// 朝向
		decorate = detail.getDecoration();// 装修程度，毛坯，简装，精装，等
		payment = detail.getPayment();// 付款方式
		floor = detail.getFloor();// 楼层（例如：：5）
		floor_total = detail.getFnumber();// 总楼层（例如：：10）
		building_num=detail.getBan();//楼栋
		room_num=detail.getRoomn();//房号
		des = detail.getListing();// 介绍
		
		tv_area.setText(detail.getCname());
		edit_title.setText(detail.getTitle());	
		// The display text uses the same spaced format the house-type dialogs produce.
		String house_type = detail.getRoom()+"室 "+detail.getHall()+"厅 "+detail.getGuard()+"卫";
		tv_house_type.setText(house_type);
		edit_size.setText(detail.getSize());
		edit_rent_money.setText(detail.getRent());
		tv_orientation.setText(detail.getOrientation());
		tv_decorate.setText(detail.getDecoration());
		tv_payment.setText(detail.getPayment());
		edit_floor.setText(detail.getFloor());
		edit_floor_total.setText(detail.getFnumber());
		edit_building_num.setText(detail.getBan());
		edit_room_num.setText(detail.getRoomn());
		edit_des.setText(detail.getListing());
		feature = detail.getFeature();
		// A null feature becomes empty. In show mode an empty feature is displayed as three
		// spaces.
		if(StringUtil.isNullString(feature))
			feature = "";
		if(currentType.equals(TYPE_SHOW)&&feature.equals(""))
			edit_feature.setText("   ");
		else
			edit_feature.setText(feature);
		
		selectDistict.setText(detail.getArea());
		
		// Images are downloaded off the UI thread, each name prefixed with the upload path. Each
		// bitmap that decodes is added to drr and bmp and counted in max under the Bimp lock, so
		// the grid loader finds max equal to drr.size() and does not try to read these URLs as
		// local files. Two images raise both list sizes and max by 2. Init then rebuilds the grid
		// on the UI thread.
		final List<String> img = detail.getImg();
		if(StringUtil.isNotEmptyList(img)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					for(int i = 0 ; i < img.size(); i++){
						String picUrl = "http://www.house-portal.example/upload/file/" + img.get(i);
						Bitmap bmp = StringUtil.getHttpBitmap(picUrl);						
						if(bmp!=null){
							synchronized (Bimp.class) {
								Bimp.drr.add(picUrl);
								Bimp.bmp.add(bmp);
								Bimp.max+=1;
							}
						}
					}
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

	@Override
	protected void initViews() {
		tv_title_activity = (TextView) findViewById(R.id.newheaderbar_title);
		// The header title follows the mode passed in the extras.
		if(currentType.equals(TYPE_ADD)){
			tv_title_activity.setText("发布整租");
		}else if(currentType.equals(TYPE_EDIT)){
			tv_title_activity.setText("编辑整租");
		}else if(currentType.equals(TYPE_SHOW)){
			tv_title_activity.setText("整租详情");
		}
		RelativeLayout btn_back= (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Show mode closes at once; the other modes ask for confirmation through
				// mBackDialog first.
				if(currentType.equals(TYPE_SHOW))
					finish();
				else
					mBackDialog.show();
			}
		});
		// Builds the house-type lists and starts the three requests for choice lists.
		initListData();
		
		rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);
		rl_advice.setVisibility(View.GONE);
		
		rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);
		rl_advice.setVisibility(View.GONE);		
		
		rl_area = (RelativeLayout) findViewById(R.id.rl1);
		
		tv_area = (TextView) findViewById(R.id.ll1_tv1);// 小区名称

		edit_title = (EditText) findViewById(R.id.rl_title_edit1);
		
		rl_house_type = (RelativeLayout) findViewById(R.id.rl2);
		tv_house_type = (TextView) findViewById(R.id.ll2_tv1);// 户型（例如：3室2厅2卫）
		
		edit_size = (EditText) findViewById(R.id.ll3_edit1);
		edit_rent_money = (EditText) findViewById(R.id.ll6_edit1);

		rl_orientation = (RelativeLayout) findViewById(R.id.rl5);
		tv_orientation = (TextView) findViewById(R.id.ll5_tv1);// 朝向
		
		rl_decorate = (RelativeLayout) findViewById(R.id.rl_decorate);
		tv_decorate = (TextView) findViewById(R.id.rl_decorate_tv1);
		
		rl_payment = (RelativeLayout) findViewById(R.id.rl_pay_type);
		tv_payment = (TextView) findViewById(R.id.rl_pay_type_tv1);
		
		
		edit_floor = (EditText) findViewById(R.id.ll4_edit1);
		edit_floor_total = (EditText) findViewById(R.id.ll4_edit2);

		edit_building_num = (EditText) findViewById(R.id.rl_building_num_edit1);
		edit_room_num = (EditText) findViewById(R.id.rl_room_num_edit1);

		edit_des = (EditText) findViewById(R.id.rl_des_edit1);
		
		rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
		
		rl_feature = (RelativeLayout) findViewById(R.id.rl_feature);
		edit_feature = (EditText) findViewById(R.id.rl_feature_edit1);
		rl_feature_introduction = (RelativeLayout) findViewById(R.id.rl_feature_introduction);
		
		selectDistict=(TextView) findViewById(R.id.ll2_distict);
		rl_selectCommmuniy = (RelativeLayout) findViewById(R.id.rl_selectCommmuniy);
		rl_selectCommmuniy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Fetches the districts for the stored city each time the row is tapped.
				showLocalAreaDialog();
			}
		});
		
		// Resets the static photo state left by earlier screens so the grid starts empty, and caps
		// pictures at 3; isValide requires at least 2.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0; 
		ImageGridActivity.isCanChange = false;
		ImageGridActivity.maxPicCount = 3;		
		// With max at 0 and drr empty, the loader started by Init posts one refresh and stops.
		Init();
	}
	
	/**
	 * The city comes from the stored "key_local_location" value. Because the first entry is
	 * skipped, a response of [A, B, C] shows B and C, and position 0 selects B. No failure handler
	 * is set, so a failed request shows nothing.
	 */
	private void showLocalAreaDialog() {
		String city=getInfoSP("key_local_location");
		RequestParams params = new RequestParams();	
		params.put("method","json");
		params.put("common","getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		String url = "http://www.house-portal.example/clientAction.do?";
		HttpUtil.post(url,params, new AsyncHttpResponseHandler() {
		    private SimpleListDialog normalListDialog;

			@Override
			public void onSuccess(String content) {
				listData = new ArrayList<String>();
				if(StringUtil.isNotEmptyString(content)){	
					Gson gson = new Gson();
					ReturnListValue<String> returnValue=gson.fromJson(content, new TypeToken<ReturnListValue<String>>(){}.getType());
					List<String> list=returnValue.getList();
					// 第一项不加入可选列表
					for(int i = 1; i< list.size();i++){
						String value=list.get(i);
						listData.add(value);
					}

					normalListDialog = new SimpleListDialog(PublishZhengzuHouseActivity.this);
					normalListDialog.setTitle("选择区");
					normalListDialog.setTitleLineVisibility(View.GONE);
					normalListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, listData));
					normalListDialog.show();
					normalListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
								@Override
								public void onItemClick(int position) {
									selectDistict.setText(listData.get(position));
									normalListDialog.dismiss();
								}
							});
				}
			}
		});

	}

	/**
	 * Rooms run 1 to 9, halls and bathrooms 0 to 9; all are single digits, which the
	 * first-character cut in submit depends on.
	 */
	private void initListData() {
		list_houseType_room.add("1"+"室");
		list_houseType_room.add("2"+"室");
		list_houseType_room.add("3"+"室");
		list_houseType_room.add("4"+"室");
		list_houseType_room.add("5"+"室");
		list_houseType_room.add("6"+"室");
		list_houseType_room.add("7"+"室");
		list_houseType_room.add("8"+"室");
		list_houseType_room.add("9"+"室");
		
		list_houseType_hall.add("0"+"厅");
		list_houseType_hall.add("1"+"厅");
		list_houseType_hall.add("2"+"厅");
		list_houseType_hall.add("3"+"厅");
		list_houseType_hall.add("4"+"厅");
		list_houseType_hall.add("5"+"厅");
		list_houseType_hall.add("6"+"厅");
		list_houseType_hall.add("7"+"厅");
		list_houseType_hall.add("8"+"厅");
		list_houseType_hall.add("9"+"厅");
		
		list_houseType_toilet.add("0"+"卫");
		list_houseType_toilet.add("1"+"卫");
		list_houseType_toilet.add("2"+"卫");
		list_houseType_toilet.add("3"+"卫");
		list_houseType_toilet.add("4"+"卫");
		list_houseType_toilet.add("5"+"卫");
		list_houseType_toilet.add("6"+"卫");
		list_houseType_toilet.add("7"+"卫");
		list_houseType_toilet.add("8"+"卫");
		list_houseType_toilet.add("9"+"卫");
		
		getOrientation();
		getDecorate();
		getPayment();
		
	}

	/**
	 * Loads the orientation choices with busintype "orientation" and builds their dialog; an empty
	 * failure handler leaves the list empty.
	 */
	private void getOrientation() {
		RequestParams params = new RequestParams();	
		params.put("method","json");
		params.put("common","staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "orientation");
		String url = "http://www.house-portal.example/clientAction.do?";
		HttpUtil.post(url,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				list_orientation.clear();
				if(StringUtil.isNotEmptyString(content)){	
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue=gson.fromJson(content, new TypeToken<ReturnListValue<SelectBean>>(){}.getType());
					List<SelectBean> list=returnValue.getList();
					for(int i = 0; i< list.size();i++){
						String value=list.get(i).getSname();
						list_orientation.add(value);
					}
					orientationListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
					orientationListDialog.setTitle("朝向");
					orientationListDialog.setTitleLineVisibility(View.GONE);
					orientationListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_orientation));				
					orientationListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							orientation=list_orientation.get(position);
							tv_orientation.setText(orientation);
						}
					});
					// The first entry becomes the default only when no orientation is set yet, so
					// a value already loaded by initHouseInfo is kept.
					if(StringUtil.isNotEmptyList(list_orientation) && StringUtil.isEmpty(orientation)){
						orientation=list_orientation.get(0);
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
	 * Same pattern as getOrientation with busintype "decoration", filling list_decorate and
	 * defaulting decorate to its first entry when unset.
	 */
	private void getDecorate() {
		RequestParams params = new RequestParams();	
		params.put("method","json");
		params.put("common","staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "decoration");
		String url = "http://www.house-portal.example/clientAction.do?";
		HttpUtil.post(url,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				list_decorate.clear();
				if(StringUtil.isNotEmptyString(content)){	
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue=gson.fromJson(content, new TypeToken<ReturnListValue<SelectBean>>(){}.getType());
					List<SelectBean> list=returnValue.getList();
					for(int i = 0; i< list.size();i++){
						String value=list.get(i).getSname();
						list_decorate.add(value);
					}
					decorateListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
					decorateListDialog.setTitle("装修");
					decorateListDialog.setTitleLineVisibility(View.GONE);
					decorateListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_decorate));				
					decorateListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							decorate=list_decorate.get(position);
							tv_decorate.setText(decorate);
						}
					});
					// A decoration value already loaded from the listing is not overwritten by the
					// default.
					if(StringUtil.isNotEmptyList(list_decorate) && StringUtil.isEmpty(decorate)){
						decorate=list_decorate.get(0);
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
	 * Same pattern with busintype "paymentstate"; the default it sets is what lets isValide's
	 * payment check pass without a manual pick.
	 */
	private void getPayment() {
		RequestParams params = new RequestParams();	
		params.put("method","json");
		params.put("common","staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "paymentstate");
		String url = "http://www.house-portal.example/clientAction.do?";
		HttpUtil.post(url,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				list_payment.clear();
				if(StringUtil.isNotEmptyString(content)){	
					Gson gson = new Gson();
					ReturnListValue<SelectBean> returnValue=gson.fromJson(content, new TypeToken<ReturnListValue<SelectBean>>(){}.getType());
					List<SelectBean> list=returnValue.getList();
					for(int i = 0; i< list.size();i++){
						String value=list.get(i).getSname();
						list_payment.add(value);
					}
					paymentListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
					paymentListDialog.setTitle("支付方式");
					paymentListDialog.setTitleLineVisibility(View.GONE);
					paymentListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_payment));				
					paymentListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
						@Override
						public void onItemClick(int position) {
							payment=list_payment.get(position);
							tv_payment.setText(payment);
						}
					});
					// A payment value already loaded from the listing is not overwritten by the
					// default.
					if(StringUtil.isNotEmptyList(list_payment) && StringUtil.isEmpty(payment)){
						payment=list_payment.get(0);
						tv_payment.setText(payment);
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
			}
		});

	}

	@Override
	protected void initEvents() {
		// Opens the community chooser only after a district is picked, which is detected by the
		// label no longer reading "请选择区县". Add mode opens ChooseAreaActivity and the other modes
		// open AddAreaActivity, passing type 0, the district, the current community id and the
		// mode.
		rl_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String distict=selectDistict.getText().toString().trim();
				if("请选择区县".equals(distict)){
					showCustomToast("请选择区县");
				}else{
					Bundle bun=new Bundle();
					bun.putInt("type", 0);
					bun.putString("distict", distict);
					bun.putString("cid", areaId);	
					bun.putString("state", currentType);
					Intent intent=new Intent();
					intent.putExtras(bun);
					if(currentType.equals(TYPE_ADD))
						intent.setClass(PublishZhengzuHouseActivity.this, ChooseAreaActivity.class);
					else if(currentType.equals(TYPE_SHOW))
						intent.setClass(PublishZhengzuHouseActivity.this, AddAreaActivity.class);
					else if(currentType.equals(TYPE_EDIT))
						intent.setClass(PublishZhengzuHouseActivity.this, AddAreaActivity.class);
					startActivity(intent);	
				}
			}
		});

		// Picking a room opens the hall dialog, and picking a hall opens the bathroom dialog; only
		// the bathroom pick rebuilds house_type. Choosing "2室", "1厅", "1卫" gives "2室 1厅 1卫".
		// Leaving part way updates house_type_room or house_type_hall without changing the
		// displayed label.
		rl_house_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				houseTypeListDialog_room=new SimpleListDialog(PublishZhengzuHouseActivity.this);
				houseTypeListDialog_room.setTitle("室");
				houseTypeListDialog_room.setTitleLineVisibility(View.GONE);
				houseTypeListDialog_room.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_houseType_room));				
				houseTypeListDialog_room.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						String room=list_houseType_room.get(position);
						house_type_room=room;
						houseTypeListDialog_hall=new SimpleListDialog(PublishZhengzuHouseActivity.this);
						houseTypeListDialog_hall.setTitle("厅");
						houseTypeListDialog_hall.setTitleLineVisibility(View.GONE);
						houseTypeListDialog_hall.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_houseType_hall));				
						houseTypeListDialog_hall.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
							@Override
							public void onItemClick(int position) {
								String hall=list_houseType_hall.get(position);
								house_type_hall=hall;
								houseTypeListDialog_toilet=new SimpleListDialog(PublishZhengzuHouseActivity.this);
								houseTypeListDialog_toilet.setTitle("卫");
								houseTypeListDialog_toilet.setTitleLineVisibility(View.GONE);
								houseTypeListDialog_toilet.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_houseType_toilet));				
								houseTypeListDialog_toilet.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
									@Override
									public void onItemClick(int position) {
										String toilet=list_houseType_toilet.get(position);
										house_type_toilet=toilet;
										house_type = house_type_room +" "+ house_type_hall +" "+ house_type_toilet;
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

		// The dialog is rebuilt on every tap from the current list, so choices that arrive after
		// startup are shown.
		rl_orientation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				orientationListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
				orientationListDialog.setTitle("朝向");
				orientationListDialog.setTitleLineVisibility(View.GONE);
				orientationListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_orientation));				
				orientationListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						orientation=list_orientation.get(position);
						setOrientation(orientation);
					}
				});
				orientationListDialog.show();
			}
		});
		
		rl_decorate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				decorateListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
				decorateListDialog.setTitle("装修");
				decorateListDialog.setTitleLineVisibility(View.GONE);
				decorateListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_decorate));				
				decorateListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						decorate=list_decorate.get(position);
						tv_decorate.setText(decorate);
					}
				});
				decorateListDialog.show();				
			}			
		});
		
		rl_payment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				paymentListDialog=new SimpleListDialog(PublishZhengzuHouseActivity.this);
				paymentListDialog.setTitle("支付方式");
				paymentListDialog.setTitleLineVisibility(View.GONE);
				paymentListDialog.setAdapter(new SimpleListDialogAdapter(PublishZhengzuHouseActivity.this, list_payment));				
				paymentListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						payment=list_payment.get(position);
						tv_payment.setText(payment);
					}
				});
				paymentListDialog.show();				
			}			
		});
		
		// A request goes out only when every isValide check passes.
		rl_publish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isValide())
					submitZhengzuInfo();
			}
		});
		
	}

	/**
	 * Publishing is disabled until a callback or the catch block turns it back on, so repeated
	 * taps cannot send duplicates.
	 */
	protected void submitZhengzuInfo() {
		rl_publish.setClickable(false);
		showLoadingDialog("正在提交,请稍后");
		// The member id is sent only when the stored "isLogin" flag is "1"; otherwise mid,
		// contacts and optuser are empty.
		String isLogin=getInfoSP("isLogin");
		String mid="";
		if(isLogin.equals("1"))
			mid=getInfoSP("mid");
		else
			mid="";
		
		RequestParams params=new RequestParams();
		
		String rid = this.rid;// 房源id
		String ban = building_num;// 楼栋
		String cid = areaId;// 小区id
		String title = this.title;// 标题
		String contacts = mid;// 我方联系人ID
		String decoration = decorate;// 装修
		String floor = this.floor;// 楼层
		String fnumber = floor_total;// 总层数
		// The first character of each label is the count, e.g. "2卫" is sent as "2".
		String guard = house_type_toilet.substring(0, 1);//卫
		String hall = house_type_hall.substring(0, 1);//厅
		String listing = des;//描述信息 
		String optuser = mid;
		String orientation = this.orientation;//朝向
		String paymentstate = payment;//付款方式
		String remark = "";
		String rent = rent_money;// 租金
		String room = house_type_room.substring(0, 1);//室
		String roommatestatus = "";
		String roomn = room_num;// 房号
		String size = this.size;// 面积
		// "1" adds a listing and "2" updates one; show mode keeps "1", but its publish row is
		// hidden.
		String isflag = "1";// 1：新增房源，2：编辑房源
		if(currentType.equals(TYPE_ADD))
			isflag = "1";
		else if(currentType.equals(TYPE_EDIT)){
			isflag = "2";
		}
		
		try {
			String thewaystatus = "整租";
			String pic = "";
			// Each bitmap is PNG-compressed, where the quality argument has no effect, then
			// Base64-encoded and paired with the drr entry at the same index as its name. This
			// relies on bmp and drr staying index-aligned; three pictures yield a JSON array of
			// three CommentPicInfo objects.
			if(Bimp.drr.size()>0 && Bimp.bmp.size()>0){
				List<CommentPicInfo> picInfoList = new ArrayList<CommentPicInfo>();
				for(int i=0; i<Bimp.bmp.size(); i++){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG, 10, baos);
					baos.close();
					byte[] buffer = baos.toByteArray();// 转为byte数组   
					System.out.println("图片的大小："+buffer.length);   
					String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT); 
					String picName = Bimp.drr.get(i);
					CommentPicInfo picInfo = new CommentPicInfo();
					picInfo.setName(picName);
					picInfo.setContent(currentCommentPic);
					picInfoList.add(picInfo);
				}
				pic = new Gson().toJson(picInfoList); 
			}
			
			// 特色
			String feature = this.feature;
			
			// Every field goes to the same client action with common "addRental"; thewaystatus
			// marks the listing as a whole-flat rental.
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
			params.put("thewaystatus",thewaystatus); 
			params.put("feature", feature);
			params.put("pic", pic);
			
			String url="http://www.house-portal.example/clientAction.do?";
			HttpUtil.post(url, params,new AsyncHttpResponseHandler(){
				// Publishing is re-enabled first. retCode "0000" shows success and closes the
				// screen; any other code keeps the form open with a failure toast.
				@Override
				public void onSuccess(String content) {
					rl_publish.setClickable(true);
					dismissLoadingDialog();
					if(StringUtil.isNotEmptyString(content)){
						Gson gson = new Gson();
						ReturnValuePackage returnValue=gson.fromJson(content, new TypeToken<ReturnValuePackage>(){}.getType());
						ReturnValue jsonData=returnValue.getJsondata();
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
		} catch (Exception e) {
			e.printStackTrace();
			rl_publish.setClickable(true);
			dismissLoadingDialog();
			showCustomToast("提交失败");
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast; the checks that pass
	 * copy widget text into the state fields that submit reads. area and house_type are fields set
	 * by selection, while the other values are read from their boxes here.
	 */
	protected boolean isValide() {
		boolean isValid = false;
		if(area.equals("")){
			this.showCustomToast("请选择小区");
		}else if(house_type.equals("")){
			this.showCustomToast("请选择户型");
		}else{
			size = edit_size.getText().toString();
			if(size.equals(""))
				this.showCustomToast("请输入出租面积");
			else{
				rent_money = edit_rent_money.getText().toString();
				if(rent_money.equals(""))
					this.showCustomToast("请输入租金");
				else if(payment.equals(""))
					this.showCustomToast("请选择支付方式");
				else{
					floor = edit_floor.getText().toString();
					if(floor.equals(""))
						this.showCustomToast("请输入楼层");
					else{
						floor_total = edit_floor_total.getText().toString();
						if(floor_total.equals(""))
							this.showCustomToast("请输入总层数");
						else{
							// Values are compared as integers: floor "12" with total "10" is
							// rejected, and "5" with "10" passes.
							int intFloor = Integer.parseInt(floor);
							int intFloorTotal = Integer.parseInt(floor_total);
							if(intFloor>intFloorTotal)
								this.showCustomToast("楼层不能大于总层数");
							else{
								building_num = edit_building_num.getText().toString();
								if(building_num.equals(""))
									this.showCustomToast("请输入楼栋");
								else{
									room_num = edit_room_num.getText().toString();
									if(room_num.equals(""))
										this.showCustomToast("请输入房号");
									else{
										title = edit_title.getText().toString();
										if(title.equals(""))
											this.showCustomToast("请输入标题");
										else{
											des = edit_des.getText().toString();

											// Tags are trimmed, an ASCII comma is rejected, and
											// the text is split on the full-width comma. At most 3
											// tags are allowed, each 1 to 6 characters long.
											// "近地铁，精装" passes; "甲，，乙" fails on the empty middle
											// tag; "近地铁，" passes as one tag because split drops
											// trailing empty strings.
											feature = edit_feature.getText().toString();
											feature = feature.trim();
											if(!feature.equals("")){
												if(feature.indexOf(",")!=-1){
													showCustomToast("特色标签请以中文逗号分隔");
													return false;
												}else{
													String[] featureA = feature.split("，");
													if(featureA.length>3){
														showCustomToast("特色标签不得超过3个");
														return false;
													}else{
														for(int i = 0; i < featureA.length; i++){
															String info = featureA[i];
															if(info.length()>6){
																showCustomToast("每个标签字数不得超过6个");
																return false;
															}else if(info.length()<=0){
																showCustomToast("每个标签字数不得为0个");
																return false;
															}
														}
													}					
												}
											}
											
											// At least 2 picture paths must be present; with the
											// cap of 3, only 2 or 3 pictures are accepted.
											if (Bimp.drr != null&&Bimp.drr.size()<2) {
												showCustomToast("至少上传2张图片");
											}else{
												isValid = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return isValid;
	}

	private void setHouseType(String house_type2) {
		tv_house_type.setText(house_type2);
	}
	
	private void setOrientation(String orientation) {

		tv_orientation.setText(orientation);
	}

	/**
	 * Confirming dismisses the dialog and closes the screen without saving; cancelling only
	 * dismisses it.
	 */
	private void initBackDialog() {
		mBackDialog = BaseDialog.getDialog(PublishZhengzuHouseActivity.this, "提示", "房源未发布，确认放弃发布?", "确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						mBackDialog.dismiss();
						Bundle bunde = getIntent().getExtras();
						finish();

					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						mBackDialog.dismiss();
					}
				});
			mBackDialog.setButton1Background(R.drawable.btn_bottombar);

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Later resumes, such as returning from the camera, picker or photo viewer, rebuild the
		// grid so that paths added meanwhile are decoded and shown.
		if(isFirst){
			isFirst = false;
		}else{
			Init();
		}
		
	}
	/**
	 * Builds a new adapter on every call; update() starts a loader thread that decodes any drr
	 * entries beyond max.
	 */
	public void Init() {
		
		noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this); 
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
				// The soft keyboard is hidden before any popup or viewer opens.
				View v = getWindow().peekDecorView();
		        if (v != null) {
		            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        }
		        if(!currentType.equals(TYPE_SHOW)){
					// In edit and add modes the cell at index bmp.size() is the add tile and opens
					// the camera/album popup; other cells open PhotoActivity at that index. Taps
					// are ignored in show mode.
					if (arg2 == Bimp.bmp.size()) {
						new PopupWindows(PublishZhengzuHouseActivity.this, noScrollgridview);
					} else {
						Intent intent = new Intent(PublishZhengzuHouseActivity.this,PhotoActivity.class);
						intent.putExtra("ID", arg2);
						startActivity(intent);
					}
		        }
			}
		});

	}

	/**
	 * Shows Bimp.bmp as grid cells, plus a trailing add tile when pictures may still be added.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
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

		/**
		 * With 2 bitmaps and a cap of 3 this gives 3 cells, the last being the add tile; once
		 * isChooseAll is set it gives exactly the bitmap count.
		 */
		@Override
		public int getCount() {
			// 查看时不显示添加按钮，选满时也不显示
			if(currentType.equals(TYPE_SHOW)){
				return Bimp.bmp.size();
			}else{
				if(!isChooseAll){
					return Bimp.bmp.size() + 1;
				}else{
					return Bimp.bmp.size();
				}
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The add tile is hidden when its position equals the cap, which covers a full grid
			// drawn before isChooseAll has been refreshed.
			if(!currentType.equals(TYPE_SHOW)){
				if (position == Bimp.bmp.size()) {
					holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
					if (position == ImageGridActivity.maxPicCount) {
						holder.image.setVisibility(View.GONE);
					}
				}else {
					holder.image.setImageBitmap(Bimp.bmp.get(position));
				}
			}else{
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			
			return convertView;
		}
		

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created with the adapter on the UI thread, so messages posted by the loader thread are
		 * handled there. Message 1 recomputes isChooseAll from the bitmap count and refreshes the
		 * activity's current adapter.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if(Bimp.bmp.size()<ImageGridActivity.maxPicCount){
						isChooseAll = false;
					}else{
						isChooseAll = true;
					}
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Under the Bimp lock, the loader decodes drr[max] when max is below drr.size(), appends
		 * the bitmap, saves it under the file name without folder or extension (e.g.
		 * "/sdcard/myimage/abc.jpg" gives "abc"), increments max and posts a refresh. When max
		 * equals drr.size() it posts a final refresh and stops. On IOException the failing path is
		 * removed, so the next pass compares against the shorter list and drr stays aligned with
		 * bmp.
		 */
		public void loading() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					
						while (true) {
							synchronized (Bimp.class) {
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
									String newStr;
									newStr = path.substring(path.lastIndexOf("/") + 1,path.lastIndexOf("."));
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

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * A camera result adds the saved path only if the result is RESULT_OK and the list is below
	 * the cap; decoding happens on the next onResume through Init.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			if (Bimp.drr.size() < ImageGridActivity.maxPicCount && resultCode == RESULT_OK) {
				Bimp.drr.add(path);
			}
			break;
		}
	}

	/**
	 * 拍照
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder must exist before the camera can write the file; naming the file by the
		// current millisecond keeps each shot distinct.
		checkPhotoFile();
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/",
				String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	public void checkPhotoFile() {
		// mkdir creates only the last folder level, under external storage.
		File dataDir = new File(Environment.getExternalStorageDirectory() + "/myimage/");
		if (!dataDir.exists()) {
			dataDir.mkdir();
		}
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * A full-screen popup anchored to the bottom with a camera, album and cancel button. Setting a
	 * background drawable together with focusable and outside-touchable lets taps outside the
	 * panel dismiss it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// photo() stores the target path before the camera opens; the popup is
					// dismissed right after.
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Album selection opens TestPicActivity; chosen paths reach the grid through
					// Bimp.drr and the onResume rebuild.
					Intent intent = new Intent(PublishZhengzuHouseActivity.this, TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Sets the community id and name that submit and isValide read, and updates the community
	 * label.
	 */
	public void setArea(String areaID, String areaName){
		this.areaId = areaID;
		this.area = areaName;
		tv_area.setText(area);
		
	}
}
