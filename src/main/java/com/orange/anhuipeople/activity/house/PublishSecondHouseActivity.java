/*
 * Runs one Android screen that adds, edits or shows a second-hand house listing, chosen by the
 * "type" extra. In edit and show modes, getHouseInfoById fetches the listing and initHouseInfo
 * copies it into the string fields and the views, then downloads its images on a worker thread.
 * Room, hall and toilet choices come from fixed lists, and orientation and decoration choices come
 * from two server requests. On publish, isValide copies the edit boxes into the fields and checks
 * them, then submitSecondHouseInfo posts them with every picture as Base64 inside a JSON array.
 * Pictures live in the static Bimp.drr, Bimp.bmp and Bimp.max, which initViews resets; GridAdapter
 * draws Bimp.bmp, and its loading thread decodes any Bimp.drr paths past Bimp.max.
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
import com.orange.anhuipeople.entity.FileBean;
import com.orange.anhuipeople.entity.OldHouse;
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
 * Activity for the listing form; the static instance field, setArea and the public fields are its
 * outside entry points.
 */
public class PublishSecondHouseActivity extends BaseActivity {
	/**
	 * Set in onCreate, so it always points at the most recently created screen.
	 */
	public static PublishSecondHouseActivity instance;
	private GridAdapter adapter;
	private MyGridView noScrollgridview;
	RelativeLayout rl_decorate;
	/**
	 * Listing id from the loaded detail; only the edit submission sends it.
	 */
	private String oid = "";
	String title = "";
	/**
	 * Community id, set by setArea or initHouseInfo and sent as "cid".
	 */
	private String areaId = "";
	private String house_name = "";
	/**
	 * Each part holds a digit plus its Chinese suffix, for example "3室"; submission keeps only the
	 * first character, so "3室" is sent as "3".
	 */
	private String house_type_room = "";
	private String house_type_hall = "";
	private String house_type_toilet = "";
	/**
	 * Combined label such as "3室 2厅 1卫"; isValide treats an empty value as "no house type chosen".
	 */
	private String house_type = "";
	private String size = "";
	private String floor = "";
	private String floor_total = "";
	private String orientation = "";
	private String price = "";
	String decorate = "";
	String des = "";
	String feature = "";

	/**
	 * Review advice from the extras; initHouseInfo shows it in rl_advice only when it is
	 * non-empty.
	 */
	public String advice;
	private RelativeLayout rl_advice;
	RelativeLayout rl_houses_name;
	RelativeLayout rl_house_type;
	RelativeLayout rl_orientation;
	RelativeLayout rl_feature;
	RelativeLayout rl_publish;
	RelativeLayout rl_feature_introduction;
	TextView tv_houses_name;
	EditText edit_title;
	TextView tv_house_type;
	EditText edit_size;
	EditText edit_floor;
	EditText edit_floor_total;
	TextView tv_orientation;
	EditText edit_price;
	TextView tv_decorate;
	EditText edit_des;
	EditText edit_feature;
	private SimpleListDialog normalListDialog;

	private SimpleListDialog houseTypeListDialog_room;
	private SimpleListDialog houseTypeListDialog_hall;
	private SimpleListDialog houseTypeListDialog_toilet;
	private SimpleListDialog orientationListDialog;
	private SimpleListDialog decorateListDialog;
	RelativeLayout rl_selectCommmuniy;
	private TextView selectDistict;
	/**
	 * District names from the last getDistricts response, rebuilt on each request and indexed by
	 * the dialog's click position.
	 */
	private ArrayList<String> listData;
	/**
	 * Room, hall and toilet options are filled once by initListData; orientation and decoration
	 * are filled by server responses.
	 */
	private List<String> list_houseType_room = new ArrayList<String>();
	private List<String> list_houseType_hall = new ArrayList<String>();
	private List<String> list_houseType_toilet = new ArrayList<String>();
	private List<String> list_orientation = new ArrayList<String>();
	private List<String> list_decorate = new ArrayList<String>();
	private BaseDialog mBackDialog;
	/**
	 * onCreate already builds the grid through initViews, so the first onResume skips Init and
	 * later resumes rebuild it.
	 */
	public boolean isFirst = true;
	/**
	 * One of TYPE_ADD, TYPE_EDIT or TYPE_SHOW; onCreate overwrites this default from the extras.
	 */
	public String currentType = TYPE_ADD;
	public static final String TYPE_ADD = "add";
	public static final String TYPE_EDIT = "edit";
	public static final String TYPE_SHOW = "show";
	private TextView tv_title_activity;
	public String houseId = "";
	OldHouse detail = null;
	private String area;
	/**
	 * Review status passed in edit mode; it decides whether the community row stays clickable.
	 */
	public String areaStatus = "";
	/**
	 * True when the grid is full and shows no trailing add cell; written by the handler and by
	 * getView.
	 */
	public boolean isChooseAll = false;

	/**
	 * Order matters: the mode is read before initViews so the title matches it, and the views
	 * exist before initEvents attaches listeners and before any loaded data is written into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		isFirst = true;
		setContentView(R.layout.activity_house_second_publish);
		Bundle bun = getIntent().getExtras();
		currentType = TYPE_ADD;
		// With no extras the screen stays in add mode with empty ids.
		if (bun != null) {
			currentType = bun.getString("type");
			houseId = bun.getString("id");
			advice = bun.getString("advice");
		}
		initViews();
		initBackDialog();
		initEvents();
		// Show mode loads the listing and then makes every input read-only.
		if (currentType.equals(TYPE_SHOW)) {
			getHouseInfoById();
			disableButton();
		} else if (currentType.equals(TYPE_EDIT)) {
			areaStatus = bun.getString("areaStatus");

			getHouseInfoById();
			// In edit mode the district is always locked; the community row stays clickable only
			// when the status equals this one string.
			if ("未通过".equals(areaStatus)) {
				rl_houses_name.setClickable(true);
				selectDistict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			} else {
				rl_houses_name.setClickable(false);
				selectDistict.setClickable(false);
				rl_selectCommmuniy.setClickable(false);
			}

		}
	}

	/**
	 * Puts the form in read-only mode: the selector rows stop reacting, the edit boxes are
	 * disabled, and the publish and feature-introduction rows are hidden.
	 */
	private void disableButton() {
		rl_selectCommmuniy.setClickable(false);
		rl_houses_name.setClickable(false);
		selectDistict.setClickable(false);
		edit_title.setEnabled(false);
		rl_house_type.setClickable(false);
		edit_size.setEnabled(false);
		edit_floor.setEnabled(false);
		edit_floor_total.setEnabled(false);
		rl_orientation.setClickable(false);
		rl_decorate.setClickable(false);
		edit_price.setEnabled(false);
		edit_des.setEnabled(false);
		rl_publish.setVisibility(View.GONE);
		edit_feature.setEnabled(false);
		rl_feature_introduction.setVisibility(View.GONE);
	}

	/**
	 * Posts a "details" request for houseId. Only a response with retCode "0000" and a non-empty
	 * list fills the form, using its first item. A failure only closes the loading dialog.
	 */
	private void getHouseInfoById() {
		showLoadingDialog("正在加载数据");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "details");
		params.put("classes", "appinterface");
		params.put("oid", houseId);
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						if (StringUtil.isNotEmptyString(content)) {

							Gson gson = new Gson();
							ReturnValuePackage<OldHouse> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<OldHouse>>() {
											}.getType());
							ReturnValue<OldHouse> jsonData = returnValuePackage
									.getJsondata();

							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)) {
								if (returnCode.equals("0000")) {
									List<OldHouse> list_house = jsonData
											.getList();
									if (StringUtil.isNotEmptyList(list_house)) {
										initHouseInfo(list_house.get(0));
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * Fills both the string fields, which isValide and submitSecondHouseInfo read, and the visible
	 * views. Room 3, hall 2 and guard 1 give house_type "3室 2厅 1卫", so an edit that never reopens
	 * the type dialogs still passes validation.
	 */
	protected void initHouseInfo(OldHouse houserentals) {
		detail = houserentals;

		area = detail.getArea();
		oid = detail.getOid();
		house_name = detail.getCname();
		areaId = detail.getCid();
		title = detail.getTitle();
		// The suffixes are added back so the first-character extraction at submit time recovers
		// the digit.
		house_type_room = detail.getRoom() + "室";
		house_type_hall = detail.getHall() + "厅";
		house_type_toilet = detail.getGuard() + "卫";
		house_type = house_type_room + " " + house_type_hall + " "
				+ house_type_toilet;
		size = detail.getSize();
		orientation = detail.getOrientation();
		decorate = detail.getDecoration();
		floor = detail.getFloor();
		floor_total = detail.getFnumber();
		price = detail.getPrice();
		des = detail.getListing();
		area = detail.getArea();

		selectDistict.setText(area);
		tv_houses_name.setText(detail.getCname());
		edit_title.setText(detail.getTitle());
		String house_type = detail.getRoom() + "室 " + detail.getHall() + "厅 "
				+ detail.getGuard() + "卫";
		tv_house_type.setText(house_type);
		edit_size.setText(detail.getSize());
		tv_orientation.setText(detail.getOrientation());
		tv_decorate.setText(detail.getDecoration());
		edit_floor.setText(detail.getFloor());
		edit_floor_total.setText(detail.getFnumber());
		edit_price.setText(detail.getPrice());
		edit_des.setText(detail.getListing());
		feature = detail.getFeature();
		// A null feature becomes "" so the equals checks below and in isValide work on a string.
		if (StringUtil.isNullString(feature)) {
			feature = "";
		}
		// In show mode an empty feature is displayed as three spaces instead of an empty box.
		if (currentType.equals(TYPE_SHOW) && feature.equals("")) {
			edit_feature.setText("   ");
		} else {
			edit_feature.setText(feature);
		}

        if (!StringUtil.isEmpty(advice)) {
            // 显示审核意见
            Log.i("adviceadvice", advice);
            rl_advice.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_modifyAdvice)).setText(advice);

        }
		// Images download off the UI thread. Once they finish, the UI thread appends each loaded
		// bitmap's URL to Bimp.drr and the bitmap to Bimp.bmp, and raises Bimp.max, so the two
		// lists stay index-aligned and loading() finds nothing left to decode. Init then rebuilds
		// the grid on the UI thread.
		final List<FileBean> img = detail.getList();
		if (StringUtil.isNotEmptyList(img)) {
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					final List<String> urls = new ArrayList<String>();
					final List<Bitmap> bmps = new ArrayList<Bitmap>();
					for (int i = 0; i < img.size(); i++) {
						String url = img.get(i).getFilename();
						String picUrl = "http://www.portal.example/upload/file/"
								+ url;
						Bitmap bmp = StringUtil.getHttpBitmap(picUrl);
						// A failed download is skipped entirely, so the image count can be lower
						// than the server's list.
						if (bmp != null) {
							urls.add(picUrl);
							bmps.add(bmp);
						}
					}
					// 显示图片的配置
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							synchronized (Bimp.drr) {
								Bimp.drr.addAll(urls);
								Bimp.bmp.addAll(bmps);
								Bimp.max += urls.size();
							}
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
		if (currentType.equals(TYPE_ADD)) {
			tv_title_activity.setText("发布二手房");
		} else if (currentType.equals(TYPE_EDIT)) {
			tv_title_activity.setText("编辑二手房");
		} else if (currentType.equals(TYPE_SHOW)) {
			tv_title_activity.setText("二手房详情");
		}

		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentType.equals(TYPE_SHOW)) {
					finish();
				} else {
					mBackDialog.show();
				}
			}
		});
		// Also starts the orientation and decoration requests, whose answers arrive later.
		initListData();// 初始化数据

		selectDistict = (TextView) findViewById(R.id.ll2_tv1);
		rl_selectCommmuniy = (RelativeLayout) findViewById(R.id.rl_selectCommmuniy);
		rl_selectCommmuniy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLocalAreaDialog();
			}
		});
		rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);// 审核意见显示
		rl_advice.setVisibility(View.GONE);
		edit_title = (EditText) findViewById(R.id.rl_title_edit1);
		rl_houses_name = (RelativeLayout) findViewById(R.id.rl1);
		tv_houses_name = (TextView) findViewById(R.id.ll1_tv1);
		rl_house_type = (RelativeLayout) findViewById(R.id.rl2);
		tv_house_type = (TextView) findViewById(R.id.tv_houseType);
		edit_size = (EditText) findViewById(R.id.ll3_edit1);
		edit_floor = (EditText) findViewById(R.id.ll4_edit1);
		edit_floor_total = (EditText) findViewById(R.id.ll4_edit2);
		rl_orientation = (RelativeLayout) findViewById(R.id.rl5);
		tv_orientation = (TextView) findViewById(R.id.ll5_tv1);
		edit_price = (EditText) findViewById(R.id.ll6_edit1);

		rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);

		rl_decorate = (RelativeLayout) findViewById(R.id.rl_decorate);
		tv_decorate = (TextView) findViewById(R.id.rl_decorate_tv1);
		edit_des = (EditText) findViewById(R.id.rl_des_edit1);
		rl_feature = (RelativeLayout) findViewById(R.id.rl_feature);
		edit_feature = (EditText) findViewById(R.id.rl_feature_edit1);
		rl_feature_introduction = (RelativeLayout) findViewById(R.id.rl_feature_introduction);

		// Clears the static picture state left by an earlier screen before the first grid is
		// built. A limit of 3 caps both the grid and camera additions.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		ImageGridActivity.isCanChange = false;
		ImageGridActivity.maxPicCount = 3;
		Init();

	}

	/**
	 * Requests the districts of the city stored under "key_local_location" and builds a new
	 * selection dialog from each response. Picking an item only sets the district text, which the
	 * community row then reads. No failure handler is given, so a failed request shows nothing.
	 */
	private void showLocalAreaDialog() {
		String city = getInfoSP("key_local_location");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						listData = new ArrayList<String>();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnListValue<String> returnValue = gson
									.fromJson(
											content,
											new TypeToken<ReturnListValue<String>>() {
											}.getType());
							List<String> list = returnValue.getList();
							// Index 0 of the response is skipped: a list ["A","B","C"] yields the
							// choices ["B","C"].
							for (int i = 1; i < list.size(); i++) {
								String value = list.get(i);
								listData.add(value);
							}

							normalListDialog = new SimpleListDialog(
									PublishSecondHouseActivity.this);
							normalListDialog.setTitle("选择区");
							normalListDialog.setTitleLineVisibility(View.GONE);
							normalListDialog
									.setAdapter(new SimpleListDialogAdapter(
											PublishSecondHouseActivity.this,
											listData));
							normalListDialog.show();
							normalListDialog
									.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
										@Override
										public void onItemClick(int position) {
											selectDistict.setText(listData
													.get(position));
											normalListDialog.dismiss();
										}
									});
						}

					}
				});
	}

	/**
	 * Rooms run 1 to 9, and halls and toilets run 0 to 9, so every choice is a single digit and
	 * the first-character extraction at submit time is exact.
	 */
	private void initListData() {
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
		getOrientation();
		getDecorate();
	}

	/**
	 * Loads orientation names ("sname" of each SelectBean), replaces the dialog, and preselects
	 * the first name when no orientation is set yet. In edit or show mode the orientation loaded
	 * by initHouseInfo is kept whichever arrives first.
	 */
	private void getOrientation() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "orientation");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						// Clearing first keeps a repeated response from duplicating entries.
						list_orientation.clear();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnListValue<SelectBean> returnValue = gson
									.fromJson(
											content,
											new TypeToken<ReturnListValue<SelectBean>>() {
											}.getType());
							List<SelectBean> list = returnValue.getList();
							for (int i = 0; i < list.size(); i++) {
								String value = list.get(i).getSname();
								list_orientation.add(value);
							}

							orientationListDialog = new SimpleListDialog(
									PublishSecondHouseActivity.this);
							orientationListDialog.setTitle("朝向");
							orientationListDialog
									.setTitleLineVisibility(View.GONE);
							orientationListDialog
									.setAdapter(new SimpleListDialogAdapter(
											PublishSecondHouseActivity.this,
											list_orientation));
							orientationListDialog
									.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
										@Override
										public void onItemClick(int position) {
											orientation = list_orientation
													.get(position);
											tv_orientation.setText(orientation);
										}
									});
							// 为默认选中而设置
							if (StringUtil.isNotEmptyList(list_orientation)
									&& StringUtil.isEmpty(orientation)) {
								orientation = list_orientation.get(0);
								tv_orientation.setText(orientation);
							}
						}

					}

					// On failure the list stays empty and the orientation dialog opens with no
					// choices.
					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	/**
	 * Same flow as getOrientation, for decoration names and the decorate field.
	 */
	private void getDecorate() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "decoration");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						// Cleared before refilling for the same reason as the orientation list.
						list_decorate.clear();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnListValue<SelectBean> returnValue = gson
									.fromJson(
											content,
											new TypeToken<ReturnListValue<SelectBean>>() {
											}.getType());
							List<SelectBean> list = returnValue.getList();
							for (int i = 0; i < list.size(); i++) {
								String value = list.get(i).getSname();
								list_decorate.add(value);
							}

							decorateListDialog = new SimpleListDialog(
									PublishSecondHouseActivity.this);
							decorateListDialog.setTitle("装修");
							decorateListDialog.setTitleLineVisibility(View.GONE);
							decorateListDialog
									.setAdapter(new SimpleListDialogAdapter(
											PublishSecondHouseActivity.this,
											list_decorate));
							decorateListDialog
									.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
										@Override
										public void onItemClick(int position) {
											decorate = list_decorate
													.get(position);
											tv_decorate.setText(decorate);
										}
									});
							// 为默认选中而设置
							if (StringUtil.isNotEmptyList(list_decorate)
									&& StringUtil.isEmpty(decorate)) {
								decorate = list_decorate.get(0);
								tv_decorate.setText(decorate);
							}
						}

					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	@Override
	protected void initEvents() {
		rl_houses_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The district text still equal to its placeholder means no district was picked,
				// so the community screen is not opened.
				String distict = selectDistict.getText().toString().trim();
				Log.i("区县内容", distict);
				if ("请选择区县".equals(distict)) {
					showCustomToast("请选择区县");
				} else {
					Bundle bun = new Bundle();
					// The community screen receives type 2, the district, the current cid and the
					// mode. Add mode opens ChooseAreaActivity; edit and show open AddAreaActivity.
					bun.putInt("type", 2);
					bun.putString("distict", distict);
					bun.putString("cid", areaId);
					bun.putString("state", currentType);
					Intent intent = new Intent();
					intent.putExtras(bun);

					if (currentType.equals(TYPE_ADD)) {
						// 添加
						intent.setClass(PublishSecondHouseActivity.this,
								ChooseAreaActivity.class);
					} else if (currentType.equals(TYPE_SHOW)) {
						// 查询
						intent.setClass(PublishSecondHouseActivity.this,
								AddAreaActivity.class);
					} else if (currentType.equals(TYPE_EDIT)) {
						// 编辑
						intent.setClass(PublishSecondHouseActivity.this,
								AddAreaActivity.class);
					}
					startActivity(intent);
				}
			}
		});
		// Three dialogs run in a chain: choosing a room opens the hall dialog, and choosing a hall
		// opens the toilet dialog. house_type is rebuilt only after the toilet choice, so "2室",
		// "1厅" and "1卫" give "2室 1厅 1卫". Leaving the chain early changes a part but not the label.
		rl_house_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				houseTypeListDialog_room = new SimpleListDialog(
						PublishSecondHouseActivity.this);
				houseTypeListDialog_room.setTitle("室");
				houseTypeListDialog_room.setTitleLineVisibility(View.GONE);
				houseTypeListDialog_room.setAdapter(new SimpleListDialogAdapter(
						PublishSecondHouseActivity.this, list_houseType_room));
				houseTypeListDialog_room
						.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
							@Override
							public void onItemClick(int position) {
								String room = list_houseType_room.get(position);
								house_type_room = room;
								houseTypeListDialog_hall = new SimpleListDialog(
										PublishSecondHouseActivity.this);
								houseTypeListDialog_hall.setTitle("厅");
								houseTypeListDialog_hall
										.setTitleLineVisibility(View.GONE);
								houseTypeListDialog_hall
										.setAdapter(new SimpleListDialogAdapter(
												PublishSecondHouseActivity.this,
												list_houseType_hall));
								houseTypeListDialog_hall
										.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
											@Override
											public void onItemClick(int position) {
												String hall = list_houseType_hall
														.get(position);
												house_type_hall = hall;
												houseTypeListDialog_toilet = new SimpleListDialog(
														PublishSecondHouseActivity.this);
												houseTypeListDialog_toilet
														.setTitle("卫");
												houseTypeListDialog_toilet
														.setTitleLineVisibility(View.GONE);
												houseTypeListDialog_toilet
														.setAdapter(new SimpleListDialogAdapter(
																PublishSecondHouseActivity.this,
																list_houseType_toilet));
												houseTypeListDialog_toilet
														.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
															@Override
															public void onItemClick(
																	int position) {
																String toilet = list_houseType_toilet
																		.get(position);
																house_type_toilet = toilet;
																house_type = house_type_room
																		+ " "
																		+ house_type_hall
																		+ " "
																		+ house_type_toilet;
																setHouseType(house_type);
															}
														});
												houseTypeListDialog_toilet
														.show();
											}
										});
								houseTypeListDialog_hall.show();
							}
						});
				houseTypeListDialog_room.show();
			}
		});
		// Replaces any dialog built by getOrientation with one over the current list.
		rl_orientation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orientationListDialog = new SimpleListDialog(
						PublishSecondHouseActivity.this);
				orientationListDialog.setTitle("朝向");
				orientationListDialog.setTitleLineVisibility(View.GONE);
				orientationListDialog.setAdapter(new SimpleListDialogAdapter(
						PublishSecondHouseActivity.this, list_orientation));
				orientationListDialog
						.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
							@Override
							public void onItemClick(int position) {
								orientation = list_orientation.get(position);
								setOrientation(orientation);
							}
						});
				orientationListDialog.show();
			}
		});
		// Same pattern as orientation; the choice goes straight into decorate and its label.
		rl_decorate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				decorateListDialog = new SimpleListDialog(
						PublishSecondHouseActivity.this);
				decorateListDialog.setTitle("装修");
				decorateListDialog.setTitleLineVisibility(View.GONE);
				decorateListDialog.setAdapter(new SimpleListDialogAdapter(
						PublishSecondHouseActivity.this, list_decorate));
				decorateListDialog
						.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
							@Override
							public void onItemClick(int position) {
								decorate = list_decorate.get(position);
								tv_decorate.setText(decorate);
							}
						});
				decorateListDialog.show();
			}
		});

		rl_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isValide also copies the edit boxes into the fields, so it must run before the
				// submission reads them.
				if (isValide()) {
					submitSecondHouseInfo();
				}
			}
		});
	}

	/**
	 * Posts the form as "addOldhosue" in add mode, or as "modifyOldHouse" with oid in edit mode.
	 * Show mode never gets here because its publish row is hidden. The button stays unclickable
	 * until a response or failure arrives, which blocks double submission. A "0000" retCode closes
	 * the screen; any other code only shows a toast.
	 */
	protected void submitSecondHouseInfo() {
		rl_publish.setClickable(false);
		showLoadingDialog("正在提交,请稍后");
		String isLogin = getInfoSP("isLogin");
		String mid = "";
		// The member id is sent only when the stored login flag is "1"; otherwise it is sent
		// empty.
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		}
		String price = this.price;
		// Keeps the digit before the suffix, for example "4厅" becomes "4".
		String room = house_type_room.substring(0, 1);
		String hall = house_type_hall.substring(0, 1);
		String guard = house_type_toilet.substring(0, 1);
		String floor = this.floor;
		String decoration = decorate;
		String orientation = this.orientation;
		String listing = des;
		String size = this.size;
		String remark = "";
		String status = "1";
		String title = this.title;
		String fnumber = floor_total;
		String cid = areaId;
		String pic = "";

		try {
			// Bimp.bmp[i] is paired with Bimp.drr[i] by index, so drr must be at least as long as
			// bmp.
			if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {

				List<CommentPicInfo> picInfoList = new ArrayList<CommentPicInfo>();
				for (int i = 0; i < Bimp.bmp.size(); i++) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument of 10 has no effect on the bytes.
					Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG, 10,
							baos);
					baos.close();

					byte[] buffer = baos.toByteArray();
					System.out.println("图片的大小：" + buffer.length);

					String currentCommentPic = Base64.encodeToString(buffer, 0,
							buffer.length, Base64.DEFAULT);
					String picName = Bimp.drr.get(i);

					CommentPicInfo picInfo = new CommentPicInfo();
					picInfo.setName(picName);
					picInfo.setContent(currentCommentPic);
					picInfoList.add(picInfo);
				}
				Gson gson = new Gson();
				// The result is a JSON array of name and content pairs; it stays "" when there are
				// no pictures.
				pic = gson.toJson(picInfoList);
			}
			String feature = this.feature;

			RequestParams params = new RequestParams();
			params.put("method", "json");
			if (currentType.equals(TYPE_ADD)) {
				params.put("common", "addOldhosue");
			} else if (currentType.equals(TYPE_EDIT)) {
				params.put("common", "modifyOldHouse");
				params.put("oid", oid);
			}

			params.put("classes", "appinterface");
			params.put("mid", mid);
			params.put("price", price);
			params.put("room", room);
			params.put("hall", hall);
			params.put("guard", guard);
			params.put("floor", floor);
			params.put("decoration", decoration);
			params.put("orientation", orientation);
			params.put("listing", listing);
			params.put("size", size);
			params.put("remark", remark);
			params.put("status", status);
			params.put("title", title);
			params.put("fnumber", fnumber);
			params.put("cid", cid);
			params.put("feature", feature);
			params.put("pic", pic);
			HttpUtil.post("http://www.portal.example/clientAction.do?", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							dismissLoadingDialog();
							rl_publish.setClickable(true);
							if (StringUtil.isNotEmptyString(content)) {
								Gson gson = new Gson();
								ReturnValuePackage returnValuePackage = gson
										.fromJson(
												content,
												new TypeToken<ReturnValuePackage>() {
												}.getType());
								ReturnValue jsonData = returnValuePackage
										.getJsondata();

								// A non-empty body whose retCode is not "0000" gives a failure
								// toast and keeps the form open for another try.
								if (jsonData.getRetCode().equals("0000")) {
									showCustomToast("提交成功");
									finish();
								} else {
									showCustomToast("提交失败");
								}
							}

						}

						@Override
						public void onFailure(Throwable error) {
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
	 * Checks the form in a fixed order, shows a toast for the first problem and returns false.
	 * Along the way it stores size, floor, floor_total, price, title, des and feature from the
	 * edit boxes. It returns true only when every check passes and at least 2 picture paths exist.
	 */
	protected boolean isValide() {
		boolean b = false;
		if (house_name.equals("")) {
			showCustomToast("请选择小区");
			return b;
		} else if (house_type.equals("")) {
			showCustomToast("请选择户型");
			return b;
		} else {
			size = edit_size.getText().toString();
			if (size.equals("")) {
				showCustomToast("请输入面积");
				return b;
			} else {
				floor = edit_floor.getText().toString();
				if (floor.equals("")) {
					showCustomToast("请输入楼层");
					return b;
				} else {
					floor_total = edit_floor_total.getText().toString();
					if (floor_total.equals("")) {
						showCustomToast("请输入总层数");
						return b;
					} else {
						// Floors are compared as numbers: floor 12 with a total of 10 is rejected,
						// and 10 of 10 passes.
						int intFloor = Integer.parseInt(floor);
						int intFloorTotal = Integer.parseInt(floor_total);
						if (intFloor > intFloorTotal) {
							showCustomToast("楼层不能大于总层数");
							return b;
						} else {

							price = edit_price.getText().toString();
							if (price.equals("")) {
								showCustomToast("请输入价格");
								return b;
							} else {
								title = edit_title.getText().toString();
								if (title.equals("")) {
									showCustomToast("请输入标题");
									return b;
								}
								des = edit_des.getText().toString();
								feature = edit_feature.getText().toString();
								feature = feature.trim();
								// Tags must be separated by the full-width comma; any ASCII comma
								// rejects the whole text.
								if (!feature.equals("")) {
									if (feature.indexOf(",") != -1) {
										showCustomToast("特色标签请以中文逗号分隔");
										return b;
									} else {
										// "a，b，c，d" gives 4 tags and is rejected. "a，，b" holds an
										// empty tag and is rejected. "a，b，" gives ["a","b"],
										// because split drops trailing empty strings, and passes.
										String[] featureA = feature.split("，");
										int count = featureA.length;
										if (count > 3) {
											showCustomToast("特色标签不得超过3个");
											return b;
										} else {
											for (int i = 0; i < featureA.length; i++) {
												String info = featureA[i];
												int length = info.length();
												if (length > 6) {
													showCustomToast("每个标签字数不得超过6个");
													return b;
												}
												if (length <= 0) {
													showCustomToast("每个标签字数不得为0个");
													return b;
												}
											}

										}
									}

								}
								// Counts picture paths in Bimp.drr, not decoded bitmaps.
								if (Bimp.drr != null && Bimp.drr.size() < 2) {
									showCustomToast("至少上传2张图片");
									return b;
								} else {
									b = true;
								}
							}
						}
					}
				}
			}
		}
		return b;
	}

	private void setHouseType(String house_type) {
		tv_house_type.setText(house_type);
	}

	private void setOrientation(String orientation) {
		tv_orientation.setText(orientation);
	}

	/**
	 * Builds the leave confirmation once: confirming closes the screen and discards the form, and
	 * cancelling only hides the dialog.
	 */
	private void initBackDialog() {
		mBackDialog = BaseDialog.getDialog(this, "提示", "房源未发布，确认放弃发布?",
				"确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mBackDialog.dismiss();
						getIntent().getExtras();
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

	/***********************************************************
	 * 上传图片
	 *************/
	/** 拍照保存路径 */
	private String path = "";
	/**
	 * Request code that onActivityResult uses to recognise the camera result.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	/**
	 * Every resume after the first calls Init, which starts a new loading pass, so pictures that
	 * the camera or the album screens added to Bimp.drr appear in the grid.
	 */
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
		} else {
			Init();
		}
	}

	/**
	 * Grid adapter over the static Bimp.bmp. Outside show mode it adds a trailing add cell until
	 * the grid is full. Rows come from item_published_grida and are reused through ViewHolder.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}

		/**
		 * With 2 bitmaps and the grid not full there are 3 cells, the last being the add cell.
		 * Show mode never has an add cell.
		 */
		public int getCount() {
			if (!currentType.equals(TYPE_SHOW)) {
				if (!isChooseAll) {
					return (Bimp.bmp.size() + 1);
				} else {
					return Bimp.bmp.size();
				}
			} else {
				return Bimp.bmp.size();
			}

		}

		public Object getItem(int arg0) {

			return null;
		}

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
		 * GridView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.parent = convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The add cell sits at index Bimp.bmp.size(). When that index equals maxPicCount (3
			// pictures already), the cell is hidden and the grid is marked full.
			if (!currentType.equals(TYPE_SHOW)) {
				if (position == Bimp.bmp.size()) {
					holder.image.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.icon_addpic_unfocused));
					if (position == ImageGridActivity.maxPicCount) {
						holder.parent.setVisibility(View.GONE);
						isChooseAll = true;
					}
				} else {
					holder.image.setImageBitmap(Bimp.bmp.get(position));
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}

			return convertView;
		}

		/**
		 * 设置图片
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						synchronized (Bimp.drr) {
						// Bimp.max counts the paths already decoded into Bimp.bmp, so equality
						// means nothing is left.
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

		public class ViewHolder {
			public ImageView image;
			public View parent;
		}

		/**
		 * Created with no arguments while the adapter is built on the UI thread, so it binds to
		 * that thread's looper and its messages run there. It recomputes isChooseAll and refreshes
		 * the shared adapter.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// With 2 bitmaps and a limit of 3, isChooseAll becomes false and the add cell
					// shows.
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
	}

	/**
	 * Rebuilds the grid with a new adapter each call and starts a loading pass. Any click first
	 * hides the soft keyboard. Outside show mode the add cell opens the picture source popup, and
	 * other cells open PhotoActivity with their index as "ID".
	 */
	public void Init() {
		noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// 隐藏软键盘
						View v = getWindow().peekDecorView();
						if (null != v) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
						}

						if (!currentType.equals(TYPE_SHOW)) {
							if (position == Bimp.bmp.size()) {
								new PopupWindows(
										PublishSecondHouseActivity.this,
										noScrollgridview);
							} else {
								Intent intent = new Intent(
										PublishSecondHouseActivity.this,
										PhotoActivity.class);
								intent.putExtra("ID", position);
								startActivity(intent);
							}
						}

					}
				});
	}

	/**
	 * Popup offering camera, album or cancel. It shows itself at the bottom of the given view as
	 * soon as it is constructed. A background drawable is set, which PopupWindow needs before
	 * outside touches can dismiss it.
	 */
	@SuppressWarnings("deprecation")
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
				public void onClick(View v) {
					// The album path goes through TestPicActivity; what it adds becomes visible
					// through onResume and the loading pass.
					Intent intent = new Intent(PublishSecondHouseActivity.this,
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

	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}

	/**
	 * Creates the myimage folder on external storage if it is missing. mkdir makes only that one
	 * level.
	 */
	public void checkPhotoFile() {
		File dataDir = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/");
		if (!dataDir.exists()) {
			dataDir.mkdir();
		}
	}

	/**
	 * Names the capture file after the current time in milliseconds and keeps its path in path
	 * before launching the camera. EXTRA_OUTPUT makes the camera write the full image to that
	 * file, and onActivityResult later reads path.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		checkPhotoFile();
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The path is added only on RESULT_OK and while under the picture limit. Android
			// delivers this result before onResume, so the following Init decodes the new path.
			if (Bimp.drr.size() < ImageGridActivity.maxPicCount
					&& resultCode == RESULT_OK) {
				Bimp.drr.add(path);
			}
			break;
		}
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Stores the chosen community: its id is sent as "cid", and its name fills house_name, which
	 * isValide requires to be non-empty.
	 */
	public void setArea(String areaID, String areaName) {
		Log.i("areaNameareaName", areaName);
		this.areaId = areaID;
		this.house_name = areaName;
		tv_houses_name.setText(house_name);
	}
}
