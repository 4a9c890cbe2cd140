/*
 * Holds process-wide static caches: the current and previous location, the chosen city state and a
 * temporary city list. Position objects are mutable and shared by every caller, so setFrom copies
 * fields instead of sharing a reference, which keeps lastPosition independent of position.
 */
package com.torvenix.xdms.data;

import android.text.TextUtils;

import com.torvenix.xdms.entity.City;
import com.torvenix.xdms.position.PositionState;

import java.util.ArrayList;

/**
 * @description:应用缓存
 */
public class AppCache {

    /**
     * 当前定位
     */
    public static Position position = new Position();

    /**
     * 上一次的定位
     */
    public static Position lastPosition = new Position();

    /**
     * 选定的城市
     */
    public static PositionState positionState = new PositionState();

    /**
     * Mutable location record; a new instance starts with zero coordinates and a null city and
     * province, so isIncomplete reports it as incomplete until it is filled.
     */
    public static class Position {
        private double longitude;
        private double latitude;
        private String city;
        private String province;

        public void setAll(double latitude, double longitude, String city, String province){
            setLatitude(latitude);
            setLongitude(longitude);
            setCity(city);
            setProvince(province);
        }

        /**
         * Copies field by field so the two objects stay independent afterwards; passing null
         * throws NullPointerException on the first getter call.
         */
        public void setFrom(Position another){
            setLatitude(another.getLatitude());
            setLongitude(another.getLongitude());
            setCity(another.getCity());
            setProvince(another.getProvince());
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
        /**
         * An exact zero coordinate counts as unset, so for example latitude 31.2, longitude 0,
         * with city and province filled, still returns true; empty or null city or province also
         * returns true.
         */
        public boolean isIncomplete() {
            if (latitude == 0 || longitude == 0 ||
                    TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "MyPosition[\n" +
                    "city:" + city + "\n" +
                    "province:" + province + "\n" +
                    "longitude:" + longitude + "\n" +
                    "latitude:" + latitude + "]";
        }
    }

    /**
     * 城市列表临时缓存
     */
    public static ArrayList<City> cities = new ArrayList<City>();
}
