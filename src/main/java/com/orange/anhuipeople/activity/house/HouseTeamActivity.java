/*
 * The "type" extra, read once in initViews, picks which list to load. refreshPage then fetches it
 * bound to the activity's lifecycle and hands the result to the adapter. The static instance lets
 * LoginActivity reach this screen. Tapping a row opens NewHouseDetailActivity in TYPE_NEW mode
 * with that house's nid, eid and name.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.adapter.house.NewHouseListAdapter;
import com.dormetec.app.ApiManager;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 加入我组 (type 0): the city's new homes; 我的组 (type 1): the new homes the member signed up for.
 * A house's detail page carries its group-buy (process, disclaimer, sign-up).
 */
public class HouseTeamActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set on every create and never cleared, so it points at the latest instance.
	 */
	public static HouseTeamActivity instance;
	private List<Newhome> houses = new ArrayList<Newhome>();
	private NewHouseListAdapter adapter;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_team);
		instance = this;
		initViews();
		initEvents();
		refreshPage();
	}

	/** Loads the list; LoginActivity calls it after a login started here ("team_house"). */
	public void refreshPage() {
		// The joined list needs a signed-in member, so without one it opens login and loads
		// nothing for now.
		if (type == 1 && !getInfoSP("isLogin").equals("1")) {
			Utils.showLogin(this, "team_house");
			return;
		}
		// An empty stored city falls back to 合肥市.
		String city = getInfoSP("city").equals("") ? "合肥市" : getInfoSP("city");
		ApiManager m = ApiManager.getInstance();
		// The new-homes query leaves every filter empty except the city; a failure shows a toast
		// and leaves the list unchanged.
		AppObservable.bindActivity(this, type == 1 ? m.getService().getJoinedNewHomesRest(getInfoSP("mid"), "15", "1")
				: m.getService().getNewHomesRest(city, "", "", "", "", "", "", "", "", "", "", "", "", "", "15", "1", ""))
				.map(m::processReturnValuePackage)
				.subscribe(list -> adapter.setDatas(list), th -> showCustomToast("获取数据失败"));
	}

	@Override
	protected void initViews() {
		Bundle bun = getIntent().getExtras();
		// No extras gives type 0, and getInt on a missing key also gives 0.
		type = bun == null ? 0 : bun.getInt("type");
		((TextView) findViewById(R.id.newheaderbar_title)).setText(type == 0 ? "加入我组" : "我的组");
		ListView lv = (ListView) findViewById(R.id.lv_house);
		adapter = new NewHouseListAdapter(this, houses);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.newheaderbar_leftBtn).setOnClickListener(v -> finish());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Newhome item = houses.get(position);
		Bundle bun = new Bundle();
		bun.putInt("type", NewHouseDetailActivity.TYPE_NEW);
		bun.putString("houseId", item.getNid());
		bun.putString("eid", item.getEid());
		bun.putString("houseName", item.getHomename());
		startActivity(NewHouseDetailActivity.class, bun);
	}
}
