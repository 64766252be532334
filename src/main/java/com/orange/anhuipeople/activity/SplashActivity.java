/*
 * Shows a splash screen for two seconds, then opens the guide screen on the first launch or the
 * main tab screen after that, recording the first launch in the "config" preferences. While the
 * splash is showing, it starts the application's shared location client with a five-second request
 * interval. Each non-null result is copied into the static latitude and longitude of
 * Constants_api. The listener stops the client and removes itself once the result's province, city
 * and district are all non-null.
 */
package com.orange.anhuipeople.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.FirstPic;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.app.Constants_api;
import com.dormetec.app.WxahApplication;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {
    private final int SPLASH_DISPLAY_LENGHT = 2000; // 两秒后进入系统
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageView pic;
    private SharedPreferences sp;
    private String firstPicUrl;
    private String firstPicTime;
    private FirstPic firstPic;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE; the same "config" file holds the isFirst flag read after
        // the delay.
        sp = getSharedPreferences("config", 0);
        setContentView(R.layout.activity_splash);
        // Loading, an empty URI and a failure all show the bundled index drawable, and a corner
        // radius of 0 leaves the corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.index)
                .showImageForEmptyUri(R.drawable.index)
                .showImageOnFail(R.drawable.index).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();

        initViews();
        // The Handler is created on the main thread here, so the runnable runs on the UI thread
        // after the delay; both branches finish the splash so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Defaults to true, so a fresh install or cleared data goes to the guide
                // (NavigationActivity) once.
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    Intent mainIntent = new Intent(SplashActivity.this,
                            NavigationActivity.class);
                    // The flag is cleared after the guide is launched; commit writes
                    // synchronously, so the next launch reads false and goes straight to
                    // MainTabActivity.
                    SplashActivity.this.finish();
                    SplashActivity.this.startActivity(mainIntent);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isFirst", false);
                    editor.commit();
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this,
                            MainTabActivity.class);

                    SplashActivity.this.startActivity(mainIntent);

                    SplashActivity.this.finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT); // 起始页起始时间

        // The client is owned by the application object, so it outlives this activity; getLocation
        // must run after this assignment because it uses mLocationClient.
        mLocationClient = ((WxahApplication) getApplication()).mLocationClient;

        getLocation();
    }

    @Override
    protected void initViews() {
        pic = (ImageView) findViewById(R.id.splash_pic);
    }

    @Override
    protected void initEvents() {

    }

    public void checkFirstPic() {
        RequestParams params = new RequestParams();
        params.put("method", "appFirstPics");
        HttpUtil.post("http://www.app.example/appAction.do", params,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(String content) {
                        LogUtil.info("content=" + content);
                        firstPic = new Gson().fromJson(content, FirstPic.class);
                        pic.setImageResource(R.drawable.index);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String autoLogin = getInfoSP("autoLogin");// 根据autoLogin来判断是否已经登录过
                                if (StringUtil.isNotEmptyString(autoLogin) && "1".equals(autoLogin)) {
                                }
                            }
                        }, SPLASH_DISPLAY_LENGHT); // 起始页起始时间

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String autoLogin = getInfoSP("autoLogin");// 根据autoLogin来判断是否已经登录过
                                if (StringUtil.isNotEmptyString(autoLogin) && "1".equals(autoLogin)) {
                                }
                            }
                        }, SPLASH_DISPLAY_LENGHT); // 起始页起始时间

                    }
                });

    }

    private void getLocation() {
    mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //Receive Location
    			if (location == null)
    				return;

    			// Start as empty strings rather than null, so only a network result whose
    			// province, city or district comes back null can keep the client running.
    			String _provStr = "";
    			String _cityStr = "";
    			String _distStr = "";

    			StringBuffer sb = new StringBuffer(256);
    			sb.append("time : ");
    			sb.append(location.getTime());
    			sb.append("\nerror code : ");
    			sb.append(location.getLocType());
    			sb.append("\nlatitude : ");
    			sb.append(location.getLatitude());
    			// The coordinates are stored for every non-null result, before the location type
    			// is checked.
    			Constants_api.latitude=location.getLatitude();
    			sb.append("\nlontitude : ");
    			sb.append(location.getLongitude());
    			Constants_api.longitude=location.getLongitude();
    			sb.append("\nradius : ");
    			System.out.println("position latitude = "+Constants_api.latitude+", longtide="+Constants_api.longitude);
    			sb.append(location.getRadius());
    			// Only GPS results add speed and satellite count, and only network results read
    			// province, city and district.
    			if (location.getLocType() == BDLocation.TypeGpsLocation){
    				sb.append("\nspeed : ");
    				sb.append(location.getSpeed());
    				sb.append("\nsatellite : ");
    				sb.append(location.getSatelliteNumber());
    			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
    				sb.append("\naddr : ");
    				sb.append(location.getAddrStr());
    				_provStr = location.getProvince();
    				sb.append("\nprovince : ");
    				sb.append(_provStr);
    				_cityStr = location.getCity();
    				sb.append("\ncity : ");
    				sb.append(_cityStr);
    				_distStr = location.getDistrict();
    				sb.append("\ndistrict : ");
    				sb.append(_distStr);
    			}

    			// A GPS result, or any type other than network, leaves all three strings empty, so
    			// the client stops; a network result stops it only if all three address parts are
    			// non-null.
    			if (null != _provStr && null != _cityStr && null != _distStr) {
    				mLocationClient.stop();
    				// Removes this same anonymous listener from inside its own callback, so no
    				// further positions are delivered to it.
    				mLocationClient.unRegisterLocationListener(this);
    			}
            }
            public void onReceivePoi(BDLocation poiLocation) {
            }
        });


        		// Requests a fix every 5000 ms with addresses and bd09ll coordinates; because of
        		// the repeat interval, the listener has to stop the client itself.
        		LocationClientOption option = new LocationClientOption();
        		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        		//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        		option.setCoorType("bd09ll");
        		//可选，默认gcj02，设置返回的定位结果坐标系
        		option.setScanSpan(5000);
        		//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        		option.setIsNeedAddress(true);
        		//可选，设置是否需要地址信息，默认不需要
        		option.setNeedDeviceDirect(true);
        		//可选，设置是否需要设备方向结果
        		mLocationClient.setLocOption(option);
        		// 调用LocationClient的start()方法，便可发起定位请求
        		mLocationClient.start();
        		// Asks for a fix only when the client reports it is running; otherwise it just
        		// logs.
        		if (mLocationClient != null && mLocationClient.isStarted()){
        			mLocationClient.requestLocation();
        		}
        		else
        			Log.d("LocSDK3", "Address locClient is null or not started");

        		LogUtil.info("Address开始获取地理位置");
    }
}
