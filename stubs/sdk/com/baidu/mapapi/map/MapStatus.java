package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map status: the centre (target), where it sits on the screen
 * (targetScreen) and the zoom level. A status made by the Builder serves as an update: what it
 * leaves unset (no target, zoom NaN) stays as the map has it.
 */
public class MapStatus {
    public final LatLng target;
    public final Point targetScreen;
    final float zoom;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static class Builder {
        private float zoom = Float.NaN;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom, null);
        }
    }
}
