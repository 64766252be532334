/*
 * An Android form screen for adding, editing or viewing a residential community record with up to
 * three photos. On create it copies the shared static picture lists in Bimp into its own drr and
 * bmp and then clears Bimp for its own use. It puts that copy back on the show-mode back button,
 * on the discard dialog and after a successful submit. Edit and show modes fetch the record by id
 * and fill the form. Submit reads the form into String fields, validates them, encodes the photos
 * as Base64 PNG inside JSON and posts everything. GridAdapter draws Bimp.bmp plus an add tile, and
 * a loader thread decodes any Bimp.drr paths that lie at or beyond Bimp.max.
 */
package com.orange.anhuipeople.activity.house;

import android.annotation.SuppressLint;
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
import com.orange.anhuipeople.entity.ArticleFile;
import com.orange.anhuipeople.entity.CommentPicInfo;
import com.orange.anhuipeople.entity.Community;
import com.orange.anhuipeople.entity.FileBean;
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

public class AddAreaActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Mode values. They are compared against the "state" extra and against currentType.
	 */
	public static final String TYPE_ADD = "add";
	public static final String TYPE_EDIT = "edit";
	public static final String TYPE_SHOW = "show";
	/**
	 * Values of the "type" extra. After a successful submit they choose which publish activity
	 * receives the new community id and name.
	 */
	public static final int TYPE_ZHENGZU = 0;
	public static final int TYPE_HEZU = 1;
	public static final int TYPE_SECOND_HOUSE=2;
	private RelativeLayout btn_back;
	/**
	 * Lets the first onResume skip rebuilding the image grid, because onCreate has just built it.
	 */
	public boolean isFirst = true;
	public String currentType = TYPE_ADD;
	private Object tv_houses_name;
	private EditText et_areaName;
	private TextView selectDistict;
	private EditText et_address;
	private ArrayList<String> listData;
	private TextView is_online;
	/**
	 * Options for the online selector. onCreate fills it with two entries.
	 */
	private ArrayList<String> list_isOnline = new ArrayList<String>();
	private EditText et_areaYear;
	private EditText et_around_desc;
	private EditText et_around_trans;
	private EditText et_around_intro;
	private EditText et_canquan;
	private EditText et_wuyeCompany;
	private EditText et_wuyeFee;
	private EditText et_kaFaShang;
	private EditText et_lvhualv;
	private EditText et_rongjilv;
	private EditText et_tingchewei;
	private MyGridView noScrollgridview;
	private GridAdapter adapter;
	private TextView rl_publish;
	private BaseDialog mBackDialog;
	public int currentType_house = 0;
	/**
	 * The grid handler sets this once Bimp.bmp reaches maxPicCount. getCount then drops the add
	 * tile.
	 */
	public boolean isChooseAll=false;
	private TextView newheaderbar_title;
	private RelativeLayout rl_advice;
	private TextView coordinate;
	private RelativeLayout wrap_publish;
	private TextView tv_addArea_buildtype;
	private ArrayList<String> list_btype;
	private ArrayList<String> list_ptype;
	/**
	 * JSON array of name/content pairs built in submitCommunityInfo. It is assigned only when
	 * there are photos to send.
	 */
	private String pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addarea);
		isFirst = true;
		initViews();
		// Copies each element into this activity's own lists. The later clears of Bimp then do not
		// lose the pictures another screen left there.
		if (Bimp.drr != null && Bimp.bmp != null) {
			// 先保存进入前Bimp中的图片，退出时再恢复
			drr.clear();
			bmp.clear();
			for (int i = 0; i < Bimp.drr.size(); i++) {
				String item = Bimp.drr.get(i);
				drr.add(item);
			}

			for (int i = 0; i < Bimp.bmp.size(); i++) {
				Bitmap item = Bimp.bmp.get(i);
				bmp.add(item);
			}
		}
		Bimp.drr.clear();
		Bimp.bmp.clear();
		// Bimp.max counts how many drr paths have already been decoded into bmp. Resetting it to 0
		// makes the loader start from the beginning.
		Bimp.max = 0;
		ImageGridActivity.isCanChange = false;
		// Caps the picker at three photos. getView also hides the add tile when it falls at index
		// 3.
		ImageGridActivity.maxPicCount = 3;
		InitImageList();
		currentType = TYPE_ADD;
		Bundle bun = getIntent().getExtras();
		// Extras: "distict" is shown in the district field. "cid" is used by queryById, modify and
		// the edit-mode result. "state" picks the mode. "type" defaults to -1, which matches no
		// case in the success switch, so the activity then stays open.
		if (bun != null) {
			distict=bun.getString("distict");
			communityId = bun.getString("cid");
			state = bun.getString("state");
			currentType_house = bun.getInt("type", -1);
		}

		selectDistict.setText(distict);
		// Both requests run asynchronously. The lists come back empty and are filled in place when
		// each response arrives, so a selector opened before that shows no items.
		list_ptype=getStaticDataFromNet("ptype");
		list_btype=getStaticDataFromNet("btype");
		
		list_isOnline.clear();
		list_isOnline.add("上线");
		list_isOnline.add("下线");
		
		// state must be non-null here. Any value other than edit or show leaves the screen in add
		// mode.
		if (state.equals(TYPE_EDIT)) {
			// currentType is set right after the request starts, which is before any response can
			// be handled.
			initCommunityData();
			currentType = TYPE_EDIT;
		} else if (state.equals(TYPE_SHOW)) {
			initCommunityData();
			currentType = TYPE_SHOW;

		}
	}

	/**
	 * Turns the form read-only for show mode. It hides the submit bar and makes EditTexts neither
	 * clickable nor focusable, so they cannot take keyboard input. Dialog-backed TextViews only
	 * lose clickability. The title set here replaces the edit title that initEditView set just
	 * before.
	 */
	private void setVisibleClick() {
		newheaderbar_title.setText("小区详情");
		wrap_publish.setVisibility(View.GONE);
		et_areaName.setClickable(false);
		et_areaName.setFocusable(false);
		coordinate.setClickable(false);
		et_areaYear.setClickable(false);
		et_areaYear.setFocusable(false);
		et_address.setClickable(false);
		et_address.setFocusable(false);
		is_online.setClickable(false);
		et_around_desc.setClickable(false);
		et_around_desc.setFocusable(false);
		et_around_trans.setClickable(false);
		et_around_trans.setFocusable(false);
		et_around_intro.setClickable(false);
		et_around_intro.setFocusable(false);
		
		tv_addArea_buildtype.setClickable(false);
		tv_addArea_property.setClickable(false);
		
		et_canquan.setClickable(false);
		et_canquan.setFocusable(false);
		et_wuyeCompany.setClickable(false);
		et_wuyeCompany.setFocusable(false);
		et_wuyeFee.setClickable(false);
		et_wuyeFee.setFocusable(false);
		et_kaFaShang.setClickable(false);
		et_kaFaShang.setFocusable(false);
		et_lvhualv.setClickable(false);
		et_lvhualv.setFocusable(false);
		et_rongjilv.setClickable(false);
		et_rongjilv.setFocusable(false);
		et_tingchewei.setClickable(false);
		et_tingchewei.setFocusable(false);
		// Photo taps in show mode are blocked by the currentType check in the grid's item
		// listener, not by this flag.
		noScrollgridview.setClickable(false);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);
		// The advice row stays hidden until a loaded record carries non-empty advice.
		rl_advice.setVisibility(View.GONE);
		newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);
		normalListDialog = new SimpleListDialog(this);
		selectDistict = (TextView) findViewById(R.id.ll2_tv1);
		btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(this);

		et_areaName = (EditText) findViewById(R.id.et_areaName);

		et_areaYear = (EditText) findViewById(R.id.et_areaYear);
		coordinate = (TextView) findViewById(R.id.coordinate);
		coordinate.setOnClickListener(this);

		et_address = (EditText) findViewById(R.id.et_address);
		is_online = (TextView) findViewById(R.id.is_online);// 是否上线
		is_online.setOnClickListener(this);
		et_around_desc = (EditText) findViewById(R.id.et_around_desc);
		et_around_trans = (EditText) findViewById(R.id.et_around_trans);
		et_around_intro = (EditText) findViewById(R.id.et_around_intro);
		
		tv_addArea_buildtype=(TextView) findViewById(R.id.tv_addArea_buildtype);
		tv_addArea_buildtype.setOnClickListener(this);
		
		tv_addArea_property=(TextView) findViewById(R.id.tv_addArea_property);
		tv_addArea_property.setOnClickListener(this);
		
		et_canquan = (EditText) findViewById(R.id.et_canquan);
		et_wuyeCompany = (EditText) findViewById(R.id.et_wuyeCompany);
		et_wuyeFee = (EditText) findViewById(R.id.et_wuyeFee);
		et_kaFaShang = (EditText) findViewById(R.id.et_kaFaShang);
		et_lvhualv = (EditText) findViewById(R.id.et_lvhualv);
		et_rongjilv = (EditText) findViewById(R.id.et_rongjilv);
		et_tingchewei = (EditText) findViewById(R.id.et_tingchewei);
		rl_publish = (TextView) findViewById(R.id.rl_publish);
		rl_publish.setOnClickListener(this);
		wrap_publish = (RelativeLayout) findViewById(R.id.wrap_publish);
		listData = new ArrayList<String>();
	}

	/**
	 * Copies the fields loaded by initCommunityData into the views. It is called only from that
	 * response handler, once the String fields are set.
	 */
	private void initEditView() {

		if (!StringUtil.isEmpty(advice)) {
			rl_advice.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_modifyAdvice)).setText(advice);
		}
		newheaderbar_title.setText("编辑小区");
		et_areaName.setText(cname);
		et_areaYear.setText(buildingera);
		selectDistict.setText(area);
		et_address.setText(address);
		is_online.setText(online);
		coordinate.setText(local);
		et_around_desc.setText(periphery);
		et_around_trans.setText(route);
		et_around_intro.setText(cdesc);
		et_canquan.setText(pdesc);
		et_wuyeCompany.setText(companies);
		et_wuyeFee.setText(costs);
		et_kaFaShang.setText(developers);
		et_lvhualv.setText(greenrate);
		et_rongjilv.setText(volumerate);
		et_tingchewei.setText(parking);
		tv_addArea_buildtype.setText(btype);
		tv_addArea_property.setText(ptype);
		rl_publish.setText("提交更新");
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Trims surrounding whitespace, so text made only of spaces is read back as an empty string.
	 */
	private String getTextTextView(TextView tv) {
		return tv.getText().toString().trim();
	}

	/**
	 * Reads every form field into the String fields that isValide and submitCommunityInfo use. It
	 * must run before both, as the publish click does. city comes from stored preferences, not
	 * from the form.
	 */
	public void getCommunityDataFromView() {

		cname = getTextTextView(et_areaName);
		city=getInfoSP("key_local_location");
		area = getTextTextView(selectDistict);
		local=getTextTextView(coordinate);
		address = getTextTextView(et_address);
		buildingera=getTextTextView(et_areaYear);
		cdesc=getTextTextView(et_around_desc);
		route=getTextTextView(et_around_trans);
		periphery=getTextTextView(et_around_intro);
		
		online=getTextTextView(is_online);
		
		btype=getTextTextView(tv_addArea_buildtype);
		ptype=getTextTextView(tv_addArea_property);
		
		
		pdesc = getTextTextView(et_canquan);
		companies = getTextTextView(et_wuyeCompany);
		costs=getTextTextView(et_wuyeFee);
		developers=getTextTextView(et_kaFaShang);
		greenrate=getTextTextView(et_lvhualv);
		volumerate=getTextTextView(et_rongjilv);
		parking=getTextTextView(et_tingchewei);
	}

	/**
	 * Model of the record. It is filled either from the server response or from the form before
	 * submit.
	 */
	private String communityId;
	private String distict;
	/**
	 * Mode taken from the extras. Unlike currentType it is never reset, so the back button and
	 * show checks rely on it.
	 */
	private String state;
	private String cname;
	private String city;
	private String area;
	private String address;
	private String buildingera;
	private String cdesc;
	private String route;
	private String periphery;
	private String online;
	private String local;
	private String btype;
	private String ptype;
	private String pdesc;
	private String companies;
	private String costs;
	private String developers;
	private String greenrate;
	private String volumerate;
	private String parking;
	private String advice;

	/**
	 * Posts queryById for communityId. If the response has return code "0000" and a non-empty
	 * list, it takes the first Community, copies its base and extension fields, and collects its
	 * article file names. It then fills the views and starts downloading the pictures, and locks
	 * the form in show mode. Both outcomes dismiss the loading dialog.
	 */
	private void initCommunityData() {
		showLoadingDialog("正在加载数据");
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "queryById");
		params.put("classes", "appinterface");
		params.put("cid", communityId);//传
		
		
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
	                ReturnValuePackage<Community> returnValuePackage = gson
	                        .fromJson(
	                                content,
	                                new TypeToken<ReturnValuePackage<Community>>() {
	                                }.getType());
	                ReturnValue<Community> jsonData = returnValuePackage
	                        .getJsondata();
	                String returnCode = jsonData.getRetCode();
	                // "0000" is the success code, and submit checks for it too. Any other code
	                // leaves the form empty without a message.
	                if (StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000")) {
						List<Community> list_community=jsonData.getList();
						if(StringUtil.isNotEmptyList(list_community)){
							Community community=list_community.get(0);
							area = community.getArea();
							cname = community.getCname();
							address = community.getAddress();
							buildingera = community.getBuildingera();
							cdesc = community.getCdesc();
							route = community.getRoute();
							periphery = community.getPeriphery();

							local=community.getLocation();
							online=community.getOnline();
							
							//cpxpand......
							btype = community.getCpexpand().getBtype();
							ptype = community.getCpexpand().getPtype();
							pdesc = community.getCpexpand().getPdesc();
							companies = community.getCpexpand().getCompanies();
							costs = community.getCpexpand().getCosts();
							developers=community.getCpexpand().getDevelopers();
							greenrate=community.getCpexpand().getGreenrate();
							volumerate=community.getCpexpand().getVolumerate();
							parking=community.getCpexpand().getParking();
							
							// Text shown in the advice row by initEditView when it is non-empty.
							advice=community.getExaopttion();
							//获取图片,并展示在adapter中......
							
							ArrayList<ArticleFile> artList = (ArrayList<ArticleFile>) community
									.getArticlefiles();
							Log.i("网络image size", "" + artList.size());
							// Holds only file names. getImagesFromNet turns each name into a
							// download URL.
							images = new ArrayList<FileBean>();
							for (int i = 0; i < artList.size(); i++) {
								FileBean bean = new FileBean();
								bean.setFilename(artList.get(i).getFilename());
								images.add(bean);
							}

							// Order matters: initEditView sets the edit title first, and
							// setVisibleClick then replaces it with the show title.
							initEditView();
							getImagesFromNet();
							if (state.equals(TYPE_SHOW)) {
								setVisibleClick();
							} 
						}
		            }
				}
			}

			private ArrayList<FileBean> images;

			// Downloads each picture on a new thread. A null bitmap skips both the URL and the
			// bitmap, so the two lists stay index-aligned. For example, if 3 names come back and 1
			// download fails, 2 URLs and 2 bitmaps are appended. Bimp.max rises by 2, so the
			// loader counts those URLs as decoded and never reads them as local paths.
			private void getImagesFromNet() {
				if (StringUtil.isNotEmptyList(images)) {
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							final List<String> urls = new ArrayList<String>();
							final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
							for (int i = 0; i < images.size(); i++) {
								String picUrl = "http://www.app-server.example/upload/file/"
										+ images.get(i).getFilename();
								Bitmap bmp = StringUtil.getHttpBitmap(picUrl);
								if (bmp != null) {
									urls.add(picUrl);
									bitmaps.add(bmp);
								}

							}
							AddAreaActivity.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Bimp.drr.addAll(urls);
									Bimp.bmp.addAll(bitmaps);
									Bimp.max += bitmaps.size();
									// Rebuilds the grid. The new adapter's loader finds max equal
									// to the drr size and sends only a refresh message.
									InitImageList();
								}
							});
						}
					}).start();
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
	 * Disables publish until a response arrives, which blocks double submits. mid is the stored
	 * member id when the login flag is "1", otherwise empty. Each bitmap is compressed to PNG,
	 * where the quality argument has no effect, then Base64-encoded and paired with its drr entry
	 * as name. Every field is sent, including cid in add mode.
	 */
	protected void submitCommunityInfo() {
		rl_publish.setClickable(false);
		showLoadingDialog("正在提交,请稍后");
		String mid;
		if (getInfoSP("isLogin").equals("1")) {// 已登录
			mid = getInfoSP("mid");
		}else{
			mid="";
		}
		try {
			// Pairs bmp[i] with drr[i] by index, so drr must be at least as long as bmp.
			if(Bimp.drr.size()>0&&Bimp.bmp.size()>0){
				List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
				for (int index = 0; index < Bimp.bmp.size(); index++) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			        Bimp.bmp.get(index).compress(Bitmap.CompressFormat.PNG, 10, baos);  
			        baos.close();  
			        byte[] buffer = baos.toByteArray();  
			        System.out.println("图片的大小：" + buffer.length);
		        	String currentCommentPic=Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
		        	String picName=Bimp.drr.get(index);
		        	CommentPicInfo picInfo=new CommentPicInfo();
		        	picInfo.setName(picName);
		        	picInfo.setContent(currentCommentPic);
		        	picInfoList.add(picInfo);
		        }
				pic=new Gson().toJson(picInfoList);
			}
		
		RequestParams params=new RequestParams();
		params.put("method", "json");
		// Chooses the server command: saveCommunity for add, modify for edit. Show mode hides the
		// submit bar, so it does not reach this point.
		if (currentType.equals(TYPE_ADD)) {
			params.put("common", "saveCommunity");			
		} else if (currentType.equals(TYPE_EDIT)) {
			params.put("common", "modify");
		}
		params.put("cid", communityId);//传
		params.put("classes", "appinterface");
		params.put("mid", mid);//传
		params.put("cname", cname);//传
		params.put("city", city);
		params.put("area", area);//传
		params.put("address", address);//传
		params.put("buildingera", buildingera);//传
		params.put("cdesc", cdesc);//传
		params.put("route", route);//传
		params.put("periphery", periphery);//传
		params.put("online", online);//传
		params.put("location", local);//传
		params.put("cremark", "");
		params.put("img", "");
		params.put("eid", "");
		params.put("btype", btype);//传
		params.put("ptype", ptype);//传
		params.put("pdesc", pdesc);//传
		params.put("companies", companies);//传
		params.put("costs", costs);//传
		params.put("developers", developers);//传
		params.put("greenrate", greenrate);//传
		params.put("volumerate", volumerate);//传
		params.put("parking", parking);//传
		params.put("remark", "");//传
		params.put("pic", pic);//图片
		
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Re-enables publish before parsing, so a failed submit can be retried.
				rl_publish.setClickable(true);
				dismissLoadingDialog();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
	                ReturnValuePackage returnValuePackage = gson
	                        .fromJson(
	                                content,
	                                new TypeToken<ReturnValuePackage>() {
	                                }.getType());
	                ReturnValue jsonData = returnValuePackage
	                        .getJsondata();
	                if (jsonData.getRetCode().equals("0000")) {
	                	showCustomToast("提交成功");
	                	// On success the id to hand back is the server's content in add mode and
	                	// the id received in the extras in edit mode.
	                	String cid=jsonData.getContent();
	                	if (AddAreaActivity.this.currentType.equals(AddAreaActivity.TYPE_ADD)) {
	                		cid=jsonData.getContent();
	                	}else if(AddAreaActivity.this.currentType.equals(AddAreaActivity.TYPE_EDIT)){
	                		cid=communityId;
	                	}
	                	// Puts back the pictures saved on entry. Setting max to bmp size marks
	                	// every restored path as already decoded.
	                	Bimp.drr.clear();
	            		Bimp.bmp.clear();
	            		Bimp.max=0;
	            		
	            		if (AddAreaActivity.this.drr != null&& AddAreaActivity.this.bmp != null) {
	            			// 恢复进入前Bimp中的图片
	            			for (int i = 0; i < AddAreaActivity.this.drr.size(); i++) {
	            				String item =AddAreaActivity.this.drr.get(i);
	            				Bimp.drr.add(item);
	            			}
	            
	            			for (int i = 0; i < AddAreaActivity.this.bmp.size(); i++) {
	            				Bitmap item =AddAreaActivity.this.bmp.get(i);
	            				Bimp.bmp.add(item);
	            			}
	            			Bimp.max = Bimp.bmp.size();
	            		}
	            		ImageGridActivity.isCanChange = false;
	            		ImageGridActivity.maxPicCount = 3;
	            		
	            		// Hands the id and name to the static instance of the publish activity
	            		// chosen by the "type" extra. finish is called only inside a matching
	            		// case.
	            		switch(AddAreaActivity.this.currentType_house){
	            		case AddAreaActivity.TYPE_ZHENGZU:
	            			PublishZhengzuHouseActivity.instance.setArea(cid,cname);
	            			finish();
	            			break;
	            		case AddAreaActivity.TYPE_HEZU:
	            			PublishHezuHouseActivity.instance.setArea(cid,cname);
	            			finish();
	            			break;
	            		case AddAreaActivity.TYPE_SECOND_HOUSE:
	            			PublishSecondHouseActivity.instance.setArea(cid,cname);
	            			finish();
	            			break;
	            		}
	                } else {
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
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			// Show mode exits straight away after restoring Bimp. Add and edit modes both ask for
			// confirmation through the same dialog.
			if (state.equals(TYPE_SHOW)) {
				Bimp.drr.clear();
        		Bimp.bmp.clear();
        		Bimp.max=0;
        		
        		if (AddAreaActivity.this.drr != null&& AddAreaActivity.this.bmp != null) {
        			// 恢复进入前Bimp中的图片
        			for (int i = 0; i < AddAreaActivity.this.drr.size(); i++) {
        				String item =AddAreaActivity.this.drr.get(i);
        				Bimp.drr.add(item);
        			}
        
        			for (int i = 0; i < AddAreaActivity.this.bmp.size(); i++) {
        				Bitmap item =AddAreaActivity.this.bmp.get(i);
        				Bimp.bmp.add(item);
        			}
        			Bimp.max = Bimp.bmp.size();
        		}
				finish();
			} else {
				if (state.equals(TYPE_EDIT)) {
					initBackDialog();
					mBackDialog.show();

				} else {
					initBackDialog();
					mBackDialog.show();
				}
			}
			break;
		case R.id.ll2_tv1:
			showLocalAreaDialog();
			break;// 区域选择
		case R.id.is_online:
			// showSelectDialog reads the listData field rather than its list argument, so listData
			// is assigned first.
			listData=list_isOnline;
			showSelectDialog("是否上线", listData, is_online);
			break;
			
		case R.id.coordinate:
			Intent intent=new Intent();
			// Passes the current district text to the coordinate picker. Its answer is recognised
			// in onActivityResult by result code RESULT_COORDINATE, not by the request code 10.
			intent.putExtra("area", selectDistict.getText());
			intent.setClass(this, ChooseCoordinateActivity.class);
			startActivityForResult(intent, 10);
			break;
			
		case R.id.tv_addArea_buildtype:
			listData=list_btype;
			showSelectDialog("建筑类型", listData, tv_addArea_buildtype);
			break;
		case R.id.tv_addArea_property:
			listData=list_ptype;
			showSelectDialog("住宅类型", listData, tv_addArea_property);
			break;
			
		case R.id.rl_publish:
			// Reads the form first and submits only if every required field passes.
			getCommunityDataFromView();
			if (isValide()) {
				submitCommunityInfo();
			}
			break;
		}
	}

		/**
		 * Posts a staticdate request for the given business type and returns the list at once,
		 * still empty. On success it appends each SelectBean's sname in server order. On failure
		 * the list stays empty.
		 */
		public ArrayList<String> getStaticDataFromNet(final String param) {
			final ArrayList<String> list = new ArrayList<String>();
			RequestParams params=new RequestParams();
			params.put("method", "json");
			params.put("common", "staticdate");
			params.put("classes", "appinterface");
			params.put("busintype", param);
			HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					if (StringUtil.isNotEmptyString(content)) {
						Gson gson = new Gson();
						ReturnListValue<SelectBean> returnValue1 = gson.fromJson(
								content, new TypeToken<ReturnListValue<SelectBean>>() {
								}.getType());
						List<SelectBean> beanlist = returnValue1.getList();
						for (int i = 0; i < beanlist.size(); i++) {
							String value = beanlist.get(i).getSname();
							list.add(value);
						}
					}
				}
				@Override
				public void onFailure(Throwable arg0) {
				}
			});
			return list;
		}
	
	
	
	
	
	
	
	/**
	 * Checks the required fields in a fixed order, shows a toast for the first one missing, and
	 * stops there. Placeholder text in the build-type or property-type selector counts as not
	 * chosen. District, year and the remaining text fields are not required.
	 */
	protected boolean isValide() {
		boolean isPassed=false;
		if (StringUtil.isEmpty(cname)) {
			showCustomToast("请填小区名称");
		} else if(StringUtil.isEmpty(address)){
			showCustomToast("请填写详细地址");
		} else if(StringUtil.isEmpty(online)){
			showCustomToast("请选择是否在线");
		} else if(StringUtil.isEmpty(local)){
			showCustomToast("请选择地址坐标");
		} else if(StringUtil.isEmpty(btype)||btype.equals("请选择建筑类型")){
			showCustomToast("请选择建筑类型");
		} else if(StringUtil.isEmpty(ptype)||ptype.equals("请选择物业类型")){
			showCustomToast("请选择物业类型");
		} else if(StringUtil.isEmpty(companies)){
			showCustomToast("请填写物业公司");
		} else if(StringUtil.isEmpty(pdesc)){
			showCustomToast("请填写产权描述");
		}
		else {
			isPassed = true;
		}
		return isPassed;
	}

	
	// 退出后要提示用户是否确认放弃编辑或发表
	private void initBackDialog() {
		// Builds a new confirm dialog on each back press. Confirm restores the saved pictures into
		// Bimp and finishes; cancel only dismisses the dialog.
		mBackDialog = BaseDialog.getDialog(this, "提示", "小区信息未提交，确认放弃添加?",
				"确认", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mBackDialog.dismiss();
						AddAreaActivity.this.getIntent().getExtras();
						Bimp.drr.clear();
	            		Bimp.bmp.clear();
	            		Bimp.max=0;
	            		
	            		if (AddAreaActivity.this.drr != null&& AddAreaActivity.this.bmp != null) {
	            			// 恢复进入前Bimp中的图片
	            			for (int i = 0; i < AddAreaActivity.this.drr.size(); i++) {
	            				String item =AddAreaActivity.this.drr.get(i);
	            				Bimp.drr.add(item);
	            			}
	            
	            			for (int i = 0; i < AddAreaActivity.this.bmp.size(); i++) {
	            				Bitmap item =AddAreaActivity.this.bmp.get(i);
	            				Bimp.bmp.add(item);
	            			}
	            			Bimp.max = Bimp.bmp.size();
	            		}
						finish();
					}
				}, "取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mBackDialog.dismiss();
					}
				});
		mBackDialog.setButton1Background(R.drawable.btn_bottombar);
	}

	private TextView tv_addArea_property;

	private SimpleListDialog normalListDialog;

	/**
	 * Opens the shared list dialog with the items in listData and copies the tapped item's text
	 * into tv. The dialog is reused, so its listener is replaced on every call.
	 */
	private void showSelectDialog(String title, ArrayList<String> list,
			final TextView tv) {
		normalListDialog.setTitle(title);
		normalListDialog.setTitleLineVisibility(View.GONE);
		normalListDialog.setAdapter(new SimpleListDialogAdapter(this, listData));
		normalListDialog.show();
		normalListDialog
				.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						tv.setText(listData.get(position));
						normalListDialog.dismiss();
					}
				});
	}

	/**
	 * Fetches the districts of the stored city and skips the first entry the server returns. It
	 * builds a new dialog and also selects the first remaining district at once, before any tap.
	 * For example, a response [A, B, C] gives listData [B, C], and the field shows B.
	 */
	private void showLocalAreaDialog() {
		String city=getInfoSP("key_local_location");
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "getDistricts");
		params.put("classes", "appinterface");
		params.put("city", city);
		
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String content) {
				// Replaces the shared listData, so a later tap in this dialog reads the district
				// list.
				listData = new ArrayList<String>();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnListValue<String> returnValue1 = gson.fromJson(
							content, new TypeToken<ReturnListValue<String>>() {
							}.getType());
					List<String> list = returnValue1.getList();
					// 跳过列表的第一项
					for (int i = 1; i < list.size(); i++) {
						String value = list.get(i);
						listData.add(value);
					}
					normalListDialog = new SimpleListDialog(AddAreaActivity.this);
					normalListDialog.setTitle("选择区");
					normalListDialog.setTitleLineVisibility(View.GONE);
					normalListDialog.setAdapter(new SimpleListDialogAdapter(
							AddAreaActivity.this, listData));
					normalListDialog.show();
					normalListDialog
							.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
								@Override
								public void onItemClick(int position) {
									selectDistict.setText(listData.get(position));
									normalListDialog.dismiss();
								}
							});
					if (StringUtil.isNotEmptyList(listData)) {
						selectDistict.setText(listData.get(0));
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}
	/**
	 * Installs a new adapter on each call (from onCreate, from later onResume calls and after
	 * downloads). update starts that adapter's loader thread. A tap first hides the keyboard.
	 * Outside show mode, the cell at index bmp.size() is the add tile and opens the picker popup;
	 * other cells open PhotoActivity with the index as "ID".
	 */
	public void InitImageList() {
		noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				View v = AddAreaActivity.this.getWindow().peekDecorView();
				if (null != v) {
					InputMethodManager inputmanger = (InputMethodManager) AddAreaActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				if (!currentType.equals(TYPE_SHOW)) {
					if (arg2 == Bimp.bmp.size()) {
						new PopupWindows(AddAreaActivity.this, noScrollgridview);
					} else {
						Intent intent = new Intent(AddAreaActivity.this,
								PhotoActivity.class);
						intent.putExtra("ID", arg2);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 这里是创建一个抽屉 选项窗口 当点击加号后出现拍照、相册、取消
	 */
	@SuppressLint("InflateParams")
	public class PopupWindows extends PopupWindow {

		/**
		 * Inflates the picker layout, animates it in, and shows it full screen from the bottom.
		 * Camera starts photo(); album opens TestPicActivity. Either way, returning to this
		 * activity triggers onResume, which rebuilds the grid so new Bimp.drr paths get decoded.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// An empty drawable background together with outside-touchable lets a touch outside
			// the content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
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
					Intent intent = new Intent(AddAreaActivity.this,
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
	 * Grid over the shared Bimp.bmp list. It reads currentType and isChooseAll from the activity
	 * to decide whether to append an add tile.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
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
		 * Outside show mode there is one extra cell for the add tile until isChooseAll is set. For
		 * example, 2 bitmaps give 3 cells, the last being the add tile; 3 bitmaps set isChooseAll
		 * and give 3 cells.
		 */
		public int getCount() {
			if (!currentType.equals(TYPE_SHOW)) {
				if(!isChooseAll){
					return (Bimp.bmp.size() + 1);
				}else{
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

		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Reuses the recycled row view through its ViewHolder and sets the bitmap, or the add icon
		 * for the extra cell.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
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

			if (!currentType.equals(TYPE_SHOW)) {
				if (position == Bimp.bmp.size()) {
					// 添加图片内容
					holder.image.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.icon_addpic_unfocused));
					// Hides the add tile when it sits at index 3, which covers the moment before
					// the handler has set isChooseAll.
					if (position == ImageGridActivity.maxPicCount) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					holder.image.setImageBitmap(Bimp.bmp.get(position));
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created on the thread that builds the adapter, which is the UI thread, so handleMessage
		 * runs there. It updates isChooseAll and refreshes the activity's current adapter.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// 图片数量是否已达上限
					if (Bimp.bmp.size() < ImageGridActivity.maxPicCount) {
						AddAreaActivity.this.isChooseAll=false;
					}else{
						AddAreaActivity.this.isChooseAll=true;
					}
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes drr[max] one path at a time until max equals the drr size. It saves each scaled
		 * bitmap, sends a refresh after each one, and sends a final refresh before stopping. For
		 * example, with 2 paths and max 0, it decodes index 0, then index 1, and exits with max 2.
		 * An IOException removes the failing path, so the loop still ends.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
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
								// The saved file takes the text between the last slash and the
								// last dot of the path. For example, "/a/123.jpg" becomes "123".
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
			}).start();
		}
	}

	/**
	 * Creates the single directory level myimage under external storage if it is missing.
	 */
	public void checkPhotoFile() {
		File dataDir = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/");
		if (!dataDir.exists()) {
			dataDir.mkdir();
		}
	}

	private String path = "";

	/**
	 * Names the capture after the current time in milliseconds. The path is kept in a field
	 * because the camera writes into that file and onActivityResult needs it.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		checkPhotoFile();
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Request code 0 marks camera captures in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The captured path is queued only while under the cap and only if the camera reported
			// success. The later onResume decodes it.
			if (Bimp.drr.size() < ImageGridActivity.maxPicCount && resultCode == RESULT_OK) {
				Bimp.drr.add(path);
			}
			break;
		}
		// Checked for every request regardless of request code. It writes the two returned doubles
		// joined by a comma.
		if(resultCode==ChooseCoordinateActivity.RESULT_COORDINATE){
			double jd=data.getDoubleExtra("jd", 0);
			double wd=data.getDoubleExtra("wd", 0);
			coordinate.setText(jd+","+wd);
		}
	}

	/**
	 * Decodes the file at full size, without the scaling that Bimp.revitionImageSize applies.
	 */
	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Copy of the Bimp contents taken in onCreate and written back to Bimp when this screen exits.
	 */
	public List<String> drr = new ArrayList<String>();
	public List<Bitmap> bmp = new ArrayList<Bitmap>();

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, after the camera, album or photo view, rebuild the grid so that any newly
		// queued paths are decoded.
		if (isFirst) {
			isFirst = false;
		} else {
			InitImageList();
		}
	}
}
