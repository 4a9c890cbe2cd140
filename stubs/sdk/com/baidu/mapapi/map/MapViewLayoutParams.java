package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's layout parameters of a map view's child: in absolute mode the
 * child's top left corner is put at a point in the map view's pixels.
 */
public class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        absoluteMode
    }

    MapViewLayoutParams(Point point) {
        super(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        leftMargin = point.x;
        topMargin = point.y;
    }

    public static class Builder {
        private Point point = new Point();

        /** Absolute mode is the only one the stand-in has. */
        public Builder layoutMode(ELayoutMode mode) {
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(point);
        }
    }
}
