/*
 * Shows a scrollable list of dynamics for one property, identified by the "eid" extra, with the
 * "title" and "ename" extras shown in the toolbar. onCreate reads the extras, builds the toolbar
 * and the RecyclerView adapter, then shows a progress dialog and requests the list. Each failed
 * request is issued again, up to four attempts in all, before the dialog is closed and a
 * server-error toast is shown.
 */
package com.dormetec.activity.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.house.HouseDynamicAdapter;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.util.ToastUtil;

/**
 * 楼盘动态详情
 *
 */

public class HouseDynamicActivity extends BaseActivity {

    static final String TAG = HouseDynamicActivity.class.getSimpleName();
    private Toolbar toolbar;
    private RecyclerView recy_dynamic;
    private HouseDynamicAdapter adapter;

    /**
     * Extras default to empty strings, so the title and the request still run when the intent
     * carries no bundle or lacks a key.
     */
    private String houseName = "";
    private String ename = "";
    private String eid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_dynamic);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseName = bundle.getString("title","");
            ename = bundle.getString("ename","");
            eid = bundle.getString("eid","");
        }

        // initEvent creates the adapter, so both calls must come before the request whose
        // callbacks fill it.
        initView();
        initEvent();

        final YoDialog progressDialog = new YoDialog.Builder(this)
                .setCustomView(R.layout.dialog_progress)
                .show();

        // Each error handler nests the next identical request, and every success handler cancels
        // the dialog and hands the result to the adapter, so the first attempt that succeeds ends
        // the chain.
        _apiManager.getService().queryHomeDynamicRest(eid)
                .subscribe(pdynamics -> {
                    progressDialog.cancel();
                    adapter.setDatas(pdynamics);
                },throwable -> {
                    Log.e(TAG, "请求楼盘动态异常！");

                    _apiManager.getService().queryHomeDynamicRest(eid)
                            .subscribe(pdynamics2 -> {
                                progressDialog.cancel();
                                adapter.setDatas(pdynamics2);
                            },throwable2 -> {
                                Log.e(TAG, "！！再次--请求楼盘动态异常！");

                                _apiManager.getService().queryHomeDynamicRest(eid)
                                        .subscribe(pdynamics3 -> {
                                            progressDialog.cancel();
                                            adapter.setDatas(pdynamics3);
                                        },throwable3 -> {
                                            Log.e(TAG, "！！再次--再次--请求楼盘动态异常！");

                                            _apiManager.getService().queryHomeDynamicRest(eid)
                                                    .subscribe(pdynamics4 -> {
                                                        progressDialog.cancel();
                                                        adapter.setDatas(pdynamics4);
                                                    },throwable4 -> {
                                                        // After the fourth failure no further attempt is
                                                        // made, so the dialog is closed here too; otherwise
                                                        // it would stay on screen.
                                                        Log.e(TAG, "！！再次--再次--再次--请求楼盘动态异常！");

                                                        progressDialog.cancel();

                                                        ToastUtil.showShort(_mApplication, R.string.server_error);
                                                    });
                                        });
                            });
                });
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recy_dynamic = (RecyclerView) findViewById(R.id.recy_dynamic);
    }

    @Override
    protected void initEvent() {
        // With extras "A" and "B" the title reads A（B）, and with no extras it is only the
        // full-width parentheses.
        toolbar.setTitle(houseName+"（"+ename+"）");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recy_dynamic.setLayoutManager(new LinearLayoutManager(HouseDynamicActivity.this));
        adapter = new HouseDynamicAdapter(HouseDynamicActivity.this);
        recy_dynamic.setAdapter(adapter);
    }
}
