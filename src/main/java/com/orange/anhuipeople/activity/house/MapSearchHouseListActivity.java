/*
 * A tab screen for map search results, with tabs for new houses, second-hand houses and rentals,
 * each run as its own child activity. onCreate copies five search values from the incoming extras,
 * then initViews fetches the TabHost, and it must run before initTabs, which adds tabs to that
 * host. Each tab gets the same values under "map_"-prefixed keys plus "from" = 3, so the three
 * child activities receive identical search input. The header's left button closes the screen.
 */
package com.orange.anhuipeople.activity.house;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.HandyTextView;

/**
 * @Description 地图搜索房源列表界面
 */
public class MapSearchHouseListActivity extends TabActivity {
	private TabHost mTabHost; // 选项卡
	/**
	 * Default to empty strings when no extras are present; when extras exist but a key is missing,
	 * Bundle.getString leaves the field null.
	 */
	private String keycode = "";
	private String scope = "";
	private String centerPosition = "";
	private String city = "";
	private String area = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search_house_list);
		Bundle bun = this.getIntent().getExtras();
		if (bun != null) {
			keycode = bun.getString("keycode");
			scope = bun.getString("scope");
			centerPosition = bun.getString("centerPosition");
			city = bun.getString("city");
			area = bun.getString("area");
		}
		// Order matters: initViews sets mTabHost, which initTabs dereferences.
		initViews();
		initEvents();
		initTabs();
	}

	/**
	 * 初始化选项卡
	 */
	protected void initTabs() {
		// All three tab indicators inflate the same item layout, and only the label and divider
		// visibility differ.
		LayoutInflater inflater = LayoutInflater.from(this);
		// new house
		View aboutView = inflater.inflate(R.layout.common_tabbar_item_lightred,
				null);
		HandyTextView aboutHTV = (HandyTextView) aboutView
				.findViewById(R.id.tabbar_item_htv_label);
		aboutHTV.setText("新房");
		// The tab tag is the child activity's class name, so each tag is unique among the three
		// tabs.
		TabHost.TabSpec aboutTabSpec = mTabHost.newTabSpec(
				NewHouseActivity.class.getName()).setIndicator(aboutView);
		Intent intent = new Intent(this, NewHouseActivity.class);
		Bundle bun = new Bundle();
		// Each tab gets the same value 3 under "from"; the search values follow under "map_" keys.
		bun.putInt("from", 3);
		bun.putString("map_keycode", keycode);
		bun.putString("map_scope", scope);
		bun.putString("map_centerPosition", centerPosition);
		bun.putString("map_city", city);
		bun.putString("map_area", area);
		intent.putExtras(bun);
		aboutTabSpec.setContent(intent);

		// The first tab added is the one the TabHost shows at start, so "新房" opens by default.
		mTabHost.addTab(aboutTabSpec);

		// second-hand house
		View protocolView = inflater.inflate(
				R.layout.common_tabbar_item_lightred, null);
		HandyTextView protocolHTV = (HandyTextView) protocolView
				.findViewById(R.id.tabbar_item_htv_label);
		protocolHTV.setText("二手房");
		// The second and third indicators show their left divider and the first keeps the layout's
		// default, so dividers fall only between tabs.
		protocolView.findViewById(R.id.tabbar_item_ligthblue_driver_left)
				.setVisibility(View.VISIBLE);
		TabHost.TabSpec protocolTabSpec = mTabHost
				.newTabSpec(SecondHouseActivity.class.getName()).setIndicator(
						protocolView);
		Intent protocolIntent = new Intent(this, SecondHouseActivity.class);
		Bundle protocolBundle = new Bundle();
		protocolBundle.putInt("from", 3);
		protocolBundle.putString("map_keycode", keycode);
		protocolBundle.putString("map_scope", scope);
		protocolBundle.putString("map_centerPosition", centerPosition);
		protocolBundle.putString("map_city", city);
		protocolBundle.putString("map_area", area);
		protocolIntent.putExtras(protocolBundle);
		protocolTabSpec.setContent(protocolIntent);

		mTabHost.addTab(protocolTabSpec);

		// rent house
		View rentHouseView = inflater.inflate(
				R.layout.common_tabbar_item_lightred, null);
		HandyTextView rentHouseHTV = (HandyTextView) rentHouseView
				.findViewById(R.id.tabbar_item_htv_label);
		rentHouseHTV.setText("租房");
		rentHouseView.findViewById(R.id.tabbar_item_ligthblue_driver_left)
				.setVisibility(View.VISIBLE);
		TabHost.TabSpec rentHouseTabSpec = mTabHost.newTabSpec(
				RentHouseActivity.class.getName()).setIndicator(rentHouseView);
		Intent rentHouseIntent = new Intent(this, RentHouseActivity.class);
		Bundle rentHouseBundle = new Bundle();
		rentHouseBundle.putInt("from", 3);
		rentHouseBundle.putString("map_keycode", keycode);
		rentHouseBundle.putString("map_scope", scope);
		rentHouseBundle.putString("map_centerPosition", centerPosition);
		rentHouseBundle.putString("map_city", city);
		rentHouseBundle.putString("map_area", area);
		rentHouseIntent.putExtras(rentHouseBundle);
		rentHouseTabSpec.setContent(rentHouseIntent);

		mTabHost.addTab(rentHouseTabSpec);
	}

	protected void initEvents() {
	}

	protected void initViews() {
		// TabActivity.getTabHost needs the content view set in onCreate to contain the framework's
		// tabhost id.
		mTabHost = getTabHost();
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
