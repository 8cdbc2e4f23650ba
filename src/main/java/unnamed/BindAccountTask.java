/*
 * Binds an account by putting the id and the account code into the URL path, with a 15-second
 * timeout. The server's "data" string is stored in AppState.bindResult, and the callback gets code
 * 16716382. bindResult is cleared after the request returns, so only a successful run leaves a
 * value there.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class BindAccountTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String _cc;
  private final String _id;

  BindAccountTask(String id, String cc, ResponseCallback callback) {
    _id = id;
    _cc = cc;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    // Each value is encoded on its own, so a '/' or a space inside it cannot split or break the
    // path. A null value is concatenated as the text "null".
    mParams.setPath("cAccount/bind/"+encodeSegment(_id)+"/"+encodeSegment(_cc));
    mParams.setTimeout(15000);
    ServerResponse response = HttpConnection.send(mParams);

    AppState.bindResult = "";
    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716382, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716382, "error");
      return;
    }
    JSONObject json = response.getJson();
    if(!"".equals(json.optString("error", ""))) {
      mCallback.onResponse(response, 16716382, json.optString("error", ""));
      return;
    }
    else {
      // A missing "data" field stores "".
      AppState.bindResult = json.optString("data", "");
      if (mCallback != null)
        mCallback.onResponse(response, 16716382, "");
    }
  }

  /**
   * Form-encodes the value as UTF-8, then turns '+' into "%20" so spaces follow path encoding. For
   * example, "a b/c" becomes "a%20b%2Fc". A literal '+' in the input is already "%2B", so the
   * replace leaves it alone.
   */
  private static String encodeSegment(String value) {
    if (value == null) return null;
    try {
      return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      // Wraps the checked encoding exception as an unchecked one, so run needs no handler.
      throw new IllegalStateException(e);
    }
  }
}
