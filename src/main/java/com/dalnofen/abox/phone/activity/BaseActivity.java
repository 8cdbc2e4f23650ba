/*
 * Abstract base for plain activities. It reports pause and resume to Baidu StatService and, on
 * resume, checks whether the app has come back from the background. wasForeground is refreshed
 * from isAppInForeground at the end of onResume and in onStop. If it was false at the next resume
 * and AppState.deviceInfo is empty, message 722451 goes to the BaseActivityHandler.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;

import java.util.List;

import unnamed.AnalyticsUtils;
import unnamed.AppState;
import unnamed.BaseActivityHandler;
import unnamed.BaseActivitySender;
import unnamed.ResponseCallback;

public abstract class BaseActivity extends Activity {

	private boolean isForeground = false;
	private ResponseCallback foregroundCallback = new BaseActivitySender(this);
	private boolean wasForeground = false;
	private Handler handler = new BaseActivityHandler(
			this);

	/**
	 * Scans the running processes for one named after this package with foreground importance.
	 * Returns false when the system gives no list.
	 */
	public boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		// Points AnalyticsUtils.appContext at whichever activity resumed most recently.
		AnalyticsUtils.appContext = this;
		if (!wasForeground) {
			Log.e("SSS", "base onResume");
			if (AppState.deviceInfo.equals("")) {
				handler.sendEmptyMessage(722451);
			}
		}
		// Saved after the check above, so each resume tests the state recorded by the previous
		// onResume or onStop.
		wasForeground = isAppInForeground();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		wasForeground = isAppInForeground();
		super.onStop();
	}

	
	public static Handler getHandler(BaseActivity inst) { 
		return inst.handler;
	}
	
	public static void setForeground(BaseActivity inst, boolean value) { 
		inst.isForeground = value;
	}

}
