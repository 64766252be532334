/*
 * Adds one-shot location fetching to the base activity. onCreate creates a Baidu LocationClient on
 * the application context and registers a listener. requestLocation applies the app's location
 * option, starts the client and asks for a fix. The first result goes to the subclass's
 * onLocationReceived, and then the client is stopped. requestLocation relies on the client that
 * onCreate creates.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public abstract class BaseLocationActivity extends BaseActivity{

  private LocationClient locationClient;

  private BDLocationListener locationListener;

  protected abstract void onLocationReceived(BDLocation location);

  protected void requestLocation() {
    LocationClientOption option = app.getLocationOption();
    locationClient.setLocOption(option);
    locationClient.start();
    if (locationClient != null && locationClient.isStarted()) {
      locationClient.requestLocation();
    } else
      Log.d("LocSDK3", "Address locClient is null or not started");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locationClient = new LocationClient(app);
    locationListener = location -> handleLocation(location);
    locationClient.registerLocationListener(locationListener);
  }

  @Override
  protected void onDestroy() {
    if (locationClient != null) {
      locationClient.unRegisterLocationListener(locationListener);
      if (locationClient.isStarted()) {
        locationClient.stop();
      }
    }
    super.onDestroy();
  }

  /**
   * Stopping after delivery keeps the client from running on once a result has arrived; the next
   * requestLocation starts it again.
   */
  private void handleLocation(BDLocation location) {
    onLocationReceived(location);
    if (locationClient != null && locationClient.isStarted()) {
      locationClient.stop();
    }
  }


}
