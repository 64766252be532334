package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

import com.orange.anhuipeople.BaseActivity;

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
}
