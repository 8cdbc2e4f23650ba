/*
 * Fetches "business/tools" LAN data from "business/abox/network/lan/allInfo" and reports to the
 * callback with code 65309. AppState.networkDevice2 is set to null first and is replaced only once
 * NetworkDevice2.parse returns without throwing, so readers see either null or a fully parsed
 * device. The third argument is "error" for no reply or no JSON, the server's "error" text when
 * present, and "" otherwise.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Loads the LAN device from "data" into AppState.networkDevice2.
 */
class LanInfoTask implements Runnable {
    private final ResponseCallback callback;

    LanInfoTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/network/lan/allInfo");//business/abox/network/lan/allInfo
        final ServerResponse response = HttpConnection.send(request);
        AppState.networkDevice2 = null;
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 65309, "error");
        } else {
            JSONObject json = response.getJson();
            if(!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65309, json.optString("error"));
            }else {
                NetworkDevice2 networkDevice = new NetworkDevice2();
                try {
                    // If "data" is missing, optJSONObject gives null and that null is what parse
                    // receives; any exception is logged, leaves networkDevice2 null, and the
                    // callback below still gets "".
                    networkDevice.parse(json.optJSONObject("data"));
                    AppState.networkDevice2 = networkDevice;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(this.callback != null){
                   this.callback.onResponse(response, 65309, "");
                }
            }
        }
    }
}
