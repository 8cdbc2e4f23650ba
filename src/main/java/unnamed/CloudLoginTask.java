/*
 * Posts the user name and password as two "data[]" parameters to "clogin/login" and reports the
 * outcome through the callback, always with code 16716381. Before checking the reply it replaces
 * AppState.userProfile with an empty UserProfile, so a failed login leaves an empty profile rather
 * than the earlier one. The third callback argument carries the result: "error0" for no reply or a
 * status other than 200, "error" when the body is not JSON, the server's "error" text when
 * present, and "" on success.
 */
package unnamed;

import org.json.JSONObject;

class CloudLoginTask implements Runnable {
    private final String userName;
    private final String password;
    private final ResponseCallback callback;

    CloudLoginTask(String userName, String password, ResponseCallback callback) {
        this.userName = userName;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("clogin/login");//clogin/login
        request.setTimeout(15000);
        // Both values share the key "data[]"; the user name is added first, the password second.
        request.addParam("data[]", this.userName);
        request.addParam("data[]", this.password);
        final ServerResponse response = HttpConnection.send(request);
        AppState.userProfile = new UserProfile();
        // A missing reply and any status other than 200, for example 302 or 500, both report
        // "error0" without the body being read.
        if (response == null || 200 != response.getStatusCode()) {//根据状态码做不同的判断
            this.callback.onResponse(response, 16716381, "error0");
        } else {
            if (response.getJson() == null) {
                this.callback.onResponse(response, 16716381, "error");
            } else {
                final JSONObject json = response.getJson();
                final String error = json.optString("error", "");
                // An absent or empty "error" field gives "" through the optString default, and
                // that counts as success.
                if(!"".equals(error)){
                    this.callback.onResponse(response, 16716381, error);
                }else {
                    final JSONObject data = json.optJSONObject("data");
                    // With no "data" object the empty profile set earlier stays in place, yet the
                    // callback below still reports success with "".
                    if (data != null) {
                        UserProfile userProfile = new UserProfile();
                        // A parse failure is only logged, and the partly filled profile is still
                        // stored in AppState below.
                        try {
                            userProfile.parse(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppState.userProfile = userProfile;
                    }
                    if (this.callback != null) {
                        this.callback.onResponse(response, 16716381, "");
                    }
                }
            }
        }
    }
}
