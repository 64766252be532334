package com.orange.anhuipeople.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dormetec.app.Constants_api;

/**
 * MainActivity's location listener: a fix with a city becomes the activity's city and the stored
 * "city", its coordinates the current position; then the client stops.
 */
class MainLocationListener implements BDLocationListener {

	private final MainActivity activity;

	MainLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || TextUtils.isEmpty(location.getCity())) {
			return;
		}
		activity.city = location.getCity();
		activity.dataManager.put("city", activity.city);
		activity.dataManager.save();
		Constants_api.latitude = location.getLatitude();
		Constants_api.longitude = location.getLongitude();
		if (activity.locationClient != null && activity.locationClient.isStarted()) {
			activity.locationClient.stop();
		}
	}
}
