/*
 * Sends one value to the captchaRefresh endpoint with a 15-second timeout and stores the returned
 * captcha data in AppState.captchaInfo. The callback then gets code 16716388. captchaInfo is reset
 * to an empty CaptchaInfo once the request returns, so failures leave a blank object there.
 */
package unnamed;

import org.json.JSONObject;

class CaptchaRefreshTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String captcha;

  CaptchaRefreshTask(String c,ResponseCallback callback) {
    captcha = c;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("cRegister/captchaRefresh");
    mParams.setTimeout(15000);
    // The value is sent as a single "data[]" param. CloudAccountTasks.refreshCaptcha supplies its
    // deviceID argument here.
    mParams.addParam("data[]", captcha);
    ServerResponse response = HttpConnection.send(mParams);

    AppState.captchaInfo = new CaptchaInfo();
    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716388, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716388, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716388, json.optString("error", ""));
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
        mCallback.onResponse(response, 16716388, "");
    }
  }
}
