/*
 * Fetches captcha data from the register index endpoint with a 15-second timeout, stores it in
 * AppState.captchaInfo, and then signals the callback with code 16716387. Right after the request
 * returns, captchaInfo is replaced with an empty CaptchaInfo. On any failure path, readers
 * therefore see a blank object rather than an earlier one.
 */
package unnamed;

import org.json.JSONObject;

class ApIndexTask implements Runnable {
  private final ResponseCallback mCallback;

  ApIndexTask(ResponseCallback callback) {
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("cRegister/apIndex");
    mParams.setTimeout(15000);
    ServerResponse response = HttpConnection.send(mParams);

    AppState.captchaInfo = new CaptchaInfo();
    // A 504 status is handled the same way as no response at all.
    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716387, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716387, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716387, json.optString("error", ""));
      return;
    }
    else {
      JSONObject jData = json.optJSONObject("data");
      if (jData != null) {
        CaptchaInfo msg = new CaptchaInfo();
        try {
          // A parse failure is only logged. The partly filled msg is still stored and success is
          // reported.
          msg.parse(jData);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        AppState.captchaInfo = msg;
      }
      if (mCallback != null)
        mCallback.onResponse(response, 16716387, "");
    }
  }
}
