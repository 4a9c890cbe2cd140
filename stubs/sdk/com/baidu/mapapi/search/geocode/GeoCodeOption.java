package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder's request: the city and the address in it to find.
 */
public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
