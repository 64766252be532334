/*
 * super.onCreate sets PersonDynamicActivity.instance as well, so that field and this class's own
 * instance both point to this screen.
 */
package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

/**
 * 旧的个人主页。没有地方打开它；退出登录时 PersonInfoActivity 若见到 instance 就把它关掉。
 * 评论页发来的评论与个人动态页一样提交（submitComment）
 */
public class PersonHomeActivity extends PersonDynamicActivity {

	public static PersonHomeActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
