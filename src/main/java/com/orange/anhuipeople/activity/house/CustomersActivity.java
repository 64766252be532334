/*
 * Shows a pull-to-refresh list of Recommend entries for the mid stored in preferences (read
 * through getInfoSP). getData posts a request at creation, on every resume and on each pull-down.
 * The parsed reply arrives in onSuccess, which fills the shared list field and shows either the
 * list or the empty-state panel. Tapping a row opens MyCustomDetailActivity with that entry's id
 * and phone, and the header's right button opens LiJiTuiJianActivity.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.MyCustomerAdapter;
import com.orange.anhuipeople.entity.Recommend;
import com.orange.anhuipeople.entity.jsontype.RecommendReturnValue1;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.OnFinishedListener;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomersActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnFinishedListener, XListView.IXListViewListener {
	private XListView lv_topiclist;
	private RelativeLayout newheaderbar_leftBtn,tab_nodata;
	private RelativeLayout newheaderbar_rightBtn;
	private MyCustomerAdapter adapter;
	private List<Recommend> list;

	private Handler handler = new Handler();
	/**
	 * Stays true until the adapter is first attached; after that, replies only notify the existing
	 * adapter.
	 */
	private boolean isFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customers);

		initViews();
		getData();
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		newheaderbar_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CustomersActivity.this,
						LiJiTuiJianActivity.class);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}


	/**
	 * Sends a queryRecommendCount request carrying the stored mid; the reply is parsed as
	 * RecommendReturnValue1 and handed back to onSuccess or onFailed through this activity as
	 * listener.
	 */
	private void getData() {
		RequestParams params = getParams_2();
		params.put("common", "queryRecommendCount");
		params.put("mid", getInfoSP("mid"));
		HttpUtil.post(params,
				HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, this));
	}

	@Override
	protected void initViews() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_rightBtn = (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
		lv_topiclist = (XListView) findViewById(R.id.lv_topiclist);
		tab_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
		adapter = new MyCustomerAdapter(this);
		// 下拉刷新开启, 上拉加载更多关闭
		lv_topiclist.setPullRefreshEnable(true);
		lv_topiclist.setPullLoadEnable(false);
		lv_topiclist.setXListViewListener(this);
		lv_topiclist.setOnItemClickListener(this);


	}

	@Override
	protected void initEvents() {

	}

	@Override
	public <T> void onSuccess(T t) {
		// A null reply leaves the screen as it was. A non-empty list shows the rows. An empty list
		// hides the list and shows tab_nodata; if that is the first reply, the adapter stays
		// unattached until a non-empty one arrives.
		if (t != null) {
			RecommendReturnValue1 ret = (RecommendReturnValue1) t;
			list = ret.getJsondata().getList();
			lv_topiclist.setVisibility(View.VISIBLE);
			tab_nodata.setVisibility(View.GONE);
			if (list.size() > 0) {
				adapter.setList(list);
				if (isFirst) {
					lv_topiclist.setAdapter(adapter);
					isFirst = false;
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				lv_topiclist.setVisibility(View.GONE);
				tab_nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailed() {
		showCustomToast("获取数据失败");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_topiclist:
			Intent intent = new Intent();
			// The row position is shifted down by one before indexing list, so position 1 opens
			// the first entry; list holds whatever the last successful reply set.
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("phone",list.get(position-1).getTphone());
			intent.setClass(this, MyCustomDetailActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		getData();
		// The refresh indicator is stopped on a fixed 2000 ms timer, not when the reply arrives,
		// and the shown refresh time is the moment that timer fires.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_topiclist.stopRefresh();
				lv_topiclist.stopLoadMore();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
				String refreshTime = formatter.format(curDate);
				lv_topiclist.setRefreshTime(refreshTime);
			}
		}, 2000);
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoadMore() {
		// Load-more is switched off in initViews, so this only stops the indicators after 2000 ms
		// and fetches nothing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_topiclist.stopRefresh();
				lv_topiclist.stopLoadMore();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
				String refreshTime = formatter.format(curDate);
				lv_topiclist.setRefreshTime(refreshTime);
			}
		}, 2000);
	}
}
