/*
 * Shows one house-info article in a WebView. onCreate reads the article id, title, image and
 * source type from the Intent and the login state and user id from preferences, builds the page
 * URL, then either loads it or shows the failure panel when there is no network. Logged-in users
 * also get a footprint record and a favorite-status query. The options menu shares the page,
 * toggles the favorite star and picks one of four text sizes, which are saved and pushed into the
 * page through a JavaScript setSize call. Custom web clients switch the loading and failure panels
 * and turn images on after load, and a bridge object lets page scripts read the text size or open
 * other screens.
 */
package com.dormetec.activity.house;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Collect;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.activity.BaseActivity;
import com.dormetec.activity.media.MultiplePhotoViewActivity;
import com.dormetec.helper.SpfHelper;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import rx.android.app.AppObservable;

public class HouseInfoDetailActivity extends BaseActivity {


    private Toolbar toolbar;

    static final String TAG = HouseInfoDetailActivity.class.getSimpleName();

    /**
     * Base page address; onCreate and the share action append query parameters to it, and each
     * link tap passes it to Utils.openLink as the reference page.
     */
    private String url_house_info = "http://www.portal.example/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp";

    /**
     * Loading and failure panels; onCreate, the reload button and the web client switch their
     * visibility.
     */
    private LinearLayout layout_loading, layout_loading_failed;
    private WebView webView;
    private Button btn_reload;

    /**
     * Source type from the "from" extra; only TYPE_RECOMMEND builds a page URL, so any other value
     * leaves tempUrl and the share link empty.
     */
    public int currentFrom = TYPE_RECOMMEND;

    public static final int TYPE_RECOMMEND = 0;

    /**
     * Start empty and are overwritten from the Intent extras when a bundle is present.
     */
    private String mid = "", articleId = "", title = "", img = "";        //  用户ID、新闻ID、标题、图片

    /**
     * Page address loaded at startup and again by the reload button.
     */
    private String tempUrl = "";

    /**
     * Values for articleStatus; a guest gets STATUS_NULL, a logged-in user an empty string.
     */
    public static final String STATUS_ZAN = "z";
    public static final String STATUS_CAI = "c";
    public static final String STATUS_NULL = "0";

    /**
     * Favorite-type codes; favoriteType and initFavoriteType below start at TYPE_NULL.
     */
    public static final String TYPE_LOCAL = "1";
    public static final String TYPE_SERVER = "2";
    public static final String TYPE_NULL = "0";

    /**
     * Saved text size, read at the end of onCreate; the menu marks the matching item and
     * onPageFinished applies it to the page.
     */
    private String currentTextSize;

    /**
     * Sent as the action parameter of the page URL.
     */
    public String articleStatus = STATUS_NULL;
    public String favoriteType = TYPE_NULL;

    public String initFavoriteType = TYPE_NULL;

    /**
     * Looked up in onCreateOptionsMenu, so they hold no items until the menu has been created.
     */
    private MenuItem small, middle, big, large, img_star;      //字号

    /**
     * Set by the isFavorite query and flipped only when a favorite request succeeds.
     */
    private boolean isStared; //是否收藏

    /**
     * Setup preferences holding the text size, apart from _spfHelper which holds login data.
     */
    private SpfHelper appSPf;

    /**
     * Set by onReceivedError and cleared by the reload button; it keeps the failure panel visible
     * when onPageFinished runs after an error.
     */
    private boolean loadFailed;

    /**
     * Builds the page URL from extras and login state. For id "42" and mid "7", a logged-in user
     * loads ...&id=42&mid=7&type=&action= and a guest loads the same ending in action=0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseinfo_detail);

        appSPf = _mApplication.getSetupSpfHelper();
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            title = bun.getString("title");
            img = bun.getString("img");
            articleId = bun.getString("id");
            currentFrom = bun.getInt("from", TYPE_RECOMMEND);        //0为服务器新闻

        }

        // A stored value of "1" means logged in; it decides the action parameter and the two user
        // requests below.
        String isLogin = _spfHelper.getData("isLogin");
        mid = _spfHelper.getData("mid");
        if (isLogin.equals("1"))
            articleStatus = "";
        else
            articleStatus = STATUS_NULL;

        if (currentFrom == TYPE_RECOMMEND) {
            //服务器新闻
            tempUrl = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=&action=" + articleStatus;
        }

        // initView must run first, because initEvent and initWebViewSetting use the views it looks
        // up.
        initView();
        initEvent();
        initWebViewSetting();
        // Without a network the page is not requested at all; the reload button retries it later.
        if (!NetUtil.checkNet(HouseInfoDetailActivity.this)) {
            layout_loading_failed.setVisibility(View.VISIBLE);
        } else {
            layout_loading.setVisibility(View.VISIBLE);
            webView.loadUrl(tempUrl);
        }

        // Both requests need a user id, so guests skip them.
        if (isLogin.equals("1")) {
            addFootPrint();        //添加足迹
            isFavorite();    //是否收藏
        }

        // WebView callbacks arrive on the main thread after onCreate returns, so onPageFinished
        // sees this value.
        currentTextSize = appSPf.getData("key_textsize");

    }


    /**
     * 收藏操作
     */
    private void addFavoriteRest() {
        // Sends the same request whether the star is on or off; the local flag and icon flip only
        // in the success callback, so a failed request leaves them unchanged and shows an error
        // toast.
        AppObservable.bindActivity(this, _apiManager.getService().addCollectRest(mid, articleId, "x"))
                .map(_apiManager::processReturnValuePackage)
                .subscribe(list -> {
                            Log.i(TAG, "收藏操作成功！");
                            if (isStared) {
                                isStared = false;
                                ToastUtil.showShort(_mApplication, "取消收藏");
                                img_star.setIcon(R.drawable.ic_action_star);
                            } else {
                                isStared = true;
                                ToastUtil.showShort(_mApplication, "收藏成功");
                                img_star.setIcon(R.drawable.ic_action_stared);
                            }
                        }, throwable -> {
                            Log.e(TAG, "收藏操作异常！");
                            ToastUtil.showShort(_mApplication, "收藏异常");
                        }

                );
    }

    /**
     * 添加足迹
     */
    private void addFootPrint() {
        // Records that this article was viewed, under a fixed category label; success and failure
        // are only logged.
        AppObservable.bindActivity(this, _apiManager.getService().addFootPrintRest(mid, articleId, "新闻", ""))
                .map(_apiManager::processReturnValuePackage)
                .subscribe(list -> {
                            Log.i(TAG, "添加足迹成功！");
                        }, throwable -> {
                            Log.e(TAG, "添加足迹异常！");
                        }
                );
    }

    /**
     * 是否已收藏
     */
    public void isFavorite() {
        // A return code of "0000" means the article is already a favorite; any other code shows
        // the empty star, and an error leaves the icon as it was.
        AppObservable.bindActivity(this, _apiManager.getService().queryByNewsRest(mid, articleId))
                .subscribe(o -> {
                            ReturnValuePackage stringReturnValuePackage = o;
                            ReturnValue<Collect> jsonData = stringReturnValuePackage.getJsondata();
                            if (jsonData.getRetCode().equals("0000")) {
                                isStared = true;
                                img_star.setIcon(R.drawable.ic_action_stared);
                            } else {
                                isStared = false;
                                img_star.setIcon(R.drawable.ic_action_star);
                            }
                        }, throwable -> {
                            Log.e(TAG, "查询是否收藏异常！！");
                        }
                );
    }


    /**
     * An empty size falls back to "16". For "19" the page receives javascript:setSize(19), so the
     * page script must define setSize and the size goes in as a numeric literal.
     */
    private void initHtmlFontSize(String size) {
        if (TextUtils.isEmpty(size)) size = "16";
        webView.loadUrl("javascript:setSize(" + size + ")");
    }


    //分享
    private void showShare(String shareLink) {

        // Builds the one-key share panel with the article title, the link and an image taken from
        // the upload folder plus img.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The title link is set here and again below with the same value.
        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle("无线安徽");

        //标题的超链接
        oks.setTitleUrl(shareLink);
        oks.setText(title + shareLink);

        oks.setImageUrl("http://www.portal.example/upload/file/" + img);


        oks.setSite(getString(R.string.app_name));
        oks.setVenueName("无线安徽");
        oks.setSiteUrl(shareLink);

        //按平台定制分享内容
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            if ("Wechat".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//设置分享的内容形式为网页形式
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle("无线安徽");
                //分享的描述
                paramsToShare.setText(title);
                //分享时微信图标
                if (StringUtil.isEmpty(img))
                    paramsToShare.setImageUrl("http://www.portal.example/template/images/ic_launcher.png");
                else
                    paramsToShare.setImageUrl("http://www.portal.example/upload/file/" + img);

            }

            // Same as the branch above, except the card title is the article title instead of the
            // app name.
            if ("WechatMoments".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//设置分享的内容形式为网页形式
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle(title);
                //分享的描述
                paramsToShare.setText(title);
                //分享时微信图标
                if (StringUtil.isEmpty(img))
                    paramsToShare.setImageUrl("http://www.portal.example/template/images/ic_launcher.png");
                else
                    paramsToShare.setImageUrl("http://www.portal.example/upload/file/" + img);
            }


            if ("ShortMessage".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自无线安徽app：" + "【" + title + "】" + shareLink);
            }

            // Uses the same text as the SMS branch and logs under the same tag.
            if ("Email".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自无线安徽app：" + "【" + title + "】" + shareLink);
            }

        });
        // 启动分享GUI
        oks.show(this);

        //添加分享统计
        submitShareInfo();

    }

    /**
     * 分享时，到服务器统计该新闻分享量，mid为当前用户ID，articleId为新闻ID
     */
    private void submitShareInfo() {
        // Counts the share as soon as the panel opens, whether or not the user finishes sharing;
        // the request is not bound to the activity and only an error is logged.
        _apiManager.getService().addShareRest(mid, articleId, "x")
                .subscribe(commentReturnValuePackage -> {

                        }, throwable -> {
                            Log.e(TAG, "添加分享异常！");
                        }

                );
    }


    /**
     * Network images stay blocked until onPageFinished, JavaScript is on for setSize and the
     * bridge, and caching is off so each load fetches the page again.
     */
    private void initWebViewSetting() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setBlockNetworkImage(true);    //把图片加载放在最后来加载渲染

        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);

        webSettings.setBuiltInZoomControls(false);

        webSettings.setDefaultTextEncodingName("utf-8");        //设置此WebView默认的解码格式为UTF-8

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach the bridge methods as window.android.
        webView.addJavascriptInterface(new jsInterface(), "android");

        webView.setWebChromeClient(new NewsDetailChromeClient());
        webView.setWebViewClient(new NewsDetailWebViewClient());//设置当前的webview不要弹出其它系统的窗口

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(true);//垂直显示


        // On API 19 and up automatic image loading starts on, while network images stay blocked
        // until the page finishes; below 19 it stays off until onPageFinished turns it on.
        if (Build.VERSION.SDK_INT >= 19) {
            //sdk版本大于等于19时直接加载图片，否则在页面加载完成后再开启
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initView() {
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);

        btn_reload = (Button) findViewById(R.id.btn_reload);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * The up arrow arrives as android.R.id.home in onOptionsItemSelected. The reload click clears
     * loadFailed before loading, so a successful load can hide the failure panel again.
     */
    @Override
    protected void initEvent() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btn_reload.setOnClickListener(v -> {
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading_failed.setVisibility(View.GONE);
            loadFailed = false;
            webView.loadUrl(tempUrl);
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_houseinfo_detail, menu);

        small = menu.findItem(R.id.action_small);
        middle = menu.findItem(R.id.action_middle);
        big = menu.findItem(R.id.action_big);
        large = menu.findItem(R.id.action_large);

        img_star = menu.findItem(R.id.action_star);

        // Marks only the saved size; the other items keep the icons given by the menu resource,
        // and a value outside the four sizes marks none.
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
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ones that do nothing.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:

                String url = "";
                if (currentFrom == TYPE_RECOMMEND) {
                    // The share link carries an empty action and download=1, unlike the page URL
                    // loaded in the activity.
                    url = url_house_info + "&id=" + articleId + "&mid=" + mid + "&type=&action=&download=1";

                }
                showShare(url);
                break;
            case R.id.action_star:
                //收藏 取消收藏
                addFavoriteRest();
                break;
            // Each size case does nothing when that size is already chosen; otherwise it injects
            // the size, saves it, updates the field and marks just one item. Choosing big while on
            // "16" sends setSize(19) and saves "19".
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
            default:
                break;
        }

        return true;
    }


    /**
     * Replaces the page's JavaScript alert, confirm and prompt with native dialogs.
     */
    class NewsDetailChromeClient extends WebChromeClient {

        private NewsDetailChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
            // The key listener consumes every key, and together with setCancelable(false) only the
            // button closes the alert.
            b.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            // 禁止响应按back键的事件
            b.setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.show();
            // The alert is resolved right after showing, so the page script continues without
            // waiting for the button.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            // OK resolves the page's confirm as true and Cancel as false.
            b.setTitle("对话框").setMessage(message).setPositiveButton("确定", (dialog, which) -> result.confirm()).setNeutralButton("取消", (dialog, which) -> result.cancel());
            // Any other cancel of the dialog also answers false, so the page script is always
            // released.
            b.setOnCancelListener(dialog -> result.cancel());

            // Consumes every key so the back key cannot dismiss the dialog.
            b.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message);

            // A single-line field prefilled with the page's default value; OK returns its text to
            // the script and Cancel returns nothing.
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et).setPositiveButton("确定", (dialog, which) -> result.confirm(et.getText().toString())).setNeutralButton("取消", (dialog, which) -> result.cancel());

            b.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                return true;
            });
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }
    }


    private class NewsDetailWebViewClient extends WebViewClient {


        //重写该方法，本站的http/https链接仍在你的应用中显示，其他链接交由系统打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation goes to Utils.openLink with the base page address, and returning
            // true stops the WebView from loading the URL itself.
            Utils.openLink(HouseInfoDetailActivity.this, view, url, url_house_info);
            return true;
        }


        /**
         * 收到http认证请求时调用，交由默认处理
         */
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Keeps the default handling of authentication requests.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        //加载错误时回调的方法
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            // Loading empty HTML replaces the error page; that load also ends in onPageFinished,
            // where loadFailed keeps the failure panel visible.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("TAG", "webview onPageStarted");
            super.onPageStarted(view, url, favicon);
        }


        @Override
        //页面加载完成调用的方法
        public void onPageFinished(WebView view, String url) {
            Log.i("TAG", "webview onPageFinished");

            //在页面加载完成之后设置字体的大小
            initHtmlFontSize(currentTextSize);

            webView.getSettings().setBlockNetworkImage(false);//让WEBVIEW从网络上获取图片数据

            //如果系统获取图片的状态是关闭的，就把它开启.这样WEBVIEW才能从网络上获取图片数据
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            layout_loading.setVisibility(View.GONE);
            if (!loadFailed)
                layout_loading_failed.setVisibility(View.GONE);
            super.onPageFinished(view, url);

        }
    }


    /**
     * Methods the page calls through window.android; WebView runs them on its own thread, so UI
     * work has to be posted to the main thread.
     */
    public class jsInterface {

        @JavascriptInterface
        public void showAlert(String msg) {
        }

        @JavascriptInterface
        public void setTextSize(String fontSize) {
        }

        /**
         * Returns the saved size as stored, so it may be empty when no size was ever chosen.
         */
        @JavascriptInterface
        public String getTextSize() {
            //获取字体大小
            return appSPf.getData("key_textsize");
        }

        /**
         * Opens the photo viewer only when both the tapped image and the image list are non-empty,
         * passing them on unchanged.
         */
        @JavascriptInterface
        public void enLargedImage(String imag, String imags) {
            Log.i(TAG, "点击图片--->" + imag + "-----" + imags);

            if (!TextUtils.isEmpty(imag) && !TextUtils.isEmpty(imags)) {
                Intent intent = new Intent(HouseInfoDetailActivity.this, MultiplePhotoViewActivity.class);
                intent.putExtra("img", imag);
                intent.putExtra("imgs", imags);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void showCommentDialog(String content) {
            // The content is ignored; the toast is posted to the main thread because this runs on
            // the WebView's thread.
            HouseInfoDetailActivity.this.runOnUiThread(() -> ToastUtil.showShort(_mApplication, "评论成功！"));
        }


        @JavascriptInterface
        public void androidLoad(String params) {
            Log.v("jsInterface", "androidLoad");
        }

        /**
         * 点赞
         *
         * @param type 赞 或者 踩
         */
        @JavascriptInterface
        public void addPraise(String type) {
        }

        /**
         * Opens a new instance of this screen with just the id; with no "from" extra the source
         * defaults to TYPE_RECOMMEND, and title and img come back null.
         */
        @JavascriptInterface
        public void showNewsDetail(String articleId) {
            Intent intent = new Intent(HouseInfoDetailActivity.this, HouseInfoDetailActivity.class);
            intent.putExtra("id", articleId);
            startActivity(intent);
        }
    }


}
