/*
 * Carries the outcome of one request: the status code and, by response type, a copied byte body,
 * an open stream, or text with its parsed JSON, plus an error message and the request that
 * produced it. Status 0 and error "" are the defaults, so a response built after an exception has
 * status 0 and the exception's message.
 */
package unnamed;

import android.util.Log;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {

    private int statusCode;
    private InputStream stream;
    private byte[] body;
    private RequestParams request;
    private boolean isImageDatas = false;
    private JSONObject json;
    private String result = null;
    private String error = "";

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public void setStream(InputStream stream) {
        // A null stream clears the field without the FileUtils check.
        if (stream != null) {
            this.stream = stream;
            FileUtils.checkStream(this.stream);
        } else {
            this.stream = null;
        }
    }

    public void setResult(String result) {
        this.result = result;
        // Text that StringUtils.isEmpty reports as empty leaves json unchanged. Text that is not
        // valid JSON sets json to null, and result keeps the raw text either way.
        if (!StringUtils.isEmpty(result)) {
            try {
                Log.i("ResponseLog", "---------------" + result);
                json = new JSONObject(result);
            } catch (JSONException e) {
                json = null;
            }
        }
    }

    public void setRequest(RequestParams request) {
        this.request = request;
    }

    public void setImageData(boolean is) {
        this.isImageDatas = is;
    }

    public void setBody(byte[] b) {
        if (b != null) {
            // The bytes are copied, so later changes to the caller's array do not reach body.
            body = new byte[b.length];
            System.arraycopy(b, 0, body, 0, b.length);
        } else {
            body = null;
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public void setError(String e) {
        error = e;
    }

    public boolean hasImageBody() {
        // True only when the response is flagged as image data and a body was set; a null body
        // gives false even after setImageData(true).
        return isImageDatas && body != null;
    }

    public byte[] getBody() {
        return body;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Starts from Object.toString, the class name and hash, then appends the status, the raw
        // result text and the image flag.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("StatusCode:");
        sb.append(statusCode);
        sb.append(", result:");
        sb.append(result);
        sb.append("isImageDatas:");
        sb.append(isImageDatas);

        return sb.toString();
    }

}
