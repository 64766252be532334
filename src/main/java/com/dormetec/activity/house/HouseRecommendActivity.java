/*
 * Presents the recommendation screen as swipeable pages under a "推荐" toolbar. The pages come from
 * HouseRecommendFragmentPagerAdapter, and the SmartTabLayout mirrors them as tabs.
 */
package com.dormetec.activity.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.house.HouseRecommendFragmentPagerAdapter;

public class HouseRecommendActivity extends BaseActivity {

    static final String TAG = HouseRecommendActivity.class.getSimpleName();
    private Toolbar toolbar;
    private SmartTabLayout tab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_commend);

        // initView must run first because initEvent uses the views it looks up.
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tab = (SmartTabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("推荐");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HouseRecommendFragmentPagerAdapter adapter = new HouseRecommendFragmentPagerAdapter(
                getSupportFragmentManager());
        // The pager needs its adapter before setViewPager, because the tab strip reads its tabs
        // from the pager's adapter when the two are linked.
        viewPager.setAdapter(adapter);
        tab.setViewPager(viewPager);
    }

}
