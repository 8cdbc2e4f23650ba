/*
 * Sends static WAN settings, in the order address, subnet mask, gateway, first DNS and second DNS,
 * as five "data[]" parameters to "business/abox/network/wan/setStaticDeviceInfo". Every callback
 * uses code 65047. Only a missing reply gives "error"; a reply without JSON gives "", the same as
 * success, and a non-empty "error" is passed through as the message. No app state is changed.
 */
package unnamed;

import org.json.JSONObject;

class StaticWanSetTask implements Runnable {
    private final String ipAddress;
    private final String subnetMask;
    private final String gateway;
    private final String dns1;
    private final String dns2;
    private final ResponseCallback callback;

    StaticWanSetTask(String ip, String subnet, String gateway, String dns1, String dns2, ResponseCallback callback) {
        this.ipAddress = ip;
        this.subnetMask = subnet;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setPath("business/abox/network/wan/setStaticDeviceInfo");
        // All five values share the key "data[]"; reordering these lines changes which value lands
        // in which position of the request.
        request.addParam("data[]", this.ipAddress);
        request.addParam("data[]", this.subnetMask);
        request.addParam("data[]", this.gateway);
        request.addParam("data[]", this.dns1);
        request.addParam("data[]", this.dns2);
        final ServerResponse response = HttpConnection.send(request);
        if (response == null) {
            this.callback.onResponse(response, 65047, "error");
        } else if (response.getJson() == null) {
            this.callback.onResponse(response, 65047, "");
        } else {
            final JSONObject json = response.getJson();
            if (!"".equals(json.optString("error"))){
                this.callback.onResponse(response, 65047, json.optString("error"));
            }else {
                if (this.callback != null) {
                    this.callback.onResponse(response, 65047, "");
                }
            }
        }
    }
}
