package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: coordinates and accuracy (metres) of the host's fix,
 * city and province of the nearest city in the gazetteer.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String province;

    BDLocation(double latitude, double longitude, float radius, String city, String province) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.province = province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
