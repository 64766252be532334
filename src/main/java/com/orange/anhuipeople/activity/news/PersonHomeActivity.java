package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

import com.orange.anhuipeople.BaseActivity;

/**
 * 旧的个人主页。没有地方打开它；退出登录时 PersonInfoActivity 若见到 instance 就把它关掉
 */
public class PersonHomeActivity extends BaseActivity {

	public static PersonHomeActivity instance;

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
}
