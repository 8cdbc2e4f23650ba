/*
 * Sends a file name as one "data[]" parameter to "business/abox/message/uploadFiles" and reports
 * the result to the callback. The code carries the outcome: 61440 with "" on success, and 61441
 * with "error" for no reply, no JSON, or a non-empty "error" field. The server's error text is not
 * passed on.
 */
package unnamed;

import org.json.JSONObject;

class MessageUploadTask  implements Runnable {
    private final String fileName;
    private final ResponseCallback callback;

    MessageUploadTask(String fileName, ResponseCallback callback) {
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addParam("data[]", this.fileName);
        request.setPath("business/abox/message/uploadFiles");//business/abox/message/uploadFiles
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 61441, "error");
        } else {
            final JSONObject json = response.getJson();
            final String error = json.optString("error","");
            if(!"".equals(error)){
                json.optJSONObject("error");
                this.callback.onResponse(response, 61441, "error");
            }else {
                this.callback.onResponse(response, 61440, "");
            }
        }

    }
}
