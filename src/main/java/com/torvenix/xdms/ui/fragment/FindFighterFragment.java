/*
 * Map screen that shows the device's position and markers for nearby users on a Baidu map.
 * updateMaps chooses how the map is positioned: either a Baidu LocationClient started by locate,
 * or geocoding the city and address in AppCache.positionState. A PositionChanged broadcast reruns
 * updateMaps with the cached coordinates. Nearby users are fetched off the UI thread by
 * LocationListTask and drawn by initOverlay, either after the first map-status change following
 * updateMaps or after a successful geocode. The location listener, map listener and updateMaps
 * share the isFirst flags that make each of those steps happen once per cycle.
 */
package com.torvenix.xdms.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.entity.Userposition;
import com.torvenix.xdms.ui.fragment.base.BaseFragment;
import com.torvenix.xdms.utils.DpPxUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFighterFragment extends BaseFragment implements OnGetGeoCoderResultListener {

    MapView mMapView;
    BaiduMap mBaiduMap;
    Button locateBtn, callButton;
    LocationClient mLocClient;
    BitmapDescriptor mCurrentMarker;

    /**
     * Static, so the last centre carries over to later instances; set from the first map-status
     * change after updateMaps and from AppCache.position on each broadcast.
     */
    public static double Last_latitude;
    public static double Last_longitude;
    /**
     * Geographic corners of the visible map, recomputed at the start of every map-status change:
     * maxLatlng from the top-right screen corner, minLatlng from the bottom-left.
     */
    public LatLng minLatlng, maxLatlng;

    public FighterLocationListener myListener = new FighterLocationListener();
    public MapStatusListener changeListener = new MapStatusListener();
    private Marker mMarkerA;

    GeoCoder mSearch = null; // 搜索模块
    /**
     * isFirstLoc gates the one-time recentre and cache update after each locate(); isFirstLoaded
     * gates the single nearby-user load after each updateMaps.
     */
    boolean isFirstLoc = true;
    boolean isFirstLoaded = true;
    boolean isFirstLaunch = true;
    //关注位置变化广播接收器
    PositionChangedReceiver changed = new PositionChangedReceiver();
    //私人地址标记元素
    SparseArray<BitmapDescriptor> mMaps = new SparseArray<>();

    ArrayList<Userposition> mList;

    /**
     * Reset to 0 by updateMaps; the first completed user load sets it to 1 and any later load to
     * 2.
     */
    int markerLoadFlag;

    /**
     * Rearms isFirstLoc so the next fix recentres the map again, and stops any earlier client so
     * only one client feeds the shared listener.
     */
    private void locate() {
        isFirstLoc = true;
        // 停止被替换的定位客户端
        if (mLocClient != null)
            mLocClient.stop();
        //定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        option.setScanSpan(1);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Resets the marker bookkeeping, then centres the map on the last coordinates. After that it
     * either locates the device or geocodes AppCache.positionState.
     */
    final void updateMaps(boolean currentLocation) {
        // Drops the icon bookkeeping so marker keys restart at 1; overlays already on the map are
        // not removed here.
        mMaps.clear();
        markerLoadFlag = 0;
        isFirstLoaded = true;
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        // Zoom is set first, then the centre, so the map opens at level 16 on
        // Last_latitude/Last_longitude before any fix or geocode answer arrives.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Last_latitude, Last_longitude)));
        if (currentLocation) {
            locate();
        } else {
            mSearch.geocode(new GeoCodeOption().city(AppCache.positionState.getCity()).address(AppCache.positionState.getAddress()));
        }
    }

    /**
     * Returns true only when a LocationManager exists and its non-null provider list includes the
     * GPS provider; a missing manager or a null list gives false.
     */
    public boolean hasGPSDevice(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (locationManager == null) {
            return false;
        } else {
            List<String> providers = locationManager.getAllProviders();
            return providers == null ? false : (providers.contains(LocationManager.GPS_PROVIDER));
        }
    }

    /**
     * Shown by the location listener when the cached position is incomplete; the positive button
     * hands control to GpsSettingsDialogListener.
     */
    public void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher);//图标
        builder.setTitle("我的位置");//标题
        builder.setMessage("请打开手机gps");//内容
        builder.setPositiveButton("确定", new GpsSettingsDialogListener(this));
        builder.show();
    }

    /**
     * Adds one draggable marker per user, using Fpositionx as latitude and Fpositiony as
     * longitude. Each marker gets its own ic_place descriptor, kept in mMaps so onDestroy can
     * recycle it. An empty list adds nothing, and the loop stops at the first user met once the
     * map is gone.
     */
    public void initOverlay(ArrayList<Userposition> list) {
        for (Userposition userposition : list) {
            LatLng point = new LatLng(userposition.getFpositionx().floatValue(), userposition.getFpositiony().floatValue());
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_place);
            // The key is the current count plus one; for example, the third icon added after a
            // clear gets key 3.
            mMaps.append(mMaps.size() + 1, bitmap);
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true);
            // 在地图上添加Marker，并显示
            if (mBaiduMap != null && option != null) {
                mMarkerA = (Marker) mBaiduMap.addOverlay(option);
                ArrayList<BitmapDescriptor> givenBitmaps = new ArrayList<BitmapDescriptor>();
                givenBitmaps.add(bitmap);
            } else {
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateMaps(true) already calls locate(); this second call stops that client and starts
        // another with isFirstLoc reset.
        updateMaps(true);
        locate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        getActivity().registerReceiver(changed, new IntentFilter("com.torvenix.xdms.PositionChanged"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_find_fighter, container, false);

        locateBtn = (Button) view.findViewById(R.id.button_locate);
        locateBtn.setOnClickListener(new FindFighterRefreshListener(this));
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        // 获取百度地图对象
        mBaiduMap = mMapView.getMap();
        // Hides the MapView child at index 1; the children at indices 2 and 3 are repositioned in
        // the posted runnable.
        mMapView.getChildAt(1).setVisibility(View.GONE);
        // The map view is measured only by its first layout, so the controls are placed after it.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                View twoDButton = mMapView.getChildAt(3);
                // Both controls use the same absolute point: x is DpPxUtil.px2dip(30), and y is
                // the measured map height minus DpPxUtil.px2dip(300). They differ only in height,
                // 200 for child 3 and 300 for child 2.
                MapViewLayoutParams layoutParams2D = new MapViewLayoutParams.Builder()
                        .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                        .point(new Point(DpPxUtil.px2dip(getActivity(), 30), mMapView.getMeasuredHeight() - DpPxUtil.px2dip(getActivity(), 300)))
                        .build();
                layoutParams2D.height = 200;
                twoDButton.setLayoutParams(layoutParams2D);
                View threeDButton = mMapView.getChildAt(2);
                MapViewLayoutParams layoutParams3D = new MapViewLayoutParams.Builder()
                        .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                        .point(new Point(DpPxUtil.px2dip(getActivity(), 30), mMapView.getMeasuredHeight() - DpPxUtil.px2dip(getActivity(), 300)))
                        .build();
                layoutParams3D.height = 300;
                threeDButton.setLayoutParams(layoutParams3D);
            }
        });
        callButton = (Button) view.findViewById(R.id.button_call);
        callButton.setOnClickListener(new FindFighterPublishClickListener(this));
        return view;
    }


    @Override
    public void onDestroy() {
        // 退出时停止定位，关闭定位图层
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        // 销毁mapview
        mMapView.onDestroy();
        // Nulled so FighterLocationListener drops any fix that arrives after the map is destroyed.
        mMapView = null;

        // Recycles every marker descriptor collected since the last updateMaps, skipping null
        // slots.
        if (mMaps != null && mMaps.size() > 0) {
            for (int i = 0; i < mMaps.size(); i++) {
                if (mMaps.valueAt(i) != null)
                    mMaps.valueAt(i).recycle();
            }
            mMaps.clear();
        }

        // 释放搜索
        mSearch.destroy();
        //取消关注地址更新事件
        getActivity().unregisterReceiver(changed);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code only shows a toast; the map keeps its current overlays
        // and centre, and no user load starts.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Removes all overlays, including earlier user markers, before recentring on the geocoded
        // point.
        mBaiduMap.clear();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                .getLocation()));
        // The task queries AppCache.positionState, not the geocoded coordinates.
        new LocationListTask().execute();
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(getActivity(), strInfo, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // targetScreen is the screen point of the map target, so when the target sits at the
            // screen centre, doubling it gives the width and height; e.g. a centre at (540, 960)
            // yields corners (1080, 0) and (0, 1920).
            Point minPoint = new Point(mapStatus.targetScreen.x * 2, 0);
            Point maxPoint = new Point(0, mapStatus.targetScreen.y * 2);
            maxLatlng = mBaiduMap.getProjection().fromScreenLocation(minPoint);
            minLatlng = mBaiduMap.getProjection().fromScreenLocation(maxPoint);
            // 地图已经初始化完毕
            if (isFirstLoaded) {
                // Only the first status change after updateMaps records the centre and starts a
                // user load; the flag is cleared once the task is queued.
                Last_latitude = mapStatus.target.latitude;
                Last_longitude = mapStatus.target.longitude;
                new LocationListTask().execute();
                isFirstLoaded = false;
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }
    }

    /**
     * 接受广播处理地址改变
     */
    private class PositionChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The cached device position becomes the new centre before updateMaps applies it.
            Last_latitude = AppCache.position.getLatitude();
            Last_longitude = AppCache.position.getLongitude();
            String positionType = intent.getStringExtra("type");
            // A missing or empty type, or "location", relocates the device; any other value
            // geocodes AppCache.positionState instead.
            if (TextUtils.isEmpty(positionType) || "location".equals(positionType)) {
                updateMaps(true);
            } else {

                updateMaps(false);
            }
        }
    }

    public class FighterLocationListener implements BDLocationListener {

        //根据信息渲染到地图上
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // The direction is fixed at 100 degrees, and the accuracy comes from the fix radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setMyLocationEnabled(true);
            // Only the first fix after locate() zooms in, stores the position and may show the GPS
            // dialog; later fixes only move the location dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                // 设置缩放比例,更新地图
                float f = mBaiduMap.getMaxZoomLevel();
                // Zooms two levels below the map's maximum, e.g. to 19 when the maximum is 21.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), f - 2);
                mBaiduMap.animateMapStatus(u);
                //更新地址
                AppCache.position.setAll(
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getCity(),
                        location.getProvince());
                // Asks the user to enable GPS when the stored position is judged incomplete by
                // isIncomplete.
                if (null == AppCache.position || AppCache.position.isIncomplete()) {
                    initDialog();
                }
            }
        }
    }

    /**
     * 地址数据获取任务
     */
    class LocationListTask extends AsyncTask<String, String, Object> {
        @Override
        protected Object doInBackground(String... params) {
            // Runs off the UI thread and queries nearby users for the coordinates and city held in
            // AppCache.positionState.
            return TaskApi.getNearbyUsers(getActivity(),
                    AppCache.positionState.getLatitude(),
                    AppCache.positionState.getLongitude(),
                    AppCache.positionState.getCity(),
                    AppCache.positionState.getCity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is cast straight to a user list and drawn; markers from earlier loads
            // stay on the map unless a geocode result cleared it.
            mList = (ArrayList<Userposition>) result;
            initOverlay(mList);
            if (markerLoadFlag == 0)
                markerLoadFlag = 1;
            else
                markerLoadFlag = 2;
            super.onPostExecute(result);
        }

    }
}
