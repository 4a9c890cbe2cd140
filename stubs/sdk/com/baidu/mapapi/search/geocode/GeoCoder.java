package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Gazetteer;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu geocoding service: finds the request's city in the gazetteer
 * (/gazetteer.csv) and answers its coordinates, later on the main thread; a city the gazetteer
 * lacks gets RESULT_NOT_FOUND. The gazetteer knows cities only, so any address is placed at its
 * city's coordinates.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        Gazetteer.Place place = Gazetteer.find(option.city);
        final GeoCodeResult result = new GeoCodeResult(place == null ? null : new LatLng(place.latitude, place.longitude));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    /** Answers still on their way after this reach no one. */
    public void destroy() {
        listener = null;
    }
}
