package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map: keeps the markers, the device's location data and the
 * status (centre and zoom; the centre sits at the middle of the map view). Each time the status is
 * set its change listener is told afterwards on the main thread, with the status the map has then.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final float MAX_ZOOM_LEVEL = 21;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    private final Runnable tellStatus = new Runnable() {
        @Override
        public void run() {
            if (statusChangeListener != null) {
                MapStatus status = status();
                statusChangeListener.onMapStatusChangeStart(status);
                statusChangeListener.onMapStatusChange(status);
                statusChangeListener.onMapStatusChangeFinish(status);
            }
        }
    };

    BaiduMap(View view) {
        this.view = view;
    }

    private MapStatus status() {
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        handler.post(tellStatus);
    }

    /** The stand-in does not animate: the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public Projection getProjection() {
        return new Projection(status());
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }
}
