/*
 * Sends a list of items to the callMethod endpoint. Results are counted down through the shared
 * AppState.pendingCount, and the callback fires only when that count reaches zero. Several tasks
 * started together therefore produce one callback. The caller has to set pendingCount to the
 * number of tasks before starting them.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

class CallMethodTask2 implements Runnable {
  private final ResponseCallback mCallback;
  private final ArrayList mArray;
  private final boolean isOn;

  CallMethodTask2(ArrayList arry, boolean on, ResponseCallback callback) {
    mArray = arry;
    mCallback = callback;
    isOn = on;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("business/abox/process/callMethod");
    mParams.addListData(mArray);
    ServerResponse response = HttpConnection.send(mParams);
    // The code reported depends on isOn: 16716368 when true, 267461889 when false.
    int _rcode = isOn ? 16716368 : 267461889;

    // Only the task that brings the count to zero reports, and it reports its own outcome. For
    // example, starting from 3, the first two finishes leave 2 and then 1 silently, and the third
    // reaches 0 and calls back.
    if(response == null || response.getJson() == null) {
      AppState.pendingCount--;
      if(mCallback != null && AppState.pendingCount==0)
      mCallback.onResponse(response, _rcode, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      if(mCallback != null) {
        AppState.pendingCount--;
        if (AppState.pendingCount==0)
        mCallback.onResponse(response, _rcode, json.optString("error", ""));
      }
    }
    else {
      AppState.pendingCount--;
      if(mCallback != null && AppState.pendingCount==0) mCallback.onResponse(response, _rcode, "");
    }
  }
}
