package com.orange.anhuipeople.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the ad page's links in the view; a failed load shows the error layout with its retry button. */
class CustomWebViewClient extends WebViewClient {

	private final AdDetailActivity activity;

	CustomWebViewClient(AdDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
