/*
 * Unbinds an account whose id and account code are carried as path segments, with a 15-second
 * timeout. It reports to the callback with code 16716385. It does not read an "error" field. The
 * outcome depends only on the "data" string.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class UnbindAccountTask implements Runnable {
  private final ResponseCallback mCallback;
  private final String _cc;
  private final String _id;

  UnbindAccountTask(String id, String cc, ResponseCallback callback) {
    _id = id;
    _cc = cc;
    mCallback = callback;
  }

  @Override
  public void run() {
    RequestParams mParams = new RequestParams(1);
    mParams.setHost(ServerUrls.baseUrl);
    mParams.setEnabled(true);
    // Each segment is path-encoded separately. A null value is concatenated as "null".
    mParams.setPath("cAccount/unbind/"+encodeSegment(_id)+"/"+encodeSegment(_cc));
    mParams.setTimeout(15000);
    ServerResponse response = HttpConnection.send(mParams);

    if(response==null || 504==response.getStatusCode()) {
      mCallback.onResponse(response, 16716385, "error");
      return;
    }
    else if(response.getJson() == null) {
      mCallback.onResponse(response, 16716385, "error");
      return;
    }
    // Only "true" counts as success. Any other data text is passed on as the message, and a
    // missing field passes "".
    String _r = response.getJson().optString("data", "");
    if( _r.equals("true") ) {
      if (mCallback != null)
        mCallback.onResponse(response, 16716385, "");
    }
    else {
      if (mCallback != null)
        mCallback.onResponse(response, 16716385, _r);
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
