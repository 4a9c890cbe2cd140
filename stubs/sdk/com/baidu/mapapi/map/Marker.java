package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker: one marker kept by a BaiduMap, as its options describe it.
 */
public class Marker {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }
}
