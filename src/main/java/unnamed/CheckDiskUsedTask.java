/*
 * Queries disk usage and stores the parsed DiskUsage in AppState.diskUsage, then reports to the
 * callback with code 65396. Every call to the callback here passes a null response.
 */
package unnamed;

import org.json.JSONObject;

class CheckDiskUsedTask implements Runnable {
  private final ResponseCallback mCallback;

  CheckDiskUsedTask(ResponseCallback callback) {
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("business/abox/download/checkDiskUsed");
    ServerResponse response = HttpConnection.send(mParams);

    // Cleared first, so any failure leaves null for readers to test.
    AppState.diskUsage = null;
    if(response==null || response.getJson() == null) {
      mCallback.onResponse(null, 65396, "error");
      return;
    }

    JSONObject json = response.getJson();
    // optString without a default still returns "" for a missing key, so an absent "error" field
    // means success.
    if(!"".equals(json.optString("error"))) {
      mCallback.onResponse(null, 65396, json.optString("error"));
      return;
    }
    else {
      DiskUsage sData = new DiskUsage();
      try {
        sData.parse(json.optJSONObject("data"));
        // A result with an empty total is stored as null. If parse throws, the field stays null
        // but success is still reported.
        AppState.diskUsage = StringUtils.isEmpty(sData.getTotal())?null:sData;
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (mCallback != null)
        mCallback.onResponse(null, 65396, "");
    }
  }
}
