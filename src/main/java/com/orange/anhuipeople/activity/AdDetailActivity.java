/*
 * Displays a web page in a WebView, with the title, URL and a "from" flag passed in as intent
 * extras. onCreate reads the extras first, then calls initViews, initData and initWebView in that
 * order: initData needs the title and the toolbar, and initWebView needs the WebView found.
 * Without a network it shows an error layout whose retry button reloads the URL; otherwise it
 * loads the URL directly. Back navigation first steps through the web history, and only then does
 * backToPrevious leave the screen.
 */
package com.orange.anhuipeople.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.NetworkUtil;

public class AdDetailActivity extends BaseActivity {


  @SuppressWarnings("unused")
static final String TAG = AdDetailActivity.class.getSimpleName();

  private Toolbar toolbar;

  private TextView titleView;

  private Button retryButton;

  LinearLayout contentLayout;

  LinearLayout errorLayout;

  WebView webView;

  /**
   * The default 0 makes backToPrevious just finish. Any other value from the "from" extra starts
   * MainActivity before finishing.
   */
  private int from = 0;

  private String title = "";

  private String img = "";

  private String url = "";

  @Override
  protected void initViews() {

    contentLayout = (LinearLayout) findViewById(R.id.content_view);
    errorLayout = (LinearLayout) findViewById(R.id.layout_error);

    retryButton = (Button) findViewById(R.id.btn_retry);
    toolbar = (Toolbar) findViewById(R.id.include_toolbar);
    webView = (WebView) findViewById(R.id.scroll_webview);

  }

  @Override
  protected void initData() {
    toolbar.setTitle(title);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    retryButton.setOnClickListener(view -> showWebView(view));
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      backToPrevious();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ad_detail);
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      // Unlike img and from, title and url have no fallback here, so a missing key yields null.
      title = extras.getString("title");
      img = extras.getString("img", "");
      url = extras.getString("url");
      from = extras.getInt("from", 0);
    }
    titleView = (TextView) findViewById(R.id.tv_ad_title);
    initViews();
    initData();
    initWebView();

    // The network is checked only once, at creation. The content layout stays hidden until a load
    // is started, here or by the retry button.
    if (!NetworkUtil.isNetworkAvailable(this)) {
      errorLayout.setVisibility(View.VISIBLE);
    } else {
      contentLayout.setVisibility(View.VISIBLE);
      webView.loadUrl(url);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        backToPrevious();
        break;
    }
    // Always reports the item as handled and skips the base handler, so the home button goes
    // through backToPrevious rather than the base class's plain finish.
    return true;
  }

  private void showWebView(View view) {
    // Retry does not recheck the network; it only swaps the two layouts and reloads the same URL.
    contentLayout.setVisibility(View.VISIBLE);
    errorLayout.setVisibility(View.GONE);
    webView.loadUrl(url);
  }

  private void initWebView() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setBlockNetworkImage(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDefaultTextEncodingName("utf-8");
    // With no cache, every load, including each retry, is fetched from the network.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setWebChromeClient(new CustomWebChromeClient(this));
    webView.setWebViewClient(new CustomWebViewClient(this));
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(true);
    // Images load automatically only from KitKat onward; on older releases automatic image loading
    // is turned off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webSettings.setLoadsImagesAutomatically(true);
    } else {
      webSettings.setLoadsImagesAutomatically(false);
    }
  }

  private void backToPrevious() {
    if (from == 0) {
      finish();
    } else {
      Intent main = new Intent(this, MainActivity.class);
      startActivity(main);
      finish();
    }
  }






}
