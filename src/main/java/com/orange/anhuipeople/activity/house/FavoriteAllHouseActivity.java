/*
 * Hosts three favorite lists, for new, second-hand and rented houses, as tabs, each running its
 * own activity through an Intent. onCreate must call initViews before initTabs, because initViews
 * assigns mTabHost and wires the back button.
 */
package com.orange.anhuipeople.activity.house;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.HandyTextView;

/**
 * description：房子收藏列表
 */
public class FavoriteAllHouseActivity extends TabActivity {
	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_all_house);
		initViews();
		initEvents();
		initTabs();
	}

	/**
	 * Each indicator is inflated from the same tab layout with a different label, and each tab's
	 * tag is its activity's class name. The second and third tabs turn on the left divider, so
	 * only the first tab has none.
	 */
	protected void initTabs() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View aboutView = inflater.inflate(R.layout.common_tabbar_item_lightred, null);
		((HandyTextView) aboutView.findViewById(R.id.tabbar_item_htv_label)).setText("新房");

		TabSpec aboutTabSpec = mTabHost.newTabSpec(FavoriteMyNewHouseActivity.class.getName())
				.setIndicator(aboutView);
		aboutTabSpec.setContent(new Intent(this, FavoriteMyNewHouseActivity.class));
		mTabHost.addTab(aboutTabSpec);

		View protocolView = inflater.inflate(R.layout.common_tabbar_item_lightred, null);
		((HandyTextView) protocolView.findViewById(R.id.tabbar_item_htv_label)).setText("二手房");
		protocolView.findViewById(R.id.tabbar_item_ligthblue_driver_left).setVisibility(View.VISIBLE);

		TabSpec protocolTabSpec = mTabHost.newTabSpec(FavoriteMySecondHouseActivity.class.getName())
				.setIndicator(protocolView);
		protocolTabSpec.setContent(new Intent(this, FavoriteMySecondHouseActivity.class));
		mTabHost.addTab(protocolTabSpec);

		View rentHouseView = inflater.inflate(R.layout.common_tabbar_item_lightred, null);
		((HandyTextView) rentHouseView.findViewById(R.id.tabbar_item_htv_label)).setText("租房");
		rentHouseView.findViewById(R.id.tabbar_item_ligthblue_driver_left).setVisibility(View.VISIBLE);

		TabSpec rentHouseTabSpec = mTabHost.newTabSpec(FavoriteMyRentHouseActivity.class.getName())
				.setIndicator(rentHouseView);
		rentHouseTabSpec.setContent(new Intent(this, FavoriteMyRentHouseActivity.class));
		mTabHost.addTab(rentHouseTabSpec);

	}

	protected void initViews() {
		// TabActivity supplies the host from the layout's TabHost, so activity_favorite_all_house
		// must contain one with the platform tabhost id.
		mTabHost = getTabHost();

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	protected void initEvents() {

	}
}
