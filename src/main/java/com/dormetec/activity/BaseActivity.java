package com.dormetec.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.dormetec.app.ApiManager;
import com.dormetec.app.WxahApplication;
import com.dormetec.dao.DaoSession;
import com.dormetec.helper.SpfHelper;
import com.google.gson.Gson;

/**
 * Base of the app's screens: shared services in fields, and the status bar set up from the two
 * _set* calls a subclass makes before super.onCreate. Subclasses call initView/initEvent themselves
 * after setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected WxahApplication _mApplication;
    protected SpfHelper _spfHelper;
    protected DaoSession _daoSession;
    protected ApiManager _apiManager;
    protected Gson _gson;

    private boolean lightSystemBar;
    private int barColorRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSystemBar();
        _mApplication = WxahApplication.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        _daoSession = _mApplication.getDaoSession();
        _apiManager = ApiManager.getInstance();
        _gson = _mApplication.getGson();
    }

    /**
     * true: white status bar with dark icons; false: the theme's bar (or _setBarColor's colour).
     * Call before super.onCreate.
     */
    protected void _setLightSystemBarTheme(boolean light) {
        lightSystemBar = light;
    }

    /** Status bar colour resource; call before super.onCreate. */
    protected void _setBarColor(int colorRes) {
        barColorRes = colorRes;
    }

    private void setupSystemBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        if (lightSystemBar) {
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (barColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(this, barColorRes));
        }
    }

    /** A value of the user/session file ("ocheckinfo"), "" when absent. */
    public String getInfoSP(String key) {
        return _spfHelper.getData(key);
    }

    protected abstract void initView();

    protected abstract void initEvent();
}
