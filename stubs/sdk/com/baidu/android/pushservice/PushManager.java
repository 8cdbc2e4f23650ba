package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stands in for the Baidu push SDK: starting the push work binds to no push server.
 */
public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}
}
