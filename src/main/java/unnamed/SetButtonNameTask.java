/*
 * Renames one button of an infrared remote and reports to the callback with code 267461780. Device
 * id, remote id, button id and the URL-encoded name go out as repeated "data[]" params in that
 * order. No AppState field changes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class SetButtonNameTask implements Runnable {
  private final ResponseCallback callback;
  private final String remoteID;
  private final String deviceID;
  private final String buttonID;
  private final String name;

  /**
   * The constructor takes the device id first, while InfraredTasks.setButtonName takes the remote
   * id first and reorders the arguments.
   */
  SetButtonNameTask(String deviceID,String remoteID,String buttonID,String name, ResponseCallback callback) {
    this.deviceID = deviceID;
    this.remoteID = remoteID;
    this.buttonID = buttonID;
    this.name = name;
    this.callback = callback;
  }

  @Override
  public void run() {
    RequestParams params = new RequestParams(1);
    params.setHost(ServerUrls.baseUrl);
    params.setEnabled(true);
    params.setPath("business/abox/infrared/setButtonName");
    params.addParam("data[]", deviceID);
    params.addParam("data[]", remoteID);
    params.addParam("data[]", buttonID);
    try {
      // Form encoding sends a space in the name as '+'. If encoding throws, only the trace is
      // printed and the request goes out with three params.
      params.addParam("data[]", URLEncoder.encode(name, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    ServerResponse response = HttpConnection.send(params);
    // A null response or a non-JSON body reports "error". A non-empty "error" field is passed on
    // as the message.
    if(response==null || response.getJson() == null) {
      this.callback.onResponse(response, 267461780, "error");
      return;
    }

    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      this.callback.onResponse(response, 267461780, json.optString("error", ""));
      return;
    }
    else {
      if (this.callback != null)
        this.callback.onResponse(response, 267461780, "");
    }
  }
}
