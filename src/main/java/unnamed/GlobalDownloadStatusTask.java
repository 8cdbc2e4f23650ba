/*
 * Reads the global download status and stores data.downloadSpeed as a string in
 * AppState.downloadSpeed. It reports to the callback with code 65394 and passes a null response on
 * every path.
 */
package unnamed;

import org.json.JSONObject;

class GlobalDownloadStatusTask implements Runnable {
  private final ResponseCallback mCallback;

  GlobalDownloadStatusTask(ResponseCallback callback) {
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("business/abox/download/globalStatus");
    ServerResponse response = HttpConnection.send(mParams);

    // Reset to "0" first, so failures and a reply without data leave "0" rather than a stale
    // speed.
    AppState.downloadSpeed = "0";
    if(response==null || response.getJson() == null) {
      mCallback.onResponse(null, 65394, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error"))) {
      mCallback.onResponse(null, 65394, json.optString("error"));
      return;
    }
    else {
      JSONObject jData = json.optJSONObject("data");
      if (jData != null) AppState.downloadSpeed = jData.optString("downloadSpeed","0");
      if (mCallback != null)
        mCallback.onResponse(null, 65394, "");
    }
  }
}
