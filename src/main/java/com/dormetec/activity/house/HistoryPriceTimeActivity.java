/*
 * Shows one estate's history as a vertical list: either past average prices or past opening times,
 * chosen by the "type" extra. onCreate reads the extras, initView finds the views, and initEvent
 * sets the toolbar and installs the one adapter that matches the type. Only then is the matching
 * REST query subscribed, bound to the activity, and its result list handed to that adapter. This
 * order matters, because the adapter must already exist when data arrives.
 */
package com.dormetec.activity.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.HistoryPriceAdapter;
import com.dormetec.adapter.news.HistoryTimeAdapter;
import com.dormetec.util.ToastUtil;

import java.util.List;

import rx.android.app.AppObservable;

public class HistoryPriceTimeActivity extends BaseActivity
{
	static final String TAG = HistoryPriceTimeActivity.class.getSimpleName();
	public static final int TYPE_PRICE = 1;//历史均价
	public static final int TYPE_TIME = 2;//历史开盘时间
	private Toolbar toolbar;
	private RecyclerView recy_timeline;
	private HistoryPriceAdapter priceAdapter;
	private HistoryTimeAdapter timeAdpater;
	private String houseName = "";
	private String ename = "";
	private String eid = "";
	/**
	 * Price mode is the default, and any type other than TYPE_PRICE, not only TYPE_TIME, selects
	 * the time list.
	 */
	private int type = TYPE_PRICE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_price_time);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			houseName = bundle.getString("title","");
			ename = bundle.getString("ename", "");
			type = bundle.getInt("type", TYPE_PRICE);
			eid = bundle.getString("eid", "");
		}
		// initView must come first, because initEvent uses the toolbar and recycler view that it
		// finds.
		initView();
		initEvent();

		if(type == TYPE_PRICE){
			AppObservable.bindActivity(this,_apiManager.getService().queryHistoryPriceRest(eid)).
					subscribe((priceOrTimes)->{
						priceAdapter.setDatas(priceOrTimes);
					},(throwable)->{
						Log.e(TAG, "获取历史均价异常！");
						ToastUtil.showShort(_mApplication,R.string.server_error);
					});
		}else{
			AppObservable.bindActivity(this,_apiManager.getService().queryHistoryTimeRest(eid)).
					subscribe((priceOrTimes)->{
						timeAdpater.setDatas(priceOrTimes);
					},(throwable)->{
						Log.e(TAG, "获取历史开盘时间异常！");
						ToastUtil.showShort(_mApplication,R.string.server_error);
					});
		}
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		recy_timeline = (RecyclerView) findViewById(R.id.recy_timeline);
	}

	@Override
	protected void initEvent() {
		// For example, title "A" and ename "B" give "A（B）"; with no extras the title is just "（）".
		toolbar.setTitle(houseName + "（" + ename + "）");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		recy_timeline.setLayoutManager(new LinearLayoutManager(this));
		if(type == TYPE_PRICE){
			priceAdapter = new HistoryPriceAdapter(this);
			recy_timeline.setAdapter(priceAdapter);
		}else{
			timeAdpater = new HistoryTimeAdapter(this);
			recy_timeline.setAdapter(timeAdpater);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar up arrow closes the screen, and the event still passes on to the
				// superclass.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
