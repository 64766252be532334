/*
 * Shows a screen titled 我的动态 with a list that can pull to load more, and on creation posts one
 * request whose reply is written to the log. onCreate runs initViews, initEvents and then init, so
 * views are found before listeners are attached and before the title is set and the request sent.
 * The back button closes the activity. The refresh and setting buttons and the two list callbacks
 * have empty bodies.
 */
package com.orange.anhuipeople.gerenzhongxin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.PersonalListAdapter;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.view.xlist.XListView;

public class PersonalActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private RelativeLayout leftBtn;
    private RelativeLayout rightBtn;
    private RelativeLayout refreshBtn;
    private TextView title;

    private XListView xListView;

    private PersonalListAdapter personalListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initEvents and init use the view fields that initViews fills, so
        // calling them first would dereference null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initViews();
        initEvents();
        init();
    }

    @Override
    protected void initViews() {
        leftBtn = (RelativeLayout) findViewById(R.id.personal_leftBtn);
        title = (TextView) findViewById(R.id.personal__title);
        refreshBtn = (RelativeLayout) findViewById(R.id.personal_refreshBtn);
        rightBtn = (RelativeLayout) findViewById(R.id.personal_rightBtn);
        xListView = (XListView) findViewById(R.id.personal_listView);
        // Turns on the list's pull-up loading footer.
        xListView.setPullLoadEnable(true);
    }

    @Override
    protected void initEvents() {
        leftBtn.setOnClickListener(new BackBtnOnClickListener());
        refreshBtn.setOnClickListener(new RefreshBtnOnClickListener());
        rightBtn.setOnClickListener(new SettingBtnOnClickListener());
    }

    private void init() {
        title.setText("我的动态");
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("method", "getAlcohol");

        // The dialog is shown before the post, and both the success and the failure callback
        // dismiss it, so either outcome closes it.
        showLoadingDialog("正在加载");
        HttpUtil.post("http://www.portal.example/appAction.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The reply is only logged; nothing here parses it or passes it to the list.
                LogUtil.info("content:" + content);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                // A failed request shows the shared server_error text, using the application
                // context.
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class BackBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PersonalActivity.this.finish();
        }
    }


    public class RefreshBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    public class SettingBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
