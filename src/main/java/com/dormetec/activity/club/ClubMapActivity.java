/*
 * Shows a club's longitude and latitude as text under a toolbar with an up arrow, reading both
 * values from the launching Intent's extras "longitude" and "latitude".
 */
package com.dormetec.activity.club;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;

/**
 * 会所地图: 地图 SDK 不可用, 只显示会所所在的经纬度
 */
public class ClubMapActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because BaseActivity.onCreate applies the white status
        // bar from this flag.
        _setLightSystemBarTheme(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_map);
        initView();
        initEvent();
        // With no extras the text stays as the layout has it; if one key is missing,
        // Bundle.getDouble gives 0.0, so an Intent carrying only latitude 31.8 shows "经度 0.0".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tv_location.setText("经度 " + bundle.getDouble("longitude") + "\n纬度 " + bundle.getDouble("latitude"));
        }
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_location = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("会所位置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
