package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's client options. LocationClient reads the providers
 * (GPS when opened, and first when the priority is GpsFirst) and the scan interval.
 */
public class LocationClientOption {
	public static final int GpsFirst = 1;

	public enum LocationMode {
		Battery_Saving
	}

	int priority;
	boolean openGps;
	int scanSpan;
	LocationMode locationMode;
	String coorType;
	boolean needDeviceDirect;
	boolean needAddress;
	String serviceName;

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between deliveries; under 1000 means a delivery on request only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
