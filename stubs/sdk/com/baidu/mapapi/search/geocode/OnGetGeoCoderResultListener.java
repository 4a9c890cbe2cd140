package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder's listener: told each answer on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
