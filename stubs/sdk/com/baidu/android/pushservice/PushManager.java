package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Baidu push SDK's PushManager. There is no push server here: the bind and unbind
 * are answered on the phone, as the push service delivers its answers, a broadcast to the app's
 * PushMessageReceiver ("method_bind" with the user and channel ids of this install, or
 * "method_unbind"). A bind without an api key is refused (error 30602, as the service refuses an
 * unknown key).
 */
public class PushManager {

	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final int ERROR_BAD_KEY = 30602;

	public static void startWork(Context context, int loginType, String apiKey) {
		boolean keyed = apiKey != null && apiKey.length() > 0;
		JSONObject content = new JSONObject();
		try {
			content.put("request_id", UUID.randomUUID().toString());
			if (keyed) {
				JSONObject params = new JSONObject();
				params.put("appid", apiKey);
				params.put("user_id", installId(context, "push_user_id"));
				params.put("channel_id", installId(context, "push_channel_id"));
				content.put("response_params", params);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		deliver(context, "method_bind", keyed ? 0 : ERROR_BAD_KEY, content);
	}

	public static void stopWork(Context context) {
		JSONObject content = new JSONObject();
		try {
			content.put("request_id", UUID.randomUUID().toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		deliver(context, "method_unbind", 0, content);
	}

	private static void deliver(Context context, String method, int error, JSONObject content) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_msg", error);
		intent.putExtra("content", content.toString().getBytes());
		context.sendBroadcast(intent);
	}

	/** A number made once for this install and kept, as the service keeps its ids per device. */
	private static String installId(Context context, String name) {
		SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
		String id = prefs.getString(name, "");
		if (id.length() == 0) {
			id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000000000L));
			prefs.edit().putString(name, id).commit();
		}
		return id;
	}
}
