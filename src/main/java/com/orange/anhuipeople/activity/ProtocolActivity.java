/*
 * Loads the agreement page into the inherited web view with the header hidden, but only when the
 * network utility reports a connection; otherwise it shows a toast and loads nothing.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.orange.anhuipeople.BaseWebActivity;
import com.orange.anhuipeople.util.NetWorkUtils;

/**协议
 *
 */
public class ProtocolActivity extends BaseWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderLayout.setVisibility(View.GONE);
        if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
            mWebView.loadUrl("http://www.app.example/clientAction.do?html/info.html");
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            showCustomToast("当前网络不可用,请检查");
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

}
