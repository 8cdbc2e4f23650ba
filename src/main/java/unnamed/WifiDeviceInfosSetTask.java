/*
 * Sends a list of Wi-Fi device settings to "business/abox/network/wifi/setDeviceInfos" through the
 * request's list data instead of single "data[]" values, and reports with code 65280. The third
 * argument is "error" when there is no reply or no JSON, the server's "error" text when present,
 * and "" otherwise. App state is not changed.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

class WifiDeviceInfosSetTask implements Runnable {
    /**
     * Raw list passed as given to addListData; its element type is not checked here.
     */
    private final ArrayList deviceInfos;
    private final ResponseCallback callback;

    WifiDeviceInfosSetTask(ArrayList deviceInfos, ResponseCallback callback) {
        this.deviceInfos = deviceInfos;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addListData(this.deviceInfos);
        request.setPath("business/abox/network/wifi/setDeviceInfos");//business/abox/network/wifi/setDeviceInfos
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 65280, "error");
        } else {
            final JSONObject json = response.getJson();
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65280, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65280, "");
                }
            }
        }
    }
}
