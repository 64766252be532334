/*
 * Keeps a static reference to itself from onCreate until onDestroy, with empty view setup.
 * onDestroy clears the reference only while it still points to this screen, so a newer screen's
 * value survives when an older one is destroyed.
 */
package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

import com.orange.anhuipeople.BaseActivity;

/**
 * 旧的新闻首页。本程序的新闻页在 com.dormetec.activity.MainActivity 里，没有地方再打开这个界面；
 * 登录、注册、改名等只看 instance 是否存在
 */
public class NewsActivity extends BaseActivity {

	public static NewsActivity instance;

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

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
