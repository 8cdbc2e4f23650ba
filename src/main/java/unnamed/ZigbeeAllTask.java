package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reloads all Zigbee devices into AppState, keyed by id and terminal define name.
 */
class ZigbeeAllTask implements Runnable {

	private final ResponseCallback callback;

	ZigbeeAllTask(ResponseCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/abox/network/Zigbee/all");
		
		
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.clearZigbeeDevices();

		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(response, 65301, json.optString("error", ""));
			}
			else {
				final JSONArray zigbeeArray = json.optJSONArray("data");
				try {
					// A reply without a "data" array still reports success, but the load is never
					// finished.
					if(zigbeeArray != null){
						for(int i = 0; i < zigbeeArray.length(); i++){
							ZigbeeDeviceInfo device = new ZigbeeDeviceInfo();
							// A device that fails to parse stops the loop, so finishZigbeeLoad is
							// skipped and an error is reported.
							device.parse(zigbeeArray.getJSONObject(i));
							// skip devices without an IEEE address
							if (!"".equals(device.getIeeeAddr()))
								AppState.addZigbeeDevice(device.getId(), device.getTerminalDefineName(), device);
						}

						// Called only after every element has been processed.
						AppState.buildZigbeeTree();
					}
					if(callback != null)
					{
					callback.onResponse(response, 65301, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onResponse(response, 65301, "error");
				}
			}
		}
		else {
			callback.onResponse(response, 65301, "error");
		}
	}
}
