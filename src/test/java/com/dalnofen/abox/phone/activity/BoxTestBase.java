package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoxStandIn;
import unnamed.AppState;
import unnamed.RequestParams;
import unnamed.ServerUrls;

/**
 * Base of the job tests: the box stand-in runs (started before the app's HTTP client loads, so its
 * trust store is the one used) and is seeded afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoxTestBase {

	@BeforeClass
	public static void startBox() {
		BoxStandIn.start();
	}

	@Before
	public void resetBox() {
		BoxStandIn.reset();
		// the app's routing as a new process has it: the app's classes stay loaded between tests,
		// and an earlier test may have left https, an account host or the cloud mode set
		RequestParams.setScheme("http");
		ServerUrls.setBaseUrl("server.example");
		AppState.accountLogin = false;
	}

	/** Runs the main looper until the condition holds: the app's tasks reply from worker threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
