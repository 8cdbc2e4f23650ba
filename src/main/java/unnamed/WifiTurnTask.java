/*
 * Sends a key and a value, in that order, as "data[]" parameters to
 * "business/abox/network/wifi/turn" and reports with code 65049 on every path. The third argument
 * is "error" for no reply or no JSON, the server's non-empty "error" text, or "" on success. No
 * app state is changed.
 */
package unnamed;

import org.json.JSONObject;

class WifiTurnTask implements Runnable {
    private final String key;
    private final String value;
    private final ResponseCallback callback;

    WifiTurnTask(String key, String value, ResponseCallback callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/network/wifi/turn");//business/abox/network/wifi/turn
        request.addParam("data[]", this.key);
        request.addParam("data[]", this.value);
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 65049, "error");
        } else {
            final JSONObject json = response.getJson();
            if (!"".equals(json.optString("error",""))){
                this.callback.onResponse(response, 65049, json.optString("error",""));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65049, "");
                }
            }
        }
    }
}
