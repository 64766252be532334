/*
 * Shows the detail page of a new, second-hand or rental house in a WebView, and connects that page
 * to native screens, dialogs and server posts. onCreate reads the house type, house id, estate id
 * and name from the intent extras into static fields shared by every instance of this activity,
 * loads the page URL for that type, and starts background posts for the map location, favorite
 * state, other property types and a visit footprint. The page calls native code through the
 * jsInterface object registered as "android", and native code calls back into the page by loading
 * javascript: URLs such as setSize, add and queryquanquan. Because houseId, eid and title are
 * static, changeHouse or another instance can overwrite them. onResume therefore restores this
 * instance's own copies before it uses currentClick to choose which page section to reload.
 */
package com.orange.anhuipeople.activity.house;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.ahhuipeople.fangdaijisuanqi.FangDaiJiSuanQiActivity;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.news.CommentNewsActivity;
import com.orange.anhuipeople.activity.news.HouseNewsActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.dialog.WebDialog;
import com.orange.anhuipeople.dialog.WebDialog.OnWebDialogErrorListener;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Collect;
import com.orange.anhuipeople.entity.Favorite;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.OtherNewHousePopupWindow;
import com.orange.anhuipeople.popupwindow.OtherNewHousePopupWindow2;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @category 新房，二手房，出租房的详情页 
 */
public class NewHouseDetailActivity extends BaseActivity implements
		OnClickListener, OnWebDialogErrorListener {
	/**
	 * Values for currentClick. Each marks the kind of screen the page sent the user to, so
	 * onResume knows which page section to reload when the user comes back: tags, topics or house
	 * comments. CLICK_NULL means nothing is reloaded.
	 */
	public static final int CLICK_NULL = -1;
	public static final int CLICK_TAG = 0;
	public static final int CLICK_TIEZI = 1;
	public static final int CLICK_COMMENT_HOUSE = 2;
	/**
	 * Favorite states are kept as strings in favoriteType. "2" is a favorite stored on the server,
	 * "1" is a local favorite and "0" is none. initFavoriteButton draws "1" and "2" the same way,
	 * as favorited.
	 */
	public static final String TYPE_SERVER = "2";
	public static final String TYPE_LOCAL = "1";
	public static final String TYPE_NULL = "0";

	private LinearLayout ll_callphone;
	private LinearLayout ll_wuye;
	ImageView img_favorite;
	/**
	 * Filled from the getlocation response in getHousePosition and passed to the map screen. Both
	 * stay empty if that post fails, returns a non-"0000" code, or has not returned yet.
	 */
	public String housePosition = "";
	public String houseCity = "";
	private LinearLayout ll_tuijian;
	private EditText et_comment;
	private TextView tv_submit_comment;
	private TextView tv_cancle_comment;
	private RelativeLayout rl_comment;
	/**
	 * Static, so all instances share it. changeHouse overwrites it and onResume puts back
	 * ownTitle.
	 */
	public static String title;
	private TextView newheaderbar_title;
	/**
	 * Created on the main thread in onCreate. The JS bridge methods are called off the UI thread,
	 * so they post any view or WebView work through this handler.
	 */
	private Handler handler;
	private LinearLayout mon;
	/**
	 * Full-screen popup built by showMonkey. onKeyDown dismisses it first when back is pressed.
	 */
	private PopupWindow pWindow;
	private RelativeLayout btn_share;
	private RelativeLayout btn_back;
	private RelativeLayout btn_favorite;
	RelativeLayout rl_button_map_search_house;
	/**
	 * Sampled once in onCreate and not updated afterwards. The share, favorite and map buttons and
	 * the failure toasts all follow the network state at creation time.
	 */
	private boolean networkConnected;
	private WebView webview;
	RelativeLayout rl_nodata;
	private Context mContext;
	/**
	 * Page templates for new, rental and second-hand houses. Callers append the id parameter (nid,
	 * rid or oid) and, for some types, city and flag. The host of url_new also decides which links
	 * MyWebViewClient keeps inside the WebView.
	 */
	private String url_new = "http://www.houseinfo.example/clientAction.do?method=client&nextPage=/d/newhome/newhome_info.jsp";
	private String url_rent = "http://www.houseinfo.example/clientAction.do?method=client&nextPage=/d/houserentals/hrdetail.jsp";
	private String url_second = "http://www.houseinfo.example/clientAction.do?method=client&nextPage=/d/oldhouse/oldhouse.jsp";
	/**
	 * Member id of the logged-in user, or empty when logged out. It is set in onCreate, pushTopic
	 * reloads it from preferences, and it is sent by the share, booking and call posts.
	 */
	public static String mid = "";
	public static String eid;
	/**
	 * This instance's private copies of the static houseId, eid and title, taken right after the
	 * extras are read. onResume writes them back, because a relaunch through changeHouse or
	 * another instance may have changed the statics in the meantime.
	 */
	private String ownHouseId;
	private String ownEid;
	private String ownTitle;
	/**
	 * Trimmed post text taken from et_comment in onClick. pushTopic sends it.
	 */
	private String content;
	private WebDialog mWebDialog;
	private BaseDialog telPromptDialog;
	private String img;
	private String cname;
	public static String houseId = "";
	/**
	 * Points at the most recently created instance. It is set in onCreate and never cleared in the
	 * code shown.
	 */
	public static NewHouseDetailActivity instance;

	public OtherNewHousePopupWindow otherNewHousePopupWindow;
	public OtherNewHousePopupWindow2 otherNewHousePopupWindow2;
	/**
	 * One of TYPE_NEW, TYPE_SECOND or TYPE_RENT, read from the "type" extra. When there are no
	 * extras, or the extra is missing, it stays 0, so the page is treated as a new house.
	 */
	public int currentType = 0;
	public static final int TYPE_NEW = 0;
	public static final int TYPE_SECOND = 1;
	public static final int TYPE_RENT = 2;
	WebSettings settings;

	private TextView tv_house_login;
	RelativeLayout rl_button_other;
	/**
	 * initFavoriteType records the state isFavorite found when the page loaded. favoriteType
	 * follows later adds and deletes, and it decides what the favorite button does.
	 */
	public String favoriteType = "0";
	public String initFavoriteType = "0";
	/**
	 * Other property types of the same estate, as returned by checkHasOther. The two popups show
	 * this list.
	 */
	List<Newhome> list_otherHome = new ArrayList<Newhome>();
	public int currentClick = -1;
	private LinearLayout ll_bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house_detail_old);
		// Reset so that the first onResume of a fresh instance reloads no page section.
		currentClick = -1;
		handler = new Handler();
		mContext = this;
		// Cleared before the extras are read, so only a new-house page carries an estate id.
		// Second-hand and rental pages keep it empty, as a static shared with earlier instances.
		eid = "";
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			currentType = bun.getInt("type");
			houseId = bun.getString("houseId");
			cname = bun.getString("cname");
			title = bun.getString("title");
			img = bun.getString("img");
			if (currentType == TYPE_NEW) {
				eid = bun.getString("eid");
			}
			// Overwrites the value read from "title" just above. The "houseName" extra wins, and
			// title becomes null if that extra is absent.
			title = bun.getString("houseName");
		}
		// The copies are taken before any other code can touch the statics, so onResume can
		// restore exactly what this instance was opened with.
		ownHouseId = houseId;
		ownEid = eid;
		ownTitle = title;
		// Must run after title is set, because initViews writes it into the header.
		initViews();
		String isLogin = getInfoSP("isLogin");
		// Only the exact string "1" counts as logged in. Any other value sends an empty mid, both
		// in the page URL and in the later posts.
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		} else {
			mid = "";
		}
		instance = this;
		webview = (WebView) findViewById(R.id.webview);
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata2);

		// Picks between the no-data placeholder and the WebView. The page URL is still loaded
		// later even when offline.
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		if (!networkConnected) {
			rl_nodata.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
		} else {
			rl_nodata.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}

		btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		// 新房，二手房，出租 底部评论 收藏 分享 地图区域
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		// The bottom bar of buttons stays visible only for new houses. Rental and second-hand
		// pages rely on the page's own links.
		if (currentType == TYPE_RENT || currentType == TYPE_SECOND) {
			ll_bottom.setVisibility(View.GONE);
		}
		// Steps back through the WebView history first and finishes the activity only when there
		// is none, the same rule onKeyDown applies to the hardware back key.
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}

			}
		});
		// JavaScript has to be on for both directions of the bridge: the page calling
		// window.android and native code calling page functions through javascript: URLs.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		// 不支持缩放
		webview.getSettings().setSupportZoom(false);
		// 不显示缩放工具
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// With LOAD_NO_CACHE every load and every goBack fetches the page again from the network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Exposes jsInterface to the page as window.android. On API 17 and above the page can
		// reach only the methods marked @JavascriptInterface.
		webview.addJavascriptInterface(new jsInterface(), "android");
		// The chrome client turns the page's alert, confirm and prompt calls into native dialogs.
		// MyWebViewClient below handles link navigation and load start or finish.
		webview.setWebChromeClient(new HellowebViewClient());

		webview.setWebViewClient(new MyWebViewClient());
		webview.setHorizontalScrollBarEnabled(false);// 水平不显示
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示

		String city = getInfoSP("key_local_location");
		// Builds the page URL from the type. For example, a new house with houseId "12", eid "5"
		// and a logged-out user loads url_new + "&nid=12&city=<city>&flag=1&mid=&eid=5".
		if (currentType == TYPE_NEW) {
			webview.loadUrl(url_new + "&nid=" + houseId + "&city=" + city
					+ "&flag=1&mid=" + mid + "&eid=" + eid);
		} else if (currentType == TYPE_RENT) {
			webview.loadUrl(url_rent + "&rid=" + houseId);
		} else if (currentType == TYPE_SECOND) {
			webview.loadUrl(url_second + "&oid=" + houseId + "&city=" + city
					+ "&flag=2");
		}

		// Fires the location request now, so housePosition and houseCity are usually ready before
		// the map button is tapped.
		getHousePosition();

		// Forces software rendering on API 11 and above for this WebView.
		if (Build.VERSION.SDK_INT >= 11) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		settings = webview.getSettings();
		settings.getTextZoom();
		settings.getTextSize();

		btn_favorite = (RelativeLayout) findViewById(R.id.rl_button_favorite);
		btn_share = (RelativeLayout) findViewById(R.id.rl_button_share);
		btn_share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (networkConnected) {
					String city = getInfoSP("key_local_location");
					String url = "";
					// The shared link is the same page URL with download=1 added and without mid,
					// so the link does not carry the sharer's member id.
					if (currentType == TYPE_NEW) {
						url = url_new + "&nid=" + houseId + "&city=" + city
								+ "&flag=1&eid=" + eid + "&download=1";
					} else if (currentType == TYPE_RENT) {
						url = url_rent + "&rid=" + houseId + "&download=1";
					} else if (currentType == TYPE_SECOND) {
						url = url_second + "&oid=" + houseId + "&city=" + city
								+ "&flag=2&download=1";
					}
					showShare(url);
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Treated as not favorited until isFavorite's answer arrives.
		favoriteType = TYPE_NULL;

		ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
		ll_tuijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recommending requires login. Otherwise the login flow opens with the
				// "house_detail" origin tag.
				if (getInfoSP("isLogin").equals("1")) {
					Intent intent = new Intent();
					intent.setClass(NewHouseDetailActivity.this,
							LiJiTuiJianActivity.class);
					startActivity(intent);
				} else {
					Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
				}
			}
		});

		ll_callphone = (LinearLayout) findViewById(R.id.ll_callphone);
		ll_callphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is not known natively here. This asks the page's setPhone
				// function to act.
				webview.loadUrl("javascript:setPhone()");
			}
		});

		ll_wuye = (LinearLayout) findViewById(R.id.ll_wuye);
		btn_favorite = (RelativeLayout) findViewById(R.id.rl_button_favorite);
		btn_favorite.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				if (networkConnected) {				
					// Toggle logic: a local favorite is left alone, a server favorite is deleted,
					// and an unfavorited house is added on the server. Before a logged-out user is
					// sent to login, a registration-position label is recorded in Constants_api
					// for the current house type.
					String isFavorite = favoriteType;
					if (isFavorite.equals(TYPE_LOCAL)) {
						// 本地收藏在此不做处理
					} else if (isFavorite.equals(TYPE_SERVER)) {// 已收藏到服务器，取消收藏
						deleteServerFavorite(houseId);
					} else {// 该房源未被收藏过
						String isLogin = getInfoSP("isLogin");
						if (isLogin.equals("1")) {
							addServerFavorite(houseId);
						} else {
							if (currentType == TYPE_NEW) {
								Constants_api.currentRegistPos = "点击新房详情页收藏按钮";
							} else if (currentType == TYPE_RENT) {
								Constants_api.currentRegistPos = "点击租房详情页收藏按钮";
							} else if (currentType == TYPE_SECOND) {
								Constants_api.currentRegistPos = "点击二手房详情页收藏按钮";
							}
							Utils.showLogin(NewHouseDetailActivity.this,
									"house_detail");
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		img_favorite = (ImageView) findViewById(R.id.img_favorite);
		// Sets favoriteType and the button icon from the server when logged in, or to none
		// otherwise.
		isFavorite(houseId);

		// 地图找房
		rl_button_map_search_house = (RelativeLayout) findViewById(R.id.rl_button_map_search_house);
		rl_button_map_search_house.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Passes a one-letter type code (x new, z rent, e second-hand) plus the position
				// and city fetched by getHousePosition.
				if (networkConnected) {
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					String type = "";
					if (currentType == TYPE_NEW) {
						type = "x";
					} else if (currentType == TYPE_RENT) {
						type = "z";
					} else if (currentType == TYPE_SECOND) {
						type = "e";
					}
					bun.putString("type", type);
					bun.putString("housePosition", housePosition);
					bun.putString("houseCity", houseCity);
					intent.putExtras(bun);
					intent.setClass(NewHouseDetailActivity.this,
							MapSearchHouseActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 其它类型
		rl_button_other = (RelativeLayout) findViewById(R.id.rl_button_other);
		// Hidden until checkHasOther finds at least one other property type.
		rl_button_other.setVisibility(View.GONE);
		checkHasOther();

		// 添加足迹
		if (isLogin.equals("1")) {
			addServerTrack();
		} else {
			addLocalTrack();
		}

	}

	/**
	 * Posts the getlocation request with the house id and the type code x, e or z. On retCode
	 * "0000" the response's content becomes housePosition and its retDesc becomes houseCity.
	 * Failures are ignored, so both fields keep their earlier values.
	 */
	private void getHousePosition() {
		RequestParams params = new RequestParams();
		// method
		params.put("method", "json");
		params.put("common", "getlocation");
		params.put("classes", "appinterface");
		// '新房','二手房','租房'
		if (currentType == TYPE_NEW) {
			params.put("id", houseId);
			params.put("type", "x");
		} else if (currentType == TYPE_SECOND) {
			params.put("id", houseId);
			params.put("type", "e");
		} else if (currentType == TYPE_RENT) {
			params.put("id", houseId);
			params.put("type", "z");
		}

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {
											}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode
											.equals("0000")) {
								housePosition = jsonData.getContent();
								houseCity = jsonData.getRetDesc();
							}
						}

					}

					@Override
					public void onFailure(Throwable error) {

					}

				});

	}

	/**
	 * Records a visit on the server with addfootprint. It sends mid, the house id as oid, a
	 * readtype label per type, eid only for new houses, and the location as remark. The response
	 * is parsed but not acted on beyond closing the loading dialog.
	 */
	private void addServerTrack() {

		RequestParams params = new RequestParams();
		// 向服务器添加足迹

		// method
		params.put("method", "json");
		// common
		params.put("common", "addfootprint");
		// classes
		params.put("classes", "appinterface");

		// This local mid hides the static field of the same name. It is reread from preferences
		// here rather than taken from the static.
		String mid = "";
		String isLogin = getInfoSP("isLogin");
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		} else {
			mid = "";
		}
		params.put("mid", mid);
		params.put("oid", houseId);
		if (currentType == TYPE_NEW) {
			params.put("readtype", "新房");
			params.put("eid", eid);
		} else if (currentType == TYPE_SECOND) {
			params.put("readtype", "二手房");
			params.put("eid", "");
		} else if (currentType == TYPE_RENT) {
			params.put("readtype", "租房");
			params.put("eid", "");
		}
		// Joined as "longitude,latitude" from the static values in Constants_api. For example,
		// 117.2 and 31.8 give "117.2,31.8".
		String location = Constants_api.longitude + "," + Constants_api.latitude;
		params.put("remark", location);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
						dismissLoadingDialog();
						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {
											}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode
											.equals("0000")) {
								isSuccess = true;

						
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						
					}
				});

	}

	/**
	 * Keeps the last ten visits per type in preferences as a JSON list of Favorite. Any earlier
	 * entry for the same house is removed, the oldest entry is dropped when ten remain, and the
	 * new entry with a timestamp is appended at the end. For new houses a match needs both the
	 * same id and the same eid, so one estate's different property types count separately.
	 */
	protected void addLocalTrack() {
		if (currentType == TYPE_NEW) {
			String favoriteInfo = getInfoSP("track_new_house");
			List<Favorite> list_favorite = new ArrayList<Favorite>();
			Gson gson = new Gson();
			if (StringUtil.isNotEmptyString(favoriteInfo)) {
				list_favorite = gson.fromJson(favoriteInfo,
						new TypeToken<List<Favorite>>() {
						}.getType());
			}
			if (list_favorite.size() > 0) {
				for (int i = 0; i < list_favorite.size(); i++) {
					Favorite item = list_favorite.get(i);
					String id = item.getArticleId();
					String eid = item.getEid();
					// The local eid hides the static field here, so the static is named with its
					// class.
					if (id.equals(houseId) && eid.equals(NewHouseDetailActivity.eid)) {
						list_favorite.remove(item);
						break;
					}
				}
			}

			// Caps the list at ten. With ten entries and no match, index 0 is dropped and the new
			// item makes ten again. With a match, that removal leaves nine, so nothing more is
			// dropped.
			if (list_favorite.size() >= 10) {
				list_favorite.remove(0);
			}

			// 添加新的
			Favorite item = new Favorite();
			item.setArticleId(houseId);
			item.setEid(eid);
			Date today = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = format.format(today);
			item.setTime(time);
			list_favorite.add(item);
			String info = gson.toJson(list_favorite);
			setInfoSP("track_new_house", info);
		} else if (currentType == TYPE_SECOND) {
			String favoriteInfo = getInfoSP("track_second_house");
			List<Favorite> list_favorite = new ArrayList<Favorite>();
			Gson gson = new Gson();
			if (StringUtil.isNotEmptyString(favoriteInfo)) {
				list_favorite = gson.fromJson(favoriteInfo,
						new TypeToken<List<Favorite>>() {
						}.getType());
			}
			if (list_favorite.size() > 0) {
				for (int i = 0; i < list_favorite.size(); i++) {
					Favorite item = list_favorite.get(i);
					String id = item.getArticleId();
					if (id.equals(houseId)) {
						list_favorite.remove(item);
						break;
					}
				}
			}

			if (list_favorite.size() >= 10) {
				list_favorite.remove(0);
			}

			// 添加新的
			Favorite item = new Favorite();
			item.setArticleId(houseId);
			Date today = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = format.format(today);
			item.setTime(time);
			list_favorite.add(item);
			String info = gson.toJson(list_favorite);
			setInfoSP("track_second_house", info);
		} else if (currentType == TYPE_RENT) {
			String favoriteInfo = getInfoSP("track_rent_house");
			List<Favorite> list_favorite = new ArrayList<Favorite>();
			Gson gson = new Gson();
			if (StringUtil.isNotEmptyString(favoriteInfo)) {
				list_favorite = gson.fromJson(favoriteInfo,
						new TypeToken<List<Favorite>>() {
						}.getType());
			}
			if (list_favorite.size() > 0) {
				for (int i = 0; i < list_favorite.size(); i++) {
					Favorite item = list_favorite.get(i);
					String id = item.getArticleId();
					if (id.equals(houseId)) {
						list_favorite.remove(item);
						break;
					}
				}
			}

			if (list_favorite.size() >= 10) {
				list_favorite.remove(0);
			}

			// 添加新的
			Favorite item = new Favorite();
			item.setArticleId(houseId);
			Date today = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = format.format(today);
			item.setTime(time);
			list_favorite.add(item);
			String info = gson.toJson(list_favorite);
			setInfoSP("track_rent_house", info);
		}

	}

	/**
	 * 检查是否有其它类型的房型
	 */
	private void checkHasOther() {
		RequestParams params = new RequestParams();
		// method
		params.put("method", "json");
		params.put("common", "ohthernewhome");
		params.put("classes", "appinterface");
		params.put("nid", houseId);
		params.put("eid", eid);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
						if (StringUtil.isNotEmptyString(content)) {
							// Cleared first, so a non-"0000" reply leaves an empty list and the
							// button hidden.
							list_otherHome.clear();
							Gson gson = new Gson();
							ReturnValuePackage<Newhome> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Newhome>>() {
											}.getType());
							ReturnValue<Newhome> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode
											.equals("0000")) {
								list_otherHome = jsonData.getList();
							}
							if (list_otherHome.size() > 0) {
								rl_button_other.setVisibility(View.VISIBLE);

								rl_button_other
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												otherNewHousePopupWindow = new OtherNewHousePopupWindow(
														NewHouseDetailActivity.this,
														list_otherHome);
												otherNewHousePopupWindow
														.showAsDropDown(rl_button_other);
											}
										});

								ll_wuye.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (list_otherHome.size() > 0) {
											otherNewHousePopupWindow2 = new OtherNewHousePopupWindow2(
													NewHouseDetailActivity.this,
													list_otherHome);

											otherNewHousePopupWindow2
													.setBackgroundDrawable(new BitmapDrawable());
											// Anchored to the bottom of the window and raised by
											// the bottom bar's height, so the popup sits just
											// above that bar.
											otherNewHousePopupWindow2
													.showAtLocation(
															(View) findViewById(R.id.ll_bottom),
															Gravity.BOTTOM, 0,
															ll_bottom.getHeight());
										} else {

											showCustomToast("无其它物业类型");
										}
									}
								});
							} else {
								rl_button_other.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onFailure(Throwable error) {
						// Shown only when the network was up at creation, so an offline page does
						// not also show a server-error toast.
						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error),
									Toast.LENGTH_SHORT).show();
						}
					}

				});

	}

	/**
	 * Restarts this activity with the current type, house, estate, image and name.
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance. cname is not
	 * passed along.
	 */
	public void refreshPage() {
		Bundle bun = new Bundle();
		bun.putInt("type", currentType);
		bun.putString("houseId", houseId);
		bun.putString("eid", eid);
		bun.putString("img", img);
		bun.putString("houseName", title);
		Intent intent = new Intent();
		intent.putExtras(bun);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(NewHouseDetailActivity.this, NewHouseDetailActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initViews() {

		tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancle_comment.setOnClickListener(this);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		et_comment = (EditText) findViewById(R.id.et_comment);

		// title must already hold the house name at this point, since onCreate calls this right
		// after reading the extras.
		newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);
		newheaderbar_title.setText(title);
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * The value is placed in the call unquoted, so the page receives it as a JavaScript number,
	 * for example setSize(16).
	 */
	public void initHtmlFontSize(final String passedFontSize) {
		webview.loadUrl("javascript:setSize(" + passedFontSize + ")");
	}

	/**
	 * Back key priority: first the monkey popup, then the WebView history, then default handling,
	 * which finishes the activity. Returning true marks the key as consumed. Other keys and key-up
	 * events go to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pWindow != null && pWindow.isShowing()) {
				pWindow.dismiss();
			} else {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					return super.onKeyDown(keyCode, event);
				}

			}

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	// 调用js的add方法提交评论
	public void submitComment(String content) {
		// 转义反斜杠和单引号，避免内容破坏js语句
		String escaped = content == null ? null : content.replace("\\", "\\\\")
				.replace("'", "\\'");
		// For example, it's becomes add('it\'s'). A null comment becomes the text null inside the
		// quotes.
		webview.loadUrl("javascript:add('" + escaped + "')");
	}

	/**
	 * Initializes ShareSDK, fills the common share fields, adjusts them per platform in the
	 * callback, and opens the share menu. submitShareInfo runs right after the menu opens, whether
	 * or not the user completes a share.
	 */
	private void showShare(String shareLink) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("掌上房讯");
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareLink);

		// text是分享文本，所有平台都需要这个字段
		oks.setText(title + shareLink);

		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareLink);

		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));

		oks.setVenueName("掌上房讯");
		oks.setSiteUrl(shareLink);

		// For the first two platform names the share is sent as a web page with an image. The
		// image is the uploaded img file when there is one, otherwise the default launcher icon on
		// the site. The text-only platforms get a single line of text with the title and the link.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 微信以网页形式分享
				if ("Wechat".equals(platform.getName())) {

					Log.i("platform", platform.getName());
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setUrl(shareLink);
					paramsToShare.setTitle("掌上房讯");
					paramsToShare.setText(title);
					if (StringUtil.isEmpty(img)) {
						paramsToShare
								.setImageUrl("http://www.houseinfo.example/template/images/ic_launcher.png");
					} else {
						paramsToShare
								.setImageUrl("http://www.houseinfo.example/upload/file/"
										+ img);
					}
				}

				if ("WechatMoments".equals(platform.getName())) {
					Log.i("platform", platform.getName());
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setUrl(shareLink);
					paramsToShare.setTitle(title);
					paramsToShare.setText(title);
					if (StringUtil.isEmpty(img)) {
						paramsToShare
								.setImageUrl("http://www.houseinfo.example/template/images/ic_launcher.png");
					} else {
						paramsToShare
								.setImageUrl("http://www.houseinfo.example/upload/file/"
										+ img);
					}
				}
				if ("ShortMessage".equals(platform.getName())) {
					Log.i("ShortMessage", "..");
					paramsToShare
							.setText("分享自掌上房讯app：【" + title + "】" + shareLink);
				}

				if ("Email".equals(platform.getName())) {
					Log.i("ShortMessage", "..");
					paramsToShare
							.setText("分享自掌上房讯app：【" + title + "】" + shareLink);
				}

			}

		});

		// 启动分享
		oks.show(this);
		submitShareInfo();
	}

	/**
	 * @category 提交分享信息
	 */
	private void submitShareInfo() {
		RequestParams params = new RequestParams();
		// 将分享的房屋id送出

		// method
		params.put("method", "json");
		// common
		params.put("common", "addShare");
		// classes
		params.put("classes", "appinterface");

		params.put("mid", mid);
		// id 必填
		params.put("id", houseId);
		// xf-新房 ef-二手房 zf-租房
		String stype = "";
		if (currentType == TYPE_NEW) {
			stype = "xf";
		} else if (currentType == TYPE_RENT) {
			stype = "zf";
		} else if (currentType == TYPE_SECOND) {
			stype = "ef";
		}
		params.put("stype", stype);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
					}

					@Override
					public void onFailure(Throwable error) {

					}

				});
	}

	/**
	 * @category 从服务器添加收藏
	 * @params String articleId 房源的id
	 */
	protected void addServerFavorite(String articleId) {

		RequestParams params = new RequestParams();
		// 从服务器添加收藏

		// method
		params.put("method", "json");
		// common
		params.put("common", "addCollect");
		// classes
		params.put("classes", "appinterface");

		String mid = "";
		String isLogin = getInfoSP("isLogin");
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		} else {
			mid = "";
		}
		params.put("mid", mid);

		params.put("id", articleId);
		String type = "";
		if (currentType == TYPE_NEW) {
			type = "xf";
		} else if (currentType == TYPE_RENT) {
			type = "zf";
		} else if (currentType == TYPE_SECOND) {
			type = "ef";
		}
		params.put("type", type);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
						dismissLoadingDialog();
						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {
											}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode
											.equals("0000")) {
								favoriteType = TYPE_SERVER;
								isSuccess = true;
								showCustomToast("收藏成功");
								initFavoriteButton(favoriteType);
							}
						}
						if (!isSuccess) {
							showCustomToast("收藏失败");
						}

					}

					@Override
					public void onFailure(Throwable error) {
						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * @category 从服务器删除收藏
	 */
	protected void deleteServerFavorite(String articleId) {
		RequestParams params = new RequestParams();

		// 从服务器删除收藏

		// method
		params.put("method", "json");
		// common
		params.put("common", "delsc");
		// classes
		params.put("classes", "appinterface");

		String mid = "";
		String isLogin = getInfoSP("isLogin");
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		} else {
			mid = "";
		}
		params.put("mid", mid);

		params.put("id", articleId);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {

						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {
											}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode
											.equals("0000")) {
								isSuccess = true;
								showCustomToast("取消收藏成功");
								favoriteType = TYPE_NULL;
								initFavoriteButton(favoriteType);
							}
						}
						if (!isSuccess) {
							showCustomToast("取消收藏失败");
						}

					}

					public void onFailure(Throwable error) {

						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * @category 添加本地收藏
	 */
	protected void addLocalFavorite(String articleId) {

		String favoriteInfo = getInfoSP("key_my_favorite");
		List<Favorite> list_favorite = new ArrayList<Favorite>();

		Gson gson = new Gson();
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			list_favorite = gson.fromJson(favoriteInfo,
					new TypeToken<List<Favorite>>() {
					}.getType());
		}

		Favorite item = new Favorite();
		item.setArticleId(articleId);
		Date today = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(today);
		item.setTime(time);
		list_favorite.add(item);

		String info = gson.toJson(list_favorite);
		setInfoSP("key_my_favorite", info);
		favoriteType = TYPE_LOCAL;
		showCustomToast("添加收藏成功");
		initFavoriteButton(favoriteType);

	}

	/**
	 * @category 删除本地收藏
	 */
	protected void deleteLocalFavorite(String articleId) {
		String favoriteInfo = getInfoSP("key_my_favorite");
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			Gson gson = new Gson();
			List<Favorite> list_favorite = gson.fromJson(favoriteInfo,
					new TypeToken<List<Favorite>>() {
					}.getType());

			String tempId = "";
			for (int i = 0; i < list_favorite.size(); i++) {
				Favorite item = list_favorite.get(i);
				tempId = item.getArticleId();
				if (tempId.equals(articleId)) {
					list_favorite.remove(item);
					--i;
				}
			}

			String info = gson.toJson(list_favorite);
			setInfoSP("key_my_favorite", info);
			favoriteType = TYPE_NULL;
			showCustomToast("取消收藏成功");
			initFavoriteButton(favoriteType);
		}
	}

	/**
	 * Only "1" and "2" draw the favorited image. Any other value, including an unknown one, draws
	 * the plain image.
	 */
	private void initFavoriteButton(String isFavorite) {
		if (isFavorite.equals(TYPE_LOCAL) || isFavorite.equals(TYPE_SERVER)) {
			img_favorite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_xf_store_no_n));
		} else {
			img_favorite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_xf_store_n));
		}
	}

	/**
	 * @category 判断是否已经被收藏过
	 * @param houseId
	 */
	public void isFavorite(final String houseId) {

		// 已登录时查询服务器
		String isLogin = getInfoSP("isLogin");
		if (isLogin.equals("1")) {
			String mid = getInfoSP("mid");

			RequestParams params = new RequestParams();
			// 请求服务器数据
			// method
			params.put("method", "json");
			// common
			params.put("common", "queryByNews");
			// classes
			params.put("classes", "appinterface");
			params.put("id", houseId);
			params.put("mid", mid);

			HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
					new AsyncHttpResponseHandler() {

						public void onSuccess(String content) {
							if (StringUtil.isNotEmptyString(content)) {
								Gson gson = new Gson();
								ReturnValuePackage<Collect> returnValuePackage = gson
										.fromJson(
												content,
												new TypeToken<ReturnValuePackage<Collect>>() {
												}.getType());
								ReturnValue<Collect> jsonData = returnValuePackage
										.getJsondata();
								String returnCode = jsonData.getRetCode();
								if (StringUtil.isNotEmptyString(returnCode)
										&& returnCode
												.equals("0000")) {
									initFavoriteType = TYPE_SERVER;
									favoriteType = initFavoriteType;
									initFavoriteButton(favoriteType);
								} else {
									initFavoriteType = TYPE_NULL;
									favoriteType = initFavoriteType;
									initFavoriteButton(favoriteType);
								}

							}
						}

						@Override
						public void onFailure(Throwable error) {
							if (networkConnected) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.server_error),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

		} else {
			initFavoriteType = TYPE_NULL;
			favoriteType = initFavoriteType;
			initFavoriteButton(favoriteType);

		}
	}

	/**
	 * @category 拨打电话
	 * @params final String phone
	 */
	private void initTelPromptDialog(final String phone) {
		telPromptDialog = BaseDialog.getDialog(this, "提示", "当前号码为：" + phone,
				"拨号", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						telPromptDialog.dismiss();
						// 系统拨号
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						telPromptDialog.dismiss();
					}
				});

		telPromptDialog.setButton1Background(R.drawable.btn_bottombar);
		telPromptDialog.show();
	}

	/**
	 * @category 拨打电话
	 * @params final String phone
	 */
	private void initTelPromptDialog_zid(final String phone, final String type,
			final String zid) {
		telPromptDialog = BaseDialog.getDialog(this, "提示", "当前号码为：" + phone,
				"拨号", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						telPromptDialog.dismiss();
						// 系统拨号
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
						submitCallInfo(phone, type, zid);
					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						telPromptDialog.dismiss();
					}
				});

		telPromptDialog.setButton1Background(R.drawable.btn_bottombar);
		telPromptDialog.show();
	}

	/**
	 * @category 拨打置业顾问电话后，将联系方式和顾问的id送出
	 */
	protected void submitCallInfo(String phone, String type, String zid) {
		RequestParams params = new RequestParams();
		// method
		params.put("method", "json");
		// common
		params.put("common", "sumcallphone");
		// classes
		params.put("classes", "appinterface");
		// 被叫顾问id
		params.put("callmid", zid);
		params.put("type", "置业顾问");
		// 被叫号码
		params.put("callphone", phone);
		params.put("mid", mid);
		params.put("phone", "");
		params.put("nid", houseId);

		HttpUtil.post(params, new AsyncHttpResponseHandler() {

			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * @category 切换到另一个新房详情
	 * @param item
	 */
	public void changeHouse(Newhome item) {
		houseId = item.getNid();
		eid = item.getEid();
		title = item.getHomename();
		Bundle bun = new Bundle();
		bun.putInt("type", currentType);
		bun.putString("houseId", houseId);
		bun.putString("eid", eid);
		bun.putString("houseName", item.getHomename());
		bun.putString("img", item.getIco());
		Intent intent = new Intent();
		intent.putExtras(bun);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(NewHouseDetailActivity.this, NewHouseDetailActivity.class);
		startActivity(intent);

	}

	/**
	 * @category 发帖
	 */
	public void pushTopic() {
		mid = getInfoSP("mid");
		RequestParams params = new RequestParams();
		// method
		params.put("method", "json");
		// common
		params.put("common", "addInvitation");
		// classes
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("content", content);
		params.put("nid", eid);

		HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(String content) {
						TiJiaoData data = new Gson().fromJson(content, TiJiaoData.class);
						if (!data.getJsondata().getRetCode().equals("0000")) {
							showCustomToast("发帖失败");
							closeCommnet();
							return;
						}
						showCustomToast("发帖成功");
						closeCommnet();
						currentClick = CLICK_NULL;
						webview.loadUrl("javascript:queryquanquan()");
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						showCustomToast("发帖失败");
						closeCommnet();
						super.onFailure(error);
					}
				});
	}

	/**
	 * Created as a field while the activity is built on the main thread, so its messages run on
	 * the UI thread. Message 1 shows the loading dialog, 2 sets the page font to 16 and hides the
	 * dialog, and 3 opens the comment screen with the content carried in the message.
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("webview", "webview msg.what=" + msg.what);
			switch (msg.what) {
			case 1:
				NewHouseDetailActivity.this.showLoadingDialog("正在加载，请稍后");
				break;
			case 2:
				// 页面加载完成后设置字号
				initHtmlFontSize("16");
				NewHouseDetailActivity.this.dismissLoadingDialog();
				break;
			case 3:
				String content = msg.getData().getString("content");
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putString("from", "house_detail");
				bun.putString("content", content);
				intent.putExtras(bun);
				intent.setClass(NewHouseDetailActivity.this, CommentNewsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Methods the page calls as window.android.*. They run on a WebView thread, which is why some
	 * of them post their work to handler or dateandtimeHandler.
	 */
	public class jsInterface {
		public void androidLoad(String params) {
			Log.v("jsInterface", "sdsddd");
		}

		// 字号初始化
		@JavascriptInterface
		public String getTextSize() {
			// Same font size that message 2 of dateandtimeHandler applies after each page load.
			return "16";
		}

		// 上传评论
		@JavascriptInterface
		public void toAddComment() {
			String isLogin = getInfoSP("isLogin");
			if ("1".equals(isLogin)) {
				// Set before the check. When the user comes back from the comment screen, onResume
				// reloads the page's comment section with queryxjdpfresh.
				currentClick = CLICK_COMMENT_HOUSE;
				getIsComment();// 判断当前用户是否已点评
			} else {
				startActivity(LoginActivity.class);
			}
		}

		// 跳转到评论列表
		@JavascriptInterface
		public void toHouseComment() {
			// Marks a return from the comment list, so the comment section is reloaded on resume.
			currentClick = CLICK_COMMENT_HOUSE;
			Intent intent = new Intent();
			intent.putExtra("cname", title);
			intent.putExtra("nid", houseId);
			intent.putExtra("eid", eid);
			intent.setClass(NewHouseDetailActivity.this, HouseCommentActivity.class);
			startActivity(intent);
		}

		// 大图查看
		@JavascriptInterface
		public void showclickEnlarge(String imag, String imags,
				String description) {
			Intent intent = new Intent();
			intent.putExtra("imag", imag);
			intent.putExtra("imags", imags);
			intent.putExtra("description", description);
			// New houses open EnlargedImageActivity and the other types open
			// EnlargedImageActivity5. Each receives the image, the image list and the description.
			if (currentType != TYPE_NEW) {
				intent.setClass(NewHouseDetailActivity.this,
						EnlargedImageActivity5.class);
			} else {
				intent.setClass(NewHouseDetailActivity.this,
						EnlargedImageActivity.class);
			}

			startActivity(intent);

		}

		// 大图查看2
		@JavascriptInterface
		public void showclickEnlarge1(String imag, String imags,
				String description) {
			Intent intent = new Intent();
			intent.putExtra("imag", imag);
			intent.putExtra("imags", imags);
			intent.putExtra("description", description);
			intent.setClass(NewHouseDetailActivity.this,
					EnlargedImageActivity2.class);

			startActivity(intent);
		}

		// 动态设置字号
		@JavascriptInterface
		public void setTextSize(final String fontsize) {
			showCustomToast("sssssss" + fontsize);
			// The page function is called 100 ms later on the main thread, since the WebView may
			// only be driven from the UI thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:setSize(" + fontsize + ")");
				}
			}, 100);

		}

		// 显示提示框
		@JavascriptInterface
		public void showCommentDialog(String content) {
			String isLogin = getInfoSP("isLogin");
			if (isLogin.equals("1")) {
				Bundle bun = new Bundle();
				bun.putString("content", content);
				// Hands the content to dateandtimeHandler as message 3, which opens the comment
				// screen.
				Message msg = new Message();
				msg.what = 3;
				msg.setData(bun);
				dateandtimeHandler.sendMessage(msg);
			} else {
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			}
		}

		/**
		 * @category 复产点击查看详情
		 */
		@JavascriptInterface
		public void startFcdetailsActivity(String articleid) {
			// The article is passed through the static NewsDetailActivity.currentDetail with only
			// its id set, plus "from" = 1 in the extras.
			Bundle bun = new Bundle();
			bun.putInt("from", 1);
			Article article = new Article();
			article.setArticleid(articleid);
			NewsDetailActivity.currentDetail = article;
			Intent intent = new Intent();
			intent.putExtras(bun);
			intent.setClass(NewHouseDetailActivity.this, NewsDetailActivity.class);
			startActivity(intent);
		}

		/**
		 * @category 复产点击查看资讯
		 */
		@JavascriptInterface
		public void startFczxActivity(String nid) {
			Intent intent = new Intent();
			intent.setClass(NewHouseDetailActivity.this, HouseNewsActivity.class);
			Bundle bunble = new Bundle();
			bunble.putString("nid", nid);
			intent.putExtras(bunble);
			startActivity(intent);
		}

		/**
		 * @category 复产点击预约看房
		 */
		@JavascriptInterface
		public void startParcountActivity(String ttype, String aid) {
			Intent intent = new Intent();
			intent.setClass(NewHouseDetailActivity.this,
					YuYueKanFangActivity.class);
			Bundle bunble = new Bundle();
			bunble.putString("ttype", ttype);
			bunble.putString("aid", aid);
			intent.putExtras(bunble);
			startActivity(intent);
		}

		/**
		 * @category 立即推荐
		 */
		@JavascriptInterface
		public void shouLiJiTuiJian() {
			if (getInfoSP("isLogin").equals("1")) {
				Intent intent = new Intent();
				intent.setClass(NewHouseDetailActivity.this,
						LiJiTuiJianActivity.class);
				startActivity(intent);
			} else {
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			}
		}

		// 开发提示框
		@JavascriptInterface
		public void showMonkey() {
			View view = new View(NewHouseDetailActivity.this);
			view.setBackgroundResource(R.drawable.bussy_monkey);
			handler.post(new Runnable() {
				@Override
				public void run() {
					LayoutInflater mInflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = mInflater.inflate(R.layout.showmonkey, null);
					mon = (LinearLayout) v.findViewById(R.id.mon);
					// Sized to the screen-size fields and kept in pWindow, so a tap on it or the
					// back key dismisses it.
					pWindow = new PopupWindow(v, mScreenWidth, mScreenHeight);
					v.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							pWindow.dismiss();
						}
					});

					pWindow.showAtLocation(getWindow().getDecorView(),
							Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
							0, 0);

				}
			});
		}

		// 跳转到话题列表
		@JavascriptInterface
		public void startTopicListActivity() {
			// Topic lists are keyed by the estate id, passed as "nid". On return, onResume reloads
			// the topic section.
			currentClick = CLICK_TIEZI;
			Intent intent = new Intent();
			intent.putExtra("nid", eid);
			intent.putExtra("name", title);
			intent.putExtra("from", "from");
			intent.setClass(getBaseContext(), InnerTopicListActivity.class);
			startActivity(intent);
		}

		// 跳转到地图
		@JavascriptInterface
		public void startStepMap() {
			// Same extras as the bottom map button, but without the network check.
			Intent intent = new Intent();
			Bundle bun = new Bundle();
			String type = "";
			if (currentType == TYPE_NEW) {
				type = "x";
			} else if (currentType == TYPE_RENT) {
				type = "z";
			} else if (currentType == TYPE_SECOND) {
				type = "e";
			}
			bun.putString("type", type);
			bun.putString("housePosition", housePosition);
			bun.putString("houseCity", houseCity);
			intent.putExtras(bun);
			intent.setClass(NewHouseDetailActivity.this,
					MapSearchHouseActivity.class);
			startActivity(intent);
		}

		// 跳转到话题详情
		@JavascriptInterface
		public void startTopicItemActivity(String tid) {
			currentClick = CLICK_TIEZI;
			Intent intent = new Intent();
			intent.putExtra("tid", tid);
			intent.setClass(NewHouseDetailActivity.this, OwnerGroupActivity.class);
			startActivity(intent);
		}

		// 调用房贷计算器
		@JavascriptInterface
		public void showFangDaiJiSuanQi() {
			Intent intent = new Intent();
			intent.setClass(NewHouseDetailActivity.this,
					FangDaiJiSuanQiActivity.class);
			startActivity(intent);
		}

		// 预约看房
		@JavascriptInterface
		public void yuYueKanFang() {

			// Books a viewing with the house id as objid, a type label, the static mid and the
			// phone from preferences. A reply that is not "0000", or any failure, shows the
			// booking-failed toast. Logged-out users get a toast and the login flow.
			String isLogin = getInfoSP("isLogin");
			if (isLogin.equals("1")) {
				RequestParams params = new RequestParams();
				// 提交预约看房

				// method
				params.put("method", "json");
				// common
				params.put("common", "addreserve");
				// classes
				params.put("classes", "appinterface");

				params.put("objid", houseId);
				// 新房 二手房 出租房
				if (currentType == TYPE_NEW) {
					params.put("housetypre", "新房");
				} else if (currentType == TYPE_SECOND) {
					params.put("housetypre", "二手房");
				} else if (currentType == TYPE_RENT) {
					params.put("housetypre", "出租房");
				}

				// mid 用户id
				params.put("mid", mid);
				// phone 用户手机号码
				String phone = getInfoSP("phone");
				params.put("phone", phone);
				HttpUtil.post("http://www.houseinfo.example/clientAction.do?", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								Gson gson = new Gson();
								ReturnValuePackage returnValuePackage = gson
										.fromJson(
												content,
												new TypeToken<ReturnValuePackage>() {
												}.getType());
								ReturnValue jsonData = returnValuePackage
										.getJsondata();
								if (jsonData.getRetCode().equals(
										"0000")) {
									showCustomToast("预约成功");
								} else {
									showCustomToast("预约失败");
								}
							}

							@Override
							public void onFailure(Throwable error) {
								showCustomToast("预约失败");
							}

						});

			} else {
				Toast.makeText(NewHouseDetailActivity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			}

		}

		// 点击咨询置业顾问
		@JavascriptInterface
		public void startConsultant() {
			Intent intent = new Intent();
			intent.putExtra("nid", houseId);
			intent.putExtra("title", title);
			intent.setClass(NewHouseDetailActivity.this, ConsultantActivity.class);
			startActivity(intent);
		}

		// 拨打电话
		@JavascriptInterface
		public void call(String phone) {
			Log.v("law", "号码是  " + phone);
			initTelPromptDialog(phone);
		}

		// 拨打电话，并提交通话记录
		@JavascriptInterface
		public void call(String phone, String type, String zid) {
			Log.v("law", "号码是  " + phone);

			initTelPromptDialog_zid(phone, type, zid);
		}

		// 发送短信
		@JavascriptInterface
		public void goSendMessage(String phone) {
			Log.v("law", "号码是  " + phone);

			Uri uri = Uri.parse("smsto:" + phone);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
		}

		// 查看同区域的二手房或租房
		@JavascriptInterface
		public void showother(String rcid, String rents) {
			// Only second-hand and rental pages react. Each opens its list screen for the same
			// area and price, passing this house's id as oid or rid.
			if (currentType == TYPE_SECOND) {
				Bundle bun = new Bundle();
				bun.putString("sameAreaId", rcid);
				bun.putString("sameMoney", rents);
				bun.putSerializable("oid", houseId);
				Intent intent = new Intent();
				intent.putExtras(bun);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(NewHouseDetailActivity.this,
						SecondHouseActivity.class);
				startActivity(intent);
			} else if (currentType == TYPE_RENT) {
				Bundle bun = new Bundle();
				bun.putString("sameAreaId", rcid);
				bun.putString("sameMoney", rents);
				bun.putSerializable("rid", houseId);
				Intent intent = new Intent();
				intent.putExtras(bun);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(NewHouseDetailActivity.this,
						RentHouseActivity.class);
				startActivity(intent);
			}

		}

		// 切换新房详情
		@JavascriptInterface
		public void similar(String nid, String city, String i_a, String mid,
				String eid, String flag, String homename, String img) {
			// Only new-house pages switch. Just nid, eid, homename and img are used, and the other
			// arguments are ignored.
			if (currentType == TYPE_NEW) {
				Newhome item = new Newhome();
				item.setNid(nid);
				item.setEid(eid);
				item.setHomename(homename);
				item.setIco(img);
				changeHouse(item);
			}

		}

		// 显示复产流程对话框
		@JavascriptInterface
		public void showLiuche(final String tid) {
			// Dialogs must be built on the UI thread, so the dialog is posted through handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					showWebDialog(DIALOG_LIUCHENG, tid);
				}
			});
		}

		// 显示复产责任声明对话框
		@JavascriptInterface
		public void showShenMing(final String tid) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showWebDialog(DIALOG_SHENMING, tid);
				}
			});
		}

		// 复产弹出提示
		@JavascriptInterface
		public void teamHomeSuccess(final String info) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// After the toast, the page steps back in its history if it can.
					showCustomToast(info);
					if (webview.canGoBack()) {
						webview.goBack();
					}
				}
			});
		}

		@JavascriptInterface
		// 点击预约之后进入到聊天界面
		public void alllh(String thenid, String themid) {
			// Logged-in users open the chat screen unless their stored mtype is one of the two
			// excluded account kinds. A missing mtype counts as empty and so is allowed.
			String islonng = getInfoSP("isLogin");
			if ("1".equals(islonng)) {
				String mType = getInfoSP("mtype");
				if (StringUtil.isNullString(mType)) {
					mType = "";
				}
				if (mType.equals("平台")
						|| mType.equals("第三方")) {
					// 平台和第三方账号不进入聊天
				} else {
					Intent intent = new Intent();
					intent.putExtra("nid", thenid);
					intent.putExtra("zid", themid);
					intent.putExtra("title", title);
					intent.setClass(NewHouseDetailActivity.this,
							ConversationActivity.class);
					startActivity(intent);
				}

			} else {
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			}

		}

		@JavascriptInterface
		// 进入到话题向导
		public void startTagActivity() {
			// New houses pass the estate id and type "x". Other types pass the house id and an
			// empty type. On return, onResume reloads the tag section.
			currentClick = CLICK_TAG;
			Intent intent = new Intent();
			if (currentType == TYPE_NEW) {
				intent.putExtra("objid", eid);
			} else {
				intent.putExtra("objid", houseId);
			}
			String type = "";
			if (currentType == TYPE_NEW) {
				type = "x";
			}
			intent.putExtra("type", type);
			intent.setClass(getBaseContext(), TagListActivity.class);
			startActivity(intent);
		}

		// 跳转到OwnerGroupActivity页面
		@JavascriptInterface
		public void intoTopic(String tid) {
			Log.i("tid", tid);
			Intent intent = new Intent();
			intent.putExtra("tid", tid);
			intent.setClass(getBaseContext(), OwnerGroupActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		// 进入到发表栏目
		public void tieziinfo() {
			// Set even when the user is sent to login, so the topic section is reloaded on the
			// next resume either way. AddTopicActivity receives the estate through its static nid,
			// set just before it starts.
			currentClick = CLICK_TIEZI;
			String islongging = getInfoSP("isLogin");
			if ("1".equals(islongging)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						AddTopicActivity.nid = eid;
						startActivity(AddTopicActivity.class);
					}
				});

			} else {
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			}
			Log.i("show", "showaskdsdsddd");
		}

		// 消息含登录提示且未登录时跳转登录，否则显示消息
		@JavascriptInterface
		public void showAlert(String msg) {
			String isLogin = getInfoSP("isLogin");
			// A value StringUtil.isNullString reports as null is treated as "0". A message
			// containing the login word opens login only while the state is exactly "0". Otherwise
			// the message is shown as a toast.
			if (StringUtil.isNullString(isLogin)) {
				isLogin = "0";
			}
			if (msg.indexOf("登录") != -1
					&& isLogin.equals("0")) {
				Constants_api.currentRegistPos = "点击新房详情页收藏按钮";
				Utils.showLogin(NewHouseDetailActivity.this, "house_detail");
			} else {
				showCustomToast(msg);
			}
		}

		class ViewHolder {
			ImageView ivLogo;
		}

	}

	/**
	 * Replaces the page's JavaScript dialogs with native AlertDialogs. Each one has a key listener
	 * that swallows every key, back included, so only its buttons close it.
	 */
	public class HellowebViewClient extends WebChromeClient {
		// alert 框
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());

			builder.setTitle("对话框").setMessage(message)
					.setPositiveButton("确定", null);

			// 屏蔽按键事件
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					Log.v("onJsAlert", "keyCode==" + keyCode + "event="
							+ event);
					return true;
				}
			});
			// 禁用响应back按键事件
			builder.setCancelable(false);

			AlertDialog dialog = builder.create();
			dialog.show();

			// 提示消息之后继续执行后面的代码
			result.confirm();
			return true;
		}

		// confirm 框
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle("对话框").setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});

			// If the dialog is cancelled rather than answered, the script still gets a result, as
			// a cancel.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});

			// 屏蔽按键事件
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					Log.v("onJsConfirm", "keyCode==" + keyCode + "event="
							+ event);
					return true;
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

			return true;
		}

		// prompt 框
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle("对话框").setMessage(message);

			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			builder.setView(et)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The script receives whatever text is in the single-line field when
							// OK is pressed, starting from defaultValue.
							result.confirm(et.getText().toString());
						}

					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});

			// 屏蔽按键事件
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
							+ event);
					return true;
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
			return true;
		}
	}

	/**
	 * Decides where each clicked link goes. http or https links on the same host as url_new load
	 * inside this WebView. Everything else is handed to the system with ACTION_VIEW. For example,
	 * a tel: link has no host, so the dialer opens it. A link no app can handle is only logged.
	 * Returning true always keeps the WebView from loading it by itself.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if (isSiteUrl(uri)) {
				view.loadUrl(url);
				return true;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				Log.w("webview", "no activity for " + url);
			}
			return true;
		}

		private boolean isSiteUrl(Uri uri) {
			String scheme = uri.getScheme();
			String host = uri.getHost();
			return host != null
					&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& host.equalsIgnoreCase(Uri.parse(url_new).getHost());
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("webview onPageFinished", "webview onPageFinished");
			// Message 2 hides the loading dialog and applies the page font size once each load
			// finishes.
			dateandtimeHandler.sendEmptyMessage(2);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("webview onPageStarted", "webview onPageStarted");
			// Message 1 shows the loading dialog at the start of each page load, including loads
			// from goBack.
			dateandtimeHandler.sendEmptyMessage(1);
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle_comment:
			closeCommnet();
			rl_comment.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_submit_comment:
			// The panel posts a topic. Empty text is refused, and so is text longer than 150
			// characters; for example, 151 characters returns without posting.
			content = et_comment.getText().toString().trim();
			if (StringUtil.isEmpty(content)) {
				showCustomToast("帖子不能为空");
				return;
			}
			if (content.length() > 150) {
				showCustomToast("帖子不能多于1000个字");
				return;
			}
			pushTopic();
			break;
		default:
			break;
		}

	}

	/**
	 * Hides the keyboard when a decor view already exists, then hides the comment panel.
	 */
	private void closeCommnet() {
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		rl_comment.setVisibility(View.GONE);
	}

	/**
	 * @category 从其它页面返回后刷新对应的页面内容
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Put back first, because the statics may have been changed by a relaunch while this
		// instance was in the background.
		houseId = ownHouseId;
		eid = ownEid;
		title = ownTitle;
		// currentClick is cleared before the reload, so each return refreshes at most one page
		// section, and only once.
		if (currentClick == CLICK_TAG) {
			currentClick = CLICK_NULL;
			webview.loadUrl("javascript:queryfeaute()");
		} else if (currentClick == CLICK_TIEZI) {
			currentClick = CLICK_NULL;
			webview.loadUrl("javascript:queryquanquan()");
		} else if (currentClick == CLICK_COMMENT_HOUSE) {
			currentClick = CLICK_NULL;
			webview.loadUrl("javascript:queryxjdpfresh()");
		}
		// Focus is needed so key events reach the page again after another screen was in front.
		webview.setFocusable(true);
		// 为了让webview可以获得焦点，从而键盘的事件可以被分发
		webview.requestFocus();
	}

	// 活动流程
	public static final int DIALOG_LIUCHENG = 0;
	// 免责声明
	public static final int DIALOG_SHENMING = 1;

	/**
	 * Opens a WebDialog on the process or disclaimer page for the given tid, with a single confirm
	 * button. An unknown dialog id leaves both the title and the URL empty. URL and network errors
	 * from the dialog come back to urlError and networkError below.
	 */
	private void showWebDialog(int dialogId, String tid) {
		mWebDialog = new WebDialog(this);
		String title = "";
		String url = "";
		switch (dialogId) {
		case DIALOG_LIUCHENG:
			title = "活动流程";
			url = "http://www.houseinfo.example/clientAction.do?method=client&nextPage=/d/teamhome/process.jsp&tid=" + tid;
			break;
		case DIALOG_SHENMING:
			title = "免责申明";
			url = "http://www.houseinfo.example/clientAction.do?method=client&nextPage=/d/teamhome/disclaimer.jsp&tid=" + tid;
			break;
		default:
			break;
		}

		mWebDialog.init(title, "确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mWebDialog.dismiss();
			}
		});
		mWebDialog.setOnWebDialogErrorListener(this);
		mWebDialog.loadUrl(url);
		mWebDialog.show();
	}

	@Override
	public void urlError() {
		showCustomToast("网页地址错误,请检查");
	}

	@Override
	public void networkError() {
		showCustomToast("当前网络不可用,请检查");

	}

	/**
	 * @category 调用js的setFlag方法
	 * @param type
	 */
	public void setFlag(String type) {
		// Wraps type in single quotes, so the page receives it as a JavaScript string, for example
		// setFlag('1').
		webview.loadUrl("javascript:" + "setFlag('" + type + "')");
	}

	/**
	 * @category 判断当前用户是否已点评
	 */
	private void getIsComment() {
		RequestParams params = new RequestParams();

		// method
		params.put("method", "json");
		// common
		params.put("common", "isevaluate");
		// classes
		params.put("classes", "appinterface");
		params.put("mid", getInfoSP("mid"));
		// eid 楼盘id
		params.put("eid", eid);

		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {

				super.onSuccess(content);
				Gson gson = new Gson();
				ReturnValuePackage returnValuePackage = gson.fromJson(content,
						new TypeToken<ReturnValuePackage>() {
						}.getType());
				ReturnValue jsonData = returnValuePackage.getJsondata();
				String count = jsonData.getContent();
				if (!StringUtil.isEmpty(count) && Integer.parseInt(count) > 0) {
					showCustomToast("您已点评！");
				} else {
					Intent intent = new Intent();
					intent.putExtra("nid", houseId);
					intent.putExtra("eid", eid);
					intent.putExtra("cname", title);
					intent.setClass(NewHouseDetailActivity.this,
							AddHouseCommentActivity.class);
					startActivity(intent);
				}

			}
		});
	}
}
