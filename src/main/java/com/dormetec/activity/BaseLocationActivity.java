/*
 * Ties a location client to the activity lifecycle for subclasses that need the device's location.
 * onCreate builds the client and a listener that hands each result to onReceiveLoaction and then
 * stops the client. _startLoaction configures and starts the client, and onDestroy unregisters and
 * stops it. Subclasses must run super.onCreate before calling _startLoaction, because the client
 * field is null until then.
 */
package com.dormetec.activity;

import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @description:定位基础Activity
 */
public abstract class BaseLocationActivity extends BaseActivity {

    private LocationClient locationClient;

    private BDLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //声明LocationClient类
        locationClient = new LocationClient(_mApplication);
        //注册监听函数
        locationListener = location -> {
            onReceiveLoaction(location);
            // Stopping after the callback ends the 20000 ms periodic scan set in _startLoaction
            // once one result has been delivered.
            if (null != locationClient && locationClient.isStarted()) {
                locationClient.stop();
            }
        };
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    protected void onDestroy() {
        if (null != locationClient) {
            // The listener is detached before stop, so the subclass callback is cut off while the
            // activity is being torn down.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * description:接收定位成功的回调
     * param bdLocation
     */
    protected abstract void onReceiveLoaction(BDLocation bdLocation);

    /**
     * description:开始定位
     */
    protected void _startLoaction() {
        //配置定位
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); //可选，默认gsc02，设置返回的定位结果坐标系
        int span = 20000;
        option.setScanSpan(span);  //可选，默认0，即仅定位一次，
        //当不设置 setScanSpan(),默认为单次定位，获取完位置信息后会自动停止定位，所以如果是定位多次，则需要设置次参数
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true); //可选，默认false
        locationClient.setLocOption(option);
        locationClient.start();

        // requestLocation is only called once the client reports that it has started; otherwise
        // only a debug log line is written.
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Log.d("LocSDK3", "Address locClient is null or not started");
        }
    }

}
