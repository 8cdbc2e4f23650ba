package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.LocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ABoxApplicationTest {

	@Test
	public void locationReportedByAndroidReachesLastLocation() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ABoxApplication);
		ABoxApplication app = (ABoxApplication) RuntimeEnvironment.getApplication();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);

		// as the main menu and settings screens start the shared client
		LocationClientOption option = new LocationClientOption();
		option.setPriority(LocationClientOption.GpsFirst);
		option.setOpenGps(true);
		option.setScanSpan(10000);
		app.locationClient.setLocOption(option);
		app.locationClient.start();
		app.locationClient.requestLocation();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(39.9, app.getLastLocation().getLatitude(), 1e-9);
		assertEquals(116.4, app.getLastLocation().getLongitude(), 1e-9);
	}
}
