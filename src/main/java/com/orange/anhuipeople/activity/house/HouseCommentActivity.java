/*
 * Shows the rating summary and a paged comment list for one new-house entry, identified by the
 * nid, eid and cname intent extras. onCreate reads those extras, builds the list header in
 * initViews, then fetches page 1 through getData, which posts a queryNewHouseComment request and
 * fills both the header scores and the adapter from the parsed reply. Reaching the list end calls
 * onLoad, which waits two seconds, advances the page counter and calls getData again. The comment
 * button checks the stored login flag, then getIsComment asks the server whether this member has
 * already rated before opening AddHouseCommentActivity.
 */
package com.orange.anhuipeople.activity.house;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.adapter.HouseCommentAdapter;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.SecondEvaluate;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.StarGroupView;
import com.orange.view.xlist.LoadListView;

/**
 * 新房评论列表
 * 
 */
public class HouseCommentActivity extends BaseActivity implements
		View.OnClickListener, LoadListView.ILoadListener {
	private RelativeLayout newheaderbar_leftBtn;
	private TextView newheaderbar_title;
	private LoadListView lv_housecomment;
	private HouseCommentAdapter adapter;
	private StarGroupView aver_point,stargroup1,stargroup2,stargroup3,stargroup4,stargroup5;
	private TextView tv_headcomment_point,tv_comment_num,tv_1,tv_2,tv_3,tv_4,tv_5;
	private TextView tv_tocomment;
	/**
	 * Taken from the launching intent, sent unchanged in every request and forwarded to
	 * AddHouseCommentActivity.
	 */
	private String nid,eid,cname;
	private SecondEvaluate secondEvaluate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housecomment);
		// Extras must be read before initViews, because initViews sets the title from cname.
		cname = getIntent().getStringExtra("cname");
		nid = getIntent().getStringExtra("nid");
		eid = getIntent().getStringExtra("eid");
		// Built before the first request, since its success callback fills this adapter.
		adapter = new HouseCommentAdapter(HouseCommentActivity.this);
		initViews();
		getData("1");
	}

	@Override
	protected void initViews() {
		lv_housecomment = (LoadListView) findViewById(R.id.lv_housecomment);
		newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);
		newheaderbar_title.setText(cname);
		View headView = View.inflate(HouseCommentActivity.this,
				R.layout.view_housecomment_head, null);
		aver_point = (StarGroupView) headView.findViewById(R.id.aver_point);
		stargroup1 = (StarGroupView) headView.findViewById(R.id.stargroup1);
		stargroup2 = (StarGroupView) headView.findViewById(R.id.stargroup2);
		stargroup3 = (StarGroupView) headView.findViewById(R.id.stargroup3);
		stargroup4 = (StarGroupView) headView.findViewById(R.id.stargroup4);
		stargroup5 = (StarGroupView) headView.findViewById(R.id.stargroup5);
		tv_headcomment_point = (TextView) headView.findViewById(R.id.tv_headcomment_point);
		tv_comment_num = (TextView) headView.findViewById(R.id.tv_comment_num);
		tv_1 = (TextView) headView.findViewById(R.id.tv_1);
		tv_2 = (TextView) headView.findViewById(R.id.tv_2);
		tv_3 = (TextView) headView.findViewById(R.id.tv_3);
		tv_4 = (TextView) headView.findViewById(R.id.tv_4);
		tv_5 = (TextView) headView.findViewById(R.id.tv_5);
		
		// The header is added here, before the first reply calls setAdapter; older Android
		// ListView versions reject headers added after an adapter is set.
		lv_housecomment.addHeaderView(headView);
		lv_housecomment.setInterface(this);
		
		tv_tocomment = (TextView) findViewById(R.id.tv_tocomment);
		tv_tocomment.setOnClickListener(this);
		newheaderbar_leftBtn=(RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

	}
	/**
	 * Stays true until the first non-empty reply attaches the adapter; later replies only end the
	 * load indicator and refresh the list.
	 */
	private boolean isFirst = true;
	/** Comments from every page received so far, in page order. */
	private ArrayList comments = new ArrayList();
	private void getData(final String page){
		RequestParams params =  new RequestParams();
		params.put("method", "json");
		params.put("common", "queryNewHouseComment");
		params.put("classes", "appinterface");
		params.put("nid", nid);
		params.put("eid", eid);
		// Pages hold 10 entries, and page numbers start at 1.
		params.put("type", "down");
		params.put("size", "10");
		params.put("page", page);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.i("content", content);
				// An empty reply body is skipped entirely, so loadComplete is not called on that
				// path.
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<SecondEvaluate> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<SecondEvaluate>>(){}.getType());
					ReturnValue<SecondEvaluate> jsonData = returnValuePackage.getJsondata();
					secondEvaluate = jsonData.getRetVal();
					// Every reply, including later pages, rewrites the header scores with the
					// values it carries.
					aver_point.setStar(secondEvaluate.getTotals());
					stargroup1.setStar(secondEvaluate.getPrices());
					stargroup2.setStar(secondEvaluate.getDistricts());
					stargroup3.setStar(secondEvaluate.getMatings());
					stargroup4.setStar(secondEvaluate.getTraffics());
					stargroup5.setStar(secondEvaluate.getConditionses());
					tv_1.setText(secondEvaluate.getPrices()+"分");
					tv_2.setText(secondEvaluate.getDistricts()+"分");
					tv_3.setText(secondEvaluate.getMatings()+"分");
					tv_4.setText(secondEvaluate.getTraffics()+"分");
					tv_5.setText(secondEvaluate.getConditionses()+"分");
					tv_headcomment_point.setText(secondEvaluate.getTotals()+"分");
					tv_comment_num.setText(secondEvaluate.getCounts()+"人评价");
					// Each reply's fcimg is appended to the comments already shown.
					if (secondEvaluate.getFcimg() != null) {
						comments.addAll(secondEvaluate.getFcimg());
					}
					adapter.setList(comments);
					if (isFirst) {
						lv_housecomment.setAdapter(adapter);
						isFirst = false;
					} else {
						// Ends the footer loading state that LoadListView shows while onLoad runs.
						lv_housecomment.loadComplete();
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// The page counter is set back before this page, so the next scroll asks for the
				// failed page again.
				i = Integer.parseInt(page) - 1;
				lv_housecomment.loadComplete();
			}		
		});
	}
	/**
	 * 判断是否已评价
	 */
	private void getIsComment(){
		RequestParams params =  new RequestParams();
		params.put("method", "json");
		params.put("common", "isevaluate");
		params.put("classes", "appinterface");
		// mid comes from stored user info, which exists once the login flag is "1".
		params.put("mid", getInfoSP("mid"));
		params.put("eid", eid);
		
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Gson gson = new Gson();
				ReturnValuePackage returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage>(){}.getType());
				ReturnValue jsonData = returnValuePackage.getJsondata();
				String i = jsonData.getContent();
				// An empty or non-positive count means this member has not rated yet: "0" opens
				// the add screen, while "1" only shows the already-rated toast.
				if (StringUtil.isEmpty(i) || Integer.parseInt(i)<=0) {
					Intent intent =  new Intent();
					intent.putExtra("nid", nid);
					intent.putExtra("eid", eid);
					intent.putExtra("cname", cname);
					intent.setClass(HouseCommentActivity.this, AddHouseCommentActivity.class);
					startActivity(intent);
				}else {
					showCustomToast("您已点评！");
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_tocomment:
				// Only the stored value "1" counts as logged in; anything else, including no
				// value, goes to the login screen.
				if ("1".equals(getInfoSP("isLogin"))) {
					getIsComment();
				}else{
					startActivity(LoginActivity.class);
				}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts at 1 to match the getData("1") call in onCreate, so the first onLoad requests page 2.
	 */
	private int i = 1;
	@Override
	public void onLoad() {
		Handler handler = new Handler();
		// The two-second delay runs on the main thread's Handler, so getData and the counter
		// change stay on the UI thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				i++;
				getData(""+i);
			}
		}, 2000);
	}
}
