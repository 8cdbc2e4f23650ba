/*
 * Sends the halt request with no parameters and reports through the callback with code 16716390.
 * Unlike the process tasks, it passes the response on failure and null on success; a missing
 * response or JSON gives the message "error".
 */
package unnamed;

import org.json.JSONObject;

class HaltTask implements Runnable
{
	private final ResponseCallback callback;

	HaltTask(ResponseCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/halt");
		ServerResponse response = HttpConnection.send(params);
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			// The empty default means a reply without an error field is treated as success.
			if (!"".equals(json.optString("error", "")))
				callback.onResponse(response, 16716390, 
						json.optString("error", "error"));
			else if (callback != null)
				callback.onResponse(null, 16716390, "");
		}
		else
		{
			callback.onResponse(response, 16716390, "error");
		}
	}
}
