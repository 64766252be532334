/*
 * Lists the houses of one type around a center point. onCreate reads the type, center position and
 * city from the intent extras, falling back to the stored location and city, then builds the
 * adapter for that type and runs search at once. search sends the keyword, scope, city and center
 * to the service call for the type, and show refills the list the adapter was built on. The scope
 * button opens MapScopePopupWindow, which calls changeScope to rerun the search. Tapping a row
 * opens the detail screen for that row's type.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetec.activity.house.HouseDetailActivity;
import com.dormetec.adapter.house.NewHouseListAdapter;
import com.dormetec.adapter.house.RentHouseListAdapter;
import com.dormetec.adapter.house.SecondHouseListAdapter;
import com.dormetec.app.ApiManager;
import com.dormetec.app.ApiService;
import com.dormetec.app.Constants_api;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.popupwindow.MapScopePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 地图找房. No map SDK is served: this stand-in lists the houses the map would mark, those of the
 * given type ("all"/"x" new homes, "e" second-hand, "z" rentals) within the chosen scope around
 * the house's position (or the user's location) in its city.
 */
public class MapSearchHouseActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set to the latest created screen in onCreate and never cleared in this class.
	 */
	public static MapSearchHouseActivity instance;

	/**
	 * type picks the list, adapter and service call: "e" selects second-hand and "z" rentals, and
	 * any other value selects new homes. scope holds digits only; the button shows it with 米
	 * appended.
	 */
	private String type = "all", centerPosition = "", city = "", scope = "3000";
	private EditText et_keyword;
	private Button btn_scope;
	private TextView tv_result;
	private ListView lv_house;
	/**
	 * The adapter keeps whichever of these three lists it was built on, so show refills that list
	 * in place rather than replacing it; the other two stay empty.
	 */
	private List<Newhome> newHomes = new ArrayList<Newhome>();
	private List<OldHouse> oldHouses = new ArrayList<OldHouse>();
	private List<Houserentals> rentals = new ArrayList<Houserentals>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search_house);
		instance = this;
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			type = bun.getString("type", "all");
			centerPosition = bun.getString("housePosition", "");
			city = bun.getString("houseCity", "");
		}
		// With no position in the extras, the stored coordinates become "longitude,latitude", e.g.
		// 117.2 and 31.8 give "117.2,31.8"; a longitude of 0 counts as unknown and leaves the
		// position empty.
		if (centerPosition.equals("")) {
			centerPosition = Constants_api.longitude == 0 ? "" : Constants_api.longitude + ","
					+ Constants_api.latitude;
		}
		if (city.equals("")) {
			city = getInfoSP("city").equals("") ? "合肥市" : getInfoSP("city");
		}
		// Order matters: initViews needs type to choose the adapter, and search reads et_keyword,
		// which initViews sets.
		initViews();
		initEvents();
		search();
	}

	@Override
	protected void initViews() {
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		btn_scope = (Button) findViewById(R.id.btn_scope);
		tv_result = (TextView) findViewById(R.id.tv_result);
		lv_house = (ListView) findViewById(R.id.lv_house);
		if (type.equals("e")) {
			adapter = new SecondHouseListAdapter(this, oldHouses);
		} else if (type.equals("z")) {
			adapter = new RentHouseListAdapter(this, rentals);
		} else {
			adapter = new NewHouseListAdapter(this, newHomes);
		}
		lv_house.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		((RelativeLayout) findViewById(R.id.newheaderbar_leftBtn)).setOnClickListener(this);
		btn_scope.setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		lv_house.setOnItemClickListener(this);
		// Shows the default, e.g. "3000米"; changeScope later replaces this text with the picked
		// item.
		btn_scope.setText(scope + "米");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.btn_scope:
			new MapScopePopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.map_scope)))
					.showAsDropDown(btn_scope);
			break;
		case R.id.btn_search:
			search();
			break;
		}
	}

	/** Called by MapScopePopupWindow with the picked scope, e.g. "1000米". */
	public void changeScope(String item) {
		// Keeps only the digits, so "1000米" gives "1000"; an item with no digits yields an empty
		// scope.
		scope = item.replaceAll("[^0-9]", "");
		btn_scope.setText(item);
		search();
	}

	private void search() {
		String keyword = et_keyword.getText().toString().trim();
		ApiService service = ApiManager.getInstance().getService();
		ApiManager m = ApiManager.getInstance();
		// Each branch sends city and centerPosition twice, together with the keyword and scope.
		// bindActivity ties the reply to this activity, processReturnValuePackage turns it into a
		// list, and show fills the matching list. An error only shows a toast and leaves the
		// previous rows in place.
		if (type.equals("e")) {
			AppObservable.bindActivity(this, service.getSecondHomesRest(city, "", "", "", "", "", "", "", "",
					centerPosition, keyword, scope, city, "", centerPosition, "0", "", "50", "1", ""))
					.map(m::processReturnValuePackage)
					.subscribe(list -> show(oldHouses, list), th -> showCustomToast("获取数据失败"));
		} else if (type.equals("z")) {
			AppObservable.bindActivity(this, service.getRentHomesRest(city, "", "", "", "", "", "", "", "",
					centerPosition, keyword, scope, city, "", centerPosition, "0", "", "50", "1", ""))
					.map(m::processReturnValuePackage)
					.subscribe(list -> show(rentals, list), th -> showCustomToast("获取数据失败"));
		} else {
			AppObservable.bindActivity(this, service.getNewHomesRest(city, "", "", "", "", centerPosition,
					keyword, scope, city, "", centerPosition, "0", "", "", "50", "1", ""))
					.map(m::processReturnValuePackage)
					.subscribe(list -> show(newHomes, list), th -> showCustomToast("获取数据失败"));
		}
	}

	@SuppressWarnings("unchecked")
	private void show(List rows, List result) {
		rows.clear();
		rows.addAll(result);
		adapter.notifyDataSetChanged();
		tv_result.setText("范围内共" + rows.size() + "个房源");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bun = new Bundle();
		// Second-hand and rental rows open NewHouseDetailActivity; for new homes the target is
		// switched to HouseDetailActivity below, and eid is passed as well.
		Intent intent = new Intent(this, NewHouseDetailActivity.class);
		if (type.equals("e")) {
			OldHouse item = oldHouses.get(position);
			bun.putInt("type", NewHouseDetailActivity.TYPE_SECOND);
			bun.putString("houseId", item.getOid());
			bun.putString("houseName", item.getTitle());
		} else if (type.equals("z")) {
			Houserentals item = rentals.get(position);
			bun.putInt("type", NewHouseDetailActivity.TYPE_RENT);
			bun.putString("houseId", item.getRid());
			bun.putString("houseName", item.getTitle());
		} else {
			Newhome item = newHomes.get(position);
			intent.setClass(this, HouseDetailActivity.class);
			bun.putInt("type", HouseDetailActivity.TYPE_NEW);
			bun.putString("houseId", item.getNid());
			bun.putString("eid", item.getEid());
			bun.putString("houseName", item.getHomename());
		}
		intent.putExtras(bun);
		startActivity(intent);
	}
}
