/*
 * Shows one news or housing-info article in a WebView and wraps it with native comment, share,
 * favorite, report and text-size controls. onCreate reads the article id from the static
 * currentDetail and the login state from shared preferences, then loads the server page and fires
 * the view-count, favorite-lookup and footprint requests. The page and the activity talk both
 * ways. The activity injects javascript: calls such as th, add and setSize. The page calls back
 * through the jsInterface bridge, whose methods hand UI work to dateandtimeHandler. Favorite state
 * is kept in favoriteType as TYPE_NULL, TYPE_LOCAL or TYPE_SERVER, and initFavoriteButton redraws
 * the star from it after every change. The chosen text size is stored as a percent string under
 * "textSize" and mapped to a level for the popup and to a pixel size for the page.
 */
package com.orange.anhuipeople.activity.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Collect;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.Favorite;
import com.orange.anhuipeople.entity.NewsZanInfo;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.jsontype.ArticleReturnValue1;
import com.orange.anhuipeople.popupwindow.CommentPopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.OnFinishedListener;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnFinishedListener so the async title query in queryTitleByArticleid can report back
 * through onSuccess and onFailed.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, OnFinishedListener {
	private RelativeLayout btn_back;
	private WebView webview;
	private RelativeLayout rl_nodata,rl_comment;
	private TextView newheaderbar_rightBtn,tv_newsdetail_login;
	
	WebSettings settings;
	/**
	 * url_news starts equal to baseUrl; each load appends the id, mid, type and action query
	 * parameters to it rather than changing it.
	 */
	String baseUrl = "http://www.news-portal.example/clientAction.do?method=client&nextPage=/d/newsDetails/newsDetails.jsp";
	private String url_news = baseUrl;
	private String url_house_info = "http://www.news-portal.example/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp";
	
	private LinearLayout ll_button, ll_xm,ll_button_Report;
	public LinearLayout ll_button_comment, ll_button_favorite, ll_button_share;
	public TextView tv_cancal_comment, tv_submit_comment;
	private EditText et_comment_content;
	public CommentPopupWindow commentPopWindow;

	/**
	 * Member id from preferences when logged in, otherwise empty; it is sent in the page URL, the
	 * share URL and the share report.
	 */
	public String mid;
	private boolean networkConnected;
	private String title, img;
	/**
	 * currentDetail must be set before this activity starts, because onCreate copies its article
	 * id; if it is null, articleId stays the empty string and every request goes out with an empty
	 * id.
	 */
	public static NewsDetailActivity instance = null;
	public static Article currentDetail = null;
	public String articleId = "";
	private String TAG = "HouseNewsActivity";
	/**
	 * Appended to the page URL as the action parameter: "0" while logged out, and empty when
	 * logged in or after refreshPage.
	 */
	public String articleStatus = "0";
	public Article currentFavoriteInfo = null;
	/**
	 * favoriteType is the live favorite state toggled by the button, and initFavoriteType keeps
	 * what isFavorite found when the screen opened.
	 */
	public String favoriteType = TYPE_NULL;
	public String initFavoriteType = TYPE_NULL;
	/**
	 * 1 to 4 after onCreate, matching stored sizes as 1 = "165", 2 = "130", 3 = "90", 4 = "115";
	 * it picks the highlighted row in the text-size popup.
	 */
	private int textSizeLevel = 0;
	/**
	 * Filled from the content passed to showCommentDialog when the handler opens the comment box.
	 */
	public String otherContent = "";
	/**
	 * FROM_NEWS_LIST or FROM_HOUSE_INFO; it picks the page template, the share URL and whether the
	 * copy-URL header is active.
	 */
	public int currentFrom = 0;

	public static final int FROM_NEWS_LIST = 0;
	public static final int FROM_HOUSE_INFO = 1;

	public static final String TYPE_NULL = "0";
	public static final String TYPE_LOCAL = "1";
	public static final String TYPE_SERVER = "2";
	public static final String STATUS_NULL = "0"; // null
	public static final String STATUS_ZAN = "z"; // zan
	public static final String STATUS_CAI = "c"; // cai
	
	TextView newheaderbar__title = null;
	
	LinearLayout ll_copy_url;
	EditText edit_copy_url;
	
	Handler handler = new Handler();
	
	ImageView img_favorite;
	
	/**
	 * The URL actually loaded in onCreate, shown in the copy-URL panel when the title is tapped or
	 * focused.
	 */
	public String newsUrl = "";
	
	/**
	 * Lets the title's focus listener ignore the focus it receives when the layout first appears,
	 * so the copy panel opens only on later focus.
	 */
	public boolean isFirstFocus = Boolean.TRUE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_detail_old);
		isFirstFocus =Boolean.TRUE;
		Log.i(TAG, "11111111111");
		ll_button = (LinearLayout) findViewById(R.id.ll_button);
		currentFrom = FROM_NEWS_LIST;
		newheaderbar__title = (TextView)findViewById(R.id.newheaderbar__title);
		instance = this;
		
		// Must run before getFWL, isFavorite and the URL building below, which all read articleId.
		if (currentDetail != null) {
			articleId = currentDetail.getArticleid();
		}

		String isLogin = getInfoSP("isLogin");
		// Logged-in users get their mid and an empty action; anyone else gets an empty mid and
		// action "0".
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
			articleStatus = "";
		} else {
			mid = "";
			articleStatus = "0";
		}

		// The title and image name from the "bundle" extra are used only by showShare; both stay
		// null when the extra is absent.
		Bundle bun = getIntent().getBundleExtra("bundle");
		if (bun != null) {
			title = bun.getString("title");
			img = bun.getString("img");
		}
		
		Bundle bun1 = getIntent().getExtras();
		if(bun1!=null){
			// Bundle.getInt returns 0 for a missing key, so a launch without "from" is treated as
			// FROM_NEWS_LIST.
			currentFrom = bun1.getInt("from");
		}
		
		// Must come before the visibility calls just below and the copy-panel listeners, because
		// initViews is what looks up newheaderbar_rightBtn, tv_newsdetail_login, ll_copy_url and
		// edit_copy_url.
		initViews();
		
		ll_xm = (LinearLayout) findViewById(R.id.ll_xm);

		webview = (WebView) findViewById(R.id.webview);
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata2);

		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		// Without a network the placeholder replaces both the WebView and the bottom bar, but the
		// page is still requested below.
		if (!networkConnected) {
			rl_nodata.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			ll_xm.setVisibility(View.GONE);
		} else {
			rl_nodata.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			ll_xm.setVisibility(View.VISIBLE);
		}
		newheaderbar_rightBtn.setVisibility(View.VISIBLE);
		tv_newsdetail_login.setVisibility(View.GONE);
		
		// Posts the addViews request for this article; on success it only dismisses the loading
		// dialog.
		getFWL();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Exposes jsInterface to page scripts under the name "android"; only its
		// @JavascriptInterface methods are callable from the page.
		webview.addJavascriptInterface(new jsInterface(), "android");
		webview.setWebChromeClient(new HellowebViewClient());

		webview.setWebViewClient(new MyWebViewClient());
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(true);

		// tempUrl stays empty if currentFrom is neither constant. For example, article "123"
		// opened logged out from the news list loads url_news + "&id=123&mid=&type=&action=0".
		String tempUrl = "";
		if (currentFrom == FROM_NEWS_LIST) {
			tempUrl = url_news + "&id=" + articleId + "&mid=" + mid + "&type=&action=" + articleStatus;
			Log.i("url",tempUrl);
		} else if (currentFrom == FROM_HOUSE_INFO) {
			tempUrl = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=&action=" + articleStatus;
		}
		webview.loadUrl(tempUrl);
		
		newsUrl = tempUrl;
		
		// The copy-URL panel, the bottom buttons and the tappable title exist only for news-list
		// articles.
		if (currentFrom == FROM_NEWS_LIST) {
			
			ll_copy_url.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ll_copy_url.setVisibility(View.GONE);
				}
			});
			
			RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.copy_url_back);
			rl_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ll_copy_url.setVisibility(View.GONE);
				}
			});
			
			ll_button.setVisibility(View.VISIBLE);
			// The header shows the loaded URL rather than the article title.
			newheaderbar__title.setText(tempUrl);
			
			newheaderbar__title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					edit_copy_url.setText(newsUrl);
					ll_copy_url.setVisibility(View.VISIBLE);    			
				}
			});
			
			// the first focus comes from layout, later ones open the copy-url dialog
			newheaderbar__title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	    		
	    		@Override
	    		public void onFocusChange(View arg0, boolean focus) {
	    			if(focus){
						if(isFirstFocus){
							isFirstFocus = Boolean.FALSE;
						}else{
							edit_copy_url.setText(newsUrl);
		    				ll_copy_url.setVisibility(View.VISIBLE); 	
						}
	    			}
	    		}
	    	});
			
	    	// With long-press disabled, only a tap or a later focus opens the copy panel.
	    	newheaderbar__title.setLongClickable(Boolean.FALSE);
			
	    	
		} else if (currentFrom == FROM_HOUSE_INFO) {
			newheaderbar__title.setText("房产资讯");
			ll_button.setVisibility(View.GONE);
			newheaderbar__title.setEnabled(Boolean.FALSE);
		}
		
		settings = webview.getSettings();
		// textZoom and textSizeType are read only for logging; the page size is driven by setSize
		// in initHtmlFontSize.
		int textZoom = settings.getTextZoom();
		WebSettings.TextSize textSizeType = settings.getTextSize();
		Log.i("fontssssssssssssss", textZoom + "++" + textSizeType.name());
		String textSize = getInfoSP("textSize");
		Log.i("textSize", textSize);
		// No stored size means first use: "115" is saved as the default and mapped to level 4,
		// which is the same level used for any unknown value.
		if (StringUtil.isEmpty(textSize)) {
			setInfoSP("textSize", "115");
			textSizeLevel = 4;
		}else if(textSize.equals("165")){
			textSizeLevel = 1;
		}else if(textSize.equals("130")){
			textSizeLevel = 2;
		}else if(textSize.equals("115")){
			textSizeLevel = 4;
		}else if(textSize.equals("90")){
			textSizeLevel = 3;
		}else{
			textSizeLevel = 4;
		}

		btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ll_button_comment = (LinearLayout) findViewById(R.id.ll_button_comment);
		ll_button_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logged-in users trigger the page's th function with type "x" and action "p"; the
				// page is then expected to call showCommentDialog back. The bottom bar is hidden
				// while commenting.
				if (getInfoSP("isLogin").equals("1")) {
					Intent intent = new Intent();
					String mid = getInfoSP("mid");
					String id = articleId;
					String type = "x";
					String action = "p";
					String atarget = "";
					String str = "";
					webview.loadUrl("javascript:th('" + mid + "','" + id + "','" + type + "','" + action + "','" + atarget + "','" + str + "')");
					ll_xm.setVisibility(View.GONE);
				} else {
					Constants_api.currentRegistPos = "新闻详情页评论时";
					Utils.showLogin(NewsDetailActivity.this, "news_detail");
				}
			}

		});
		

		ll_button_share = (LinearLayout) findViewById(R.id.ll_button_share);
		ll_button_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The share URL differs from the page URL: action is empty, download=1 is added,
				// and housing info uses type=f.
				String url = "";
				if (currentFrom == FROM_NEWS_LIST) {
					url = url_news + "&id=" + articleId + "&mid=" + mid + "&type=&action=&download=1";
				} else if (currentFrom == FROM_HOUSE_INFO) {
					url = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=f&action=&download=1";
				}
				showShare(url);
			}
		});

		ll_button_favorite = (LinearLayout) findViewById(R.id.ll_button_favorite);
		ll_button_favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// LOCAL deletes the local copy, SERVER deletes the server copy, and anything else
				// adds one. Because this branch already requires a login, a new favorite goes to
				// the server.
				if ("1".equals(getInfoSP("isLogin"))) {
					String isFavorite = favoriteType;
					String type = "";
					if (currentFavoriteInfo != null) {
						type = currentFavoriteInfo.getCollecttype();
					}
					
					if (isFavorite.equals(TYPE_LOCAL)) {
						deleteLocalFavorite(articleId);
					} else if (isFavorite.equals(TYPE_SERVER)) {
						deleteServerFavorite(articleId);
					} else {
						if (getInfoSP("isLogin").equals("1")) {
							addServerFavorite(articleId);
						} else {
							addLocalFavorite(articleId);
						}
					}
				} else {
					startActivity(LoginActivity.class);
				}
			}
		});
		
		ll_button_Report = (LinearLayout) findViewById(R.id.ll_button_Report);
		ll_button_Report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logged-in users go through checkJuBao, which either reports a prior report or
				// opens the report form.
				if ("1".equals(getInfoSP("isLogin"))) {
					checkJuBao();
				} else {
					Intent intent = new Intent(NewsDetailActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
			
		});
		
		img_favorite = (ImageView) findViewById(R.id.img_favorite);
		// isFavorite settles a local match synchronously, so this call draws the star right away;
		// a server match arrives later and redraws it.
		isFavorite(articleId);
		initFavoriteButton(favoriteType);

		// The share picture file is written off the main thread because it decodes and compresses
		// a bitmap.
		new Thread() {
			@Override
			public void run() {
				initImagePath();
			};
		}.start();
		// Logged-in reads are recorded on the server with location, and others go to the local
		// "track_news" list.
		if(isLogin.equals("1")){
			addServerTrack(articleId);
		}else{
			addLocalTrack(articleId);
		}
	}

	/**
	 * Asks the server whether this member has already reported the article. Return code "0000"
	 * shows a toast; any other code opens AgainstActivity with the article id and rtype "bl". An
	 * empty body or a failure does nothing.
	 */
	private void checkJuBao() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryIsReport");
		params.put("classes", "appinterface");
		params.put("cid", articleId);
		params.put("mid", getInfoSP("mid"));

		HttpUtil.post("http://www.news-portal.example/clientAction.do?",params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							TypeToken<ReturnValuePackage<Comment>> token = new TypeToken<ReturnValuePackage<Comment>>() {
							};
							ReturnValuePackage<Comment> returnValuePackage = gson.fromJson(content, token.getType());
							ReturnValue<Comment> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode.equals("0000")) {
								showCustomToast("已举报");
							} else {
								Intent intent = new Intent();
								Bundle bun=new Bundle();
								bun.putString("id", articleId);
								bun.putString("rtype", "bl");
								intent.putExtras(bun);
								intent.setClass(NewsDetailActivity.this,AgainstActivity.class);
								startActivity(intent);
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}
	
	/**
	 * Reports one view of articleId to the server. Failures show the server-error toast only when
	 * the network was up at start.
	 */
	private void getFWL() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addViews");
		params.put("classes", "appinterface");
		params.put("articleid", articleId);
		HttpUtil.post("http://www.news-portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {					
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(Throwable error) {
						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the innermost layer first: the comment box (restoring the bottom bar), then
		// the copy-URL panel, and only then the activity. It always consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(rl_comment.getVisibility() == View.VISIBLE){
				rl_comment.setVisibility(View.GONE);
				ll_xm.setVisibility(View.VISIBLE);
			}else if(ll_copy_url.getVisibility() == View.VISIBLE){
				ll_copy_url.setVisibility(View.GONE);
			}else{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Adds the article to the member's server favorites with type "x". Only return code "0000"
	 * switches the state to TYPE_SERVER and redraws the star; an empty body or any other code
	 * shows the failure toast.
	 */
	protected void addServerFavorite(String articleId) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addCollect");
		params.put("classes", "appinterface");
		String mid = "";
		if (getInfoSP("isLogin").equals("1")) {
			mid = getInfoSP("mid");
		}
		params.put("mid", mid);
		params.put("id", articleId);
		params.put("type", "x");

		HttpUtil.post("http://www.news-portal.example/clientAction.do?", params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();

						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {

							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content,new TypeToken<ReturnValuePackage<Article>>() {}.getType());
							ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
								
								isSuccess = true;
								
								showCustomToast("收藏成功");
								favoriteType = TYPE_SERVER;
								initFavoriteButton(favoriteType);
							}
						}
						
						if(!isSuccess){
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
	 * Posts a footprint for the article with readtype and the current longitude and latitude
	 * joined by a comma in remark. The response is parsed, but nothing on screen changes apart
	 * from the loading dialog.
	 */
	protected void addServerTrack(String articleId) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addfootprint");
		params.put("classes", "appinterface");
		String mid = "";
		if (getInfoSP("isLogin").equals("1")) {
			mid = getInfoSP("mid");
		}
		params.put("mid", mid);
		params.put("oid", articleId);
		params.put("readtype", "新闻");
		params.put("eid", "");
		String location = Constants_api.longitude + "," +Constants_api.latitude;
		params.put("remark",location );

		HttpUtil.post("http://www.news-portal.example/clientAction.do?",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();

						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {

							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode.equals("0000")) {
								isSuccess = true;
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
	}

	/**
	 * Removes the server favorite for this article. Only return code "0000" resets the state to
	 * TYPE_NULL; otherwise the failure toast is shown.
	 */
	protected void deleteServerFavorite(String articleId) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "delsc");
		params.put("classes", "appinterface");
		String mid = "";
		if (getInfoSP("isLogin").equals("1")) {
			mid = getInfoSP("mid");
		}
		params.put("mid", mid);
		params.put("id", articleId);

		HttpUtil.post("http://www.news-portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						boolean isSuccess = false;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Article>>() {}.getType());
							ReturnValue<Article> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode.equals("0000")) {
								
								isSuccess = true;
								
								showCustomToast("取消收藏成功");
								favoriteType = TYPE_NULL;
								initFavoriteButton(favoriteType);
							}
						}
						
						if(!isSuccess){
							showCustomToast("取消收藏失败");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error),Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Appends an entry with the current time to the JSON list under "key_my_favorite" without
	 * checking for an existing one; deleteLocalFavorite removes all matching entries.
	 */
	protected void addLocalFavorite(String articleId) {
		String favoriteInfo = getInfoSP("key_my_favorite");
		List<Favorite> list_favorite = new ArrayList<Favorite>();
		Gson gson = new Gson();
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			list_favorite = gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>() {}.getType());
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
	 * Keeps the last-read list under "track_news" at 10 entries or fewer, with the newest last.
	 */
	protected void addLocalTrack(String articleId) {
		String favoriteInfo = getInfoSP("track_news");
		List<Favorite> list_favorite = new ArrayList<Favorite>();
		Gson gson = new Gson();
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			list_favorite = gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>() {}.getType());
		}
		// move an existing entry for this article to the end
		if(list_favorite.size() > 0){
			for(int i=0; i < list_favorite.size();i++){
				Favorite item = list_favorite.get(i);
				String id = item.getArticleId();
				if(id.equals(articleId)){
					list_favorite.remove(item);
					break;
				}
			}
		}

		// Example: 10 entries not including this article lose index 0, the oldest, before the
		// append, leaving 10. If the article was present, the removal above already left 9, so
		// nothing more is dropped.
		if(list_favorite.size() >= 10){
			list_favorite.remove(0);
		}
		Favorite item = new Favorite();
		item.setArticleId(articleId);
		Date today = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(today);
		item.setTime(time);
		list_favorite.add(item);

		String info = gson.toJson(list_favorite);
		setInfoSP("track_news", info);
	}

	/**
	 * Does nothing, not even a toast, when no local favorites are stored; otherwise it removes
	 * every entry for the article and saves the list back.
	 */
	protected void deleteLocalFavorite(String articleId) {
		String favoriteInfo = getInfoSP("key_my_favorite");
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			Gson gson = new Gson();
			List<Favorite> list_favorite = gson.fromJson(favoriteInfo,
					new TypeToken<List<Favorite>>() {
					}.getType());
			for (int i = 0; i < list_favorite.size(); i++) {
				Favorite item = list_favorite.get(i);
				String tempId = item.getArticleId();
				if (tempId.equals(articleId)) {
					list_favorite.remove(item);
					// Stepping i back after a removal keeps the element that slid into slot i from
					// being skipped, so adjacent duplicates are all removed.
					i--;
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
	 * TYPE_LOCAL and TYPE_SERVER both show the filled star, and any other value shows the empty
	 * one.
	 */
	private void initFavoriteButton(String isFavorite) {
		if (isFavorite.equals(TYPE_LOCAL) || isFavorite.equals(TYPE_SERVER)) {
			img_favorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_favorite_news_yes));
		} else {
			img_favorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_favorite_news_no));
		}
	}

	/**
	 * Checks the local list first and returns on a match without redrawing; the caller draws the
	 * star.
	 */
	public void isFavorite(String articleId) {
		// 1. local favorites
		String favoriteInfo = getInfoSP("key_my_favorite");
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			Gson gson = new Gson();
			List<Favorite> list_favorite = gson.fromJson(favoriteInfo,
					new TypeToken<List<Favorite>>() {
					}.getType());
			for (int i = 0; i < list_favorite.size(); i++) {
				Favorite item = list_favorite.get(i);
				String tempId = item.getArticleId();
				if (tempId.equals(articleId)) {
					initFavoriteType = TYPE_LOCAL;
					favoriteType = initFavoriteType;
					return;
				}
			}
		}

		// 2. server favorites
		if (getInfoSP("isLogin").equals("1")) {
			String mid = getInfoSP("mid");
			
			RequestParams params = new RequestParams();
			params.put("method", "json");
			params.put("common", "queryByNews");
			params.put("classes", "appinterface");
			params.put("id", articleId);
			params.put("mid", mid);

			HttpUtil.post("http://www.news-portal.example/clientAction.do?",params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							if (StringUtil.isNotEmptyString(content)) {
								Gson gson = new Gson();
								ReturnValuePackage<Collect> returnValuePackage = gson.fromJson(content,new TypeToken<ReturnValuePackage<Collect>>() {}.getType());
								ReturnValue<Collect> jsonData = returnValuePackage.getJsondata();
								String returnCode = jsonData.getRetCode();
								if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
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

	@Override
	protected void initViews() {
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		tv_cancal_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancal_comment.setOnClickListener(this);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);
		et_comment_content = (EditText) findViewById(R.id.et_comment);
		
		tv_newsdetail_login = (TextView)findViewById(R.id.tv_newsdetail_login);
		tv_newsdetail_login.setOnClickListener(this);
		
		newheaderbar_rightBtn = (TextView)findViewById(R.id.newheaderbar_rightBtn);
		newheaderbar_rightBtn.setOnClickListener(this);
		
		ll_copy_url = (LinearLayout)findViewById(R.id.dialog_copy_news_url);
		
		edit_copy_url = (EditText)findViewById(R.id.edit_copy_url);
		
		ll_copy_url.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Shared click handler for the header text-size button, the comment cancel and submit buttons,
	 * the login link, and the inner popup area, which falls to the default case.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.newheaderbar_rightBtn:
			showPopWindow();
			break;
		case R.id.tv_cancle_comment:
			closeCommnet();
			ll_xm.setVisibility(View.VISIBLE);

			break;
		case R.id.tv_submit_comment:
			// A blank comment after trimming is rejected. Otherwise it is handed to the page, the
			// field is cleared, and the keyboard and box are closed.
			String content = et_comment_content.getText().toString().trim();
			if (StringUtil.isNullString(content)) {
				showCustomToast("评论内容不能为空");
			} else {
				submitComment("news_detail", content);
				et_comment_content.setText("");
				closeCommnet();
				ll_xm.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_newsdetail_login:
			startActivity(LoginActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a full-screen text-size popup each time it is called. Each size row saves its percent
	 * string, sets textSizeLevel and calls the page's setSize with a pixel size.
	 */
	private void showPopWindow() {
		View view = View.inflate(this, R.layout.popwindow_textsize, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		final RelativeLayout tbig = (RelativeLayout) view.findViewById(R.id.tv_tbigsize);
		final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		final TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		final TextView tv3 = (TextView) view.findViewById(R.id.tv3);
		final TextView tv4 = (TextView) view.findViewById(R.id.tv4);
		final RelativeLayout big = (RelativeLayout) view.findViewById(R.id.tv_bigsize);
		final RelativeLayout normal = (RelativeLayout) view.findViewById(R.id.tv_normalsize);
		final RelativeLayout small = (RelativeLayout) view.findViewById(R.id.tv_smallsize);
		Button btn_login = (Button) view.findViewById(R.id.btn_login);
		// mScreenWidth and mScreenHeight cover the whole screen, so the outer rl acts as a
		// backdrop that dismisses on tap.
		final PopupWindow popupWindow = new PopupWindow(view, mScreenWidth,mScreenHeight);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();				
			}
		});
		// Giving the inner panel a click listener consumes taps on it, so they don't fall through
		// to the backdrop and close the popup.
		ll.setOnClickListener(this);
		// Highlights the current level with a blue background and white text, and dims the other
		// rows.
		if(textSizeLevel == 1){
			small.setBackgroundColor(0xffffffff);
			normal.setBackgroundColor(0xffffffff);
			big.setBackgroundColor(0xffffffff);
			tbig.setBackgroundColor(0xff46a3ff);
			tv4.setTextColor(0xffffffff);
			tv1.setTextColor(0xffacd6ff);
			tv2.setTextColor(0xffacd6ff);
			tv3.setTextColor(0xffacd6ff);
		}else if(textSizeLevel == 2){
			small.setBackgroundColor(0xffffffff);
			normal.setBackgroundColor(0xffffffff);
			big.setBackgroundColor(0xff46a3ff);
			tbig.setBackgroundColor(0xffffffff);
			tv3.setTextColor(0xffffffff);
			tv1.setTextColor(0xffacd6ff);
			tv2.setTextColor(0xffacd6ff);
			tv4.setTextColor(0xffacd6ff);
		}else if(textSizeLevel == 3){
			small.setBackgroundColor(0xff46a3ff);
			normal.setBackgroundColor(0xffffffff);
			big.setBackgroundColor(0xffffffff);
			tbig.setBackgroundColor(0xffffffff);
			tv1.setTextColor(0xffffffff);
			tv4.setTextColor(0xffacd6ff);
			tv2.setTextColor(0xffacd6ff);
			tv3.setTextColor(0xffacd6ff);
		}else if(textSizeLevel == 4){
			small.setBackgroundColor(0xffffffff);
			normal.setBackgroundColor(0xff46a3ff);
			big.setBackgroundColor(0xffffffff);
			tbig.setBackgroundColor(0xffffffff);
			tv2.setTextColor(0xffffffff);
			tv1.setTextColor(0xffacd6ff);
			tv4.setTextColor(0xffacd6ff);
			tv3.setTextColor(0xffacd6ff);
		}
		// Largest size: stores "165", sets level 1 and calls setSize(22). The other rows map "130"
		// to 19, "90" to 13 and "115" to 16 the same way.
		tbig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					small.setBackgroundColor(0xffffffff);
					normal.setBackgroundColor(0xffffffff);
					big.setBackgroundColor(0xffffffff);
					tbig.setBackgroundColor(0xff46a3ff);
					tv4.setTextColor(0xffffffff);
					tv1.setTextColor(0xffacd6ff);
					tv2.setTextColor(0xffacd6ff);
					tv3.setTextColor(0xffacd6ff);
					webview.loadUrl("javascript:setSize(22)");
					setInfoSP("textSize", "165");
					textSizeLevel = 1;
			}
		});
		big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					small.setBackgroundColor(0xffffffff);
					normal.setBackgroundColor(0xffffffff);
					big.setBackgroundColor(0xff46a3ff);
					tbig.setBackgroundColor(0xffffffff);
					tv3.setTextColor(0xffffffff);
					tv1.setTextColor(0xffacd6ff);
					tv2.setTextColor(0xffacd6ff);
					tv4.setTextColor(0xffacd6ff);
					webview.loadUrl("javascript:setSize(19)");
					setInfoSP("textSize", "130");
					textSizeLevel = 2;
			}
		});
		small.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					small.setBackgroundColor(0xff46a3ff);
					normal.setBackgroundColor(0xffffffff);
					big.setBackgroundColor(0xffffffff);
					tbig.setBackgroundColor(0xffffffff);
					tv1.setTextColor(0xffffffff);
					tv4.setTextColor(0xffacd6ff);
					tv2.setTextColor(0xffacd6ff);
					tv3.setTextColor(0xffacd6ff);
					webview.loadUrl("javascript:setSize(13)");
					setInfoSP("textSize", "90");
					textSizeLevel = 3;
			}
		});
		normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					small.setBackgroundColor(0xffffffff);
					normal.setBackgroundColor(0xff46a3ff);
					big.setBackgroundColor(0xffffffff);
					tbig.setBackgroundColor(0xffffffff);
					tv2.setTextColor(0xffffffff);
					tv1.setTextColor(0xffacd6ff);
					tv4.setTextColor(0xffacd6ff);
					tv3.setTextColor(0xffacd6ff);
					webview.loadUrl("javascript:setSize(16)");
					setInfoSP("textSize", "115");
					textSizeLevel = 4;
			}
		});
		// textSizeLevel is always 1 to 4 after onCreate, so each press of this button dismisses
		// the popup.
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                   if(textSizeLevel == 1){
                	   popupWindow.dismiss();
                   }else if(textSizeLevel == 2){
                	   popupWindow.dismiss();
                   }else if(textSizeLevel == 3){
                	   popupWindow.dismiss();
                   }else if(textSizeLevel == 4){
                	   popupWindow.dismiss();
                   }
			}
		});
		// Anchored at the bottom of the decor view; with full-screen size it covers the whole
		// window.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0, 0);
	}

	/***
	 * Hides the soft keyboard and the comment box.
	 */
	private void closeCommnet() {
		// peekDecorView returns null if the window has no decor yet; in that case the keyboard
		// step is skipped but the box is still hidden.
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		rl_comment.setVisibility(View.GONE);
	}

	/**
	 * Called when each page load finishes, so the stored size is reapplied after every load or
	 * reload. For example, "130" becomes setSize(19), and an empty or unknown value becomes 16.
	 */
	public void initHtmlFontSize() {
		String textSize = getInfoSP("textSize");
		String fontSize;
		if (StringUtil.isEmpty(textSize)) {
			fontSize = "16";
		}else if(textSize.equals("165")){
			fontSize = "22";
		}else if(textSize.equals("130")){
			fontSize = "19";
		}else if(textSize.equals("115")){
			fontSize = "16";
		}else if(textSize.equals("90")){
			fontSize = "13";
		}else{
			fontSize = "16";
		}
		webview.loadUrl("javascript:setSize(" + fontSize + ")");
	}

	/**
	 * Reloads the page with the current login state and an empty action, without rebuilding
	 * favorites or tracking.
	 */
	public void refreshPage() {
		if (getInfoSP("isLogin").equals("1")) {
			mid = getInfoSP("mid");
		}else{
			mid = "";
		}
		articleStatus = "";
		if (currentFrom == FROM_NEWS_LIST) {
			webview.loadUrl(url_news + "&id=" + articleId + "&mid=" + mid+ "&type=&action=" + articleStatus);
		} else if (currentFrom == FROM_HOUSE_INFO) {
			webview.loadUrl(url_house_info + "&id=" + articleId + "&mid="+ mid + "&type=&action=" + articleStatus);
		}
	}

	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks aren't
	 * doubled. For example, it's becomes add('it\'s').
	 */
	public void submitComment(String from, String content) {
		// escape the text so it stays inside the JavaScript string literal
		String escaped = content.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		webview.loadUrl("javascript:add('" + escaped + "')");
	}

	/**
	 * Shows the ShareSDK one-key share sheet, with the title plus the link as the default text,
	 * and reports the share to the server right after opening the sheet.
	 */
	private void showShare(final String shareLink) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle("无线安徽");
		oks.setTitleUrl(shareLink);
		oks.setText(title + shareLink);
		oks.setUrl(shareLink);
		oks.setSite(getString(R.string.app_name));
		oks.setVenueName("无线安徽");
		oks.setSiteUrl(shareLink);
		// per-platform share content
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
             
             // Chooses content by platform name: the two web-page platforms get a title, text and
             // an image URL built from img or the launcher icon, and the text platforms get one
             // line that combines the title and link.
             @Override
             public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                     if ("Wechat".equals(platform.getName())) {
                             Log.i("platform", platform.getName());
                             paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                             paramsToShare.setUrl(shareLink);
                             paramsToShare.setTitle("无线安徽");
                             paramsToShare.setText(title);                             
                             if(StringUtil.isEmpty(img)){
                            	 paramsToShare.setImageUrl("http://www.news-portal.example/template/images/ic_launcher.png");
                             }else{
                            	paramsToShare.setImageUrl("http://www.news-portal.example/upload/file/" + img);
                             }
                     }
                     
                     if ("WechatMoments".equals(platform.getName())) {
                             Log.i("platform", platform.getName());
                             paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                             paramsToShare.setUrl(shareLink);
                             paramsToShare.setTitle(title);
                             paramsToShare.setText(title);
                             if(StringUtil.isEmpty(img)){
                            	 paramsToShare.setImageUrl("http://www.news-portal.example/template/images/ic_launcher.png");
                             }else{
                            	paramsToShare.setImageUrl("http://www.news-portal.example/upload/file/" + img);
                             }
                     }
                     if ("ShortMessage".equals(platform.getName())) {
                             Log.i("ShortMessage", "..");
                             paramsToShare.setText("分享自无线安徽app：【" + title + "】" + shareLink);
                     }
                     if ("Email".equals(platform.getName())) {
                    	 Log.i("ShortMessage", "..");
                         paramsToShare.setText("分享自无线安徽app：【" + title + "】" + shareLink);
					}
             }
     });
		// 启动分享GUI
		oks.show(this);
		
		// Runs as soon as the sheet is shown, whether or not the user completes a share.
		submitShareInfo();
		
	}
	/**
	 * Static, so it is shared by all instances; initImagePath sets it to the picture path, or to
	 * null if writing failed.
	 */
	private static String TEST_IMAGE;
	private static final String FILE_NAME = "/share_pic.jpg";
	/***
	 * Writes the launcher icon to a local file used as the share picture.
	 */
	private void initImagePath() {
		// Uses external storage when it is mounted and exists, and the app's files directory
		// otherwise.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
			}

			File file = new File(TEST_IMAGE);
			// The icon is written only when the file is missing, so later launches reuse the
			// existing picture.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure, including decode or I/O errors, leaves TEST_IMAGE null.
			TEST_IMAGE = null;
		}
	}
	
	/**
	 * Posts an addShare record with stype "x" for this member and article; a success response is
	 * ignored.
	 */
	private void submitShareInfo(){
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addShare");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("id", articleId);
		params.put("stype", "x");

		HttpUtil.post("http://www.news-portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
					}

					@Override
					public void onFailure(Throwable error) {
						if (networkConnected) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}
	
	public class jsInterface1 {

	}

	/**
	 * Methods here are called from page scripts on a WebView thread, not the main thread. That is
	 * why the comment box is opened through dateandtimeHandler and runOnUiThread.
	 */
	public class jsInterface {
		
		/**
		 * Gives the page the same pixel size that initHtmlFontSize sends, so the page can size
		 * itself on load.
		 */
		@JavascriptInterface
		public String getTextSize(){
			String textSize = getInfoSP("textSize");
			String fontSize;
			if (StringUtil.isEmpty(textSize)) {
				fontSize = "16";
			}else if(textSize.equals("165")){
				fontSize = "22";
			}else if(textSize.equals("130")){
				fontSize = "19";
			}else if(textSize.equals("115")){
				fontSize = "16";
			}else if(textSize.equals("90")){
				fontSize = "13";
			}else{
				fontSize = "16";
			}
			return fontSize;
		}
		
		/**
		 * Opens the full-size image viewer.
		 */
		@JavascriptInterface
		public void enLargedImage(String imag, String imags) {
			// Both the current image and the image list must be non-empty; otherwise a toast is
			// shown instead of opening EnlargedImageActivity with flag "new".
			Intent intent = new Intent();
			if (StringUtil.isEmpty(imag) || StringUtil.isEmpty(imags)) {
				showCustomToast("无法查看大图！");
			} else {
				intent.putExtra("imag", imag);
				intent.putExtra("imags", imags);
				intent.putExtra("flag", "new");
				intent.setClass(NewsDetailActivity.this,	EnlargedImageActivity.class);
				startActivity(intent);	
			}
		}
		
		@JavascriptInterface
		public void setTextSize(final String fontSize){
			// Accepts only digits with an optional decimal part. For example, "18" or "18.5"
			// passes and anything else returns, so only a number reaches the javascript: URL.
			if (fontSize == null || !fontSize.trim().matches("\\d+(\\.\\d+)?")) {
				return;
			}
			// Posted through the main-thread handler with a 100 ms delay, because loadUrl has to
			// run on the UI thread.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:setSize(" + fontSize.trim() + ")");
				}
			}, 100);
		}
		
		@JavascriptInterface
		public void androidLoad(String params){
			Log.v("jsInterface", "sdsddd");
		}

		/**
		 * Shows the comment input box.
		 * 
		 * @param content
		 */
		@JavascriptInterface
		public void showCommentDialog(final String content) {
			// Logged-in users get message 3, carrying the page's content, and the bottom bar is
			// hidden on the UI thread; others are sent to login.
			if (getInfoSP("isLogin").equals("1")) {
				Bundle bun = new Bundle();
				bun.putString("content", content);
				Message msg = new Message();
				msg.what = 3;
				msg.setData(bun);
				dateandtimeHandler.sendMessage(msg);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ll_xm.setVisibility(View.GONE);
					}
				});
			} else {
				Constants_api.currentRegistPos = "新闻详情页评论时";
				Utils.showLogin(NewsDetailActivity.this,"news_detail");
			}
		}

		@JavascriptInterface
		public void showLoginDialog() {
			// Only opens login for a user who is not logged in; a logged-in call does nothing.
			if (!getInfoSP("isLogin").equals("1")) {
				Constants_api.currentRegistPos = "新闻详情页点赞或踩时";
				Utils.showLogin(NewsDetailActivity.this,"news_detail");
			}
		}

		@JavascriptInterface
		public void showAlert(String msg) {
			// A missing login flag counts as "0". A message containing the login word from a
			// logged-out user opens login, and any other message becomes a toast.
			String isLogin = getInfoSP("isLogin");
			if (StringUtil.isNullString(isLogin)) {
				isLogin = "0";
			}
			if (msg.indexOf("登录") != -1 && isLogin.equals("0")) {
				Constants_api.currentRegistPos = "新闻详情页评论时";
				Utils.showLogin(NewsDetailActivity.this,"news_detail");
			} else {
				showCustomToast(msg);
			}
		}

		@JavascriptInterface
		public void addPraise(String type) {
			// Passes the vote type to the handler as message 4.
			Bundle bun = new Bundle();
			bun.putString("type", type);
			Message msg = new Message();
			msg.what = 4;
			msg.setData(bun);
			dateandtimeHandler.sendMessage(msg);
		}

		/**
		 * Opens another news article in a new detail screen.
		 * 
		 * @param articleId
		 */
		@JavascriptInterface
		public void showNewsDetail(String articleId) {
			// Replaces the static currentDetail, then starts a new instance of this activity,
			// which reads the id from it in onCreate.
			Article article = new Article();
			article.setArticleid(articleId);
			NewsDetailActivity.currentDetail = article;
			Intent intent = new Intent();
			intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
			startActivity(intent);
		}

	}	

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link the page navigates to is handed to Utils.openLink along with url_news;
			// returning true stops the WebView from loading it itself.
			Utils.openLink(NewsDetailActivity.this, view, url, url_news);
			return true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("webview onPageFinished", "webview onPageFinished");
			// Message 2 applies the stored font size and closes the loading dialog once each page
			// finishes loading.
			dateandtimeHandler.sendEmptyMessage(2);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("webview onPageStarted", "webview onPageStarted");
			// Message 1 shows the loading dialog when each page starts loading.
			dateandtimeHandler.sendEmptyMessage(1);
			super.onPageStarted(view, url, favicon);
		}
	}

	private class HellowebViewClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Replaces script alerts with a native dialog. result.confirm() is called as soon as
			// the dialog is shown, so the script continues without waiting for the user.
			final AlertDialog.Builder builder = new AlertDialog.Builder(view
					.getContext());

			builder.setTitle("对话框").setMessage(message)
					.setPositiveButton("确定", null);

			// 覆盖系统的back键功能
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					Log.v("onJsAlert", "keyCode==" + keyCode + "event="
							+ event);
					// Returning true consumes every key, including back, so only the button closes
					// the dialog.
					return true;
				}
			});

			// Not cancelable, so touches outside the dialog can't dismiss it.
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			result.confirm();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(view
					.getContext());
			// OK confirms and Cancel cancels, so the script gets true or false. Because of the key
			// listener below, the cancel listener doesn't fire on back.
			builder.setTitle("对话框")
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									result.cancel();
								}
							});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					result.cancel();
				}
			});

			// 覆盖系统的back键功能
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

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			// Returns the single-line field's text on OK, or cancels on Cancel; back is swallowed
			// by the key listener below.
			final AlertDialog.Builder builder = new AlertDialog.Builder(view
					.getContext());
			builder.setTitle("对话框").setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			builder.setView(et)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm(et.getText().toString());
								}
							})
					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									result.cancel();
								}
							});
			// 覆盖系统的back键功能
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
	 * Runs on the main thread and carries the work posted by the WebView client and the JS bridge:
	 * 1 shows loading, 2 finishes a load, 3 opens the comment box, and 4 handles a vote.
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("webview", "webview msg.what=" + msg.what);
			Bundle data = null;
			switch (msg.what) {
			case 1:
				// 显示进度条
				showLoadingDialog("正在加载，请稍后");
				break;
			case 2:
				// 加载完毕
				initHtmlFontSize();
				dismissLoadingDialog();
				break;
			case 3:
				// 显示评论输入框
				data = msg.getData();
				// getData never returns null here because callers always set a bundle, but a
				// missing bundle falls back to empty content.
				if (data != null) {
					otherContent = data.getString("content");
				} else {
					otherContent = "";
				}
				showDialog();
				break;
			case 4:
				data = msg.getData();
				// Builds a NewsZanInfo with this article id and the type from the page's addPraise
				// call.
				String type = data.getString("type");
				NewsZanInfo vote = new NewsZanInfo();
				vote.setArticleId(articleId);
				vote.setStatus(type);
				break;
			}
		}
	};
	
	public void showDialog() {
		// Shows the comment box, gives it focus, and toggles the soft keyboard so it appears for
		// typing.
		RelativeLayout et_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		et_comment.setVisibility(View.VISIBLE);
		et_comment.requestFocus();
		InputMethodManager imm = (InputMethodManager) rl_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Requests the article title with the shared base parameters; the result arrives in onSuccess
	 * or onFailed.
	 */
	private void queryTitleByArticleid(String articleid) {

		RequestParams params = getParams_2();
		params.put("articleid", articleid);
		params.put("common","queryTitleByArticleid");
		HttpUtil.post(params,HttpUtil.getAsyncHttpResponseHandler3(ArticleReturnValue1.class,this));
	}

	/**
	 * The callback's value is cast to ArticleReturnValue1; the header title changes only when the
	 * response has a non-null retVal.
	 */
	@Override
	public <T> void onSuccess(T t) {
		if(t != null){
			ArticleReturnValue1 articleRet = (ArticleReturnValue1)t;
			if(articleRet != null){
				if(articleRet.getJsondata().getRetVal() != null){
					newheaderbar__title.setText(articleRet.getJsondata().getRetVal().getTitle());
				}
			}
		}
	}
	
	@Override
	public void onFailed() {
		// On failure the header falls back to a fixed title.
		newheaderbar__title.setText("新闻详情");
	}

}
