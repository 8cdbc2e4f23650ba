/*
 * Asks the server to add an infrared remote to a device and reports the outcome to the callback
 * with code 267461777. The device id and the URL-encoded name go out as two repeated "data[]"
 * params, in that order. On success the new remote's id is read from data.id into
 * AppState.addedRemoteId.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class AddRemoteTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String mName;
  private final String mDeviceID;

  AddRemoteTask(String deviceID,String name, ResponseCallback callback) {
    mDeviceID = deviceID;
    mName = name;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.setPath("business/abox/infrared/addRemote");
    params.addParam("data[]", mDeviceID);
    try {
      // URLEncoder uses form encoding, so a space in the name is sent as '+'. If encoding throws,
      // only the trace is printed, and the request goes out with the device id alone.
      params.addParam("data[]", URLEncoder.encode(mName, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // This is cleared before sending, so readers see "" unless this run succeeds and the reply
    // carries an id.
    AppState.addedRemoteId = "";

    ServerResponse response = HttpConnection.send(params);
    // A missing response and a body that did not parse as JSON are both reported as "error".
    if(response==null || response.getJson() == null) {
      mCallback.onResponse(response, 267461777, "error");
      return;
    }

    JSONObject json = response.getJson();
    // A missing "error" field reads as "" and counts as success. Any other text is passed on as
    // the message.
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 267461777, json.optString("error", ""));
      return;
    }
    else {
      JSONObject jData = json.optJSONObject("data");
      // If the data object is absent, addedRemoteId stays "" but success is still reported.
      if (jData != null) AppState.addedRemoteId = jData.optString("id","");
      if (mCallback != null)
        mCallback.onResponse(response, 267461777, "");
    }
  }
}
