/*
 * Shows one news article or property listing in a WebView, using the title, image, id and source
 * type passed as intent extras, plus the member id from shared preferences. onCreate builds the
 * page URL, looks up views, wires listeners and WebView settings, then either loads the page or
 * shows the failure layout when there is no network. Logged-in users also trigger a footprint
 * record and a favourite lookup through RxJava observables bound to the activity. The write,
 * share, star and report buttons all go through onClick, which requires login. Java calls page
 * functions through javascript: URLs (font size, comments), and the page calls back through the
 * jsInterface object registered as "android".
 */
package com.dormetec.activity.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.Collect;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.activity.BaseActivity;
import com.dormetec.activity.media.MultiplePhotoViewActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.helper.SpfHelper;
import com.dormetec.util.DensityUtil;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import rx.Observable;
import rx.android.app.AppObservable;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for currentFrom, read from the "from" extra; they choose which base URL is used both
     * for loading the page and for the share link.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_HOUSE = 1;
    public static final String TYPE_NULL = "0";
    public static final String TYPE_LOCAL = "1";

    public static final String TYPE_SERVER = "2";
    /**
     * Used as articleStatus, and so as the URL's action parameter, when the user is not logged in.
     */
    public static final String STATUS_NULL = "0";

    public static final String STATUS_ZAN = "z";
    public static final String STATUS_CAI = "c";


    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private Button btn_reload;
    private LinearLayout rl_comment;//评论框
    private EditText et_comment;
    private PaperButton btn_cancel;
    private PaperButton btn_send;
    private Toolbar toolbar;
    private WebView webView;
    private LinearLayout ll_write;
    private LinearLayout ll_share;
    private LinearLayout ll_star;//收藏
    private LinearLayout ll_report;//举报

    private ImageView img_star;


    /**
     * 自定义加载框
     */
    private YoDialog progressDialog;

    static final String TAG = NewsDetailActivity.class.getSimpleName();
    /**
     * 新闻详情
     */
    private String url_news = "http://www.news-portal.example/clientAction.do?method=client&nextPage=/d/newsDetails/newsDetails.jsp";
    /**
     * 房产信息
     */
    private String url_house_info = "http://www.news-portal.example/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp";
    /**
     * A value other than TYPE_NEWS or TYPE_HOUSE leaves tempUrl and the share link as empty
     * strings, since neither branch that builds them matches.
     */
    public int currentFrom = TYPE_NEWS;//0为新闻，1为房产信息
    /**
     * Full page URL, built once in onCreate and reused as it is by the reload button, so later
     * changes to mid do not reach reloads.
     */
    private String tempUrl = "";
    /**
     * Read in onCreate and read again on every logged-in click, so button actions use the value
     * stored at click time.
     */
    private String mid = "";


    /**
     * Bundle.getString returns null for a missing key, so this, title and img can be null when a
     * caller omits them.
     */
    private String articleId = "";//文章id
    private String title = "";

    private String img = "";
    /**
     * 文章本身的状态
     */
    public String articleStatus = "0";

    /**
     * 文章当前喜欢的状态
     */

    public String favoriteType = TYPE_NULL;
    /**
     * 文章默认喜欢的状态
     */
    public String initFavoriteType = TYPE_NULL;

    /**
     * Settings store that holds key_textsize; login state and member id come from the separate
     * _spfHelper instead.
     */
    private SpfHelper appSPf;
    /**
     * After a menu choice this is one of "13", "16", "19" or "22"; before any choice is saved it
     * may be empty, and initHtmlFontSize then sends 16.
     */
    private String currentTextSize;//当前的字体大小

    /**
     * Local copy of the favourite state: set from the server by isFavorite, then inverted after
     * each successful addFavoriteRest, which picks the toast and the star icon.
     */
    private boolean isStared;//是否收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Text size is read from this store at the end of onCreate; login and member id come from
        // _spfHelper.
        appSPf = _mApplication.getSetupSpfHelper();
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            title = bun.getString("title");
            img = bun.getString("img");
            articleId = bun.getString("id");
            // Falls back to TYPE_NEWS when the extra is absent.
            currentFrom = bun.getInt("from", TYPE_NEWS);//0代表新闻页面1代表房产信息
        }
        // Only the exact string "1" counts as logged in, both here and in onClick.
        final String isLogin = _spfHelper.getData("isLogin");//=1代表登陆,
        mid = _spfHelper.getData("mid");
        // Logged-in users get an empty action parameter; everyone else gets STATUS_NULL.
        if (isLogin.equals("1")) {
            articleStatus = "";
        } else {
            articleStatus = STATUS_NULL;
        }
        if (currentFrom == TYPE_NEWS) {
            // Example: news id 42 and mid 7 while logged in give the news base URL followed by
            // &id=42&mid=7&type=&action=.
            tempUrl = url_news + "&id=" + articleId + "&mid=" + mid + "&type=&action=" + articleStatus;
        } else if (currentFrom == TYPE_HOUSE) {
            tempUrl = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=&action=" + articleStatus;
        }

        // initView must run first, because initEvent and initWebViewSetting use the views it looks
        // up.
        initView();
        initEvent();

        initWebViewSetting();
        // Without a network the page is not requested at all; the reload button later retries
        // tempUrl.
        if (!NetUtil.checkNet(this)) {
            layout_loading_failed.setVisibility(View.VISIBLE);
        } else {
            // The loading layout is hidden again by onPageFinished or onReceivedError.
            layout_loading.setVisibility(View.VISIBLE);
            webView.loadUrl(tempUrl);
        }

        // Both requests send the member id, so they run only for logged-in users, alongside the
        // page load.
        if (isLogin.equals("1")) {//登陆后交互
            addFootPrint();//添加足迹
            isFavorite();
        }
        // This is assigned before onPageFinished can use it, because WebView callbacks are posted
        // to the main thread and cannot run until onCreate returns.
        currentTextSize = appSPf.getData("key_textsize");
    }

    @Override
    public void onClick(View v) {
        // Every button routed here needs login; a logged-out tap only opens LoginActivity, and the
        // chosen action is not carried over.
        if (!_spfHelper.getData("isLogin").equals("1")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mid = _spfHelper.getData("mid");
            switch (v.getId()) {
                case R.id.ll_write:
                    showPopComment();
                    break;
                case R.id.ll_share:
                    String url = "";
                    if (currentFrom == TYPE_NEWS) {
                        // The shared link is the page URL with an empty action and download=1, so
                        // it differs from tempUrl in those parameters.
                        url = url_news + "&id=" + articleId + "&mid=" + mid + "&type=&action=&download=1";
                    } else if (currentFrom == TYPE_HOUSE) {
                        url = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=&action=&download=1";
                    }
                    showShare(url);
                    break;
                case R.id.ll_star:
                    addFavoriteRest();
                    break;
                case R.id.ll_report:
                    // The dialog cannot be dismissed by the user; checkReport closes it in both
                    // its success and error callbacks.
                    progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).cancelable(false).show();
                    checkReport();
                    break;
            }
        }

    }

    /**
     * 显示评论框
     */
    private void showPopComment() {
        // popShowing makes back and the home arrow close the comment bar instead of leaving the
        // screen.
        popShowing = true;
        et_comment.setFocusable(true);//允许EditText获得焦点
        et_comment.requestFocus(); //通过编程强制让其获得焦点
        // The keyboard is forced open, then the bar slides up from its parked Y back to its layout
        // position over 300 ms.
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
        ViewPropertyAnimator.animate(rl_comment).translationY(0).setDuration(300).start();
    }

    /**
     * 评论
     */
    private void comment(String content) {
        String id = articleId;
        String type = "x";
        String action = "p";
        String attachpath = "";
        String attachpage = "";
        // Calls the page's th function with six quoted arguments, then submitComment calls the
        // page's add function; with mid 7 and id 42 the script is
        // javascript:th('7','42','x','p','','').
        webView.loadUrl("javascript:th('" + mid + "','" + id + "','" + type + "','" + action + "','" + attachpath + "','" + attachpage + "')");
        submitComment("news_detail", content);

    }

    /**
     * 查询是否已举报
     */
    private void checkReport() {
        // Return code "0000" is taken as already reported and only shows a toast; any other code
        // opens AgainstActivity with the article id and rtype "bl".
        Observable<ReturnValuePackage> netObservable = _apiManager.getService().queryIsReportRest(mid, articleId);
        // bindActivity ties delivery of the result to this activity on the main thread, which the
        // dialog and startActivity calls need.
        AppObservable.bindActivity(this, netObservable)
                .subscribe(returnValuePackage -> {
                    if (returnValuePackage.getJsondata().getRetCode().equals("0000")) {
                        progressDialog.cancel();
                        ToastUtil.showShort(_mApplication, "您已举报过该文章");
                    } else {
                        progressDialog.cancel();

                        Intent intent = new Intent(this, AgainstActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("id", articleId);
                        bun.putString("rtype", "bl");//举报
                        intent.putExtras(bun);
                        startActivity(intent);
                    }
                }, throwable -> {
                    // Errors close the dialog too; otherwise the non-cancelable dialog would stay
                    // on screen.
                    progressDialog.cancel();
                    Log.e(TAG, "查询自己举报过异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                });
    }

    /**
     * 收藏
     */
    private void addFavoriteRest() {
        // The same request is used to add and to remove a favourite; the client only inverts
        // isStared after a success, so the icon is correct only while isStared matches the server.
        Observable<ReturnValuePackage> netObservable = _apiManager.getService().addCollectRest(mid, articleId, "x");
        AppObservable.bindActivity(this, netObservable)
                .map(_apiManager::processReturnValuePackage)
                .subscribe(returnValues -> {
                    Log.i(TAG, "收藏操作成功！");
                    // Example: isStared true before the call means the article was starred, so a
                    // success clears it and shows the empty star.
                    if (isStared) {
                        isStared = false;
                        ToastUtil.showShort(_mApplication, "取消收藏");
                        img_star.setImageResource(R.drawable.ic_action_star);
                    } else {
                        isStared = true;
                        ToastUtil.showShort(_mApplication, "收藏成功");
                        img_star.setImageResource(R.drawable.ic_action_stared);
                    }
                }, throwable -> {
                    // On failure isStared and the icon stay as they were.
                    Log.e(TAG, "收藏操作异常！");
                    ToastUtil.showShort(_mApplication, "收藏异常");
                });
    }

    /**
     * 添加足迹
     */
    private void addFootPrint() {
        // Records a footprint for the article with the fixed category text; the result is only
        // logged, and failures never reach the user.
        Observable<ReturnValuePackage> netObservable = _apiManager.getService().addFootPrintRest(mid, articleId, "新闻", "");
        AppObservable.bindActivity(this, netObservable)
                .map(_apiManager::processReturnValuePackage)
                .subscribe(returnValues -> {
                    Log.i(TAG, "添加足迹成功！");

                }, throwable -> {
                    Log.e(TAG, "添加足迹异常！");
                });
    }

    /**
     * 查询是否已经收藏
     */
    public void isFavorite() {
        // Any return code other than "0000" shows the empty star; on an error isStared keeps its
        // default false and the icon is left unchanged.
        Observable<ReturnValuePackage> netObservable = _apiManager.getService().queryByNewsRest(mid, articleId);
        AppObservable.bindActivity(this, netObservable)
                .subscribe(returnValuePackage -> {
                    ReturnValue<Collect> jsonData = returnValuePackage.getJsondata();
                    if (jsonData.getRetCode().equals("0000")) {
                        isStared = true;
                        img_star.setImageResource(R.drawable.ic_action_stared);
                    } else {
                        isStared = false;
                        img_star.setImageResource(R.drawable.ic_action_star);
                    }
                }, throwable -> {
                    Log.e(TAG, "查询是否收藏异常！！");
                });
    }

    /**
     * 设置正文字体大小
     */
    private void initHtmlFontSize(String currentTextSize) {
        // TextUtils.isEmpty also treats null as empty, so a missing saved size falls back to 16,
        // the middle menu entry.
        if (TextUtils.isEmpty(currentTextSize)) {
            currentTextSize = "16";
        }
        // The size is inserted unquoted, so setSize receives a number; the page's script must
        // already exist, which is why onPageFinished calls this.
        webView.loadUrl("javascript:setSize(" + currentTextSize + ")");
    }


    /**
     * 提交评论
     */
    private void submitComment(String from, String content) {
        // 转义后再放入JS字符串字面量
        String escaped = content.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled first so the backslashes added before quotes and newlines are
        // not doubled again; for the input a'b the script becomes javascript:add('a\'b').
        webView.loadUrl("javascript:add('" + escaped + "')");
    }

    /**
     * @param shareLink 分享的url
     */
    private void showShare(final String shareLink) {//分享出去的文本包含标题+分完链接
        // The SDK is initialised on every share, before the OnekeyShare dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);
        oks.setNotification(R.drawable.ic_launcher,
                getString(R.string.app_name));
        oks.setTitle("掌上新闻");
        oks.setTitleUrl(shareLink);
        // The default text is the title followed directly by the link, with no separator between
        // them.
        oks.setText(title + shareLink);
        // The default image URL is the upload folder plus img even when img is empty; only the
        // callback below substitutes the launcher icon for an empty img.
        oks.setImageUrl("http://www.news-portal.example/upload/file/" + img);
        oks.setSite(getString(R.string.app_name));
        oks.setVenueName("掌上新闻");
        oks.setSiteUrl(shareLink);
        // The callback replaces the defaults for the named platforms only; any other platform
        // keeps the values set above.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // This target uses the fixed app title with the article title as text; the next one
            // uses the article title for both.
            if ("Wechat".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle("掌上新闻");
                paramsToShare.setText(title);
                if (StringUtil.isEmpty(img)) {
                    paramsToShare.setImageUrl("http://www.news-portal.example/template/images/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("http://www.news-portal.example/upload/file/" + img);
                }
            }
            if ("WechatMoments".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle(title);
                paramsToShare.setText(title);
                if (StringUtil.isEmpty(img)) {
                    paramsToShare.setImageUrl("http://www.news-portal.example/template/images/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("http://www.news-portal.example/upload/file/" + img);
                }
            }
            // Text-only targets get a single message with the title in brackets followed by the
            // link.
            if ("ShortMessage".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自掌上新闻app：【" + title + "】" + shareLink);
            }
            if ("Email".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自掌上新闻app：【" + title + "】" + shareLink);
            }
        });
        oks.show(this);
        // Runs as soon as the dialog is shown, before the user picks a platform or cancels, so a
        // share is recorded whether or not anything is sent.
        submitShareInfo();
    }

    /**
     * 提交分享
     */
    private void submitShareInfo() {
        Observable<ReturnValuePackage> netObservable =
                _apiManager.getService().addShareRest(mid, articleId, "x");
        // This request is not passed through bindActivity, and its success result is ignored; only
        // errors are logged.
        netObservable
                .subscribe(returnValues -> {
                        }
                        , throwable -> {
                            Log.e(TAG, "添加分享异常！");
                        });
    }

    /**
     * 初始化webview客户端
     */
    private void initWebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        // onPageFinished lifts this block, so page text can render before images arrive.
        webSettings.setBlockNetworkImage(true);//图片最后加载
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");//为了让控件支持中文
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        // Exposes jsInterface to the page as the object android; on API 17 and above only its
        // @JavascriptInterface methods can be called from script.
        webView.addJavascriptInterface(new jsInterface(), "android");
        webView.setWebChromeClient(new NewsDetailChromeClient());
        webView.setWebViewClient(new NewsDetailWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);//不显示水平滚动轴
        webView.setVerticalScrollBarEnabled(true);
        // Before KitKat, automatic image loading starts off and onPageFinished turns it on; from
        // KitKat on it stays on, and only the network-image block delays images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initView() {
        // Only looks up views; nothing here may depend on settings or listeners.
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        rl_comment = (LinearLayout) findViewById(R.id.rl_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        btn_cancel = (PaperButton) findViewById(R.id.btn_cancel);
        btn_send = (PaperButton) findViewById(R.id.btn_send);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
        ll_write = (LinearLayout) findViewById(R.id.ll_write);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        img_star = (ImageView) findViewById(R.id.img_star);
    }


    /**
     * Set in initEvent; showPopComment and hidePopComment both need it.
     */
    private InputMethodManager imm;
    private boolean popShowing;//评论框是否正在显示

    /**
     * Y just below the visible area, where the comment bar is parked while hidden; a 1920 px
     * screen with a 75 px system bar gives 1845.
     */
    int commentY;

    @Override
    protected void initEvent() {
        // An empty title leaves the toolbar with just the home arrow and the menu.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ll_write.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_star.setOnClickListener(this);
        ll_report.setOnClickListener(this);

        // Reload does not check the network first; a failed load comes back through
        // onReceivedError.
        btn_reload.setOnClickListener(v -> {
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading_failed.setVisibility(View.GONE);
            webView.loadUrl(tempUrl);
        });
        commentY = getResources().getDisplayMetrics().heightPixels - DensityUtil.systemBarHeight(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Parks the bar off screen with setY; showPopComment animates translationY back to 0, and
        // hidePopComment sets Y to commentY again.
        ViewHelper.setY(rl_comment, commentY);
        btn_cancel.setOnClickListener(v -> hidePopComment());
        btn_send.setOnClickListener(v -> {
            String content = et_comment.getText().toString();
            // Empty input does nothing and leaves the bar open.
            if (content.length() > 0) {
                comment(content);
                hidePopComment();
            }
        });
    }

    /**
     * Clears the text, parks the bar at commentY at once without animation and hides the keyboard;
     * cancel, send, back and the home arrow all use it.
     */
    private void hidePopComment() {
        et_comment.setText("");
        popShowing = false;
        ViewHelper.setY(rl_comment, commentY);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
    }


    /**
     * Kept so onOptionsItemSelected can switch the radio icons; assigned in onCreateOptionsMenu.
     */
    private MenuItem small, middle, big, large;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        small = menu.findItem(R.id.action_small);
        middle = menu.findItem(R.id.action_middle);
        big = menu.findItem(R.id.action_big);
        large = menu.findItem(R.id.action_large);
        // Marks only the saved size as selected, and the other items keep the icons from the menu
        // resource; an unrecognised value marks none.
        switch (currentTextSize) {
            case "13":
                small.setIcon(R.drawable.ic_radio_p);
                break;
            case "16":
                middle.setIcon(R.drawable.ic_radio_p);
                break;
            case "19":
                big.setIcon(R.drawable.ic_radio_p);
                break;
            case "22":
                large.setIcon(R.drawable.ic_radio_p);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the comment bar is open, back only closes it.
        if (popShowing) {
            hidePopComment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each size case does nothing when that size is already current; otherwise it applies the
        // size to the page, saves it and leaves exactly one radio icon selected.
        switch (id) {
            case android.R.id.home:
                if (popShowing) {
                    hidePopComment();
                } else {
                    finish();
                }
                break;
            case R.id.action_small:
                if (!currentTextSize.equals("13")) {
                    initHtmlFontSize("13");
                    appSPf.saveData("key_textsize", "13");
                    currentTextSize = "13";
                    small.setIcon(R.drawable.ic_radio_p);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_n);
                }
                break;
            case R.id.action_middle:
                if (!currentTextSize.equals("16")) {
                    initHtmlFontSize("16");
                    appSPf.saveData("key_textsize", "16");
                    currentTextSize = "16";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_p);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_n);
                }
                break;
            case R.id.action_big:
                if (!currentTextSize.equals("19")) {
                    initHtmlFontSize("19");
                    appSPf.saveData("key_textsize", "19");
                    currentTextSize = "19";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_p);
                    large.setIcon(R.drawable.ic_radio_n);
                }
                break;
            case R.id.action_large:
                if (!currentTextSize.equals("22")) {
                    initHtmlFontSize("22");
                    appSPf.saveData("key_textsize", "22");
                    currentTextSize = "22";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_p);
                }
                break;
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    /**
     * Replaces the WebView's default JavaScript dialogs with AlertDialogs whose key listener
     * consumes every key, including back.
     */
    class NewsDetailChromeClient extends WebChromeClient {

        private NewsDetailChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
            // 屏蔽所有按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            // 禁止响应按back键的事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as it is shown, so page script continues without
            // waiting for the button.
            result.confirm();// 按钮未绑定事件，直接confirm
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // The page's confirm call gets its answer only from these buttons or from the cancel
            // listener, since the key listener blocks back.
            builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", (dialog, which) -> result.confirm())
                    .setNeutralButton("取消", (dialog, which) -> result.cancel());
            // Covers cancellation by any other route, so a cancelled dialog still answers the
            // page.
            builder.setOnCancelListener(dialog -> result.cancel());
            // 屏蔽所有按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框").setMessage(message);

            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            // Confirm returns the edit field's current text to the page script; the default value
            // is used only if the user leaves it unchanged.
            builder.setView(et).setPositiveButton("确定", (dialog, which) -> result.confirm(et.getText().toString()))
                    .setNeutralButton("取消", (dialog, which) -> result.cancel());
            // 屏蔽所有按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
    }

    private class NewsDetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation goes to Utils.openLink with the news base URL, and returning true
            // stops the WebView from loading it itself.
            Utils.openLink(NewsDetailActivity.this, view, url, url_news);
            return true;
        }

        /**
         * HTTP认证请求
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                              String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /**
         * 网页加载失败
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Blanks the WebView so the error page does not show behind the failure layout.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.VISIBLE);
        }

        /**
         * 网页开始加载
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("TAG", "webview onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 网页加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("TAG", "webview onPageFinished");
            // Applies the saved size once the page script exists, then allows network images to
            // load.
            initHtmlFontSize(currentTextSize);
            webView.getSettings().setBlockNetworkImage(false);
            // 等网页加载完成之后恢复图片加载。
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * 用于接收网页传过来的回调
     */
    public class jsInterface {
        @JavascriptInterface
        public void showAlert(String msg) {

        }

        @JavascriptInterface
        public void setTextSize(String fontSize) {

        }

        @JavascriptInterface
        public String getTextSize() {
            // Called from page script on a WebView background thread; it only reads preferences
            // and touches no views.
            return appSPf.getData("key_textsize");
        }

        @JavascriptInterface
        public void enLargedImage(String imag, String imags) {
            Log.i(TAG, "点击图片--->" + imag + "-----" + imags);
            // Opens the gallery only when both the clicked image and the image list are non-empty;
            // both strings are passed on unchanged.
            if (!TextUtils.isEmpty(imag) && !TextUtils.isEmpty(imags)) {
                Intent intent = new Intent(NewsDetailActivity.this, MultiplePhotoViewActivity.class);
                intent.putExtra("img", imag);
                intent.putExtra("imgs", imags);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void showCommentDialog(String content) {
            // Interface calls arrive off the UI thread, so the toast is posted with runOnUiThread.
            runOnUiThread(() -> ToastUtil.showShort(_mApplication, "评论成功！"));
        }

        @JavascriptInterface
        public void androidLoad(String params) {
            Log.v("jsInterface", "androidLoad");
        }

        @JavascriptInterface
        public void addPraise(String type) {

        }

        @JavascriptInterface
        public void showNewsDetail(String articleId) {
            // Opens a new instance of this screen with only the id extra, so title and img are
            // null there and from falls back to TYPE_NEWS.
            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
            intent.putExtra("id", articleId);
            startActivity(intent);
        }

    }
}
