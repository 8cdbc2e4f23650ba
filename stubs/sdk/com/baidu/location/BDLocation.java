package com.baidu.location;

import android.location.Location;

/**
 * Stands in for the Baidu location SDK's position: latitude and longitude, (0, 0) when there is
 * no fix.
 */
public class BDLocation {
	private double latitude;
	private double longitude;

	public BDLocation() {
	}

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
