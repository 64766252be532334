/*
 * Shows the user agreement page in a WebView built in code with the application context, added to
 * the layout's NestedScrollView with both scroll bars turned off. The toolbar must be looked up
 * before initViews runs, because initViews only sets its title and installs it as the action bar.
 */
package com.orange.anhuipeople.activity.account;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;

/**
 * 用户协议Activity
 */
public class YongHuXieYiActivity extends BaseActivity {


    // 界面控件
    private Toolbar toolbar;
    private NestedScrollView scrollContainer;
    private WebView webView;

    // 数据成员
    private String agreementUrl = "http://www.portal.example/clientAction.do?method=client&nextPage=/d/agree/xieyi.jsp";

    @Override
    protected void initViews() {
        toolbar.setTitle("用户协议");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setStatusBarColor(R.color.windowBackground);
        this.setSkipStatusBar(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        scrollContainer = (NestedScrollView)findViewById(R.id.scroll_container);

        // Created from app rather than inflated from the layout. onDestroy removes its child
        // views, destroys it and drops the reference.
        webView = new WebView(app);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollContainer.addView(webView);

        //禁止滑动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(agreementUrl);


        // Assigned before initViews because initViews dereferences toolbar; calling initViews
        // earlier would throw a NullPointerException.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep the cleanup from running twice on the same
        // WebView.
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

}
