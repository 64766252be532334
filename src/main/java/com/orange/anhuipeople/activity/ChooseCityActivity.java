/*
 * Lets the user pick a city, either from a pinyin-sorted list or as the city just located.
 * onCreate sets up the views and toolbar, then requests a location whose city fills the list
 * header. The city list loads through a deferred Observable, and initCityList then binds the
 * adapter and the index bar. The "from" extra decides how the choice is returned: 2 posts a
 * CityChangeEvent on EventBus, and any other value sets an OK result with a "city" extra.
 */
package com.orange.anhuipeople.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.orange.anhuipeople.R;
import com.dormetec.app.Constants_api;
import com.dormetec.customview.IndexBar;
import com.orange.anhuipeople.event.CityChangeEvent;
import com.orange.anhuipeople.util.PinyinComparator;
import com.dormetec.util.ToastUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ChooseCityActivity extends BaseLocationActivity {

  static final String TAG = ChooseCityActivity.class.getSimpleName();

  private Toolbar toolbar;

  private ListView cityListView;

  private IndexBar indexBar;

  private LinearLayout emptyView;

  private TextView locationText;

  private CityAdapter cityAdapter;

  /**
   * The default 1 returns the choice as an activity result; only 2 switches to the EventBus path.
   */
  private int from = 1;

  /**
   * Stays empty until a location with a non-empty city arrives, so tapping the header before then
   * returns an empty string.
   */
  private String selectedCity  = "";

  /**
   * Filled by loadCities. Because the list has one header row, onCityItemClick reads it at pos-1.
   */
  List<String> cities;

  @Override
  protected void initViews() {

    emptyView = (LinearLayout) findViewById(R.id.content_view);
    toolbar = (Toolbar) findViewById(R.id.include_toolbar);
    cityListView = (ListView) findViewById(R.id.list);
    indexBar = (IndexBar) findViewById(R.id.indexBar);

    View headerView = LayoutInflater.from(this).inflate(R.layout.layout_city_list_header, null);
    locationText = (TextView) headerView.findViewById(R.id.tv_title);
    locationText.setOnClickListener(view -> confirmSelection(view));
    // The header is added here, before initCityList later calls setAdapter.
    cityListView.addHeaderView(headerView);

    // defer delays reading the string array until subscription. Any error is dropped by
    // ignoreError, and the list is then left without an adapter.
    Observable.defer(() -> loadCitiesObservable()).subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> initCityList(result), error -> ignoreError(error));
  }

  @Override
  protected void initData() {
    toolbar.setTitle("选择城市");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setSkipStatusBar(false);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_city_list);    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      from = extras.getInt("from", 1);
    }
    initViews();
    cityListView.setEmptyView(emptyView);
    initData();
    requestLocation();
  }

  final void bindIndexBar() {
    indexBar.setListView(cityListView);
  }

  private void initCityList(Boolean refresh) {
    cityAdapter = new CityAdapter(this);
    cityListView.setAdapter(cityAdapter);
    // Posted so the index bar is attached after the current main-thread work, once the new adapter
    // is in place.
    cityListView.post(() -> bindIndexBar());
    cityListView.setOnItemClickListener((parent, view, position, id) -> onCityItemClick(parent, view, position, id));
  }


  private boolean loadCities() {
    // Arrays.asList gives a fixed-size list backed by the array, and Collections.sort reorders it
    // in place with PinyinComparator.
    cities = Arrays.asList(getResources().getStringArray(R.array.cities));
    Collections.sort(cities, new PinyinComparator());
    return true;
  }

  @Override
  protected void onLocationReceived(BDLocation location) {
    // A null location shows a failure toast. A location without a city name leaves the header text
    // and Constants_api unchanged.
    if (null == location) {
      ToastUtil.show(app, R.string.location_failure_hint);
    } else {

      String city = location.getCity();
      if (!TextUtils.isEmpty(city)) {
        selectedCity = city;
        locationText.setText(selectedCity);
        Constants_api.latitude = location.getLatitude();
        Constants_api.longitude = location.getLongitude();
      }
    }
  }

  static private void ignoreError(Throwable e) {
    // empty method body
  }

  final Observable<Boolean> loadCitiesObservable() {
    return Observable.just(loadCities());
  }

  final void onCityItemClick(AdapterView parent, View view, int pos, long id) {
    // Position 0 is the header, which has its own click listener, so it is ignored here; e.g.
    // position 3 picks cities.get(2).
    if(pos>0){
      if (from == 2) {
        CityChangeEvent cityChangeEvent = new CityChangeEvent(cities.get(pos-1));
        EventBus.getDefault().post(cityChangeEvent);
      } else {
        Intent intent = new Intent();
        intent.putExtra("city", cities.get(pos-1));
        setResult(Activity.RESULT_OK, intent);
      }
      finish();
    }
  }

  private void confirmSelection(View view) {
    if (from == 2) {
      CityChangeEvent cityChangeEvent = new CityChangeEvent(selectedCity);
      EventBus.getDefault().post(cityChangeEvent);
    } else {
      Intent intent = new Intent();
      intent.putExtra("city", selectedCity);
      setResult(Activity.RESULT_OK, intent);
    }
    finish();
  }



}
