/*
 * Application subclass that creates the app-wide location client, geofence client, vibration
 * helper and vibrator once in onCreate and keeps them in public fields for other code to use.
 * Location updates go to an AppLocationListener built with this instance. The latest fix is kept
 * in lastLocation, which is written through the static setter and read through getLastLocation.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Service;
import android.os.Vibrator;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;

import unnamed.AppLocationListener;
import unnamed.LocationVibrateListener;

public class ABoxApplication extends FrontiaApplication{
	public LocationClient locationClient;
	public GeofenceClient geofenceClient;
	public Vibrator vibrator;
	public LocationVibrateListener sessionHelper;
	private AppLocationListener locationListener;
	/**
	 * Starts as an empty BDLocation, so getLastLocation returns an object even before
	 * setLastLocation is first called.
	 */
	private BDLocation lastLocation = new BDLocation();
	
	public static void setLastLocation(ABoxApplication application, BDLocation location) {
		application.lastLocation = location;
	}
	
	public BDLocation getLastLocation() {
		return lastLocation;
	}
	
	@Override
	public void onCreate() {
        super.onCreate();
        
        locationClient = new LocationClient(this);
        locationListener = new AppLocationListener(this);
        locationClient.registerLocationListener(locationListener);
        geofenceClient = new GeofenceClient(this);
        sessionHelper = new LocationVibrateListener(this);
        vibrator =(Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
	}
}
