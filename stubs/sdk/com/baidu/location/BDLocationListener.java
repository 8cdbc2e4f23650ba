package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's listener, to which LocationClient delivers positions.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
