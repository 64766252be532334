/*
 * Hosts the user's collected news list: it sets a toolbar with an up arrow and places a
 * CollectNewsFragment in the content container. A "location" extra is read into a field before the
 * views are set up and defaults to an empty string.
 */
package com.orange.anhuipeople.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.fragment.collect.CollectNewsFragment;

public class MyCollectActivity extends BaseActivity {
    static final String TAG = MyCollectActivity.class.getSimpleName();
    private Toolbar toolbar;
    // get intent
    private String location = "";

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void initData() {
        toolbar.setTitle("我的收藏");
        setToolbar(toolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        // The FragmentManager restores fragments after the activity is recreated, so checking the
        // "news" tag first keeps a second copy from being added on top.
        if (fm.findFragmentByTag("news") == null) {
            fm.beginTransaction().add(R.id.fv_content_news, CollectNewsFragment.newInstance(), "news").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // Gives "" when the extras lack "location"; with no extras at all, the field keeps its
            // initial "".
            location = extras.getString("location","");
        }

        initViews();
        initData();
    }
}
