/*
 * Sends PPPoE WAN settings, account then password then the dns value, as "data[]" parameters to
 * "business/abox/network/wan/setPPPOEDeviceInfo", reporting with code 65045 on every path. It sets
 * no host on the request. Only a missing reply gives "error"; a reply without JSON and a reply
 * with no "error" both give "".
 */
package unnamed;

import org.json.JSONObject;

class PppoeWanSetTask implements Runnable {
    private final String account;
    private final String password;
    /**
     * Holds the constructor's dns argument, sent as the third value.
     */
    private final String ipAddress;
    private final ResponseCallback callback;

    PppoeWanSetTask(String account, String password, String dns, ResponseCallback callback) {
        this.account = account;
        this.password = password;
        this.ipAddress = dns;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setPath("business/abox/network/wan/setPPPOEDeviceInfo");
        request.addParam("data[]", this.account);
        request.addParam("data[]", this.password);
        request.addParam("data[]", this.ipAddress);
        final ServerResponse response = HttpConnection.send(request);
        if (response == null) {
            this.callback.onResponse(response, 65045, "error");
        } else if (response.getJson() == null) {
            this.callback.onResponse(response, 65045, "");
        } else {
            final JSONObject json = response.getJson();
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65045, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65045, "");
                }
            }
        }
    }
}
