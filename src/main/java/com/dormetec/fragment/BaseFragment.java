/*
 * Base for fragments that keeps the host activity from onAttach and, in onCreate, copies the
 * application singleton's preference helper, database session and API manager into protected
 * fields for subclasses. Lifecycle order fills _activity before the others, so subclasses must
 * call super.onCreate before touching any of them.
 */
package com.dormetec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dormetec.app.ApiManager;
import com.dormetec.app.WxahApplication;
import com.dormetec.dao.DaoSession;
import com.dormetec.helper.SpfHelper;

public abstract class BaseFragment extends Fragment {


    protected Activity _activity;
    protected SpfHelper _spfHelper;
    protected WxahApplication _mApplication;
    protected DaoSession _daoSession;
    protected ApiManager _apiManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _mApplication = WxahApplication.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        _daoSession = _mApplication.getDaoSession();
        _apiManager = ApiManager.getInstance();
    }

    /**
     * Neither hook is called here; each subclass decides when to run them, and initView must run
     * before any hook that uses its views.
     */
    protected abstract void initView(View view);

    protected abstract void initEvent();

}
