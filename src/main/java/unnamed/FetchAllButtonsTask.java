/*
 * Fetches every button of one remote and rebuilds AppState's int-id/name pairs with one
 * IntIdNamePair per entry of "data". The callback gets code 16716361. The pairs are cleared once
 * the request returns, so every failure leaves the list empty.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class FetchAllButtonsTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String mRemoteID;
  private final String mDeviceID;

  FetchAllButtonsTask(String remoteID,String deviceID, ResponseCallback callback) {
    mRemoteID = remoteID;
    mDeviceID = deviceID;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.setPath("business/abox/infrared/allButton");
    // Unlike the other infrared tasks, this one sends the remote id before the device id.
    params.addParam("data[]", mRemoteID);
    params.addParam("data[]", mDeviceID);
    ServerResponse response = HttpConnection.send(params);
    AppState.clearIntIdNamePairs();

    if(response==null || response.getJson() == null) {
      mCallback.onResponse(response, 16716361, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716361, json.optString("error", ""));
      return;
    }
    else {
      JSONArray array = json.optJSONArray("data");

      try {
        // A bad entry throws and stops the loop, keeping the pairs already added, and then reports
        // "error". A missing array adds nothing and still reports success.
        if(array!=null) for(int i=0;i<array.length();i++) {
          IntIdNamePair dInfo = new IntIdNamePair();
          dInfo.parse(array.getJSONObject(i));
          AppState.addIntIdNamePair(dInfo);
        }
        // The success callback passes a null response, while the error paths pass the response.
        if(mCallback!=null) mCallback.onResponse(null, 16716361, "");
      } catch (Exception e) {
        e.printStackTrace();
        mCallback.onResponse(response, 16716361, "error");
      }
    }
  }
}
