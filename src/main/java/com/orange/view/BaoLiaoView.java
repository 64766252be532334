/*
 * Builds a list page of user posts, either of type "bl" or "ht", inside a BaseActivity. The
 * constructor inflates the layout, sets the publish button and asks for page 1; the XListView
 * callbacks onRefresh and onLoadMore call initData again. initData posts the query through
 * HttpUtil, parses the JSON with Gson into a ReturnValuePackage<Comment>, replaces commenList and
 * the adapter, and switches between the list and the no-data panel. showComment must run before
 * addComment, because it stores the chosen post and its index, which addComment's success handler
 * uses to raise that post's reply count. addZan posts a like and only shows a toast.
 */
package com.orange.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaoLiaoActivity;
import com.orange.anhuipeople.activity.HuaTiActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.AddBaoLiaoActivity;
import com.orange.anhuipeople.activity.house.AddReplyActivity;
import com.orange.anhuipeople.adapter.BaoLiaoListAdapter;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaoLiaoView implements XListView.IXListViewListener {

	public static final String TYPE_BAOLIAO = "bl";
	public static final String TITLE_BAOLIAO = "我要爆料";
	public static final String TYPE_HUATI = "ht";
	public static final String TITLE_HUATI = "发布话题";
	private boolean isFirst = true;
	private BaseActivity context;
	private View view;
	private String type = TYPE_BAOLIAO;
	TextView tv_publish;
	private XListView listView;
	/**
	 * Only the first initData call shows the loading dialog; later refreshes rely on the list's
	 * own indicators.
	 */
	public boolean isFirstLoading = true;
	RelativeLayout rl_nodata;
	private ArrayList<Comment> commenList = new ArrayList<Comment>();
	private BaoLiaoListAdapter adapter;
	private Handler handler = new Handler();
	private int page = 1;
	private String content;
	private BaoLiaoListAdapter baoLiaoAdapter;
	public String cid;
	/**
	 * Set by showComment and read by addComment's success handler, so they always refer to the
	 * post that was last opened for a reply.
	 */
	private Comment c;
	private int commentindex;

	public BaoLiaoView(BaseActivity mcontext, final String type) {
		isFirstLoading = true;
		this.type = type;
		this.context = mcontext;
		view = View.inflate(context, R.layout.activity_baoliao, null);
		tv_publish = (TextView) view.findViewById(R.id.tv_housedetail);
		// Any other type value leaves the button text from the layout unchanged.
		if (type.equals(TYPE_BAOLIAO)) {
			tv_publish.setText(TITLE_BAOLIAO);
			tv_publish.setTextColor(Color.RED);
		} else if (type.equals(TYPE_HUATI)) {
			tv_publish.setText(TITLE_HUATI);
			tv_publish.setTextColor(Color.RED);
		}
		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The stored isLogin value "1" means logged in; the publish screen receives the
				// list type so it posts into the same section.
				if ("1".equals(context.getInfoSP("isLogin"))) {
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putString("type", type);
					intent.putExtras(bun);
					intent.setClass(context, AddBaoLiaoActivity.class);
					context.startActivity(intent);
				} else {
					context.startActivity(LoginActivity.class);
				}
			}
		});
		listView = (XListView) view.findViewById(R.id.my_xlistview);

		rl_nodata = (RelativeLayout) view.findViewById(R.id.tab_nodata);
		// The no-data panel is shown and the list hidden until a response brings at least one
		// post.
		rl_nodata.setVisibility(View.VISIBLE);

		// 初始化adapter外套
		listView.setVisibility(View.GONE);
		baoLiaoAdapter = new BaoLiaoListAdapter(context, this, type);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置XListView的属性
		listView.setPullLoadEnable(true);
		// Pull-to-refresh stays off until the first non-empty page arrives, when the success
		// handler turns it on.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// Page "1" with headFootFlg "0" is the first load and refresh request; onLoadMore sends
		// "1" as the flag.
		initData("1", "0");
	}

	public View getView() {
		return view;
	}

	@Override
	public void onRefresh() {
		// The list indicators are stopped after a fixed 2 s delay, whether or not the request has
		// finished.
		initData("1", "0");

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, so after page 1 the request asks for "2";
		// initData then sets page again from that string.
		page = page + 1;
		initData(page + "", "1");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Closes both the header and footer indicators and shows the current time as the last refresh
	 * time.
	 */
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// 设置下拉刷新的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView.setRefreshTime(str);
	}

	/**
	 * 初始化数据
	 */
	public void initData(String pager, String headFootFlg) {

		// mid stays empty when the user is not logged in, so the query is sent anonymously.
		String mid = "";
		if (context.getInfoSP("isLogin").equals("1")) {
			mid = context.getInfoSP("mid");
		}
		// page tracks the requested page so the success handler can compute the scroll position.
		page = Integer.parseInt(pager);
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryDiscloseOne");
		params.put("classes", "appinterface");
		params.put("page", pager);
		params.put("headFootFlg", headFootFlg);
		params.put("mid", mid);
		params.put("type", type);
		if (isFirstLoading) {
			isFirstLoading = false;
			context.showLoadingDialog("正在加载数据");
		}
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				context.dismissLoadingDialog();
				commenList = new ArrayList<Comment>();
				Gson gson = new Gson();
				TypeToken<ReturnValuePackage<Comment>> token = new TypeToken<ReturnValuePackage<Comment>>() {
				};
				ReturnValuePackage<Comment> returnValuePackage = gson.fromJson(
						content, token.getType());
				// Each success replaces the list with the rows in this response instead of
				// appending to it.
				commenList = (ArrayList<Comment>) returnValuePackage
						.getJsondata().getList();

				adapter = new BaoLiaoListAdapter(context, BaoLiaoView.this,
						BaoLiaoView.this.type);
				adapter.setList(commenList);

				if (StringUtil.isNotEmptyList(commenList)) {
					rl_nodata.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					listView.setItemsCanFocus(false);
					if (commenList.size() > 0) {
						listView.setPullLoadEnable(true);
						listView.setFocusable(true);
						listView.setPullRefreshEnable(true);
					}
					listView.setXListViewListener(BaoLiaoView.this);
					// Assumes 10 rows per page: for page 3 the list scrolls to position (3 - 1) *
					// 10 = 20.
					listView.setSelection((page - 1) * 10);
					handler = new Handler();
				} else {
					rl_nodata.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable arg0) {
				// The dialog is dismissed on failure too, so a failed first load does not leave it
				// on screen.
				context.dismissLoadingDialog();
				super.onFailure(arg0);
			}
		});

	}

	/**
	 * 添加评论
	 * 
	 * @param type
	 */
	public void addComment(String type, String action, String concent,
			String parentid) {
		// Posts a reply with its type, action and parent id; the current member id comes from the
		// stored login info.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "discloseHAdd");
		params.put("classes", "appinterface");
		params.put("mid", context.getInfoSP("mid"));
		params.put("concent", concent);
		params.put("type", type);
		params.put("action", action);
		params.put("parentid", parentid);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				context.showCustomToast("评论成功！");
				// remark holds the reply count as a decimal string, so "5" becomes "6" for the
				// post saved by showComment.
				int marknum = Integer.parseInt(c.getRemark());
				c.setRemark((marknum + 1) + "");
				// The post is written back at the list position it was read from.
				commenList.set(commentindex,c);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable arg0) {
				context.showCustomToast("评论失败!");
				super.onFailure(arg0);
			}
		});
	}

	public void addZan(String cid) {
		// Sends a like for post cid with fixed action "z" and type "p"; nothing in the local list
		// changes on success.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addPraise");
		params.put("classes", "appinterface");
		params.put("mid", context.getInfoSP("mid"));
		params.put("action", "z");
		params.put("type", "p");
		params.put("id", cid);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				context.showCustomToast("点赞成功！");
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable arg0) {
				context.showCustomToast("点赞失败！");
				super.onFailure(arg0);
			}
		});
	}

	/**
	 * 显示评论窗口
	 */
	public void showComment(int commentindex, final String type) {
		// The same index is stored in the field so the reply can update this post.
		this.commentindex = commentindex;
		// get throws IndexOutOfBoundsException if the index is outside the list of the last loaded
		// page.
		c = commenList.get(commentindex);

		Intent intent = new Intent();
		intent.putExtra("mid", context.getInfoSP("mid"));
		intent.putExtra("type", type);
		intent.putExtra("action", "h");
		// The reply screen receives the post's cid as atarget, action "h" and empty id and
		// parentid, which marks a top-level reply.
		intent.putExtra("atarget", c.getCid());
		intent.putExtra("id", "");
		intent.putExtra("parentid", "");
		intent.putExtra("method", "quan2");
		intent.setClass(context, AddReplyActivity.class);
		// The reply screen starts only when the host is a BaoLiaoActivity or a HuaTiActivity; with
		// any other host nothing is launched.
		if (context instanceof BaoLiaoActivity) {
			((BaoLiaoActivity) context).startActivity(intent);
		} else if (context instanceof HuaTiActivity) {
			((HuaTiActivity) context).startActivity(intent);
		}
	}
}
