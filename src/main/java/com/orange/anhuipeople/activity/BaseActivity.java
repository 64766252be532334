/*
 * Common base for the app's activities. onCreate optionally tints the status bar, then fetches
 * shared objects from the application for subclasses: the preferences manager, DAO session, app
 * manager and Gson. Subclasses configure the tint through the two setters before calling
 * super.onCreate, and call their own initViews and initData afterwards. RxJava subscriptions
 * collected in the shared composite are cancelled in onDestroy, and pause and resume are reported
 * to MobclickAgent.
 */
package com.orange.anhuipeople.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.app.AppContext;
import com.orange.anhuipeople.app.AppManager;
import com.orange.anhuipeople.app.Prefs;
import com.dormetec.app.WxahApplication;
import com.dormetec.dao.DaoSession;
import com.orange.anhuipeople.data.DataManager;
import com.orange.anhuipeople.util.StatusBarTintManager;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

  public WxahApplication app;

  public DataManager dataManager;

  public AppManager appManager;

  /** The same AppManager, under the names some screens use. */
  public AppManager appService, api;

  /** The application as the settings and password screens reach it. */
  protected AppContext context;

  /** The "ocheckinfo" user prefs, under the names the login and password screens use. */
  protected Prefs prefs, preferences;

  protected DaoSession daoSession;

  protected Gson gson;

  protected StatusBarTintManager statusBarTintManager;

  /**
   * The default true means no tint unless a subclass opts in with setSkipStatusBar(false) before
   * super.onCreate.
   */
  private boolean skipStatusBar = true;

  /**
   * Colour resource for the tint, used only when tinting is enabled.
   */
  private int statusBarColor = R.color.color_golden;

  protected CompositeSubscription subscriptions = new CompositeSubscription();

  protected final String tag = this.getClass().getSimpleName();

  private void initStatusBar(){
    statusBarTintManager = new StatusBarTintManager(this);
    statusBarTintManager.setStatusBarTintEnabled(true);
    statusBarTintManager.setStatusBarTintResource(statusBarColor);
  }

  /**
   * Reads from the private "ocheckinfo" preferences file and returns an empty string when the key
   * is absent.
   */
  public String getCheckInfo(String key){
    SharedPreferences pre = this.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
    return pre.getString(key, "");
  }

  protected void setSkipStatusBar(boolean skipStatusBar) {
    this.skipStatusBar = skipStatusBar;
  }

  protected void setStatusBarColor(int statusBarColor) {
    this.statusBarColor = statusBarColor;
  }

  /** Must run before super.onCreate. */
  protected void enableVector(boolean enabled) {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
  }

  /** Callers only turn it off; this base has no swipe-back gesture. */
  protected void setSwipeBackEnabled(boolean enabled) {
  }

  protected void setToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  protected ActionBar getActionBarHelper() {
    return getSupportActionBar();
  }

  // Set-up hooks; each screen calls the ones it overrides from its own onCreate.

  /**
   * Initialize views of the Activity
   */
  protected void initViews() {
  }

  /**
   * Init data of the Activity
   */
  protected void initData() {
  }

  protected void initView() {
  }

  protected void initListener() {
  }

  protected void bindListeners() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag and colour are read only at this point, so changes made after super.onCreate have
    // no effect.
    if (!skipStatusBar) {
      initStatusBar();
    }
    this.app = WxahApplication.getInstance();
    this.dataManager = app.getCheckInfoPrefs();
    this.daoSession = app.getDaoSession();
    this.appManager = appService = api = AppManager.getInstance();
    this.context = new AppContext(app);
    this.prefs = preferences = new Prefs(app, WxahApplication.SPF_CHECK_INFO);
    this.gson = app.getGson();
  }

  @Override
  protected void onDestroy() {
    // After unsubscribe, any subscription later added to this composite is unsubscribed at once,
    // so nothing should be added to it after onDestroy.
    if (subscriptions != null && subscriptions.hasSubscriptions()) {
      subscriptions.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home closes the activity, and the event is still passed on to AppCompat's handler.
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

}
