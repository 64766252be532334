/*
 * Runs an Android service that downloads an APK from the URL given in its start intent and shows
 * the progress in a notification. When the download ends, it checks that the file has this app's
 * package name and signing certificates, then launches an install intent. onStartCommand builds
 * the notification and starts a DownloadApkThread, and the thread then updates that same builder
 * and notificationManager. The service and the thread share isDownLoading, which blocks new starts
 * while a download runs and is cleared in the thread's finally block.
 */
package com.dormetec.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.MainTabActivity;
import com.dormetec.util.MIMETypeUtil;
import com.dormetec.util.StorageUtil;
import com.dormetec.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateService extends Service {
	public static final String EXTRA_UPDATE_URL = "update_url";
	public static final String TAG = UpdateService.class.getName();
	public static final int ID_UPDATE_NOTIFYCATION = 1;
	private String newVersionUrl = "";
	private NotificationManager notificationManager;
	/**
	 * Set on the main thread in onStartCommand and cleared on the download thread; while it is
	 * true, further starts return at once.
	 */
	private boolean isDownLoading;
	private NotificationCompat.Builder builder;
	/**
	 * Last percentage shown in the notification, used to throttle refreshes.
	 */
	private int downloadCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "UpdateService------->onCreate");
	}

	/**
	 * Accepts the file only if it parses, has at least one signature, has the same package name,
	 * and has exactly the same set of certificates as the installed app. Sets ignore order, so
	 * {A,B} matches {B,A}, but {A} does not match {A,B}.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start during a download is ignored along with any URL it carries.
		if (isDownLoading)
			return START_NOT_STICKY;
		// Without the extra, the URL stored by an earlier start is used again.
		if (null == intent || !intent.hasExtra(EXTRA_UPDATE_URL)) {
			// invalid intent: keep the previous URL
		} else {
			newVersionUrl = intent.getStringExtra(EXTRA_UPDATE_URL);
		}
		Intent updateIntent = new Intent(UpdateService.this,
				MainTabActivity.class);
		// Tapping the notification opens MainTabActivity; with request code 0 and
		// FLAG_UPDATE_CURRENT, an existing matching PendingIntent is reused.
		PendingIntent pendingUpdateIntent = PendingIntent.getActivity(this, 0,
				updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this)

		.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(this.getString(R.string.begin_download))
				.setWhen(System.currentTimeMillis())
				.setContentTitle(this.getString(R.string.download_new_version))
				.setContentText(this.getString(R.string.downloading) + "0%")
				.setProgress(100, 0, false)
				.setContentIntent(pendingUpdateIntent);
		notificationManager.notify(ID_UPDATE_NOTIFYCATION, builder.build());
		isDownLoading = true;
		// Reset so the throttle in the thread starts from zero for each download.
		downloadCount = 0;
		new DownloadApkThread(newVersionUrl).start();
		return super.onStartCommand(intent, flags, startId);
	}

	private class DownloadApkThread extends Thread {
		String downloadUrl = "";
		private int progress;

		public DownloadApkThread(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				String downloadDirPath = StorageUtil
						.getCachePath(UpdateService.this) + "/apk";
				File dir = new File(downloadDirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Fixed name, so each download overwrites the previous file.
				File apkFile = new File(downloadDirPath + "/wxah.apk");
				URL url = new URL(downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// For 2,000,000 bytes, after 50,000 bytes progress is (50000/2000000)*100 = 2;
				// since 2 - 0 > 1, the notification shows 2%. If the length is unknown (-1),
				// progress goes negative and the notification never updates.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					int len = is.read(buf);
					// read returns -1 at end of stream, which ends the loop.
					if (len <= 0) {
						break;
					}
					count += len;
					progress = (int) (((float) count / length) * 100);
					// The notification only refreshes when progress rises by more than one point;
					// downloadCount is a service field and is reset when each download starts.
					if (progress - downloadCount > 1) {
						downloadCount = progress;
						builder.setContentText(
								UpdateService.this
										.getString(R.string.downloading)
										+ progress + "%")
								.setProgress(100, progress, false);
						notificationManager.notify(ID_UPDATE_NOTIFYCATION,
								builder.build());
					}
					fos.write(buf, 0, len);
				} while (true);
				// Closed before verification so the file is complete on disk; the finally block
				// closes both streams again without harm.
				fos.close();
				is.close();
				// 取消下载进度通知栏
				notificationManager.cancel(ID_UPDATE_NOTIFYCATION);
				// A rejected file is deleted, and the thrown exception leads to the catch block's
				// failure toast instead of installation.
				if (!isSignedLikeThisApp(apkFile)) {
					apkFile.delete();
					throw new IOException(
							"Downloaded APK is not signed like the installed app");
				}
				// 安装新版本
				startActivity(MIMETypeUtil.getAPKIntent(apkFile));
				ToastUtil.showLong(UpdateService.this,
						R.string.finish_download);
				UpdateService.this.stopSelf();

			} catch (Exception e) {
				ToastUtil.showLong(UpdateService.this,
						R.string.exception_download);
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
				// Cleared after both success and failure so a later start can download again.
				isDownLoading = false;
			}
		}
	}

}
