/*
 * Shows one special topic: a header with its title and text, above a list of its articles that
 * grows page by page. onCreate reads the "articleid" extra and requests page 1. Every response
 * arrives on mHandler with what 1. The first one that carries an article list fills the header and
 * builds the adapter, and later responses are appended to the same list. Scrolling to the end
 * calls onLoad, which asks for the next page through the counter i. mHandler lowers i again when a
 * later page fails. Tapping an article opens NewsDetailActivity.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.NewsListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Special;
import com.orange.anhuipeople.entity.jsontype.SpecialReturnValue1;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.view.xlist.LoadListView;

import java.util.List;

/**
 * 专题详细Activity
 * 
 */
public class SpecailTopicActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, AdapterView.OnItemClickListener {

	private RelativeLayout newheaderbar_leftBtn;
	private LoadListView llv_listview;
	private NewsListAdapter adapter;
	private String articleid;
	private TextView tv_news_title, tv_scontent;
	private List<Article> articleList;
	/**
	 * Stays true until a response brings a non-null article list, so until then every response is
	 * handled as the first page and refreshes the header.
	 */
	private boolean isFirst = true;
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
			
			switch (msg.what) {
			case 1:
				
				SpecialReturnValue1 specialRet = (SpecialReturnValue1) msg.obj;
				Special special = specialRet.getJsondata().getRetVal();
				if (isFirst) {
					// The title and content views live in the header layout that initViews adds to
					// the list.
					tv_news_title = (TextView) findViewById(R.id.tv_news_title);
					tv_scontent = (TextView) findViewById(R.id.tv_scontent);
					if (special == null) {
						showCustomToast("请求数据失败！");
						// Leaves the switch with isFirst still true and no adapter, so the next
						// response is again treated as the first page.
						break;
					} else {
						tv_news_title.setText(special.getStitle());
						tv_scontent.setText(special.getScontent());
					}
					
					articleList = special.getArList();
					if (articleList != null) {
						adapter = new NewsListAdapter(SpecailTopicActivity.this);
						adapter.setList(articleList);
						llv_listview.setAdapter(adapter);
						// From here on, responses take the append branch below.
						isFirst = false;
					} else {
						showCustomToast("暂无数据");
					}
				} else {
					// Append branch: if page 2 brings 10 articles, they are added to the existing
					// list and the adapter gets the same list back.
					if (adapter != null && articleList != null && special != null) {
						if (special.getArList() != null)
							articleList.addAll(special.getArList());
						adapter.setList(articleList);
						llv_listview.loadComplete();
					} else {
						// Rolls the page counter back, so the next onLoad asks for the same page
						// again. For example, a failure on page 2 sets i to 1, and the following
						// onLoad raises it to 2 again.
						i--;
						showCustomToast("加载数据失败");
						// loadComplete ends the list's loading state on both success and failure.
						llv_listview.loadComplete();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_topic);
		articleid = getIntent().getStringExtra("articleid");
		initViews();
		getSpecialData(1);
	}

	@Override
	protected void initViews() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		llv_listview = (LoadListView) findViewById(R.id.llv_listview);
		
		// 增加 headerview
		View headerView = View.inflate(this, R.layout.view_special_point_head, null);
		llv_listview.addHeaderView(headerView);
		llv_listview.setInterface(this);
		llv_listview.setOnItemClickListener(this);
	}

	@Override
	protected void initEvents() {

	}
	
	/***
	 * 获取数据
	 */
	private void getSpecialData(int page) {
		// Base parameters come from BaseActivity; the page number is sent as a string.
		RequestParams params = getParams_2();
		params.put("articleid", articleid);
		params.put("common", "querySpecial");
		params.put("page", page + "");
		// The response is parsed into SpecialReturnValue1 and posted to mHandler with what 1.
		HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler2(SpecialReturnValue1.class, mHandler, 1));	
	}

	@Override
	public void onLoad() {
		Handler handler = new Handler();
		// Waits 2000 ms before asking; i is raised only when the delayed task runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				i++;
				getSpecialData(i);
			}
		}, 2000);
	}

	/**
	 * Page counter; it starts at 1 to match the request made in onCreate.
	 */
	private int i = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.llv_listview:
			// Position 0 is the header view, so the article index is position-1. For example, a
			// tap on position 3 opens articleList index 2.
			if(position!=0) {
				// The chosen article is handed over through NewsDetailActivity's static
				// currentDetail field, in addition to the bundle extras.
				NewsDetailActivity.currentDetail = articleList.get(position-1);
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putString("title", articleList.get(position-1).getTitle());
				/** 只传第一张图 **/
				String[] imgNameList = articleList.get(position-1).getFilename().split(",");
				// split never returns null and always gives at least one element, so "a.jpg,b.jpg"
				// sends "a.jpg" as "img".
				if(imgNameList!=null && imgNameList.length>0)
					bun.putString("img", imgNameList[0]);
				intent.putExtra("bundle", bun);
				intent.setClass(this, NewsDetailActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
