/*
 * Reads the box's current firmware version from "business/abox/firmware/currentVersion" into
 * AppState.firmwareVersion and notifies the callback. The field is cleared to "" before the reply
 * is checked, so it holds a value only after a reply with JSON and an empty "error". On success
 * the version is the reply's "data" string and the callback gets 16716374 with "".
 */
package unnamed;

import org.json.JSONObject;

class FirmwareVersionTask implements Runnable {
    private final ResponseCallback callback;

    FirmwareVersionTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/firmware/currentVersion");//business/abox/firmware/currentVersion
        final ServerResponse response = HttpConnection.send(request);
        AppState.firmwareVersion = "";
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 16716374, "error");
        } else {
            final JSONObject json = response.getJson();
            final String error = json.optString("error", "");
            if("".equals(error)){
                // A missing "data" key stores "" and still reports success.
                AppState.firmwareVersion = response.getJson().optString("data", "");
                if (callback != null) {
                    // No reply reports 16716374 with "error", which the screens' handlers tell the
                    // user; an error text from the box reports code 0.
                    this.callback.onResponse(response, 16716374, "");
                }
            }else {
                this.callback.onResponse(response, 0,error);
            }
        }
    }
}
