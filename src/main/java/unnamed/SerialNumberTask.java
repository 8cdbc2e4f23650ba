/*
 * Clears AppState.deviceSn to "" before checking the reply, so it holds a serial number only after
 * a reply with JSON and no "error". Code 16716379 is passed on every path; a missing reply or a
 * 504 status gives "error", as does a non-JSON body. Other status codes, for example 500 with a
 * JSON body, are still parsed. On success a missing "data" stores "".
 */
package unnamed;

import org.json.JSONObject;

/**
 * Reads the serial number from "data" into AppState.deviceSn, waiting at most 5000 ms.
 */
class SerialNumberTask implements Runnable {
    private final ResponseCallback callback;

    SerialNumberTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/sn");
        request.setTimeout(5000);
        final ServerResponse response = HttpConnection.send(request);
        AppState.deviceSn = "";
        if (response == null || 504 == response.getStatusCode()) {//根据状态码做不同的判断
            this.callback.onResponse(response, 16716379, "error");
        } else {
            if (response.getJson() == null) {
                this.callback.onResponse(response, 16716379, "error");
            } else {
                final JSONObject json = response.getJson();
                if(!"".equals(json.optString("error", ""))){
                    this.callback.onResponse(response, 16716379, json.optString("error", ""));
                }else {
                    AppState.deviceSn = json.optString("data", "");
                    if (this.callback != null) {
                        this.callback.onResponse(response, 16716379, "");
                    }
                }
            }
        }
    }
}
