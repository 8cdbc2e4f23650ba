/*
 * Loads user accounts from "business/abox/user/loginList" with a timeout of 5000 into AppState's
 * account list and reports with code 1044771. The list is cleared right after the request returns
 * and before the callback is checked, so even with a null callback the old accounts are dropped;
 * in that case only a log line follows. A missing reply or a 504 status reports "error", as does a
 * reply without JSON.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginListLoader implements Runnable {
    private final ResponseCallback callback;

    LoginListLoader(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/user/loginList");//business/abox/user/loginList
        request.setTimeout(5000);
        final ServerResponse response = HttpConnection.send(request);
        AppState.clearUserAccounts();
        if(callback == null){
            Log.v("Callback from web","Callllllllllllll---->null");
        }else {
            // Only 504 is singled out: a 500 with a JSON body, for example, still goes on to the
            // error-field and data checks.
            if (response == null || 504 == response.getStatusCode()) {//根据状态码做不同的判断
                callback.onResponse(response, 1044771, "error");
            } else {
                if (response.getJson() == null) {
                    callback.onResponse(response, 1044771, "error");
                } else {
                    final JSONObject json = response.getJson();
                    if(!"".equals(json.optString("error", ""))){
                        callback.onResponse(response, 1044771, json.optString("error", ""));
                    }else {
                        // A missing "data" array is treated as an empty list, and the callback
                        // reports success with "".
                        final JSONArray dataArray = json.optJSONArray("data");
                        // If an entry fails to parse, the list is cleared and the callback
                        // reports "error".
                        try {
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    final UserAccount userAccount = new UserAccount();
                                    userAccount.parse(dataArray.getJSONObject(i));
                                    AppState.addUserAccount(userAccount);
                                }
                            }
                            if (callback != null) {
                                callback.onResponse(response, 1044771, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppState.clearUserAccounts();
                            callback.onResponse(response, 1044771, "error");
                        }
                    }
                }
            }
        }
    }
}
