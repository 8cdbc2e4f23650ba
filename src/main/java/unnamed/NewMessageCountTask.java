/*
 * Asks "business/abox/message/newMessageCount" how many new messages a user has, sending the user
 * id and, if not null, the last time value as "data[]" parameters. On success the reply's "data"
 * is stored as a string in AppState.newMessageCount; on failure the earlier count is kept. Every
 * callback passes a null response and code 267462001.
 */
package unnamed;

import org.json.JSONObject;

class NewMessageCountTask implements Runnable {
    private final String userId;
    private final String lastTime;
    private final ResponseCallback callback;

    NewMessageCountTask(String userId, String lastTime, ResponseCallback callback) {
        this.userId = userId;
        this.lastTime = lastTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addParam("data[]", this.userId);
        if(this.lastTime != null){
            request.addParam("data[]", this.lastTime);
        }
        request.setPath("business/abox/message/newMessageCount");//business/abox/message/newMessageCount
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(null, 267462001, "error");
        } else {
            JSONObject json = response.getJson();
            if(!"".equals(json.optString("error"))){
                this.callback.onResponse(null, 267462001, json.optString("error"));
            }else {
                // optString turns a numeric "data" into its text, e.g. 3 becomes "3", and a
                // missing key into "".
                AppState.newMessageCount = json.optString("data");
                if (callback != null) {
                    this.callback.onResponse(null, 267462001, "");
                }
            }
        }
    }
}
