/*
 * Sends one key/value pair to "business/abox/network/lan/setDeviceInfo" as two "data[]"
 * parameters, key first, and reports to the callback with code 65048 on every path. No app state
 * is changed. The third argument is "error" when no reply arrives, "" when the reply has no JSON
 * or no error, and the server's "error" text otherwise, so a non-JSON reply and a success carry
 * the same message.
 */
package unnamed;

import org.json.JSONObject;

class LanDeviceInfoSetTask implements Runnable {
    private final String deviceKey;
    private final String deviceValue;
    private final ResponseCallback callback;

    LanDeviceInfoSetTask(String key, String value, ResponseCallback callback) {
        this.deviceKey = key;
        this.deviceValue = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addParam("data[]", this.deviceKey);
        request.addParam("data[]", this.deviceValue);
        request.setPath("business/abox/network/lan/setDeviceInfo");//business/abox/network/lan/setDeviceInfo
        final ServerResponse response = HttpConnection.send(request);
        if (response == null) {
            this.callback.onResponse(response, 65048, "error");
        } else if (response.getJson() == null) {
            this.callback.onResponse(response, 65048, "");
        } else {
            final JSONObject json = response.getJson();
            // optString with no default returns "" for a missing key, so a reply without an
            // "error" field counts as success.
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65048, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65048, "");
                }
            }
        }
    }
}
