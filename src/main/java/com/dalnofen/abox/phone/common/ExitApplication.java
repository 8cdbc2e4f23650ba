package com.dalnofen.abox.phone.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open screens, so that logoff, restart and exit can close them all at once.
 */
public class ExitApplication {

	private static final ExitApplication instance = new ExitApplication();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		return instance;
	}

	/** Adds the screen and lets go of those already finished. */
	public synchronized void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing())
				it.remove();
		}
		activities.add(activity);
	}

	/** Closes every screen added so far; a screen started just before stays open. */
	public synchronized void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activities.clear();
	}

	/** Leaves the app: closes every screen added so far. */
	public void exitApp() {
		finishAll();
	}
}
