/*
 * Hosts the home screen: a drawer with a navigation menu, a toolbar menu button showing the user's
 * avatar, and a single HomeFragment in R.id.container. onCreate enables push, registers
 * MainLocationListener and starts a location request, then runs initViews and initData. It then
 * reuses a HomeFragment saved in the instance state, or else adds a new one. Login and avatar
 * changes arrive through the onEventMainThread handlers, which reload the name and the two avatar
 * images. onNewIntent turns notification extras into a confirmation dialog. onDestroy removes the
 * location listener and drops the client.
 */
package com.orange.anhuipeople.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.logging.util.Logger;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.account.LoginActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.activity.account.YongHuFanKuiActivity;
import com.orange.anhuipeople.activity.mine.MyCollectActivity;
import com.dormetec.app.WxahApplication;
import com.orange.anhuipeople.customview.AvatarTransformation;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.event.AvatarUpdateEvent;
import com.orange.anhuipeople.event.LoginStateEvent;
import com.orange.anhuipeople.ui.home.HomeFragment;
import com.dormetec.util.ToastUtil;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

  public static final String TAG = MainActivity.class.getSimpleName();

  private DrawerLayout drawerLayout;

  private Toolbar toolbar;

  private ImageView overlayView;

  private RelativeLayout userInfoLayout;

  private ImageView avatarView;

  private ImageView menuButton;

  private TextView nameText;

  private NavigationView navigationView;

  private HomeFragment homeFragment;

  /**
   * Saved under "loc_cur" in onSaveInstanceState and read back in onCreate.
   */
  private int currentPos = 0;

  LocationClient locationClient;

  /**
   * Two back presses within this many milliseconds (2000) exit the app; see onBackPressed.
   */
  long exitInterval = 2000;

  /**
   * Time of the last back press that only showed the hint. At 0 the difference from the current
   * time far exceeds 2000, so the first press always shows the hint.
   */
  long lastBackTime = 0;

  private String userName;

  private String avatarUrl = "";

  String city;

  MainLocationListener locationListener = new MainLocationListener(this);

  /**
   * Returning false tells NavigationView not to show the item as selected through its own
   * handling, although setChecked(true) has already marked it.
   */
  private boolean onNavigationItemSelected(MenuItem item) {
    item.setChecked(true);
    drawerLayout.closeDrawers();
    switch (item.getItemId()) {
      case R.id.menu_message:
        ToastUtil.show(this,"敬请期待...");
        break;
      case R.id.menu_collect:
        // Collect and feedback both require login: when getIsLogin() is 0 the login screen opens
        // instead.
        if(app.getUserBean().getIsLogin() == 0){
          item.setChecked(true);
          drawerLayout.closeDrawers();
          startActivity(new Intent(this, LoginActivity.class));
        }else{
          startActivity(new Intent(this, MyCollectActivity.class));
        }
        break;
      case R.id.menu_barbers:
        ToastUtil.show(this,"敬请期待...");
        break;
      case R.id.menu_feedbacks:
        if(app.getUserBean().getIsLogin() == 0){
          item.setChecked(true);
          drawerLayout.closeDrawers();
          startActivity(new Intent(this, LoginActivity.class));
        }else{
          startActivity(new Intent(this, YongHuFanKuiActivity.class));
        }
        break;
      case R.id.menu_setup:
        startActivity(new Intent(this, SetupActivity.class));
        break;
      case R.id.menu_about:
        startActivity(new Intent(this, AboutActivity.class));
        break;
    }
    return false;
  }

  private void showHomeFragment() {
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    // Only the first call creates and adds a fragment. Later calls leave the transaction empty, so
    // commit is skipped, while refreshAvatar still runs every time.
    if (null == homeFragment) {
      homeFragment = new HomeFragment();
      trans.add(R.id.container, homeFragment);
    }
    if (!trans.isEmpty()) {
      trans.commit();
    }
    refreshAvatar();
  }

  private void setupNavigation() {
    navigationView.setNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
  }

  private void loadUserInfo() {
    // The avatar URL is a fixed upload prefix plus the user's stored avatar file name.
    // refreshAvatar and the AvatarUpdateEvent handler build the same URL.
    avatarUrl = "http://www.newsportal.example/upload/file/"+app.getUserBean().getAvatar();
    userName = app.getUserBean().getName();
    // An empty name is replaced by the "立即登录" prompt, which is also what logout shows.
    if(TextUtils.isEmpty(userName)){
      userName = "立即登录";
    }
    nameText.setText(userName);
    // The same URL is loaded into both the drawer-header avatar and the toolbar menu button
    // through AvatarTransformation.
    Glide.with(this).load(avatarUrl).dontAnimate().placeholder(R.drawable.placeholder)
        .transform(new AvatarTransformation(this)).into(avatarView);
    Glide.with(this).load(avatarUrl).dontAnimate().placeholder(R.drawable.placeholder)
        .transform(new AvatarTransformation(this)).into(menuButton);
  }

  /**
   * Same steps as BaseLocationActivity.requestLocation, but results go to MainLocationListener,
   * which onCreate registers before this runs.
   */
  private void startLocation(){
    LocationClientOption option = app.getLocationOption();
    locationClient.setLocOption(option);
    locationClient.start();
    // isStarted is checked right after start(). If the client does not yet report started, only a
    // warning is logged and no request is made.
    if (locationClient != null && locationClient.isStarted()) {
      locationClient.requestLocation();
    } else
      Logger.warn("LocSDK3", "Address locClient is null or not started");
    Logger.debug(TAG, "--->获取地理位置");
  }

  @Override
  protected void initViews() {
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    toolbar = (Toolbar) findViewById(R.id.include_toolbar);
    overlayView = (ImageView) findViewById(R.id.overlay);
    userInfoLayout = (RelativeLayout) findViewById(R.id.head_layout);
    avatarView = (ImageView) findViewById(R.id.img_avatar);
    menuButton = (ImageView) findViewById(R.id.img_menu_toggle);
    nameText = (TextView) findViewById(R.id.tv_name);
    navigationView = (NavigationView) findViewById(R.id.navigationview);
    drawerLayout.setStatusBarBackground(R.color.color_main);

  }

  @Override
  protected void initData() {

    EventBus.getDefault().register(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Only a logged-in user (1) gets the name and avatar loaded here. Otherwise refreshAvatar,
    // called from showHomeFragment, later sets the placeholders.
    if (app.getUserBean().getIsLogin() == 1) {
      loadUserInfo();
    }
    setupNavigation();
    userInfoLayout.setOnClickListener(this);
    menuButton.setOnClickListener(this);
  }

  /**
   * Makes the overlay and menu button visible. For a logged-out user (0) both images get the
   * placeholder drawable. For a logged-in user the URL is rebuilt but not loaded here, so the
   * images from loadUserInfo stay.
   */
  public void refreshAvatar() {
    avatarUrl = "http://www.newsportal.example/upload/file/"+app.getUserBean().getAvatar();
    overlayView.setVisibility(View.VISIBLE);
    menuButton.setVisibility(View.VISIBLE);
    if (app.getUserBean().getIsLogin() == 0) {
      Glide.with(this).load(Integer.valueOf(R.drawable.placeholder)).dontAnimate()
          .transform(new AvatarTransformation(this)).into(menuButton);
      Glide.with(this).load(Integer.valueOf(R.drawable.placeholder)).dontAnimate()
          .transform(new AvatarTransformation(this)).into(avatarView);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer. Otherwise a second press within exitInterval finishes the
    // activity, and a slower press only records its time and shows the hint.
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawer(Gravity.LEFT);
    } else if (System.currentTimeMillis() - lastBackTime < exitInterval) {
      finish();
    } else {
      lastBackTime = System.currentTimeMillis();
      ToastUtil.show(app, R.string.back_pressed_hint);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_layout:
        // The header opens PersonInfoActivity when logged in (1) and LoginActivity otherwise.
        if (app.getUserBean().getIsLogin() == 1) {
          Intent i = new Intent(this,PersonInfoActivity.class);
          startActivity(i);
        } else {
          startActivity(new Intent(this, LoginActivity.class));
        }
        break;
      case R.id.img_menu_toggle:
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
          drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
          drawerLayout.openDrawer(Gravity.LEFT);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.debug(WxahApplication.TAG, "onCreate");
    // The colour and the tint flag must be set before super.onCreate, which reads them.
    setStatusBarColor(R.color.color_main);
    setSkipStatusBar(false);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    PushAgent mPushAgent = app.getPushAgent();
    mPushAgent.enable();
    mPushAgent.onAppStart();
    locationClient = new LocationClient(app);
    locationClient.registerLocationListener(locationListener);
    // Falls back to "合肥市" when no city has been stored.
    city = dataManager.getString("city", "合肥市");
    startLocation();

    initViews();
    initData();
    // On recreation the support FragmentManager has already restored the old HomeFragment. Taking
    // it from the saved state into homeFragment keeps showHomeFragment from adding a second one;
    // this transaction shows it.
    if (null != savedInstanceState) {
      currentPos = savedInstanceState.getInt("loc_cur", 0);
      Logger.debug(TAG, "saveState--->currentPos---->" + currentPos);
      Fragment currentHomeFragment = getSupportFragmentManager()
          .getFragment(savedInstanceState, HomeFragment.class.getSimpleName());
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (currentHomeFragment instanceof HomeFragment) {
        this.homeFragment = (HomeFragment) currentHomeFragment;
        transaction.show(this.homeFragment);
      }
      transaction.commit();
    }
    showHomeFragment();
    //启动友盟自动更新
    UmengUpdateAgent.forceUpdate(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    ToastUtil.cancel();
    if (locationClient != null) {
      locationClient.unRegisterLocationListener(locationListener);
      locationClient.stop();
      locationClient = null;
    }
    super.onDestroy();
  }

  public void onEventMainThread(LoginStateEvent event) {
    Logger.debug(TAG, "登录事件--->" + event);
    if (event.isLogin()) {
      loadUserInfo();
    } else {
      // Logout resets the name to the login prompt, clears the URL and puts the placeholder
      // drawable in both image views.
      userName = "立即登录";
      avatarUrl = "";
      nameText.setText(userName);
      Glide.with(this).load(Integer.valueOf(R.drawable.placeholder)).placeholder(R.drawable.placeholder)
          .transform(new AvatarTransformation(this)).into(avatarView);
      Glide.with(this).load(Integer.valueOf(R.drawable.placeholder)).placeholder(R.drawable.placeholder)
          .transform(new AvatarTransformation(this)).into(menuButton);
    }
  }

  public void onEventMainThread(AvatarUpdateEvent event) {
    Logger.debug(TAG, "更新头像/昵称事件--->" + event);
    // Only successful updates reload the images. The URL is rebuilt from the user bean, so the
    // bean must already hold the new file name.
    if (event.isSuccess()) {
      avatarUrl = "http://www.newsportal.example/upload/file/"+app.getUserBean().getAvatar();
      Glide.with(this).load(avatarUrl).dontAnimate().placeholder(R.drawable.placeholder)
          .transform(new AvatarTransformation(this)).into(avatarView);
      Glide.with(this).load(avatarUrl).dontAnimate().placeholder(R.drawable.placeholder)
          .transform(new AvatarTransformation(this)).into(menuButton);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle extras = intent.getExtras();
    if (null != extras) {
      // Only extras containing "type" open the dialog, and the value of type itself is never read.
      // A missing id or img defaults to empty, and title and text get fixed fallback strings.
      if (extras.containsKey("type")) {
        String id = extras.getString("id","");
        String img = extras.getString("img","");
        String title = extras.getString("title", "异常新闻");
        String text = extras.getString("text", "异常内容");
        new DialogBuilder(this)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.ok)
            .setNegativeButton(R.string.cancel)
            .setOnConfirmListener(new NotificationClickListener(this,id,img,title))
            .show();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Logger.info(TAG, "onSaveInstanceState");
    // Stores the fragment under its simple class name, the same key onCreate reads with
    // HomeFragment.class.getSimpleName().
    outState.putInt("loc_cur",currentPos);
    getSupportFragmentManager().putFragment(outState, homeFragment.getClass().getSimpleName(),
        homeFragment);
  }
}
