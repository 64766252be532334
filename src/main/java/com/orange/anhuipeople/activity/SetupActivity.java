/*
 * System settings screen. It shows the text size label, app version and cache size, and each
 * settings row sends its clicks to onClick, which opens a dialog or another activity.
 * loadCacheInfo fills textSizeLabel, versionName and cacheSize, and refreshCacheInfo copies them
 * into the views. Text size is kept in the app settings under key_textsize as a font size string
 * such as "13". The cache info observable is subscribed in onCreate on an IO thread, and its
 * results are observed on the main thread.
 */
package com.orange.anhuipeople.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.account.YongHuFanKuiActivity;
import com.orange.anhuipeople.activity.account.YongHuXieYiActivity;
import com.orange.anhuipeople.customview.dialog.AlertDialogBuilder;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.customview.dialog.ListDialog;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;
import com.orange.anhuipeople.util.DataUtil;
import com.orange.anhuipeople.util.FileUtil;
import com.orange.anhuipeople.util.NetworkUtil;
import com.dormetec.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 
 * 功能描述： 系统设置页
 * 
 */
public class SetupActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = SetupActivity.class.getSimpleName();

	private Toolbar toolbar;
	private RelativeLayout textSizeLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout agreementLayout;
	private RelativeLayout clearCacheLayout;
	private TextView textSizeText;
	private TextView versionText;
	TextView cacheSizeText;
	private LoadingDialog loadingDialog;
	private ListDialog updateDialog;

	/**
	 * Folder size as returned by FileUtil.getFolderSize. loadCacheInfo writes it and
	 * refreshCacheInfo shows it with an "M" suffix.
	 */
	private double cacheSize;
	private String versionName;
	private String textSizeLabel;

	/**
	 * Built once with this activity. It is registered with UmengUpdateAgent only when an update
	 * check starts, and it is unregistered and dropped in onDestroy.
	 */
	private UmengUpdateListener updateListener = UpdateListenerFactory
			.create(this);

	/**
	 * Closes the progress dialog that the update-check click opens. A toast appears only when the
	 * response reports no update.
	 */
	final void onUpdateResponse(int updateStatus, UpdateResponse response) {
		updateDialog.dismiss();
		if (!response.hasUpdate)
			ToastUtil.makeText(this, "您的软件已是最新版本!").show();
	}

	private boolean loadCacheInfo() {
		String textSize = context.getSettings().get("key_textsize");
		// Maps the stored size back to a label: "13" gives 小, "19" gives 大 and "22" gives 特大. Any
		// other value, including "16", falls through to 中.
		if (textSize.equals("13"))
			textSizeLabel = "小";
		else if (textSize.equals("19"))
			textSizeLabel = "大";
		else if (textSize.equals("22"))
			textSizeLabel = "特大";
		else
			textSizeLabel = "中";
		versionName = DataUtil.getVersionName(context);
		// Measures the whole app cache directory, not a single file.
		File appCacheFolder = new File(FileUtil.getCacheDir(this));
		cacheSize = FileUtil.getFolderSize(appCacheFolder);
		Log.i(TAG, "----cacheSize----" + cacheSize);
		// Always returns true, so the Boolean passed downstream is never false.
		return true;
	}

	void refreshCacheInfo(Boolean res) {
		loadingDialog.cancel();
		textSizeText.setText(textSizeLabel);
		versionText.setText("V" + versionName);
		// Shows two decimals: a cacheSize of 3.14159 becomes "3.14M", and an empty cache shows
		// "0.00M".
		DecimalFormat df = new DecimalFormat("0.00");
		cacheSizeText.setText(df.format(cacheSize) + "M");
		
	}

	final rx.Observable<Boolean> getCacheInfoObservable() {
		// Observable.just takes a value that is already computed. loadCacheInfo therefore runs on
		// the calling thread when this method is called, not when someone subscribes.
		return rx.Observable.just(Boolean.valueOf(loadCacheInfo()));
	}

	/**
	 * Deletes all DAO records first, then the cache directory. An exception in either step gives
	 * false, and a failure in deleteAll skips the file deletion.
	 */
	final Boolean clearCache() {
		Boolean res;
		try {
			context.getDao().deleteAll();
			FileUtil.deleteFile(new File(FileUtil.getCacheDir(this)), true);
			res = true;
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	final void onTextSizeSelected(ListDialog dialog, View view, int position,
			String value) {
		// Positions 0 to 3 store "13", "16", "19" or "22" and set the label directly. Any other
		// position changes nothing, but the dialog is still dismissed.
		switch (position) {
		case 0:
			context.getSettings().put("key_textsize", "13");
			textSizeText.setText("小");
			break;
		case 1:
			context.getSettings().put("key_textsize", "16");
			textSizeText.setText("中");
			break;
		case 2:
			context.getSettings().put("key_textsize", "19");
			textSizeText.setText("大");
			break;
		case 3:
			context.getSettings().put("key_textsize", "22");
			textSizeText.setText("特大");
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

	@Override
	protected void initView() {
		loadingDialog = new DialogBuilder(this)
				.setLayout(R.layout.widget_loading).create();
		// initListener uses these fields, so initView must run first.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		textSizeLayout = (RelativeLayout) findViewById(R.id.layout_text_size);
		updateLayout = (RelativeLayout) findViewById(R.id.layout_check_update);
		feedbackLayout = (RelativeLayout) findViewById(R.id.layout_user_feed);
		agreementLayout = (RelativeLayout) findViewById(R.id.layout_userprotocol);
		textSizeText = (TextView) findViewById(R.id.text_size);
		versionText = (TextView) findViewById(R.id.text_version);
		cacheSizeText = (TextView) findViewById(R.id.text_cache);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
	}

	@Override
	protected void initListener() {
		toolbar.setTitle("系统设置");
		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar, which is why the
		// calls come in this order.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		textSizeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_userprotocol:
			startActivity(new Intent(this, YongHuXieYiActivity.class));
			break;
		case R.id.layout_text_size:
			new AlertDialogBuilder(this).setTitleAndListener(
					R.array.text_size, TextSizeListenerFactory.create(this))
					.show();
			break;
		case R.id.layout_check_update:
			// Without a network no dialog opens. With one, a non-cancelable small loading dialog
			// stays up until onUpdateResponse dismisses it.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.makeText(this, R.string.error_network_unavailable);
			} else {
				updateDialog = new AlertDialogBuilder(this).setCancelable(false)
						.setLayout(R.layout.widget_loading_small).show();
				// The listener is set on the static agent. onDestroy clears it again so that the
				// agent keeps no reference to this activity.
				UmengUpdateAgent.forceUpdate(context);
				UmengUpdateAgent.setUpdateListener(updateListener);
			}
			break;
		case R.id.layout_clear_cache:
			// The cache is cleared only after the user confirms with OK.
			new AlertDialogBuilder(this)
					.setNegativeButton(android.R.string.cancel)
					.setPositiveButton(android.R.string.ok)
					.setMessage("确定清理缓存吗？")
					.setOnPositiveClickListener(
							new ClearCacheListener(this)).show();
			break;
		case R.id.layout_user_feed:
			startActivity(new Intent(this, YongHuFanKuiActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSwipeBackEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		initView();
		initListener();
		// Views may only be touched on the main thread, so results are observed there while the
		// subscription work runs on an IO thread. The subscription is kept in the inherited
		// subscriptions holder.
		subscriptions.add(rx.Observable.create(CacheInfoOnSubscribe.create(this))
				.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(CacheInfoAction.create(this)));
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the static agent before the field is nulled, so a late update response
		// no longer reaches this activity.
		UmengUpdateAgent.setUpdateListener(null);
		updateListener = null;
		super.onDestroy();
	}
}
