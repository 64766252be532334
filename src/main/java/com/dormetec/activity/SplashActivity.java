/*
 * Shows the launch screen for SPLASH_DISPLAY_LENGHT milliseconds, then opens MainActivity and
 * finishes itself. Meanwhile a background thread trims the stored articles table, and initEvent
 * seeds the default text size setting.
 */
package com.dormetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;
import com.dormetec.dao.ArticleDao;

import java.util.List;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    static final String TAG = SplashActivity.class.getSimpleName();

    //启动页停留时长（毫秒）
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    private ImageView splash_pic;


    @Override
    protected void initView() {
        splash_pic = (ImageView) findViewById(R.id.splash_pic);
    }

    @Override
    protected void initEvent() {
        //默认字体大小为16
        if (_mApplication.getSetupSpfHelper().getData("key_textsize").equals("")) {
            // Saved only when the stored value is empty, so a size the user already chose is not
            // overwritten.
            _mApplication.getSetupSpfHelper().saveData("key_textsize", "16");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //文章超过2000条时删除最早的1000条
        new Thread() {
            @Override
            public void run() {
                List<Article> articles;
                ArticleDao articleDao = _daoSession.getArticleDao();
                // The count and delete run on a separate thread, so database work does not block
                // the splash screen.
                long count = articleDao.queryBuilder().count();
                // Pruning starts only above 2000 rows and removes a fixed 1000. With 2500 rows,
                // 1500 remain; with exactly 2000, nothing is deleted.
                if (count > 2000) {
                    // Rows are ordered by insertion (rowid), so the 1000 earliest stored rows are
                    // removed.
                    articles = articleDao.queryBuilder().orderRaw("rowid ASC").limit(1000).list();
                    articleDao.deleteInTx(articles);
                    Log.e(TAG, "清理数据库成功!");
                }
            }
        }.start();
        initView();
        initEvent();
        _mApplication.getSetupSpfHelper().getData("isFirst");
        // The Handler is created on the main thread in onCreate, so MainActivity starts after 2000
        // ms whether or not the pruning thread has finished.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }, SPLASH_DISPLAY_LENGHT);
    }
}
