package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's position-reached notification listener.
 */
public abstract class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
