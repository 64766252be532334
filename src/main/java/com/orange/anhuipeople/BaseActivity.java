package com.orange.anhuipeople;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dormetec.app.WxahApplication;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older screens: screen metrics, the "ocheckinfo" preferences, toasts, a loading
 * dialog and the AsyncTasks to cancel on destroy. Subclasses call initViews/initEvents themselves.
 */
public abstract class BaseActivity extends Activity {

	/** The most recently created screen of this kind. */
	public static BaseActivity instance;

	protected WxahApplication mApplication;
	public int mScreenWidth;
	public int mScreenHeight;
	public float mDensity;

	private LoadingDialog mLoadingDialog;
	private final List<AsyncTask<Void, Void, Boolean>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mApplication = WxahApplication.getInstance();
		DisplayMetrics metric = getResources().getDisplayMetrics();
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		mDensity = metric.density;
	}

	@Override
	protected void onDestroy() {
		for (AsyncTask<Void, Void, Boolean> task : mAsyncTasks) {
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
		}
		mAsyncTasks.clear();
		dismissLoadingDialog();
		super.onDestroy();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	/** Runs the task and keeps it to cancel in onDestroy. */
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		mAsyncTasks.add(asyncTask.execute());
	}

	/** A value of the user/session file ("ocheckinfo"), "" when absent. */
	public String getInfoSP(String key) {
		return getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).getString(key, "");
	}

	public void setInfoSP(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void showCustomToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog(String text) {
		dismissLoadingDialog();
		mLoadingDialog = new LoadingDialog(this, text);
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/** Request parameters every clientAction.do call carries: method=json, classes=appinterface. */
	protected RequestParams getParams_2() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("classes", "appinterface");
		return params;
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
