/*
 * Sends a process id and a type as data[] parameters, in that order, to the deleteProcess path and
 * reports with code 1044741 and a null response: the server's error text, an empty string on
 * success, or "error" when no JSON arrived.
 */
package unnamed;

import org.json.JSONObject;

class ProcessDeleter implements Runnable
{
	private final String processId;
	private final String type;
	private final ResponseCallback callback;
	
	ProcessDeleter(String processId, String type, ResponseCallback callback)
	{
		this.processId = processId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/process/deleteProcess");
		params.addParam("data[]", processId);
		params.addParam("data[]", type);
		ServerResponse response = HttpConnection.send(params);
		// A missing response and a response without JSON are both reported as failure.
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error")))
				callback.onResponse(null, 1044741, 
						json.optString("error"));
			else if (callback != null)
				callback.onResponse(null, 1044741, "");
		}
		else
			callback.onResponse(null, 1044741, "error");
	}
}
