/*
 * Mutable chosen location whose four fields setPosition always overwrites together.
 */
package com.torvenix.xdms.position;

import android.text.TextUtils;

import com.torvenix.xdms.data.AppCache;

/**
 * 选定的城市：城市、地址与坐标
 */
public class PositionState {

	private double latitude;
	private double longitude;
	private String city;
	private String address;

	public void setPosition(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	/**
	 * 取定位的位置，地址为其城市
	 */
	public void copyFrom(AppCache.Position position) {
		// Copies the city into address as well, so afterwards isValid depends only on the located
		// city being non-empty.
		setPosition(position.getLatitude(), position.getLongitude(), position.getCity(), position.getCity());
	}

	public boolean isValid() {
		// Coordinates are not checked; a state never set has 0.0 for both and fails only through
		// its null strings.
		return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(address);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
