/*
 * Full-screen guide screen. It inflates the guide layout and binds its views, then gives the pager
 * an adapter backed by the support fragment manager and links the dot indicator to that pager. The
 * bound view references are released again in onDestroy.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.GuidePagerAdapter;
import com.dormetec.customview.vpindicator.CirclePageIndicator;

/**
 *
 * 功能描述：
 * 欢迎界面
 *
 */
public class NavigationActivity extends BaseActivity {

    @InjectView(R.id.vp_guide)
    ViewPager viewpager;
    @InjectView(R.id.ci_nav)
    CirclePageIndicator dotIndicator;


    static final String TAG = NavigationActivity.class.getSimpleName();


    @Override
    protected void initView() {
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(guidePagerAdapter);
        dotIndicator.setViewPager(viewpager);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before this call, because Android rejects
        // requestWindowFeature once the content is set.
        setContentView(R.layout.guide);
        // Injection has to follow setContentView so that the views exist. It must also come before
        // initView, which dereferences viewpager and dotIndicator.
        ButterKnife.inject(this);
        initView();
        initListener();

    }


    @Override
    protected void onDestroy() {
        // reset nulls the bound view fields before the activity is torn down.
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
