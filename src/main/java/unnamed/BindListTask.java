/*
 * Loads the list of bound devices with a 5-second timeout, replacing AppState's pending items with
 * one NetworkDevice per entry of "data". The callback gets code 16716383. The old items are
 * cleared before the response is examined, so every failure leaves the list empty.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class BindListTask implements Runnable {
  private final ResponseCallback mCallback;

  BindListTask(ResponseCallback callback) {
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("cAccount/bindList");
    mParams.setTimeout(5000);

    ServerResponse response = HttpConnection.send(mParams);

    // Cleared whatever the outcome, so stale devices never survive a refresh.
    AppState.clearPendingItems();

    // With no callback the response is not read at all. Only a log line is written, and the list
    // stays empty even if the request succeeded.
    if(mCallback == null) {
      Log.v("Callback from web", "Callllllllllllll---->null");
    }
    else if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716383, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716383, "error");
      return;
    }
    else {
      JSONObject json = response.getJson();

      if (!"".equals(json.optString("error", ""))) {
        mCallback.onResponse(response, 16716383, json.optString("error", ""));
        return;
      } else {
        // A missing "data" array adds no devices but is still reported as success.
        JSONArray array = json.optJSONArray("data");

        try {
          // A bad entry throws, which stops the loop, keeps devices already added, and reports an
          // error to the callback.
          if (array != null) for (int i = 0; i < array.length(); i++) {
            NetworkDevice dInfo = new NetworkDevice();
            dInfo.parse(array.getJSONObject(i));
            AppState.addNetworkDevice(dInfo);
          }
          if (mCallback != null)
            mCallback.onResponse(response, 16716383, "");
        } catch (Exception e) {
          e.printStackTrace();
          mCallback.onResponse(response, 16716383, "error");
        }
      }
    }
  }
}
