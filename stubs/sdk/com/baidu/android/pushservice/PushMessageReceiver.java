package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Baidu push SDK's PushMessageReceiver: the base of the app's receiver, which the
 * manifest registers for the push service's RECEIVE broadcast. It reads the answer to a bind or an
 * unbind and hands it on to onBind or onUnbind.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
			return;
		}
		String method = intent.getStringExtra("method");
		int error = intent.getIntExtra("error_msg", 0);
		byte[] bytes = intent.getByteArrayExtra("content");
		JSONObject content;
		try {
			content = new JSONObject(bytes == null ? "{}" : new String(bytes));
		} catch (JSONException e) {
			content = new JSONObject();
		}
		String requestId = content.optString("request_id");
		if ("method_bind".equals(method)) {
			JSONObject params = content.optJSONObject("response_params");
			if (params == null) {
				params = new JSONObject();
			}
			onBind(context, error, params.optString("appid"), params.optString("user_id"),
					params.optString("channel_id"), requestId);
		} else if ("method_unbind".equals(method)) {
			onUnbind(context, error, requestId);
		}
	}
}
