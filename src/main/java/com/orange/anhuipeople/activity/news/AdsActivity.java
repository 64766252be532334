package com.orange.anhuipeople.activity.news;

import android.os.Bundle;

import com.orange.anhuipeople.BaseWebActivity;
import com.orange.anhuipeople.R;
import com.orange.view.HeaderNewLayout;

/**
 * 广告文章：打开文章remark中的链接（intent extra "url"）
 */
public class AdsActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE);
		mHeaderLayout.setLeftBtnText(getString(R.string.back));
		mHeaderLayout.setOnLeftButtonClickListener(() -> finish());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
