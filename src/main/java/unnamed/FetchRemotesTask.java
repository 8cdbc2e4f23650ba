/*
 * Fetches the remotes of one device and rebuilds AppState's id/name pairs with one IdNamePair per
 * entry of "data". The callback gets code 16716369. The pairs are cleared after the request
 * returns, so every failure leaves the list empty.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class FetchRemotesTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String mDeviceID;

  FetchRemotesTask(String deviceID, ResponseCallback callback) {
    mDeviceID = deviceID;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.addParam("data[]", mDeviceID);
    params.setPath("business/abox/infrared/remotes");

    ServerResponse response = HttpConnection.send(params);
    AppState.clearIdNamePairs();

    if(response==null || response.getJson() == null) {
      mCallback.onResponse(response, 16716369, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716369, json.optString("error", ""));
      return;
    }
    else {
      JSONArray array = json.optJSONArray("data");

      try {
        // A bad entry throws and stops the loop, keeping the pairs already added, and then reports
        // "error". A missing array adds nothing and still counts as success.
        if(array!=null) for(int i=0;i<array.length();i++) {
          IdNamePair dInfo = new IdNamePair();
          dInfo.parse(array.getJSONObject(i));
          AppState.addIdNamePair(dInfo);
        }
        // The success callback passes a null response, while the error paths pass the response.
        if(mCallback!=null) mCallback.onResponse(null, 16716369, "");
      } catch (Exception e) {
        e.printStackTrace();
        mCallback.onResponse(response, 16716369, "error");
      }
    }
  }
}
