package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image: names the app's drawable resource. The stand-in
 * loads no bitmap, so recycle has nothing to free.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
