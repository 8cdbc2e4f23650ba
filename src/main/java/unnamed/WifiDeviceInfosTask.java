/*
 * Loads Wi-Fi settings from "business/abox/network/wifi/deviceInfos" into AppState.wifiConfig,
 * reporting with code 65310. The field is cleared first and assigned only after WifiConfig.parse
 * returns normally. Unlike the LAN and WAN loaders, a parse failure here reports "error" and
 * returns before the success callback, so a run never reports both an error and a success.
 */
package unnamed;

import org.json.JSONObject;

class WifiDeviceInfosTask implements Runnable {
    private final ResponseCallback callback;

    WifiDeviceInfosTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/network/wifi/deviceInfos");//business/abox/network/wifi/deviceInfos
        final ServerResponse response = HttpConnection.send(request);
        AppState.wifiConfig = null;
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 65310, "error");
        } else {
            final JSONObject json = response.getJson();
            if(!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65310, json.optString("error"));
            }else {
                final WifiConfig wifiConfig = new WifiConfig();
                try {
                    // Parses the whole reply object, not its "data" field as the other loaders do.
                    // A parse failure leaves wifiConfig null and reports an error.
                    wifiConfig.parse(json);
                    AppState.wifiConfig = wifiConfig;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onResponse(response, 65310, "error");
                    return;
                }
                if(this.callback !=null){
                   this.callback.onResponse(response, 65310, "");
                }
            }
        }
    }
}
