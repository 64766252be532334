package com.orange.anhuipeople.activity.news;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

/**
 * 关于我们: 应用名称与当前版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_about);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		try {
			tv_version.setText("当前版本:V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			tv_version.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvents() {
		((RelativeLayout) findViewById(R.id.newheaderbar_leftBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
