package com.orange.anhuipeople.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.util.NetworkUtil;

/**
 * Dialog showing a web page (agreements, activity rules) under a title, with one button. A bad
 * address or a missing network is reported to the error listener, and the dialog then stays
 * closed.
 */
public class WebDialog extends BaseDialog {

	private final WebView mWebView;
	private OnWebDialogErrorListener mErrorListener;
	private boolean mFailed;

	public WebDialog(Context context) {
		super(context);
		mWebView = new WebView(context);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				fail(false);
			}
		});
		setDialogContentView(mWebView);
	}

	public void init(CharSequence title, CharSequence buttonText, DialogInterface.OnClickListener listener) {
		setTitle(title);
		setButton1(buttonText, listener);
	}

	public void setOnWebDialogErrorListener(OnWebDialogErrorListener listener) {
		mErrorListener = listener;
	}

	public void loadUrl(String url) {
		if (!URLUtil.isNetworkUrl(url)) {
			fail(true);
		} else if (!NetworkUtil.isNetworkAvailable(getContext())) {
			fail(false);
		} else {
			mFailed = false;
			mWebView.loadUrl(url);
		}
	}

	private void fail(boolean badUrl) {
		mFailed = true;
		dismiss();
		if (mErrorListener != null) {
			if (badUrl) {
				mErrorListener.urlError();
			} else {
				mErrorListener.networkError();
			}
		}
	}

	@Override
	public void show() {
		if (!mFailed) {
			super.show();
		}
	}

	/**
	 * Told why the page could not be shown.
	 */
	public interface OnWebDialogErrorListener {
		void urlError();

		void networkError();
	}
}
