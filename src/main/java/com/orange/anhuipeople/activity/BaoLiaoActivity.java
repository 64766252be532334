/*
 * Fills the screen with a BaoLiaoView built with the "bl" argument and publishes itself through
 * the static instance while it is alive. The first resume is skipped. Every later resume reloads
 * the view's data through initData.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;
import android.view.View;

import com.orange.anhuipeople.BaseActivity;
import com.orange.view.BaoLiaoView;

public class BaoLiaoActivity extends BaseActivity {

	public static BaoLiaoActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		baoLiao = new BaoLiaoView(this, "bl");
		View view = baoLiao.getView();
		setContentView(view);

	}

	@Override
	protected void onDestroy() {
		// Clears the field only if it still points to this object, so a newer instance stays
		// registered when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	BaoLiaoView baoLiao;

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	public void initData() {
		baoLiao.initData("1", "0");
	}

	public boolean isFirst = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
		} else {
			initData();
		}

	}

}
