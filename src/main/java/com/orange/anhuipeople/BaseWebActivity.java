/*
 * Builds the screen in code as a vertical column, with a HeaderNewLayout on top and a WebView
 * filling the rest below it. After setContentView it runs initViews and initEvents, so both can
 * use the views. A subclass that overrides either method should call super to keep JavaScript on
 * and links inside the WebView.
 */
package com.orange.anhuipeople;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.orange.anhuipeople.util.NetWorkUtils;
import com.orange.view.HeaderNewLayout;

/**
 * A screen of one header bar over a WebView; subclasses load the page after super.onCreate.
 */
public abstract class BaseWebActivity extends BaseActivity {

	protected HeaderNewLayout mHeaderLayout;
	protected WebView mWebView;
	protected NetWorkUtils mNetWorkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the views, so subclasses can use it from onCreate on.
		mNetWorkUtils = new NetWorkUtils(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeaderLayout = new HeaderNewLayout(this);
		mWebView = new WebView(this);
		root.addView(mHeaderLayout);
		root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initEvents() {
		// links open inside the page, not in a browser
		mWebView.setWebViewClient(new WebViewClient());
	}
}
