/*
 * Deletes one infrared remote from a device and reports to the callback with code 267461779. No
 * AppState field is touched.
 */
package unnamed;

import org.json.JSONObject;

class DelRemoteTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String mRemoteID;
  private final String mDeviceID;

  DelRemoteTask(String deviceID,String remoteId, ResponseCallback callback) {
    mDeviceID = deviceID;
    mRemoteID = remoteId;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.setPath("business/abox/infrared/delRemote");
    // The device id is sent first and the remote id second. The facade InfraredTasks.delRemote
    // takes them in the reverse order.
    params.addParam("data[]", mDeviceID);
    params.addParam("data[]", mRemoteID);

    ServerResponse response = HttpConnection.send(params);
    // A null response or a non-JSON body reports "error". A non-empty "error" field is passed on
    // as the message.
    if(response==null || response.getJson() == null) {
      mCallback.onResponse(response, 267461779, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 267461779, json.optString("error", ""));
      return;
    }
    else {
      if (mCallback != null)
        mCallback.onResponse(response, 267461779, "");
    }
  }
}
