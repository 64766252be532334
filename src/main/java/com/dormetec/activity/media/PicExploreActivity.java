/*
 * Hosts the album picker in one fragment container: the album list is added once, and each
 * PicDirEvent posted on the default EventBus replaces it with that album's pictures on the back
 * stack. The activity registers for events in initEvent and unregisters in onDestroy, so it
 * receives events only between those two calls. The toolbar title follows the page: the album's
 * name while its pictures show, "选择相册" after back.
 */
package com.dormetec.activity.media;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dormetec.activity.BaseActivity;
import com.dormetec.event.PicDirEvent;
import com.dormetec.fragment.PicDetailExploreFragment;
import com.dormetec.fragment.PicExploreFragment;
import com.orange.anhuipeople.R;

import de.greenrobot.event.EventBus;

/**
 * 从相册选图：先列出相册（PicExploreFragment），点一个相册后列出其中的图片
 * （PicDetailExploreFragment），选中的路径由后者以 "checked_pics" 返回给调用方。
 */
public class PicExploreActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_explore);
        initView();
        initEvent();
        // On recreation the FragmentManager restores the fragments itself, so adding here again
        // would put a second album list into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PicExploreFragment.newInstance()).commit();
        }
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("选择相册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered after the toolbar is set up, because the event handler writes the toolbar's
        // title.
        EventBus.getDefault().register(this);
    }

    /** A tapped album opens its pictures; back returns to the albums. */
    public void onEventMainThread(PicDirEvent event) {
        toolbar.setTitle(event.getBucket_name());
        // addToBackStack lets back undo this replace and bring the album list back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PicDetailExploreFragment.newInstance(event.getBucket_name()), PicDetailExploreFragment.TAG)
                .addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        toolbar.setTitle("选择相册");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
