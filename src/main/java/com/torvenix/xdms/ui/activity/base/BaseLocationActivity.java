/*
 * Base activity that starts Baidu location updates each time it becomes visible and stops them
 * when it is hidden or destroyed. onStart calls initLocation, which builds a fresh LocationClient
 * asking for GPS, address details and bd09ll coordinates every 1000 ms, and registers the shared
 * BaseLocationListener. The listener copies only the first non-null fix after each start into
 * AppCache.position, and later fixes are ignored until initLocation rearms awaitingFix.
 */
package com.torvenix.xdms.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvenix.xdms.data.AppCache;

public class BaseLocationActivity extends Activity {
    public BaseLocationListener locationListener = new BaseLocationListener();

    protected LocationClient locationClient;
    /**
     * Set true by initLocation and cleared by the first fix, so each start writes
     * AppCache.position at most once even though updates keep arriving every second.
     */
    boolean awaitingFix = true;

    public class BaseLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation position) {
            if (position != null) {
                if(awaitingFix) {
                    awaitingFix = false;
                    //保存最近一次定位位置信息
                    AppCache.position.setAll(
                            position.getLatitude(),
                            position.getLongitude(),
                            position.getCity(),
                            position.getProvince());
                    Log.i("zx", "Location:" + AppCache.position.toString());
                }
            }
        }
    }

    protected void initLocation() {
        awaitingFix = true;
        // A new client is built on every onStart, so a stopped one is never restarted; the
        // listener object stays the same across starts.
        locationClient = new LocationClient(BaseLocationActivity.this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setIsNeedAddress(true); //获取地址信息
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates while the activity is hidden; the next onStart creates and starts a new
        // client.
        locationClient.stop();
    }
}
