/*
 * FragmentActivity counterpart of BaseActivity, with the same StatService reporting and the same
 * background-return check. It sends message 722451 to a BaseFragmentHandler when the app resumes
 * from the background with AppState.deviceInfo still empty. Unlike BaseActivity, it does not set
 * AnalyticsUtils.appContext, and it stores itself as hostActivity before calling super.onCreate.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;

import java.util.List;

import unnamed.AppState;
import unnamed.BaseFragmentHandler;
import unnamed.BaseFragmentSender;
import unnamed.ResponseCallback;

public abstract class BaseFragmentActivity extends FragmentActivity {

	private Activity hostActivity;
	private ResponseCallback foregroundCallback = new BaseFragmentSender(this);
	private boolean wasForeground = false;
	private Handler handler = new BaseFragmentHandler(
			this);

	public boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// With no process list, the app counts as not in the foreground, so the next resume runs
		// the deviceInfo check.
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
		hostActivity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		if (!wasForeground) {
			if (AppState.deviceInfo.equals("")) {
				handler.sendEmptyMessage(722451);
			}
		}
		// Saved after the check, so each resume sees the value from the previous onResume or
		// onStop.
		wasForeground = isAppInForeground();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		wasForeground = isAppInForeground();
		super.onStop();
	}

	public static Handler getHandler(BaseFragmentActivity inst) { 
		return inst.handler;
	}
}
