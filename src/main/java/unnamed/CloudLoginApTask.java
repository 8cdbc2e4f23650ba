/*
 * Logs in through cMenu/cloudLoginAp with four values carried as path segments and a two-minute
 * timeout. It reports to the callback with code 16716384. It passes "" only when "data" equals
 * "true". Three failure messages are possible: "error0" for no response or a 504, "error" for a
 * non-JSON body or data that is not true, and otherwise the server's error text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class CloudLoginApTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String name;
  private final String psd;
  private final String pCode;
  private final String code;

  CloudLoginApTask(String usr,String pwd,String pc,String c,ResponseCallback callback) {
    name = usr;
    psd = pwd;
    pCode = pc;
    code = c;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    // Each value is path-encoded separately, so a '/' or a space in a password cannot add a
    // segment. A null value is concatenated as "null".
    mParams.setPath("cMenu/cloudLoginAp/"+encodeSegment(name)+"/"+encodeSegment(psd)+"/"
        +encodeSegment(pCode)+"/"+encodeSegment(code));
    // At two minutes, this wait is far longer than the 15 seconds the other account tasks use.
    mParams.setTimeout(120000);
    ServerResponse response = HttpConnection.send(mParams);

    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716384, "error0");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716384, "error");
      return;
    }
    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716384, json.optString("error", ""));
      return;
    }
    else {
      // optString turns a JSON boolean true into "true", so the boolean and the string both pass.
      // A missing field gives "", which reports "error".
      String succ = json.optString("data");
      if (succ.equals("true")) {
        if (mCallback != null)
          mCallback.onResponse(response, 16716384, "");
      }
      else {
        if (mCallback != null)
          mCallback.onResponse(response, 16716384, "error");
      }
    }
  }

  /**
   * Form-encodes the value as UTF-8, then turns '+' into "%20" so spaces follow path encoding. A
   * literal '+' is already "%2B" and is left alone.
   */
  private static String encodeSegment(String value) {
    if (value == null) return null;
    try {
      return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
