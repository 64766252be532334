/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent, starting at the image
 * the caller picked. onCreate binds the views and the toolbar, then defers buildLoadObservable so
 * that initStatusBar parses the extras on an io thread. showPhotos receives that boolean result on
 * the main thread, sets the counter and attaches the pager adapter. The URL list and
 * currentPosition are written by the parse step and read by showPhotos, so the adapter is only
 * created after parsing has finished.
 */
package com.orange.anhuipeople.activity.media;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.dormetec.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MultiPhotoViewActivity extends BaseActivity {
    static final String TAG = MultiPhotoViewActivity.class.getSimpleName();

    private HackyViewPager viewPager;
    private Toolbar toolbar;
    TextView counterText;

    private String currentImage;
    private int source = 1;
    int currentPosition;

    List<String> imageUrls = new ArrayList<>();

    private int screenWidth, imageHeight;
    private PhotoPagerAdapter adapter;

    private void showPhotos(Boolean show) {
        if (show) {
            // Integer addition happens before string joining, so position 2 of five images reads
            // "3/5"; if the chosen image was not in the list, indexOf gave -1 and this shows
            // "0/5".
            counterText.setText(currentPosition + 1 + "/" + imageUrls.size());
            adapter = new PhotoPagerAdapter(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    // 加载失败时提示用户
    private static void handleError(Throwable t) {
        android.util.Log.e(TAG, "load images failed", t);
    }

    /*
    * 从 Intent 读取图片列表
    * */
    private boolean initStatusBar() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // "from" picks the list format: 1 (also the default) expects a string ArrayList under
            // "imgs", 10 expects one comma-separated string, and any other value leaves the list
            // empty.
            source = extras.getInt("from", 1);
            currentImage = extras.getString("img");

            if (source == 1) {
                imageUrls = extras.getStringArrayList("imgs");
            } else if(source == 10){
                try {
                    String[] arr = extras.getString("imgs").split(",");
                    for (String a : arr) imageUrls.add(a);
                } catch (Exception e) {
                    // A missing "imgs" string fails at split, and false makes showPhotos skip the
                    // pager setup.
                    return false;
                }
            }

        }
        // Matches the chosen URL by exact string equality; gives -1 when it is absent or when
        // "img" was not passed.
        currentPosition = imageUrls.indexOf(currentImage);
        return true;
    }

    final Observable<Boolean> buildLoadObservable() {
        // onCreate wraps this in Observable.defer, so the parse runs on subscription on the io
        // scheduler, not while the chain is being assembled.
        return Observable.just(initStatusBar());
    }

    /*
     * 初始化Views
     * */
    @Override
    protected void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.vp_multiphotos);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        counterText = (TextView) findViewById(R.id.counter_text);
    }

    /*
    * 初始化数据
    * */
    @Override
    protected void initData() {
        if (getIntent().getExtras() == null) toolbar.setTitle("");
        else toolbar.setTitle(getIntent().getExtras().getString("title", ""));
        setToolbar(toolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        setStatusBarColor(R.color.colorPrimary_dark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_view);

        initViews();
        initData();

        // 多点图片界面初始化
        rx.android.app.AppObservable.bindActivity(this, Observable.defer(this::buildLoadObservable)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showPhotos, t -> {
                    // Exceptions thrown while parsing, such as a null list from source 1 reaching
                    // indexOf, arrive here on the main thread, so the toast can be shown.
                    handleError(t);
                    Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                });

        // 多点图片大小
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Two thirds of the display width: 1080 pixels wide gives 720.
        imageHeight = screenWidth*2/3;
    }
}
