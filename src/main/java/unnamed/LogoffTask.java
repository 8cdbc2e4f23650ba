/*
 * Sends the user id to the logoff path and reports through the callback with code 0 and, in every
 * branch, a null response; the message is the server's error text, an empty string on success, or
 * "error" when no JSON came back.
 */
package unnamed;

import org.json.JSONObject;

class LogoffTask implements Runnable
{
	private final String userId;
	private final ResponseCallback callback;

	LogoffTask(String userId, ResponseCallback callback)
	{
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.addParam("data[]", userId);
		params.setPath("business/abox/user/logoff");
		ServerResponse response = HttpConnection.send(params);
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error")))
				callback.onResponse(null, 0, json.optString("error"));
			else if (callback != null)
				callback.onResponse(null, 0, "");
		}
		else
		{
			callback.onResponse(null, 0, "error");
		}
	}
}
