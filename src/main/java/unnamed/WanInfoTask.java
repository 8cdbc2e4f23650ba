/*
 * Loads WAN connection details from "business/abox/network/wan/allInfo" into
 * AppState.wanConnection, reporting with code 65308. The field is set to null first and assigned
 * only when WanConnection.parse returns without throwing; a parse failure is logged and the
 * callback still receives "". The response argument is null on the no-reply and success paths, but
 * is the actual reply when the server sends an error.
 */
package unnamed;

import org.json.JSONObject;

class WanInfoTask implements Runnable {
    private final ResponseCallback callback;

    WanInfoTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/network/wan/allInfo");
        final ServerResponse response = HttpConnection.send(request);
        AppState.wanConnection = null;
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(null, 65308, "error");
        } else {
            final JSONObject json = response.getJson();
            if(!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65308, json.optString("error", ""));
            }else {
                WanConnection wanConnection = new WanConnection();
                try {
                    wanConnection.parse(json.optJSONObject("data"));
                    AppState.wanConnection = wanConnection;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(this.callback != null){
                    this.callback.onResponse(null, 65308, "");
                }
            }
        }
    }
}
