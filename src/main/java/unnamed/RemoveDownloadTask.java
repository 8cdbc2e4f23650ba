/*
 * Removes the downloads listed in the given items through the download/remove endpoint. It reports
 * to the callback with code 65399 and passes a null response in every case. A missing "error"
 * field reads as "" and counts as success.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

class RemoveDownloadTask implements Runnable {
  private final ResponseCallback mCallback;
  private final ArrayList mArray;

  RemoveDownloadTask(ArrayList arry, ResponseCallback callback) {
    mArray = arry;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    mParams.setPath("business/abox/download/remove");
    // The list is attached as list data rather than as separate "data[]" params.
    mParams.addListData(mArray);
    ServerResponse response = HttpConnection.send(mParams);

    if(response==null || response.getJson() == null) {
      mCallback.onResponse(null, 65399, "error");
      return;
    }
    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error"))) {
      mCallback.onResponse(null, 65399, json.optString("error"));
      return;
    }
    else {
      if(mCallback!=null) mCallback.onResponse(null, 65399, "");
    }
  }
}
