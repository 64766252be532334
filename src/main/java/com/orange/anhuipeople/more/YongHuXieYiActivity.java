/*
 * Shows the user agreement page from a fixed URL in a WebView, with JavaScript on and both scroll
 * bars hidden. Network state is checked once, in onCreate: offline shows the no-data panel in
 * place of the WebView. It extends a plain Activity, not BaseActivity.
 */
package com.orange.anhuipeople.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;

public class YongHuXieYiActivity extends Activity {
    RelativeLayout rl_nodata;
    private WebView wv;
    private String url = "http://www.portal.example"
            + "/clientAction.do?method=client&nextPage=/d/agree/xieyi.jsp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonghuxieyi);
        wv = (WebView) findViewById(R.id.wv);
        rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata2);
        boolean networkConnected = NetWorkConnectedActivity
                .isNetworkConnected(YongHuXieYiActivity.this);
        if (!networkConnected) {
            rl_nodata.setVisibility(View.VISIBLE);
            wv.setVisibility(View.GONE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            wv.setVisibility(View.VISIBLE);

        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        // The URL is loaded even when offline; in that case the WebView is only hidden, not
        // skipped.
        wv.loadUrl(url);

    }
}
