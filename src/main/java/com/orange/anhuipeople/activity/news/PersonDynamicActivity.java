/*
 * Base screen with empty views. It records itself in instance, provides a refreshPage that
 * subclasses override, and submits comments through HttpUtil.
 */
package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.util.HttpUtil;

/**
 * 旧版个人动态，现由 NewPersonDynamicActivity 派生实现，所以注册后回到 from = "person_dynamic" 时
 * 刷新的也是打开着的动态页
 */
public class PersonDynamicActivity extends BaseActivity {

	public static PersonDynamicActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	/** 登录状态变了 */
	public void refreshPage() {
	}

	/**
	 * 评论页（CommentNewsActivity）发来的评论：评给这一页的会员（已登录的本人），
	 * 与 PersonDynamicDetailActivity 评动态时一样 type "r"、action "p"
	 */
	public void submitComment(String content) {
		// The stored mid is sent as both the commenter and the target id, and the text goes in the
		// field named concent. The result is only shown as a toast.
		RequestParams params = getParams_2();
		params.put("common", "commentInfoAdd");
		params.put("mid", getInfoSP("mid"));
		params.put("id", getInfoSP("mid"));
		params.put("type", "r");
		params.put("action", "p");
		params.put("concent", content);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				showCustomToast("评论成功！");
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast("评论失败!");
			}
		});
	}
}
