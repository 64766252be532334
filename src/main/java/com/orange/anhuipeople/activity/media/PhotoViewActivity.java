/*
 * Displays one image full screen and lets taps toggle the toolbar. initData loads the image named
 * by the "img_uri" extra and schedules hideRunnable, which calls initStatusBar to hide the action
 * bar two seconds later. After that, onViewTap either hides the bar at once or shows it again and
 * reschedules the hide for five seconds. The handler and the single hideRunnable instance are the
 * shared state that tie these paths together.
 */
package com.orange.anhuipeople.activity.media;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.utils.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class PhotoViewActivity extends BaseActivity implements OnViewTapListener {
    static final String TAG = PhotoViewActivity.class.getSimpleName();

    private Toolbar toolbar;
    private PhotoView photoView;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable;

    final void initStatusBar() {
        // Hide path, used both by the delayed runnable and by a tap while the bar is visible.
        toolbar.setAnimation(AnimationUtils.loadAnimation(PhotoViewActivity.this, R.anim.toolbar_in));
        getActionBarHelper().hide();
    }

    private void hideBars() {
        toolbar.setAnimation(AnimationUtils.loadAnimation(PhotoViewActivity.this, R.anim.toolbar_out));
        getActionBarHelper().show();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        photoView = (PhotoView) findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        // 获取上个Activity传递过来的Bundle数据
        Bundle bundle = getIntent().getExtras();
        // Without the extra nothing is loaded, but the toolbar and tap handling are still set up.
        if (bundle != null && bundle.containsKey("img_uri")) { //有数据才做显示
            String resId = bundle.getString("img_uri");
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The extra value is appended to a fixed upload path to form the full image address.
            ImageLoader.loadImage(this, photoView, "http://www.photo-host.example/upload/file/"+resId);
        }

        toolbar.setTitle("图片详情");
        setToolbar(toolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        hideRunnable = this::initStatusBar;
        // First automatic hide comes after 2000 ms; the same runnable object is reused so that
        // removeCallbacks in onViewTap can cancel it.
        handler.postDelayed(hideRunnable, 2000);
        photoView.setOnViewTapListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        setStatusBarColor(R.color.colorPrimary_dark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        initViews();
        initData();
    }

    /*
     * 工具条位点击监听
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish the call still falls through to the superclass handler.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (getActionBarHelper().isShowing()) {
            // Cancels the pending automatic hide so it cannot fire again right after this manual
            // one.
            handler.removeCallbacks(hideRunnable);
            initStatusBar();
        } else {
            hideBars();
            // Showing the bar restarts a 5000 ms timer, longer than the initial 2000 ms.
            handler.postDelayed(hideRunnable, 5000);
        }
    }
}
