/*
 * Runs the app's main screen: four bottom tabs, each backed by a fragment that stays in the
 * container and is switched by hiding and showing, plus a side drawer, a toolbar whose controls
 * change with the tab, and a location client that tracks the current city. onCreate calls initView
 * and then initEvent, which allocates the fragment array. It then restores any saved fragments,
 * creates the missing ones hidden, and shows the saved tab or the first one. Login state and city
 * are read from and written to the shared preference helper. Location, city and message-type
 * changes go out as EventBus posts, and login changes come in through onEvent.
 */
package com.dormetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.AddBaoLiaoActivity;
import com.orange.anhuipeople.activity.house.SearchHouseActivity;
import com.orange.anhuipeople.activity.news.NewPersonDynamicActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.more.MoreActivity;
import com.orange.anhuipeople.util.Utils;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.dormetec.activity.club.ClubListActivity;
import com.dormetec.activity.house.SellHouseActivity;
import com.dormetec.app.Constants_api;
import com.dormetec.customview.BottomTabButton;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.event.ChangeCityEvent;
import com.dormetec.event.LocationEvent;
import com.dormetec.event.LoginEvent;
import com.dormetec.event.MsgTypeEvent;
import com.dormetec.fragment.BaseFragment;
import com.dormetec.fragment.HouseFragment;
import com.dormetec.fragment.MineFragment;
import com.dormetec.fragment.MsgFragment;
import com.dormetec.fragment.NewsFragment;
import com.dormetec.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the single listener for the bottom tabs, the drawer list and every toolbar and drawer
 * click, choosing the action by tab index, list position or view id.
 */
public class MainActivity extends BaseActivity implements BottomTabButton.BottomTabBtnListener, AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Request code for the city chooser, matched again in onActivityResult.
	 */
	public static final int REQ_CHOOSE_CITY = 1;
	/**
	 * These positions index both tabBtns and fragments, so both arrays must be filled in this same
	 * order.
	 */
	public static final int POS_NEWS = 0;
	public static final int POS_HOUSE = 1;
	public static final int POS_MSG = 2;
	public static final int POS_MINE = 3;

	private DrawerLayout drawer;
	private Toolbar toolbar;
	private ImageView bar_img_logo, bar_img_action;
	private TextView bar_tv_title, bar_tv_location;
	private SimpleDraweeView head, bar_head;
	private TextView tv_nick;
	private LinearLayout bar_ll_msg, bar_ll_search;
	private FrameLayout bar_fl_action, bar_fl_location;
	private Button btn_msg_main, btn_msg_hot;

	private RelativeLayout drawer_title, drawer_view;
	private ListView drawer_list;

	private BottomTabButton btn_news, btn_house, btn_msg, btn_mine;
	private FrameLayout fragmentContainer;// 主界面底部几个fragment的容器
	/**
	 * Allocated in initEvent, so the restore block and initFragments can only run after initEvent.
	 */
	private BaseFragment[] fragments;
	private NewsFragment newsFragment;
	private HouseFragment houseFragment;
	private MsgFragment msgFragment;
	private MineFragment mineFragment;

	/**
	 * Bundle key for the selected tab, read back in onCreate.
	 */
	private static final String KET_CURRENT_POSTION = "current_position";
	private int current_position = 0;
	private BottomTabButton[] tabBtns;

	/**
	 * Back-press window: a second press within WAIT_TIME ms of TOUCH_TIME exits. TOUCH_TIME starts
	 * at 0, so the first press only shows the toast.
	 */
	long WAIT_TIME = 2000l;
	long TOUCH_TIME = 0;

	/**
	 * One icon per drawer entry. R.array.drawer_menu must have no more entries than this, because
	 * initEvent indexes both arrays with the same counter.
	 */
	private int[] drawer_icons = { R.drawable.drawer_transmission, R.drawable.drawer_share, R.drawable.drawer_help, R.drawable.drawer_setting, };
	private String[] drawer_names;

	private LocationClient locationClient;
	private MyLocationListener locationListener = new MyLocationListener();

	/**
	 * city holds the stored or located city name. nowArea is the district from the last location
	 * fix; it stays empty until a fix arrives and is passed to the house form.
	 */
	private String city, nowArea = "";

	private boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Only the stored string 1 counts as logged in; any other value leaves isLogin false.
		if (_spfHelper.getData("isLogin").equals("1")) {
			isLogin = true;
		}

		// The listener is registered before startLoaction starts the client, so the first fix is
		// delivered.
		locationClient = new LocationClient(_mApplication);
		locationClient.registerLocationListener(locationListener);

		// city is loaded before startLoaction and initEvent, which both compare or display it.
		city = _spfHelper.getData("city");
		startLoaction();

		// Order matters: initView finds the views, then initEvent configures them and allocates
		// fragments, which the restore block below writes into.
		initView();
		initEvent();

		// 恢复保存的状态
		if (savedInstanceState != null) {
			current_position = savedInstanceState.getInt(KET_CURRENT_POSTION, 0);
			Log.e(TAG, "saveState--->currentPos---->" + current_position);

			// 同时修改已存在的fragment,因为在进入该Activity时如果重新创建有可能fragment已存在，但是fragments[]中是没有值的
			Fragment fragment_news = getSupportFragmentManager().getFragment(savedInstanceState, NewsFragment.class.getSimpleName());
			Fragment fragment_house = getSupportFragmentManager().getFragment(savedInstanceState, HouseFragment.class.getSimpleName());
			Fragment fragment_msg = getSupportFragmentManager().getFragment(savedInstanceState, MsgFragment.class.getSimpleName());
			Fragment fragment_mine = getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.class.getSimpleName());

			// Every recovered fragment is hidden here; setFragmentIndicator later shows only the
			// current one, so tabs never overlap.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			if (fragment_news instanceof NewsFragment) {
				newsFragment = (NewsFragment) fragment_news;
				fragments[POS_NEWS] = newsFragment;
				transaction.hide(fragments[POS_NEWS]);
			}

			if (fragment_house instanceof HouseFragment) {
				houseFragment = (HouseFragment) fragment_house;
				fragments[POS_HOUSE] = houseFragment;
				transaction.hide(fragments[POS_HOUSE]);
			}

			if (fragment_msg instanceof MsgFragment) {
				msgFragment = (MsgFragment) fragment_msg;
				fragments[POS_MSG] = msgFragment;
				transaction.hide(fragments[POS_MSG]);
			}

			if (fragment_mine instanceof MineFragment) {
				mineFragment = (MineFragment) fragment_mine;
				fragments[POS_MINE] = mineFragment;
				transaction.hide(fragments[POS_MINE]);
			}
			transaction.commit();
		}

		// 初始化fragment
		initFragments();
		// All fragments are hidden at this point and the argument equals current_position, so this
		// takes the show-only branch. For example, a restored position 2 shows MsgFragment and
		// selects its tab.
		setFragmentIndicator(current_position);

		// Update dialog buttons: the value 5 leaves the activity open, and any other button closes
		// it.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int i) {
				switch (i) {
					case 5:
						break;
					default:
						finish();
						break;
				}
			}
		});
		UmengUpdateAgent.update(this);
	}

	/**
	 * Creates only the fragments that were not recovered from saved state and adds each one hidden
	 * to the container. It commits only when something was added; on a fresh start all four are
	 * added.
	 */
	private void initFragments() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		if (newsFragment == null) {
			newsFragment = new NewsFragment();
			fragments[POS_NEWS] = newsFragment;
			transaction.add(R.id.container, newsFragment).hide(fragments[POS_NEWS]);
		}

		if (houseFragment == null) {
			houseFragment = new HouseFragment();
			fragments[POS_HOUSE] = houseFragment;
			transaction.add(R.id.container, houseFragment).hide(fragments[POS_HOUSE]);
		}

		if (msgFragment == null) {
			msgFragment = new MsgFragment();
			fragments[POS_MSG] = msgFragment;
			transaction.add(R.id.container, msgFragment).hide(fragments[POS_MSG]);
		}

		if (mineFragment == null) {
			mineFragment = new MineFragment();
			fragments[POS_MINE] = mineFragment;
			transaction.add(R.id.container, mineFragment).hide(fragments[POS_MINE]);
		}

		if (!transaction.isEmpty()) {
			transaction.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!isLogin && _spfHelper.getData("isLogin").equals("1")) {// 此处在登录后返回才生效
			isLogin = true;

			initUserView();
		}
	}

	/** 给ActionBar设置不同的按钮 */
	public void settingActionBar() {
		// Uses INVISIBLE rather than GONE, so hidden controls keep their toolbar space. Only the
		// news and message tabs show the action button, each with its own icon, and onClick picks
		// its action by the same position.
		switch (current_position) {
			case POS_NEWS:
				bar_img_logo.setVisibility(View.VISIBLE);
				bar_tv_title.setVisibility(View.INVISIBLE);
				bar_fl_location.setVisibility(View.INVISIBLE);
				bar_ll_search.setVisibility(View.INVISIBLE);
				bar_ll_msg.setVisibility(View.INVISIBLE);
				bar_fl_action.setVisibility(View.VISIBLE);
				bar_img_action.setImageResource(R.drawable.person_center);
				break;
			case POS_HOUSE:
				bar_img_logo.setVisibility(View.INVISIBLE);
				bar_tv_title.setVisibility(View.INVISIBLE);
				bar_fl_location.setVisibility(View.VISIBLE);
				bar_ll_search.setVisibility(View.VISIBLE);
				bar_ll_msg.setVisibility(View.INVISIBLE);
				bar_fl_action.setVisibility(View.INVISIBLE);
				break;
			case POS_MSG:
				bar_img_logo.setVisibility(View.INVISIBLE);
				bar_tv_title.setVisibility(View.INVISIBLE);
				bar_fl_location.setVisibility(View.INVISIBLE);
				bar_ll_search.setVisibility(View.INVISIBLE);
				bar_fl_action.setVisibility(View.VISIBLE);
				bar_ll_msg.setVisibility(View.VISIBLE);
				bar_img_action.setImageResource(R.drawable.ic_write);
				break;
			case POS_MINE:
				bar_img_logo.setVisibility(View.INVISIBLE);
				bar_tv_title.setVisibility(View.VISIBLE);
				bar_fl_location.setVisibility(View.INVISIBLE);
				bar_ll_msg.setVisibility(View.INVISIBLE);
				bar_ll_search.setVisibility(View.INVISIBLE);
				bar_fl_action.setVisibility(View.INVISIBLE);
				bar_tv_title.setText(R.string.mine);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initView() {
		drawer = (DrawerLayout) findViewById(R.id.drawer);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		bar_fl_action = (FrameLayout) findViewById(R.id.bar_fl_action);
		bar_img_action = (ImageView) findViewById(R.id.bar_img_action);
		bar_ll_msg = (LinearLayout) findViewById(R.id.bar_ll_msg);
		bar_tv_location = (TextView) findViewById(R.id.bar_tv_location);
		btn_msg_main = (Button) findViewById(R.id.btn_msg_main);
		btn_msg_hot = (Button) findViewById(R.id.btn_msg_hot);
		bar_fl_location = (FrameLayout) findViewById(R.id.bar_fl_location);
		bar_ll_search = (LinearLayout) findViewById(R.id.bar_ll_search);
		bar_tv_title = (TextView) findViewById(R.id.bar_tv_title);
		bar_img_logo = (ImageView) findViewById(R.id.bar_img_logo);

		drawer_view = (RelativeLayout) findViewById(R.id.drawer_view);
		drawer_title = (RelativeLayout) findViewById(R.id.drawer_title);
		drawer_list = (ListView) findViewById(R.id.drawer_list);
		head = (SimpleDraweeView) findViewById(R.id.head);
		bar_head = (SimpleDraweeView) findViewById(R.id.bar_head);
		tv_nick = (TextView) findViewById(R.id.tv_nick);

		btn_news = (BottomTabButton) findViewById(R.id.btn_news);
		btn_house = (BottomTabButton) findViewById(R.id.btn_house);
		btn_msg = (BottomTabButton) findViewById(R.id.btn_msg);
		btn_mine = (BottomTabButton) findViewById(R.id.btn_mine);

		fragmentContainer = (FrameLayout) findViewById(R.id.container);

		initTab();// 初始化底部tab按键

		// 设置drawerlayout的宽度
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// The drawer is three quarters of the screen width, and the multiplication happens first
		// to keep integer precision: 1080 px gives 3240 / 4 = 810 px.
		int drawerWidth = 3 * displayMetrics.widthPixels / 4;
		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.START;
		drawer_view.setLayoutParams(params);
		drawer_view.setBackgroundResource(R.color.bg_app);
	}

	@Override
	protected void initEvent() {
		// Registering lets EventBus deliver LoginEvent to onEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		if (isLogin) {
			initUserView();
		}

		// An empty stored city falls back to a default label. Otherwise only the text before the
		// first 市 is shown, so 合肥市 becomes 合肥, and a name without that character is shown whole.
		if (city.equals("")) {
			bar_tv_location.setText("合肥");
		} else {
			bar_tv_location.setText(city.split("市")[0]);
		}

		// drawer项目
		drawer_names = getResources().getStringArray(R.array.drawer_menu);
		List<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < drawer_names.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("drawer_icon", drawer_icons[i]);
			map.put("drawer_name", drawer_names[i]);
			lists.add(map);
		}

		// The from-keys map by position to the to-ids: icon to the image view, name to the text
		// view.
		SimpleAdapter sa = new SimpleAdapter(this, lists, R.layout.item_drawer_menu, new String[] { "drawer_icon", "drawer_name" }, new int[] {
				R.id.drawer_icon, R.id.drawer_name, });
		drawer_list.setAdapter(sa);
		drawer_list.setOnItemClickListener(this);

		drawer_title.setOnClickListener(this);
		bar_head.setOnClickListener(this);
		bar_fl_action.setOnClickListener(this);
		bar_ll_search.setOnClickListener(this);
		bar_fl_location.setOnClickListener(this);
		btn_msg_main.setOnClickListener(this);
		btn_msg_hot.setOnClickListener(this);

		// The main message button starts selected; onClick then keeps exactly one of the two
		// selected.
		btn_msg_main.setSelected(true);
		fragments = new BaseFragment[4];
	}

	private void initUserView() {
		// The avatar URI is a fixed upload path plus the stored img value, and both the drawer
		// avatar and the toolbar avatar load it.
		String img = "http://www.app-host.example/upload/file/" + _spfHelper.getData("img");
		head.setImageURI(Uri.parse(img));
		bar_head.setImageURI(Uri.parse(img));

		tv_nick.setText(_spfHelper.getData("name"));
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and initEvent set up: the EventBus registration, the location
		// listener, and the client if it is still running.
		EventBus.getDefault().unregister(this);
		locationClient.unRegisterLocationListener(locationListener);
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * EventBus calls this for each posted LoginEvent. A login only refreshes the avatar and
	 * nickname; isLogin itself becomes true in onResume once the stored flag reads 1. A logout
	 * clears the flag and both avatars and shows the login prompt.
	 */
	public void onEvent(LoginEvent eventLogin) {
		Log.i(TAG, "登录事件--->" + eventLogin);
		if (eventLogin.isLogin()) {
			initUserView();
		} else {
			isLogin = false;
			head.setImageURI(null);
			bar_head.setImageURI(null);

			tv_nick.setText(R.string.click_login);
		}
	}

	/** 初始化底部tab */
	private void initTab() {
		// 底部按钮
		tabBtns = new BottomTabButton[4];
		// 新闻
		tabBtns[POS_NEWS] = btn_news;// 注意顺序必须与常量一致
		// 房产
		tabBtns[POS_HOUSE] = btn_house;// 注意顺序必须与常量一致
		// 消息
		tabBtns[POS_MSG] = btn_msg;// 注意顺序必须与常量一致
		// 个人主页
		tabBtns[POS_MINE] = btn_mine;// 注意顺序必须与常量一致

		// Each button gets this activity as its listener plus its POS index, which comes back
		// through onSelectBottomTab.
		btn_news.setTitle(getString(R.string.news));
		btn_news.setIndex(this, POS_NEWS);
		btn_news.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_news_highlight));
		btn_news.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_news_normal));

		btn_house.setTitle(getString(R.string.house));
		btn_house.setIndex(this, POS_HOUSE);
		btn_house.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_house_highlight));
		btn_house.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_house_normal));

		btn_msg.setTitle(getString(R.string.msg));
		btn_msg.setIndex(this, POS_MSG);
		btn_msg.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_msg_highlight));
		btn_msg.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_msg_normal));

		btn_mine.setTitle(getString(R.string.mine));
		btn_mine.setIndex(this, POS_MINE);
		btn_mine.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_mine_highlight));
		btn_mine.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_mine_normal));

		// All tabs start deselected; setFragmentIndicator selects the current one.
		tabBtns[POS_NEWS].setSelectedButton(false);
		tabBtns[POS_HOUSE].setSelectedButton(false);
		tabBtns[POS_MSG].setSelectedButton(false);
		tabBtns[POS_MINE].setSelectedButton(false);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; the double-press exit logic runs only when the drawer
		// is closed.
		if (drawer.isDrawerOpen(Gravity.LEFT)) {
			drawer.closeDrawer(Gravity.LEFT);
		} else {
			// For example, a press at 10000 ms stores TOUCH_TIME. A press at 11500 ms gives 1500 <
			// 2000 and finishes; a press at 12500 ms gives 2500 and only restarts the window.
			if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
				finish();
			} else {
				TOUCH_TIME = System.currentTimeMillis();
				ToastUtil.showShort(_mApplication, R.string.press_again_exit);
			}
		}
	}

	/**
	 * Needs all four fragments non-null, so initFragments must run first. Also updates the tab
	 * highlight and the toolbar for the chosen position.
	 */
	public void setFragmentIndicator(int which) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		if (current_position == which) {
			// Same position: only show, which is used at startup when every fragment is still
			// hidden.
			transaction.show(fragments[which]);
		} else {
			// The old tab is deselected before current_position changes, because that line still
			// indexes with the old value.
			transaction.hide(fragments[current_position]).show(fragments[which]);
			tabBtns[current_position].setSelectedButton(false);
			current_position = which;
		}

		tabBtns[which].setSelectedButton(true);
		transaction.commit();
		// 根据不同的fragment来设置ActionBar
		settingActionBar();
	}

	@Override
	public void onSelectBottomTab(int index) {
		// Taps on the tab already shown are ignored.
		if (current_position != index) {
			setFragmentIndicator(index);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Fragments are saved under their simple class names, the same keys that onCreate passes
		// to getFragment.
		outState.putInt(KET_CURRENT_POSTION, current_position);
		for (BaseFragment fragment : fragments) {
			if (fragment != null)
				getSupportFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the drawer_menu order. 0 opens the house form only when logged in and
		// shows login otherwise. 1 asks for a rental type first, 2 opens the club list, and 3
		// opens settings.
		switch (position) {
			case 0:
				// Declared in case 0 but scoped to the whole switch, so case 3 assigns this same
				// variable.
				Intent intent = null;
				if (isLogin) {
					intent = new Intent(MainActivity.this, SellHouseActivity.class);
					intent.putExtra("area", nowArea);
					startActivity(intent);
				} else {
					// Records the entry point in a shared static before the login prompt is shown.
					Constants_api.currentRegistPos = "点击租房列表页底部的发布按钮";
					Utils.showLogin(MainActivity.this, "");
				}

				break;
			case 1:
				final Intent intentRent = new Intent(MainActivity.this, SellHouseActivity.class);
				intentRent.putExtra("area", nowArea);
				// The chosen item sets the type extra, 1 for the first item and 2 for the second.
				// The form starts only after a choice is made.
				new YoDialog.Builder(MainActivity.this).setTitle("出租方式").setItems(new String[] { "整套出租", "合租房" }, new YoDialog.ListCallback() {

					@Override
					public void onSelection(YoDialog dialog, View itemView, int which, String text) {
						if (which == 0) {
							intentRent.putExtra("type", 1);
						} else {
							intentRent.putExtra("type", 2);
						}
						dialog.cancel();
						startActivity(intentRent);
					}
				}).show();

				break;
			case 2:
				Intent intentClub = new Intent(MainActivity.this, ClubListActivity.class);
				startActivity(intentClub);
				break;
			case 3:// 设置
				intent = new Intent(MainActivity.this, MoreActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_ll_search:
				Intent intent = new Intent(MainActivity.this, SearchHouseActivity.class);
				startActivity(intent);
				break;
			case R.id.bar_head:
				if (drawer.isDrawerOpen(Gravity.LEFT)) {
					drawer.closeDrawer(Gravity.LEFT);
				} else {
					drawer.openDrawer(Gravity.LEFT);
				}
				break;
			case R.id.bar_fl_location:// 选择城市
				Bundle bun = new Bundle();
				bun.putInt("from", 1);
				Intent intentCity = new Intent(this, ChooseCityActivity.class);
				intentCity.putExtras(bun);
				startActivityForResult(intentCity, REQ_CHOOSE_CITY);
				break;
			// The two message buttons act as a toggle, and MsgTypeEvent 0 or 1 tells subscribers
			// which list was picked.
			case R.id.btn_msg_main:
				btn_msg_main.setSelected(true);
				btn_msg_hot.setSelected(false);
				EventBus.getDefault().post(new MsgTypeEvent(0));
				break;
			case R.id.btn_msg_hot:
				btn_msg_hot.setSelected(true);
				btn_msg_main.setSelected(false);
				EventBus.getDefault().post(new MsgTypeEvent(1));
				break;
			case R.id.bar_fl_action:
				// Only the news and message tabs show this button, and any other position does
				// nothing. News opens the dynamic-post screen. Message opens the form with type bl
				// when logged in, and login otherwise.
				if (current_position == POS_NEWS) {// 动态
					Intent intentMsg = new Intent(this, NewPersonDynamicActivity.class);
					intentMsg.putExtra("login", 1);
					startActivity(intentMsg);
				} else if (current_position == POS_MSG) {// 爆料
					if (isLogin) {
						Intent intent_bl = new Intent(MainActivity.this, AddBaoLiaoActivity.class);
						Bundle bun_bl = new Bundle();
						bun_bl.putString("type", "bl");
						intent_bl.putExtras(bun_bl);
						startActivity(intent_bl);
					} else {
						startActivity(new Intent(this, LoginActivity.class));
					}
				}
				break;
			case R.id.drawer_title:
				if (isLogin) {
					Intent intentInfo = new Intent(this, PersonInfoActivity.class);
					startActivity(intentInfo);
				} else {
					Constants_api.currentRegistPos = "点击新闻页左侧菜单的头像";
					Intent intentLogin = new Intent(this, LoginActivity.class);
					startActivity(intentLogin);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result carrying data is handled. A different city updates the label,
		// both stored keys and posts ChangeCityEvent; the same city changes nothing.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
					case REQ_CHOOSE_CITY:
						String newCity = data.getExtras().getString("city");
						if (!city.equals(newCity)) {
							city = newCity;
							bar_tv_location.setText(city.split("市")[0]);

							_spfHelper.saveData("city", city);
							_spfHelper.saveData("key_local_location", city);

							EventBus.getDefault().post(new ChangeCityEvent(city));// 通知切换新的城市
						}
						break;

					default:
						break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 启动定位 */
	private void startLoaction() {
		// High-accuracy mode, bd09ll coordinates and address lookup. The 5000 ms scan span keeps
		// fixes coming until the listener stops the client.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		// 设置需要地址信息
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		// Requests a fix right away only if start left the client running.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else Log.d("LocSDK3", "Address locClient is null or not started");
		Log.i(TAG, "--->获取地理位置");
	}

	/** 百度定位 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// A null fix is ignored. A fix without a city posts the stored city with zero
			// coordinates and leaves the client running, so later fixes retry. A fix with a city
			// stores it if it changed, publishes the coordinates and district, then stops the
			// client.
			if (bdLocation != null) {
				String currentCity = bdLocation.getCity();

				Log.i(TAG, "当前城市----->" + currentCity);
				if (currentCity == null) {
					EventBus.getDefault().post(new LocationEvent(city, 0.0, 0.0));
				} else {
					// Storage and the label are touched only when the located city differs from
					// the current one.
					if (!currentCity.equals(city)) {
						city = currentCity;

						_spfHelper.saveData("city", city);
						_spfHelper.saveData("key_local_location", city);
						bar_tv_location.setText(city.split("市")[0]);
					}

					double latitude = bdLocation.getLatitude();
					double longitude = bdLocation.getLongitude();

					// Kept for the drawer's house-form entries, which pass it as the area extra.
					nowArea = bdLocation.getDistrict();
					EventBus.getDefault().post(new LocationEvent(city, latitude, longitude, nowArea));// 发送地理位置事件

					// The coordinates are also copied into shared statics for code that reads them
					// directly.
					Constants_api.latitude = latitude;
					Constants_api.longitude = bdLocation.getLongitude();

					// Shows the full address only when the fix carries a non-empty one.
					if (!TextUtils.isEmpty(bdLocation.getAddrStr()))
						ToastUtil.showLong(_mApplication, "当前位置：" + bdLocation.getAddrStr());

					if (locationClient != null && locationClient.isStarted()) {
						locationClient.stop();
					}
				}
			}
		}
	}

}
