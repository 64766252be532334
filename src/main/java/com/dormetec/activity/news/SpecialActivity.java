/*
 * Shows one special topic as a paged article list, either news or housing depending on the "from"
 * extra, under a header that holds the topic title and text. onCreate builds the views, reads the
 * topic id and type from the intent, wires the listeners, then fetches page 1. Each fetch goes to
 * one of two services chosen by type and ends in showNewsList or processError, and both of these
 * clear isLoading. onLoadMore sets isLoading and advances page, so load-more cannot start a second
 * request while one is pending. The reload button restarts from page 1 after a failure has left
 * the list empty.
 */
package com.dormetec.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.Special;
import com.orange.anhuipeople.entity.jsontype.SpecialReturnValue1;
import com.dormetec.activity.BaseActivity;
import com.dormetec.activity.house.HouseInfoDetailActivity;
import com.dormetec.adapter.news.NewsAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 新闻专题和房产专题
 */
public class SpecialActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	static final String TAG = SpecialActivity.class.getSimpleName();
	public static final int TYPE_NEWS = 1;
	public static final int TYPE_HOUSE = 2;
	private Toolbar toolbar;
	private XListView list_news;
	private LinearLayout layout_loading;
	private LinearLayout layout_loading_failed;
	private Button btn_reload;

	private TextView tv_news_title, tv_scontent;

	/**
	 * Falls back to TYPE_NEWS when the intent has no extras or no "from" value; any other value is
	 * handled as housing.
	 */
	private int type = TYPE_NEWS;

	private List<Article> articleList = new ArrayList<>();
	private NewsAdapter adapter;
	private String sid;
	/**
	 * The page being requested, starting at 1. onLoadMore raises it, and processError lowers it
	 * again after a failed load.
	 */
	private int page = 1;
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specail);
		initView();
		// Read after initView, because the header text views must already exist, and before
		// initEvent, which picks the toolbar title from type.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			sid = bundle.getString("sid");
			type = bundle.getInt("from", TYPE_NEWS);
			tv_news_title.setText(bundle.getString("title"));
			tv_scontent.setText(bundle.getString("content"));
		}
		initEvent();
		getSpecialData();
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		list_news = (XListView) findViewById(R.id.list_news);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		View headerView = View.inflate(this, R.layout.view_special_point_head, null);
		tv_news_title = (TextView) headerView.findViewById(R.id.tv_news_title);
		tv_scontent = (TextView) headerView.findViewById(R.id.tv_scontent);
		// The header is added here, before initEvent sets the adapter, so it sits above the
		// article rows.
		list_news.addHeaderView(headerView);
	}

	@Override
	protected void initEvent() {
		if(type == TYPE_NEWS){
			toolbar.setTitle("新闻专题");
		}else{
			toolbar.setTitle("房产专题");
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		list_news.setOnItemClickListener(this);
		// Pull-to-refresh is off, which is why onRefresh does nothing; paging works through
		// load-more alone.
		list_news.setPullRefreshEnable(false);
		list_news.setXListViewListener(this);
		adapter = new NewsAdapter(this, articleList);
		list_news.setAdapter(adapter);
		// While the list has no rows, the loading layout stands in for it.
		list_news.setEmptyView(layout_loading);
		// 重新加载按钮
		btn_reload.setOnClickListener(v -> {
            // Putting the loading layout back as the empty view replaces the failed layout that
            // processError installed.
            page = 1;
            layout_loading_failed.setVisibility(View.GONE);
            list_news.setEmptyView(layout_loading);
            getSpecialData();
        });
	}

	private void getSpecialData() {
		if (type == TYPE_NEWS) {
			AppObservable.bindActivity(
					this,
					_apiManager.getService().querySpecialRest(sid,
							page + "")).subscribe(specialReturnValue1 -> {
                Special special = specialReturnValue1.getJsondata().getRetVal();
                showNewsList(special.getArList());
                // The server's title and text replace those taken from the intent extras, while
                // the housing branch keeps the extras.
                tv_news_title.setText(special.getStitle());
                tv_scontent.setText(special.getScontent());
            }, throwable -> {
                processError();
            });
		} else {
			AppObservable.bindActivity(
					this,
					_apiManager.getService().queryHouseSpecialRest(sid,
							page + "", 15 + "")).subscribe(returnValue -> {
                showNewsList(returnValue.getList());
            }, throwable -> {
                processError();
            });
		}

	}

	private void showNewsList(List<Article> list) {
		// Clearing the flag lets the next onLoadMore start a request.
		isLoading = false;
		// An empty page turns load-more off, and still hides both loading layouts.
		if (list.size() > 0) {
			adapter.addDatas(list);
		}
		// This counts only the rows of this page. Below 15 means the page was short, so it was
		// the last one and load-more is turned off.
		if (list.size() < 15) {
			list_news.setLoadMoreEnable(false);
		} else {
			list_news.setLoadMoreEnable(true);
		}
		layout_loading.setVisibility(View.GONE);
		layout_loading_failed.setVisibility(View.GONE);
	}

	private void processError() {
		isLoading = false;
		Log.e(TAG, "获取专题新闻列表异常！");
		ToastUtil.showShort(_mApplication, R.string.server_error);
		if (page > 1) {
			// Undoes the increment made by onLoadMore, so the next load-more asks for the same
			// page again; page 1 is never lowered.
			page--;
		}
		// The failed layout with its reload button replaces the list only when nothing has been
		// shown; otherwise the toast alone reports the error.
		if (articleList.size() <= 0) {
			layout_loading.setVisibility(View.GONE);
			list_news.setEmptyView(layout_loading_failed);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 2) {// 此处还有一个headerview 的原因
			// For example, position 2 maps to articleList index 0.
			Article article = articleList.get(position - 2);
			Intent intent = new Intent();
			if (type == TYPE_NEWS) {
				intent.setClass(this, NewsDetailActivity.class);
			} else {
				intent.setClass(this, HouseInfoDetailActivity.class);
			}
			Bundle bun = new Bundle();
			bun.putString("title", article.getTitle());
			bun.putString("id", article.getArticleid());
			// Only the first comma-separated file name is passed on, as the "img" extra.
			String[] imgNameList = article.getFilename().split(",");
			if (imgNameList != null && imgNameList.length > 0) {
				bun.putString("img", imgNameList[0]);
			}
			intent.putExtras(bun);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The flag blocks a second request while one is running, so page is not raised twice for
		// one load.
		if (!isLoading) {
			isLoading = true;
			page++;
			getSpecialData();
		}
	}

}
