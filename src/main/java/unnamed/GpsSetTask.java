/*
 * Sends latitude, longitude and time as three repeated data[] parameters to the setGPS path and
 * reports through the callback with code 65059. A JSON reply with a non-empty error gives a null
 * response and that text; one without an error passes the response and an empty message; no
 * response or no JSON gives null and "error".
 */
package unnamed;

import org.json.JSONObject;

class GpsSetTask implements Runnable
{
	private final String latitude;
	private final String longitude;
	private final String time;
	private final ResponseCallback callback;
	
	GpsSetTask(String latitude, String longitude, String time, ResponseCallback callback)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.addParam("data[]", latitude);
		params.addParam("data[]", longitude);
		params.addParam("data[]", time);
		params.setPath("business/user/PhoneGPS/setGPS");
		ServerResponse response = HttpConnection.send(params);
		if ((response != null) && (response.getJson() != null))
		{
			JSONObject json = response.getJson();
			// optString returns an empty string when the key is absent, so a reply without an
			// error field counts as success.
			if (!"".equals(json.optString("error")))
				callback.onResponse(null, 65059, json.optString("error"));
			else if (callback != null)
				callback.onResponse(response, 65059, "");
				
		}
		else
			callback.onResponse(null, 65059, "error");
	}
}
