package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu geocoder's reverse answer (coordinates to address). The app asks for none,
 * so the GeoCoder stand-in never makes one; it exists for the listener's signature.
 */
public class ReverseGeoCodeResult extends SearchResult {
}
