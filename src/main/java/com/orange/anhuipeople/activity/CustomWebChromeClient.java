package com.orange.anhuipeople.activity;

import android.webkit.WebChromeClient;

/** The ad page's chrome client: JavaScript dialogs and progress as the WebView handles them by default. */
class CustomWebChromeClient extends WebChromeClient {

	CustomWebChromeClient(AdDetailActivity activity) {
	}
}
