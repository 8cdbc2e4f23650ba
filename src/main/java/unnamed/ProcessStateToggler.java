/*
 * Sends a process id and a new state as data[] parameters, in that order, to the toggleState path
 * and reports with code 1044740 and a null response; the message is the server's error text, empty
 * on success, or "error" when no JSON arrived.
 */
package unnamed;

import org.json.JSONObject;

class ProcessStateToggler implements Runnable
{
	private final String processId;
	private final String state;
	private final ResponseCallback callback;
	
	ProcessStateToggler(String processId, String state, ResponseCallback callback)
	{
		this.processId = processId;
		this.state = state;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/process/toggleState");
		params.addParam("data[]", processId);
		params.addParam("data[]", state);
		ServerResponse response = HttpConnection.send(params);
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error")))
				callback.onResponse(null, 1044740, 
						json.optString("error"));
			else if (callback != null)
				callback.onResponse(null, 1044740, "");
		}
		else
			callback.onResponse(null, 1044740, "error");
	}
}
