/*
 * Shows the dynamic list through PersonalListAdapter, starting from an empty list, and wires the
 * back button. refreshPage redraws after a login change, showComment opens a row's detail, and
 * addZan posts a like and reports the outcome by toast.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.PersonalListAdapter;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.util.HttpUtil;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;

/**
 * 动态：PersonalListAdapter 的列表，未进微圈时首行是用户头（已登录显示头像、姓名、电话，否则是登录/注册）。
 * 列表要向哪个接口取数据在代码里看不到，所以只显示首行；登录后由 LoginActivity 调 refreshPage 重画
 */
public class NewPersonDynamicActivity extends PersonDynamicActivity {

	public static NewPersonDynamicActivity instance;
	private PersonalListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate also sets PersonDynamicActivity.instance, so both static fields point to
		// this screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_person_dynamic);
		instance = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.newheaderbar_title)).setText("动态");
		adapter = new PersonalListAdapter(this);
		adapter.setList(new ArrayList<Comment>());
		((ListView) findViewById(R.id.lv_dynamic)).setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.newheaderbar_leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 登录状态变了，重画首行 */
	@Override
	public void refreshPage() {
		adapter.notifyDataSetChanged();
	}

	/** 评论：打开这条动态的详情（首行不算） */
	public void showComment(int position) {
		// Unless the micro circle was clicked, the list starts with the user header row, so one is
		// subtracted: position 3 reads list entry 2.
		int index = Constants_api.isClickMicroCircle ? position : position - 1;
		Intent intent = new Intent(this, PersonDynamicDetailActivity.class);
		intent.putExtra("comment", adapter.getList().get(index));
		startActivity(intent);
	}

	public void showDialog(String message) {
		showCustomToast(message);
	}

	/** 点赞 */
	public void addZan(String cid) {
		// Posts addPraise for the stored mid, with action "z" and type "p", on item cid. Only a
		// toast reports the result; the list is not updated.
		RequestParams params = getParams_2();
		params.put("common", "addPraise");
		params.put("mid", getInfoSP("mid"));
		params.put("action", "z");
		params.put("type", "p");
		params.put("id", cid);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				showCustomToast("点赞成功！");
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast("点赞失败！");
			}
		});
	}
}
