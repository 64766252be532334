/*
 * Drives the housing home screen: a list whose header holds an ad carousel, shortcut tiles, the
 * latest article, special and activity, and whose rows show recommended new homes, with a footer
 * link to more homes. onCreateView only restores the saved city and wires views; network loading
 * waits for either a LocationEvent with a non-zero longitude or the first time the fragment is
 * shown, and the isEvent and isFirst flags decide which path performs each load. The house list
 * always needs a stored LocationEvent, because its request carries the coordinates. The carousel
 * advances through EventBus: a Timer posts the slide count as an Integer, and onEventMainThread
 * turns it into a page change. The timer is cancelled on pause or hide and rebuilt on resume or
 * show, and a ChangeCityEvent reloads the ads and the house list for the new city.
 */
package com.dormetec.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.ahhuipeople.fangdaijisuanqi.FangDaiJiSuanQiActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.activity.house.MapSearchHouseActivity;
import com.orange.anhuipeople.entity.Ad;
import com.orange.anhuipeople.entity.Adlist;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.SpecialHouse;
import com.dormetec.activity.house.CustomHouseActivity;
import com.dormetec.activity.house.HouseDetailActivity;
import com.dormetec.activity.house.HouseInfoDetailActivity;
import com.dormetec.activity.house.HouseRecommendActivity;
import com.dormetec.activity.house.NewHouseListActivity;
import com.dormetec.activity.house.RentHouseListActivity;
import com.dormetec.activity.house.SecondHouseListActivity;
import com.dormetec.activity.house.SellHouseActivity;
import com.dormetec.activity.news.SpecialActivity;
import com.dormetec.adapter.PicFragmentAdapter;
import com.dormetec.adapter.house.NewHouseListAdapter;
import com.dormetec.bean.house.RecmdStick;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.customview.vpindicator.CirclePageIndicator;
import com.dormetec.event.ChangeCityEvent;
import com.dormetec.event.LocationEvent;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.app.AppObservable;

public class HouseFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public static final String TAG = HouseFragment.class.getSimpleName();

	private ListView list_new_house;

	private ViewPager viewPager;

	private CirclePageIndicator dot_indicator;

	private RelativeLayout rl_new_house;
	private RelativeLayout rl_second_house;
	private RelativeLayout rl_sell_house;
	private RelativeLayout rl_custom_house;
	private RelativeLayout rl_circle_owner;
	private RelativeLayout rl_rent_my_house;
	private RelativeLayout rl_rent_house;
	private RelativeLayout rl_map_search_house;
	private RelativeLayout rl_recommend;
	private RelativeLayout rl_activity;
	private RelativeLayout rl_special;
	private RelativeLayout rl_info;

	private RelativeLayout rl_more_house;
	private TextView tv_sub_activity;
	private TextView tv_sub_special;
	private TextView tv_sub_info;
	private SimpleDraweeView fresco_activity;
	private SimpleDraweeView fresco_info;
	private SimpleDraweeView fresco_special;

	private LinearLayout empty_loding;
	private LinearLayout loding_failed;
	private Button btn_reload;

	private NewHouseListAdapter adapter;

	/**
	 * Stays true until the first onHiddenChanged(false); while it is true, location events do not
	 * load the house list, so the list first loads when the fragment is shown.
	 */
	private boolean isFirst = true;
	// 是否已提示过无法定位
	private boolean tipUnLoaction;
	/**
	 * Starts from the stored "city" preference and is replaced by the city of a location event, a
	 * fixed default when that is empty, or a ChangeCityEvent; every request sends it.
	 */
	private String city = "";
	/**
	 * Set by whichever path first requests the ads and the recommend stick, so those two paths
	 * trigger that pair of requests at most once.
	 */
	private boolean isEvent;
	/**
	 * Holds the latest location; it is null until the first LocationEvent, and initHouseList
	 * dereferences it, so every caller checks for null first.
	 */
	private LocationEvent locationEvent;

	/**
	 * Placeholder image, hidden once at least one ad URL arrives.
	 */
	private ImageView imgView;

	private Timer timer;

	// 需要滑动的图片张数
	private int needScrollCount;

	/**
	 * Same list instance handed to the adapter; onItemClick reads rows from it by position.
	 */
	private List<Newhome> houses = new ArrayList<>();

	/**
	 * Kept after a recommend-stick response for the click handlers; a response without it sets it
	 * to null, which disables the tile click.
	 */
	private SpecialHouse special;

	private Article info;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house, container, false);

		// Only restores the saved city; nothing is fetched here.
		String data = _spfHelper.getData("city");
		city = data;

		// initView must run first because initEvent attaches listeners to the views it finds;
		// initEvent also registers this fragment with EventBus.
		initView(view);
		initEvent();

		adapter = new NewHouseListAdapter(_activity, houses);
		list_new_house.setAdapter(adapter);
		return view;
	}

	// 获取房产首页的资讯、活动、专题
	private void getRecommendStick() {
		// bindFragment ties the request to the fragment's lifecycle. The views are updated only
		// when the return code equals "0000", and each of the three parts is shown only if
		// present. An image URL is the fixed upload path plus the file name. A failure is only
		// logged.
		AppObservable
				.bindFragment(this, _apiManager.getService()
						.queryRecommendStickRest(city))
				.subscribe(
						res -> {
							RecmdStick rs = res;
							if (rs.getRetCode().equals("0000")) {
								info = rs.getArticle();
								special = rs.getSpecialHouse();
								// The activity part is only displayed; unlike info and special it
								// is not kept, and its tile does not open it.
								ActivityManage am = rs.getActivityManage();

								if (am != null) {
									tv_sub_activity.setText(am.getAtitle());
									fresco_activity
											.setImageURI(Uri
													.parse("http://img.example/upload/file/"
															+ am.getImg()));
								}

								if (info != null) {
									tv_sub_info.setText(info.getTitle());
									fresco_info
											.setImageURI(Uri
													.parse("http://img.example/upload/file/"
															+ info.getSltimg()));
								}
								if (special != null) {
									tv_sub_special.setText(special.getTitle());
									fresco_special.setImageURI(Uri
											.parse("http://img.example/upload/file/"
													+ special.getImg()));
								}
							}
						},
						th -> Log.e(TAG, "获取房产首页当前资讯、活动、专题异常！"));
	}

	/**
	 * Called by EventBus for each LocationEvent. A first event with longitude 0 only stores the
	 * event. A later event with a real longitude loads the ads and the stick. After that, events
	 * update the city and reload the house list once the fragment has been shown.
	 */
	public void onEvent(LocationEvent event) {
		Log.i(TAG, "位置事件--->onEvent");
		locationEvent = event;

		String currentCity = event.getCity();

		if (currentCity.equals("")) {
			currentCity = "合肥市";
		}
		if (isEvent) {
			if (!currentCity.equals(city)) {
				city = currentCity;
			}
			// Longitude 0 is treated as "no fix", so no list request is made.
			if (!isFirst && event.getLongitude() != 0) {
				// 加载房源
				initHouseList();
			}
		} else {
			if (event.getLongitude() != 0) {
				isEvent = true;
				if (!currentCity.equals(city)) {
					city = currentCity;
				}
				// 查询广告
				initAd();

				// 获取房产推荐的资讯、活动、专题
				getRecommendStick();
			}
		}
	}

	private void initAd() {
		// processReturnValuePackage unwraps the response into the Adlist list that showImgs
		// expects; errors are only logged.
		AppObservable.bindFragment(this,
				_apiManager.getService().getHouseAdRest(city))
				.map(_apiManager::processReturnValuePackage)
				.subscribe(
						result -> showImgs(result),
						throwable -> Log.e(TAG, "获取房产首页广告异常!"));
	}

	/**
	 * Only the first Adlist's uplist is used. With 3 URLs, the placeholder is hidden, the pager
	 * gets 3 pages, the dots stay visible and a timer starts with count 3. With 1 URL, the dots
	 * are hidden, no timer starts and needScrollCount stays as it was. An empty result changes
	 * nothing.
	 */
	void showImgs(List<Adlist> result) {
		Log.i(TAG, "--->展示房产首页广告图");
		if (result.size() > 0) {
			Adlist adlist = result.get(0);
			List<String> lstPic = new ArrayList<String>();
			List<Ad> uplist = adlist.getUplist();
			for (int i = 0; i < uplist.size(); i++) {
				Ad ad = uplist.get(i);
				lstPic.add(ad.getUrl());
			}

			int i = lstPic.size();
			if (i > 0) {
				imgView.setVisibility(View.GONE);
				PicFragmentAdapter mAdapter = new PicFragmentAdapter(
						getChildFragmentManager(), lstPic);
				viewPager.setAdapter(mAdapter);
				dot_indicator.setViewPager(viewPager);
				dot_indicator.setSnap(true);
				dot_indicator.setCurrentItem(0);

				// 指示器
				if (i <= 1) {
					dot_indicator.setVisibility(View.GONE);
				} else {
					needScrollCount = i;
					// 启动定时器
					startTimer(needScrollCount);
				}
			}
		}
	}

	// 响应滑动
	public void onEventMainThread(Integer needScrollCount) {
		Log.i(TAG, "图片切换--onEvent--->" + needScrollCount);
		int currentItem = viewPager.getCurrentItem();
		int scrollPosition = currentItem + 1;
		if (scrollPosition == needScrollCount) {
			scrollPosition = 0;
		}
		viewPager.setCurrentItem(scrollPosition);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (timer != null) {
			if (hidden) {
				timer.cancel();
				Log.i(TAG, "取消定时器!");
			}
		}
		if (!hidden) {
			if (needScrollCount > 1) {
				startTimer(needScrollCount);
				Log.i(TAG, "启动定时器!");
			}
		}

		// 首次显示时再进行加载
		if (isFirst && !hidden) {
			isFirst = false;

			// Without a saved or located city, the fixed default city is used for the first
			// requests.
			if (city.equals("")) {
				city = "合肥市";
			}

			// Skipped if a location event already requested the ads and the stick.
			if (!isEvent) {
				isEvent = true;
				// 查询广告
				initAd();
				// 获取房产推荐的资讯、活动、专题
				getRecommendStick();
			}

			// 位置事件已经发生
			if (locationEvent != null) {
				// 加载房源
				initHouseList();
			}
		}
	}

	/**
	 * With longitude 117.2 and latitude 31.8, the location sent is "117.2,31.8". Without a fix,
	 * the no-location toast appears only once per fragment instance, guarded by tipUnLoaction.
	 */
	private void initHouseList() {
		Log.i(TAG, "加载房源");
		double longitude = locationEvent.getLongitude();
		double latitude = locationEvent.getLatitude();
		if (longitude != 0) {
			String location = longitude + "," + latitude;
			AppObservable
					.bindFragment(
							this,
							_apiManager.getService().getNewRecommendRest(city,
									"", "1", location, "5"))
					.subscribe(res -> showHouseList((List) res),
							th -> processHouseListError(th));
		} else {
			if (!tipUnLoaction) {
				ToastUtil.showShort(_activity, R.string.no_location);
				tipUnLoaction = true;
			}
		}
	}

	/**
	 * An empty result leaves the loading view visible and the list unchanged; a non-empty one
	 * hides both status views and reveals the footer.
	 */
	void showHouseList(List<Newhome> result) {
		Log.i(TAG, "显示房源");

		if (result.size() > 0) {
			rl_more_house.setVisibility(View.VISIBLE);
			loding_failed.setVisibility(View.GONE);
			empty_loding.setVisibility(View.GONE);
			adapter.setDatas(result);
		}
	}

	void processHouseListError(Throwable throwable) {
		Log.e(TAG, "获取推荐房源异常");

		// Swaps the loading view for the failure view, whose reload button retries through
		// onClick.
		empty_loding.setVisibility(View.GONE);
		loding_failed.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		_spfHelper.getData("isLogin");

		switch (v.getId()) {
		// The footer link and the new-house tile open the same list screen.
		case R.id.rl_more_house:
			startActivity(new Intent(_activity, NewHouseListActivity.class)); // 更多新房
			break;
		case R.id.rl_new_house:
			startActivity(new Intent(_activity, NewHouseListActivity.class));
			break;
		case R.id.rl_second_house:
			startActivity(new Intent(_activity, SecondHouseListActivity.class));
			break;
		case R.id.rl_rent_house:
			startActivity(new Intent(_activity, RentHouseListActivity.class));
			break;
		case R.id.rl_custom_house:
			startActivity(new Intent(_activity, CustomHouseActivity.class));

			break;
		case R.id.rl_info:
			// 跳资讯
			if (info != null) {
				Bundle bun = new Bundle();
				bun.putInt("from", 0);
				bun.putString("id", info.getArticleid());
				bun.putString("title", info.getTitle());
				// The first comma-separated file name becomes the detail screen's image.
				String[] imgNameList = info.getFilename().split(",");
				if (imgNameList.length > 0) {
					bun.putString("img", imgNameList[0]);
				}
				Intent intentInfo = new Intent(_activity,
						HouseInfoDetailActivity.class);
				intentInfo.putExtras(bun);
				_activity.startActivity(intentInfo);
			}
			break;
		case R.id.rl_sell_house:
			// Selling and renting out both open SellHouseActivity; renting adds a "type" extra.
			Intent intentSell = new Intent(_activity, SellHouseActivity.class);
			// The area is passed on only once a location is known.
			if (locationEvent != null) {
				intentSell.putExtra("area", locationEvent.getArea());
			}
			startActivity(intentSell); // 有房要卖
			break;
		case R.id.rl_rent_my_house:
			// 出租方式
			Intent intentRent = new Intent(_activity, SellHouseActivity.class);
			if (locationEvent != null) {
				intentRent.putExtra("area", locationEvent.getArea());
			}
			new YoDialog.Builder(_activity)
					.setTitle("出租方式")
					.setItems(new String[] { "整套出租", "合租房" },
							(dlg, view, which, title) -> {
								if (which == 0) {
									intentRent.putExtra("type", 1);
								} else {
									intentRent.putExtra("type", 2);
								}
								dlg.cancel();
								startActivity(intentRent);
							}).show();
			break;
		case R.id.rl_circle_owner: // 房贷计算器
			Intent intent = new Intent(_activity,
					FangDaiJiSuanQiActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_map_search_house:// 地图找房
			// 判断是否联网
			if (NetUtil.checkNet(_activity)) {
				Intent intentMap = new Intent(_activity,
						MapSearchHouseActivity.class);
				Bundle bun = new Bundle();
				bun.putString("type", "all");
				intentMap.putExtras(bun);
				startActivity(intentMap);
			} else {
				ToastUtil.showShort(_activity, R.string.no_net);
			}
			break;
		case R.id.rl_recommend: // 优惠精选
			startActivity(new Intent(_activity, HouseRecommendActivity.class));
			break;
		case R.id.rl_activity: // 今日活动
			// This tile never opens a screen and only shows a toast.
			ToastUtil.showShort(_mApplication, "暂无数据");
			break;
		case R.id.rl_special: // 房产专题
			if (special != null) {
				Intent intentSpecial = new Intent(_activity,
						SpecialActivity.class); // 房产专题
				Bundle bundle = new Bundle();
				bundle.putString("sid", special.getSid());
				bundle.putString("title", special.getTitle());
				bundle.putString("content", special.getContent());
				bundle.putInt("from", 2);
				intentSpecial.putExtras(bundle);
				startActivity(intentSpecial);
			}
			break;
		case R.id.btn_reload:
			// Shows the loading view again before retrying; without a stored location, the view
			// stays in the loading state until a location or city event reloads it.
			empty_loding.setVisibility(View.VISIBLE);
			loding_failed.setVisibility(View.GONE);
			if (locationEvent != null) {
				// 加载房源
				initHouseList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (position > 0 && position <= houses.size()) {
			// The list has one header view, so adapter position 1 maps to houses index 0. Position
			// 0 is the header and is ignored. The footer position is excluded.
			Newhome item = houses.get(position - 1);
			Intent intent = new Intent(_activity, HouseDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives a fixed type 1 together with the selected home's
			// identifiers.
			bundle.putInt("type", 1);
			bundle.putString("houseId", item.getNid());
			bundle.putString("title", item.getHomename());
			// 展示图
			bundle.putString("img", item.getIco());
			// 经纪人
			bundle.putString("eid", item.getEid());
			// 楼盘名称
			bundle.putString("houseName", item.getHomename());

			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Each call cancels any previous Timer before building a new one, so only one timer posts
	 * scroll events at a time. The task posts the slide count every
	 * 4000 ms after a first 4000 ms delay; it runs on the timer thread, so the page change happens
	 * in onEventMainThread.
	 */
	private void startTimer(final int needScrollCount) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// 发布滑动事件
				EventBus.getDefault().post(needScrollCount);
			}
		};
		timer.schedule(task, 4000, 4000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// startTimer builds a new Timer because a cancelled Timer cannot schedule again; a single
		// slide never gets a timer.
		if (needScrollCount > 1) {
			startTimer(needScrollCount);
			Log.i(TAG, "onResume--->启动定时器!");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the posting thread while the fragment is paused, so no scroll events reach a
		// paused pager.
		if (timer != null) {
			timer.cancel();
			Log.i(TAG, "onPause--->取消定时器!");
		}
	}

	@Override
	protected void initView(View view) {
		list_new_house = (ListView) view.findViewById(R.id.list_new_house);

		// Inflated without a parent and added here, before onCreateView calls setAdapter, because
		// older ListView versions accept headers and footers only before the adapter is set.
		View header = LayoutInflater.from(_activity).inflate(
				R.layout.fragment_house_header, null);
		View footer = LayoutInflater.from(_activity).inflate(
				R.layout.fragment_house_footer, null);

		list_new_house.addHeaderView(header);
		list_new_house.addFooterView(footer);

		// header
		viewPager = (ViewPager) header.findViewById(R.id.viewpager);
		imgView = (ImageView) header.findViewById(R.id.img);
		dot_indicator = (CirclePageIndicator) header
				.findViewById(R.id.dot_indicator);

		rl_new_house = (RelativeLayout) header.findViewById(R.id.rl_new_house);
		rl_second_house = (RelativeLayout) header
				.findViewById(R.id.rl_second_house);
		rl_sell_house = (RelativeLayout) header
				.findViewById(R.id.rl_sell_house);
		rl_custom_house = (RelativeLayout) header
				.findViewById(R.id.rl_custom_house);
		rl_circle_owner = (RelativeLayout) header
				.findViewById(R.id.rl_circle_owner);
		rl_rent_my_house = (RelativeLayout) header
				.findViewById(R.id.rl_rent_my_house);
		rl_rent_house = (RelativeLayout) header
				.findViewById(R.id.rl_rent_house);
		rl_map_search_house = (RelativeLayout) header
				.findViewById(R.id.rl_map_search_house);
		rl_recommend = (RelativeLayout) header.findViewById(R.id.rl_recommend);
		rl_activity = (RelativeLayout) header.findViewById(R.id.rl_activity);
		rl_special = (RelativeLayout) header.findViewById(R.id.rl_special);
		rl_info = (RelativeLayout) header.findViewById(R.id.rl_info);

		tv_sub_activity = (TextView) header.findViewById(R.id.tv_sub_activity);
		tv_sub_special = (TextView) header.findViewById(R.id.tv_sub_special);
		tv_sub_info = (TextView) header.findViewById(R.id.tv_sub_info);

		fresco_activity = (SimpleDraweeView) header
				.findViewById(R.id.fresco_activity);
		fresco_info = (SimpleDraweeView) header.findViewById(R.id.fresco_info);
		fresco_special = (SimpleDraweeView) header
				.findViewById(R.id.fresco_special);

		// The loading and failure views live in the header, so they sit above the house rows.
		empty_loding = (LinearLayout) header.findViewById(R.id.empty_loding);
		loding_failed = (LinearLayout) header.findViewById(R.id.loding_failed);
		btn_reload = (Button) header.findViewById(R.id.btn_reload);

		// footer
		rl_more_house = (RelativeLayout) footer
				.findViewById(R.id.rl_more_house);
	}

	@Override
	protected void initEvent() {
		// 注册
		EventBus.getDefault().register(this);
		rl_new_house.setOnClickListener(this);
		rl_second_house.setOnClickListener(this);
		rl_sell_house.setOnClickListener(this);
		rl_custom_house.setOnClickListener(this);
		rl_circle_owner.setOnClickListener(this);
		rl_rent_my_house.setOnClickListener(this);
		rl_rent_house.setOnClickListener(this);
		rl_map_search_house.setOnClickListener(this);
		rl_recommend.setOnClickListener(this);
		rl_activity.setOnClickListener(this);
		rl_special.setOnClickListener(this);
		rl_info.setOnClickListener(this);

		rl_more_house.setOnClickListener(this);

		list_new_house.setOnItemClickListener(this);
		btn_reload.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// 取消注册
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 切换城市
	public void onEvent(ChangeCityEvent event) {
		// Replaces the city and reloads the ads, but not the recommend stick. The current rows are
		// cleared and the loading view is shown, and a new list is requested only when a location
		// is known.
		city = event.getCity();
		// 切换广告
		initAd();
		// 清空
		if (adapter != null) {
			adapter.clearDatas();
			rl_more_house.setVisibility(View.INVISIBLE);
			empty_loding.setVisibility(View.VISIBLE);
		}
		// 切换房源
		if (locationEvent != null) {
			initHouseList();
		}

	}

}
