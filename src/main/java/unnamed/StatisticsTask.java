/*
 * Fetches statistics, parses the reply's data object into a new StatisticsInfo stored in
 * AppState.statisticsInfo, and reports with code 0, passing the response in every branch.
 */
package unnamed;

import org.json.JSONObject;

class StatisticsTask implements Runnable
{
	private final ResponseCallback callback;
	
	StatisticsTask(ResponseCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/tools/statistics");
		ServerResponse response = HttpConnection.send(params);
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error", "")))
			{
				callback.onResponse(response, 0, json.optString("error", ""));
			}
			else
			{
				JSONObject statJson = json.optJSONObject("data");
				// Unlike ProcessInfoLoader, the old statisticsInfo is kept when the request fails
				// or parsing throws; a parse exception is printed and success is still reported.
				try 
				{
					StatisticsInfo statInfo = new StatisticsInfo();
					statInfo.parse(statJson);
					AppState.statisticsInfo = statInfo;
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				if (callback != null)
					callback.onResponse(response, 0, "");
			}
		}
		else
			callback.onResponse(response, 0, "error");
	}
}
