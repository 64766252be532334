/*
 * Shows the paged messages between a user and a consultant about one listing, and lets the
 * logged-in viewer post new ones. The viewer's role comes from the stored mtype: "平台" or "第三方"
 * means consultant, anything else means user. For a consultant, the intent's zid is sent as mid
 * and the stored mid as zid; for a user, the reverse. Refresh and a successful post reload page 1
 * and replace the rows, while load-more raises page and appends. The list's refresh and load-more
 * indicators are stopped on a fixed two-second timer, not when the response arrives.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.adapter.ConversationAdapter;
import com.orange.anhuipeople.entity.Homepl;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.view.xlist.XListView;
import com.orange.view.xlist.XListView.IXListViewListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 用户和顾问之间的对话
 */
public class ConversationActivity extends BaseActivity implements OnClickListener,IXListViewListener{
	private RelativeLayout newheaderbar_leftBtn;

	//评论部分的视图
	private RelativeLayout include_comment;//包含评论的父布局视图
	private EditText et_comment;//评论的增加
	private TextView tv_cancle_comment;//取消按钮
	private TextView tv_submit_comment;//提交评论
	private TextView tv_comment;//增加评论
	private XListView lv_converlist;
	private List<Homepl> list;
	private ConversationAdapter adapter;
	/**
	 * This stays true until the first non-empty page builds the adapter; later pages reuse that
	 * adapter through setList.
	 */
	private boolean isFirst=true;
	private Handler handler=new Handler();
	/**
	 * The current page, overwritten from pager on every request; onLoadMore raises it before
	 * requesting.
	 */
	private int page=1;
	private String title;
	/**
	 * Read once in onCreate and used to pick the role branch in every request.
	 */
	private String mtype;
	private String mid;
	private String zid;
	private String nid;
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		nid=getIntent().getStringExtra("nid");//房源的id
		zid=getIntent().getStringExtra("zid");//顾问的id
		title=getIntent().getStringExtra("title");
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the comment box at the
		// bottom stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews();
		mtype=getInfoSP("mtype");
		// Both branches ask for page 1 with size 10; only the positions of the two ids differ.
		if ("平台".equals(mtype)||"第三方".equals(mtype)) {
			// 登录者是顾问
			getConversationData(zid, "up", nid, getInfoSP("mid"), "10", "1");
		}else{
			// 登录者是用户
			getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
		}
	}

	@Override
	protected void initViews() {
		tv_comment=(TextView)findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(this);
		et_comment = (EditText) findViewById(R.id.et_comment);
		newheaderbar_leftBtn=(RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		include_comment = (RelativeLayout) findViewById(R.id.include_comment);
		tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancle_comment.setOnClickListener(this);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);

		lv_converlist=(XListView)findViewById(R.id.lv_converlist);
		// 允许加载更多
		lv_converlist.setPullLoadEnable(true);
		// 添加监听器，监听加载更多事件
		lv_converlist.setXListViewListener(this);
		tv_title=(TextView)findViewById(R.id.newheaderbar__title);
		tv_title.setText(title);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.newheaderbar_leftBtn:
			  this.finish();
				break;
			// 取消评论的增加
			case R.id.tv_cancle_comment:
				closeCommnet();
				break;
			// 提交评论
			case R.id.tv_submit_comment:
				// The trimmed text may be empty. It is then not submitted.
				String content = et_comment.getText().toString().trim();
				if (content.length() == 0) {
					break;
				}
				if ("平台".equals(mtype)||"第三方".equals(mtype)) {
					// 登录者是顾问
					addComment(zid, "hf", nid, getInfoSP("mid"), content);
				}else{
					// 登录者是用户
					addComment(getInfoSP("mid"), "ly", nid, zid, content);
				}
				break;
			// 增加评论
			case R.id.tv_comment:
				// Only a viewer whose "isLogin" is "1" can open the input; others are sent to
				// login.
				if ("1".equals(getInfoSP("isLogin"))) {
					showComment();
				}else{
					startActivity(LoginActivity.class);
				}
				break;
		}
	}

	/**
	 * 提交评论
	 */
	public void addComment(final String mid,String type,String nid,String zid,String content) {
		// type is "hf" when a consultant replies and "ly" when a user leaves a message, as chosen
		// in onClick.
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "addlh");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("type", type);
		params.put("nid", nid);
		params.put("zid", zid);
		params.put("content", content);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				showCustomToast("发送成功！");
				closeCommnet();
				// After a successful send, page 1 is reloaded so the new message appears and
				// earlier appended pages are dropped.
				if ("平台".equals(mtype)||"第三方".equals(mtype)) {
					// 登录者是顾问
					getConversationData(mid, "up", nid, getInfoSP("mid"), "10", "1");
				}else{
					// 登录者是用户
					getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				super.onFailure(arg0);
			}
		});
	}


	/**
	 * 获取聊天记录
	 * @param mid	登录者id
	 * @param type	up：刷新；down：加载更多
	 * @param nid	房源id
	 * @param zid	顾问id
	 * @param size	页的大小
	 * @param pager	页码
	 */
	public void getConversationData(String mid,String type,String nid,String zid,String size,String pager){
		// page is reset from pager before the request, and the callback compares against it to
		// choose between replace and append; every caller passes a numeric string.
		page=Integer.parseInt(pager);
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "queryalllh");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("type", type);
		params.put("nid", nid);
		params.put("zid", zid);
		params.put("size", size);
		params.put("page", pager);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Gson gson = new Gson();
				Type type = new TypeToken<ReturnValuePackage<Homepl>>() {
				}.getType();
				ReturnValuePackage<Homepl> returnValuePackage = gson.fromJson(
						content, type);
				ReturnValue<Homepl> jsonData = returnValuePackage.getJsondata();
				// A later page is added to the rows already shown. The first page replaces them.
				List<Homepl> pageList = jsonData.getList();
				// Example: page 1 returns 10 rows and replaces the list; load-more then asks for
				// page 2, gets 4 rows and the list grows to 14.
				if (page > 1 && list != null) {
					if (pageList != null) {
						list.addAll(pageList);
					}
				} else {
					// A first page without a list leaves the field null.
					list = pageList;
				}
				// An empty page changes neither the adapter nor the scroll position.
				if (pageList != null && pageList.size() > 0) {
					if (isFirst) {
						adapter=new ConversationAdapter(ConversationActivity.this,list,getInfoSP("mtype"));
						lv_converlist.setAdapter(adapter);
						isFirst=false;
					}else{
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					// This scrolls to the first row of the newest page, for example position 10
					// for page 2, which matches the page size of 10 sent by every caller.
					lv_converlist.setSelection((page-1)*10);
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}
		});
		
	}

	// 打开评论
	private void showComment() {
		include_comment.setVisibility(View.VISIBLE);
		et_comment.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) include_comment
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput opens the keyboard here because it is normally closed when the box is
		// shown.
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	// 关闭评论
	private void closeCommnet() {
		// 关闭软键盘
		View v = getWindow().peekDecorView();
		// peekDecorView returns null before the window has a decor view, and then there is no
		// token to hide the keyboard from.
		if (null != v) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		include_comment.setVisibility(View.GONE);
		// The text is cleared so that a reopened box starts empty, both after cancel and after a
		// successful send.
		et_comment.setText("");
	}

	@Override
	public void onRefresh() {
		if ("平台".equals(mtype)||"第三方".equals(mtype)) {
			// 登录者是顾问
			getConversationData(zid, "up", nid, getInfoSP("mid"), "10", "1");
		}else{
			// 登录者是用户
			getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
		}
		// The spinner stops after a fixed two seconds whether or not the reply has arrived.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// page rises even if the request later fails or returns nothing; the next refresh resets
		// it to 1.
		page++;
		if ("平台".equals(mtype)||"第三方".equals(mtype)) {
			// 登录者是顾问
			getConversationData(zid, "down", nid, getInfoSP("mid"), "10", page+"");
		}else{
			// 登录者是用户
			getConversationData(getInfoSP("mid"), "down", nid, zid, "10", page+"");
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	private void onLoad() {
		lv_converlist.stopLoadMore();
		lv_converlist.stopRefresh();
		// The last refresh time is shown in local time as year-month-day hour:minute:second.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		lv_converlist.setRefreshTime(str);
	}

}
