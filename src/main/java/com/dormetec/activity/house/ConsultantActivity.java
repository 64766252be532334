/*
 * Shows the property consultants for one home project, named by the "title" and "nid" extras.
 * onCreate reads the extras, sets up the toolbar and adapter, then shows a progress dialog and
 * queries consultants by nid; the result fills the adapter, and the dialog closes on success or
 * error.
 */
package com.dormetec.activity.house;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.house.ConsultantAdapter;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.util.ToastUtil;

import rx.android.app.AppObservable;

/**
 * Description：置业顾问列表
 */
public class ConsultantActivity extends BaseActivity {
    static final String TAG = ConsultantActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ListView list_consultant;
    private ConsultantAdapter adapter;
    private String houseName = "", nid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras fall back to empty strings, so the query runs with an empty nid and
            // the title shows empty brackets.
            houseName = bundle.getString("title", "");
            nid = bundle.getString("nid", "");
        }
        // initEvent creates the adapter, so it must run before the request whose success handler
        // fills it.
        initView();
        initEvent();

        // Both the success and the error branch cancel this dialog, so it never stays open after
        // the request ends.
        final YoDialog progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();

        AppObservable.bindActivity(this, _apiManager.getService().queryHomebaseConsultantRest(nid)).subscribe(
                bases -> {
                    adapter.setDatas(bases);
                    progressDialog.cancel();
                }, throwable ->{
                    Log.e(TAG, "查询全部置业顾问异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    progressDialog.cancel();
                });

    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_consultant = (ListView) findViewById(R.id.list_consultant);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("置业顾问（" + houseName + "）");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new ConsultantAdapter(this);
        list_consultant.setAdapter(adapter);
    }
}
