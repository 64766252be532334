/*
 * Static helpers shared across screens: Universal Image Loader display options, storage of the
 * logged-in member, a name, a remark and a search history, network and location checks, WebView
 * link routing, opening the login screen and masking phone numbers. Every preferences helper uses
 * the same private file, ocheckinfo, and commits synchronously, so saveUserName and saveUserRemark
 * overwrite single keys that saveUserInfo also writes. getPosition also leaves its result in
 * Constants_api for other code to read.
 */
package com.orange.anhuipeople.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.QueryHistory;
import com.dormetec.app.Constants_api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Utils {

	//加载空图片显示
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_nologin)
			.showImageForEmptyUri(R.drawable.avatar_nologin)
			.showImageOnFail(R.drawable.avatar_nologin)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(3))
			.build();

	/**
	 * Same settings as options, but shows the single-news placeholder while loading, for an empty
	 * URI and on failure.
	 */
	public static DisplayImageOptions newsoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_news_single)
			.showImageForEmptyUri(R.drawable.default_news_single)
			.showImageOnFail(R.drawable.default_news_single)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(3))
			.build();

	/**
	 * Identical in every setting to options, as a separate instance.
	 */
	public static DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.avatar_nologin)
			.showImageForEmptyUri(R.drawable.avatar_nologin)
			.showImageOnFail(R.drawable.avatar_nologin)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(3))
			.build();

	public static void saveUserInfo(Member info, Context mContext, String jzpassWord) {
		// A null member writes nothing; otherwise twelve keys are written, eleven from the member
		// and jzpassWord from the argument.
		if(info != null) {
			SharedPreferences userDetails = mContext.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = userDetails.edit();
			edit.putString("loginname", info.getLoginname());
			edit.putString("passWord", info.getPassword());
			edit.putString("jzpassWord", jzpassWord);
			edit.putString("mid", info.getMid());
			edit.putString("name", info.getName());
			edit.putString("img", info.getImg());
			edit.putString("sex", info.getSex());
			edit.putString("phone", info.getPhone());
			edit.putString("address", info.getAddress());
			edit.putString("registtime", info.getRegisttime());
			edit.putString("remark", info.getRemark());
			edit.putString("mtype", info.getMtype());
			edit.commit();
		}
	}

	public static void saveUserName(String uname, Context mContext) {
		// Writes only when StringUtil.isNotEmptyString accepts uname; otherwise the stored name is
		// left as it is.
		if(StringUtil.isNotEmptyString(uname)) {
			SharedPreferences userDetails = mContext.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = userDetails.edit();
			edit.putString("name", uname);
			edit.commit();
		}
	}

	public static void saveUserRemark(String userRemark, Context mContext) {
		// Same rule as saveUserName, for the remark key.
		if(StringUtil.isNotEmptyString(userRemark)) {
			SharedPreferences userDetails = mContext.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = userDetails.edit();
			edit.putString("remark", userRemark);
			edit.commit();
		}
	}

	/**
	 * 通过反射设置popupWindow的touchModal
	 *
	 * @param popupWindow
	 * @param touchable
	 */
	public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchable){
		if(null == popupWindow){
			return;
		}
		Method method;
		try {
			// setTouchModal is reached by reflection; any failure, such as the method not being
			// found, is printed and the window is left unchanged.
			method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
			method.setAccessible(true);
			method.invoke(popupWindow, touchable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断网络是否连接
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean isNetworkConnected(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the manager returns null, reported here as not connected.
		if (network != null) {
			return network.isConnected();
		}
		return false;
	}

	/**
	 * 保存查询记录
	 *
	 * @param inputStr
	 * @param mContext
	 */
	public static void saveQueryHistory(String inputStr, Context mContext) {
		if(StringUtil.isNotEmptyString(inputStr)) {//不能为空
			List<QueryHistory> listQH = new ArrayList<QueryHistory>();

			//将查询记录保存到 SharedPreferences
			SharedPreferences userDetails = mContext.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
			// The history is a JSON array of QueryHistory under key_query_history; an empty
			// string, which clearQueryHistory writes, means no history.
			String userInfo = userDetails.getString("key_query_history", "");
			Gson gson = new Gson();
			if(StringUtil.isNotEmptyString(userInfo)) {
				listQH = gson.fromJson(userInfo, new TypeToken<List<QueryHistory>>() {
				}.getType());
			}

			// Removing earlier copies of the same key moves it to the front; i-- keeps the index
			// on the element that shifted into slot i. Example: keys a, b, a with input a: i=0
			// removes a, leaving b, a; i returns to 0, checks b, then i=1 removes a, leaving b.
			for (int i = 0; i < listQH.size(); i++) {//不能重复
				QueryHistory qh = listQH.get(i);
				String content = qh.getKey();
				if (content.equals(inputStr)) {
					listQH.remove(i);
					i--;
				}
			}

			// Trims from the end, where the oldest entries sit, until at most 29 remain. For
			// example, 30 stored entries drop to 29, so the check below passes and the new key
			// goes in at index 0, newest first, keeping the list at 30 or fewer.
			while(listQH.size() >= 30) {//最多只能存30条信息
				listQH.remove(listQH.size() - 1);
			}
			if(listQH.size() < 30) {
				QueryHistory queryHistory = new QueryHistory();
				queryHistory.setKey(inputStr);
				listQH.add(0, queryHistory);

				String queryInfo = gson.toJson(listQH);
				SharedPreferences.Editor edit = userDetails.edit();
				edit.putString("key_query_history", queryInfo);
				edit.commit();
			}
		}
	}

	/**
	 * 清空查询记录
	 *
	 * @param mContext
	 */
	public static void clearQueryHistory(Context mContext) {
		SharedPreferences userDetails = mContext.getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = userDetails.edit();
		// The key is set to an empty string instead of being removed; saveQueryHistory reads that
		// as no history.
		edit.putString("key_query_history", "");
		edit.commit();
	}

	/**
	 * 获取当前的位置信息
	 *
	 * @return
	 */
	public static double[] getPosition(Context c) {
		double location[] = new double[2];
		// Both coordinates stay 0 when no fix is available.
		double lat = 0;
		double lon = 0;
		LocationManager locationManager = (LocationManager) c
				.getSystemService(Context.LOCATION_SERVICE);
		// With GPS enabled, only the last cached GPS fix is read; no updates are requested.
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (l != null) {
				lat = l.getLatitude();
				lon = l.getLongitude();
			}
		} else {
			// Define a listener that responds to location updates
			LocationListener locationListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// Called when a new location is found by the network
					// location provider.
					if(location != null) {
						Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
					}
				}
				public void onStatusChanged(String provider, int status,
											Bundle extras) {
				}
				public void onProviderEnabled(String provider) {
				}
				public void onProviderDisabled(String provider) {
				}
			};
			// A network listener is registered (1000 ms, 0 m) and removed right after reading the
			// last known network location, so the result is whatever that provider already held;
			// the listener itself only logs.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

			Location l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationManager.removeUpdates(locationListener);
			if (l != null) {
				lat = l.getLatitude();
				lon = l.getLongitude();
			}
		}

		location[0] = lat;
		location[1] = lon;
		// The same values, including 0 and 0 when nothing was found, are stored in Constants_api
		// for other code to read.
		Constants_api.latitude = lat;
		Constants_api.longitude = lon;
		return location;
	}

	/**
	 * A link followed in a page that holds the app's JavaScript bridge: http/https links on the
	 * host of siteUrl load in the view, any other link is handed to the system.
	 */
	public static void openLink(Context context, WebView view, String url, String siteUrl) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// If siteUrl has no host, every link is handed to the system. The host comparison ignores
		// case, and a link on that host with any scheme other than http or https also goes to the
		// system.
		String host = Uri.parse(siteUrl).getHost();
		if (host != null && host.equalsIgnoreCase(uri.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			view.loadUrl(url);
		} else {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				Log.e("webview", "无法打开链接：" + url);
			}
		}
	}

	public static void showLogin(Context context, String returnActivity) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		Bundle bun = new Bundle();
		// The caller's returnActivity travels to LoginActivity as the extra named from.
		bun.putString("from", returnActivity);
		intent.putExtras(bun);
		context.startActivity(intent);
	}

	public static String getEncryptPhone(String phone) {
		// Empty input and inputs of three characters or fewer come back unchanged.
		String tempPhone = phone;
		if (StringUtil.isNotEmptyString(phone)) {
			// Four to seven characters keep the first three and append four asterisks: 12345
			// becomes 123****.
			if (phone.length() > 3 && phone.length() <= 7) {
				tempPhone = phone.substring(0, 3) + "****";
			} else if (phone.length() > 7) {
				tempPhone = phone.substring(0, 3) + "****"
						+ phone.substring(7);
			}
		}
		return tempPhone;
	}

}
