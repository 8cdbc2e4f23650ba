/*
 * Sends a request to "business/abox/network/wan/setDynamicDeviceInfo" with no parameters and
 * reports to the callback with code 65046 on every path. It sets no host or enabled flag on the
 * request. Only a missing reply gives "error"; a reply without JSON gives "", the same as success.
 */
package unnamed;

import org.json.JSONObject;

class DynamicWanSetTask implements Runnable {
    private final ResponseCallback callback;

    DynamicWanSetTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setPath("business/abox/network/wan/setDynamicDeviceInfo");//business/abox/network/wan/setDynamicDeviceInfo
        final ServerResponse response = HttpConnection.send(request);
        if (response == null) {
            this.callback.onResponse(response, 65046, "error");
        } else if (response.getJson() == null) {
            this.callback.onResponse(response, 65046, "");
        } else {
            final JSONObject json = response.getJson();
            // optString with no default returns "" for a missing key, so a reply without an
            // "error" field takes the success branch.
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65046, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65046, "");
                }
            }
        }
    }
}
