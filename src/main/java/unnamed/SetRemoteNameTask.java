/*
 * Renames one infrared remote and reports to the callback with code 267461778. Device id, remote
 * id and the URL-encoded name go out as repeated "data[]" params in that order. No AppState field
 * changes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class SetRemoteNameTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String mRemoteID;
  private final String mDeviceID;
  private final String mName;

  SetRemoteNameTask(String deviceID,String remoteID,String name, ResponseCallback callback) {
    mDeviceID = deviceID;
    mRemoteID = remoteID;
    mName = name;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.setPath("business/abox/infrared/setRemoteName");
    params.addParam("data[]", mDeviceID);
    params.addParam("data[]", mRemoteID);
    try {
      // Form encoding sends a space as '+'. If encoding throws, only the trace is printed and the
      // request goes out with two params.
      params.addParam("data[]", URLEncoder.encode(mName, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    ServerResponse response = HttpConnection.send(params);
    // A null response or a non-JSON body reports "error". A non-empty "error" field is passed on
    // as the message.
    if(response==null || response.getJson() == null) {
      mCallback.onResponse(response, 267461778, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 267461778, json.optString("error", ""));
      return;
    }
    else {
      if (mCallback != null)
        mCallback.onResponse(response, 267461778, "");
    }
  }
}
