/*
 * Registers through the cRegister/apRegister endpoint with a 15-second timeout, and reports to the
 * callback with code 16716389. Name, password, serial and client id go out as repeated "data[]"
 * params in that order. Success needs both an empty "error" field and a true "data" value.
 */
package unnamed;

import org.json.JSONObject;

class ApRegisterTask implements Runnable {
  private final ResponseCallback mCallback;
  private final  String Name;
  private final String Psdwrd;
  private final String sn;
  private final String clientId;

  ApRegisterTask(String name,String psdwrd,String macAddr,String id,ResponseCallback callback) {
    Name = name;
    Psdwrd = psdwrd;
    // The serial field is filled from the constructor's macAddr argument.
    sn = macAddr;
    clientId = id;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("cRegister/apRegister");
    mParams.setTimeout(15000);
    mParams.addParam("data[]", Name);
    mParams.addParam("data[]", Psdwrd);
    mParams.addParam("data[]", sn);
    mParams.addParam("data[]", clientId);

    ServerResponse response = HttpConnection.send(mParams);

    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716389, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716389, "error");
      return;
    }
    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716389, json.optString("error", ""));
      return;
    }
    else {
      // optBoolean gives false when "data" is missing or not a boolean. So a reply without an
      // error field but without data true is still reported as "error".
      boolean ok = json.optBoolean("data");
      if (ok) {
        if (mCallback != null)
          mCallback.onResponse(response, 16716389, "");
      }
      else {
        mCallback.onResponse(response, 16716389, "error");
      }
    }
  }
}
