/*
 * Posts user name, password and client id, in that order, as "data[]" parameters to
 * "business/abox/user/logon" and reports through the callback. Every callback here passes a null
 * response and code 0, so the caller learns the outcome only from the third argument: "error" for
 * no reply or no JSON, the server's "error" text, or "" on success. No app state is touched.
 */
package unnamed;

import org.json.JSONObject;

class LogonTask implements Runnable {
    private final String userName;
    private final String password;
    private final String clientId;

    private final ResponseCallback callback;

    LogonTask(String userName, String password, String clientId, ResponseCallback callback) {
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addParam("data[]", this.userName);
        request.addParam("data[]", this.password);
        request.addParam("data[]", this.clientId);
        request.setPath("business/abox/user/logon");//business/abox/user/logon
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(null, 0, "error");
        } else {
            JSONObject json = response.getJson();
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(null, 0, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(null, 0, "");
                }
            }
        }
    }
}
