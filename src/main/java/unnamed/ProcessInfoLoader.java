/*
 * Requests process details for the given data, parses the reply's data object into a new SceneInfo
 * stored in AppState.processInfo, then reports with code 1044739 and a null response.
 */
package unnamed;

import org.json.JSONObject;

class ProcessInfoLoader implements Runnable
{
	private final String processData;
	private final ResponseCallback callback;
	
	ProcessInfoLoader(String data, ResponseCallback callback)
	{
		processData = data;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/process/getProcessInfo");
		params.addParam("data[]", processData);
		ServerResponse response = HttpConnection.send(params);
		// Cleared before the reply is checked, so after any failure, or a parse that throws,
		// processInfo stays null.
		AppState.processInfo = null;
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error")))
				callback.onResponse(null, 1044739, 
						json.optString("error"));
			else
			{
				JSONObject sceneJson = json.optJSONObject("data");
				// A parse exception is only printed; the callback still reports success with an
				// empty message.
				try 
				{
					SceneInfo sceneInfo = new SceneInfo();
					sceneInfo.parse(sceneJson);
					AppState.processInfo = sceneInfo;
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				if (callback != null)
					callback.onResponse(null, 1044739, "");
			}
		}
		else
			callback.onResponse(null, 1044739, "error");
	}
}
