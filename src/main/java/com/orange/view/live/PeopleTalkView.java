/*
 * Shows the comments for one article in pages of 10. Opening or refreshing the view fetches page 1
 * and replaces the list. Load-more fetches the next page and adds it to the end. The page field
 * holds the last page requested, and a failed load-more moves it back. The adapter is attached to
 * the list only on the first successful reply, and later replies just notify it.
 */
package com.orange.view.live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.PeopleTalkListAdapter;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeopleTalkView implements XListView.IXListViewListener {
	private View view;
	private XListView listView;
	/**
	 * Stays true until a reply succeeds, so the list has no adapter before then.
	 */
	private boolean isFirst = true;
	private Context context;
	private List<Comment> commentList;
	private PeopleTalkListAdapter talkListaAdapter;
	private String articleid ;
	private Handler handler = new Handler();
	private int page = 1;
	
	 RelativeLayout rl_nodata ;
	public PeopleTalkView(Context context,String articleid) {
		this.articleid = articleid;
		this.context = context;
		view = View.inflate(context, R.layout.view_live_peopletalk, null);
		listView = (XListView) view.findViewById(R.id.live_listView);
		rl_nodata = (RelativeLayout) view.findViewById(R.id.tab_nodata);
		rl_nodata.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		commentList = new ArrayList<Comment>();
		talkListaAdapter = new PeopleTalkListAdapter(context);
		listView.setSelector(new ColorDrawable(0));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// The first request asks for page 1 with a page size of 10.
		getCommentData(articleid,"up","10","1");
		
	}

	/**
	 * 获取评论列表
	 */
	public void getCommentData(String articleid, String type, String size, String pager) {
		// page tracks the last requested page, so onLoadMore's increment and this scroll target
		// stay in step with the request; a failed load-more steps it back.
		page = Integer.parseInt(pager);
		// Captured so the callbacks know which page this request was for, even if a later refresh
		// or load-more has changed page since.
		final int requestedPage = page;
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "directcomment");
		params.put("classes", "appinterface");
		params.put("articleid", articleid);
		params.put("type", type);
		params.put("size", size);
		params.put("page", pager);
		
		HttpUtil.post(params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(String content) {
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Comment> returnValuePackage = gson.fromJson(
							content, new TypeToken<ReturnValuePackage<Comment>>() {
							}.getType());
					ReturnValue<Comment> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					if (StringUtil.isNotEmptyString(returnCode)) {
						if (returnCode.equals("0000")) {
							
							List<Comment> list_comment = jsonData.getList();
							// Uses the current page field: for page 3, it scrolls to position 20,
							// the first row of that page.
							listView.setSelection((page-1)*10);
							// Page 1 replaces the list; later pages are appended to the earlier ones.
							if (requestedPage == 1) {
								commentList.clear();
							}
							commentList.addAll(list_comment);
							talkListaAdapter.setList(commentList);
							// Attaching the adapter only once avoids resetting the list's scroll
							// position on later pages.
							if (isFirst) {
								listView.setAdapter(talkListaAdapter);
								isFirst = false;
							} else {
								talkListaAdapter.notifyDataSetChanged();
							}
							
							if (commentList.size() > 0) {
								listView.setVisibility(View.VISIBLE);
								rl_nodata.setVisibility(View.GONE);
							} else {
								listView.setVisibility(View.GONE);
								rl_nodata.setVisibility(View.VISIBLE);
							}
						}
					}
					
				}
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable arg0) {
				// Steps back only if no other request has changed page since, and not for page 1.
				// For example, if page 2 fails, page becomes 1 and the next load-more asks for
				// page 2 again.
				if (page == requestedPage && requestedPage > 1) {
					page--;
				}
				super.onFailure(arg0);
			}
		});
		
	}
	
	public View getView() {
		return view;
	}

	@Override
	public void onRefresh() {
		// A refresh always starts over at page 1, which clears the list once the reply succeeds.
		getCommentData(articleid, "up", "10", "1");
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; a failed request steps the page back, so the next
		// load retries it.
		page++;
		getCommentData(articleid, "down", "10", page+"");
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Runs 2 seconds after each pull, whatever the reply, to hide both indicators and show the
	 * current time.
	 */
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView.setRefreshTime(str);
	}
}
