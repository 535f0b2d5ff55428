/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Receives LocationClient fixes on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
