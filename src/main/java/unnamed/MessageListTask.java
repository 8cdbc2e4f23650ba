/*
 * Fetches a user's messages, either only the new ones or all of them, and fills AppState's message
 * list and server time. The request carries the user id and, when given, the last time value as
 * "data[]" parameters; newOnly chooses between the "newMessagesByUser" and "messagesByUser" paths.
 * Server time is reset to "" and the message list cleared before the reply is examined, so a
 * failed call leaves both empty. Every callback gets a null response and code 16716375, with
 * "error", the server's error text, or "" once all entries have parsed.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageListTask implements Runnable {
    private final String userId;
    private final String lastTime;
    private final boolean newOnly;
    private final ResponseCallback callback;

    MessageListTask(String userId, String lastTime, boolean newOnly, ResponseCallback callback) {
        this.userId = userId;
        this.lastTime = lastTime;
        this.newOnly = newOnly;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.addParam("data[]", this.userId);
        // A null lastTime sends only the user id, so the request then carries one "data[]" value
        // instead of two.
        if(this.lastTime != null){
            request.addParam("data[]", this.lastTime);
        }
        if (newOnly) {
            request.setPath("business/abox/message/newMessagesByUser");//business/abox/message/newMessagesByUser
        } else {
            request.setPath("business/abox/message/messagesByUser");//business/abox/message/messagesByUser
        }

        final ServerResponse response = HttpConnection.send(request);
        AppState.setServerTime("");
        AppState.clearMessageItems();
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(null, 16716375, "error");
        } else {
            final JSONObject json = response.getJson();
            if(!"".equals(json.optString("error"))){
                this.callback.onResponse(null, 16716375, json.optString("error"));
            }else {
                final JSONObject data = json.optJSONObject("data");
                // Without a "data" object nothing is stored and the caller sees "error".
                if(data == null){
                    this.callback.onResponse(null, 16716375, "error");
                }else {
                    // The "now" field from "data" is what goes to setServerTime.
                    AppState.setServerTime(data.optString("now"));
                    final JSONArray dataArray = data.optJSONArray("messages");
                    // If an entry fails to parse, messages added before it stay and the callback
                    // receives an error message.
                    try {
                        // A missing "messages" array leaves the list empty and still reports
                        // success with "".
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                final MessageItem messageItem = new MessageItem();
                                messageItem.parse(dataArray.getJSONObject(i));
                                AppState.addMessageItem(messageItem);
                            }
                        }
                        if (callback != null) {
                            this.callback.onResponse(null, 16716375, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            this.callback.onResponse(null, 16716375, "error");
                        }
                    }
                }
            }

        }
    }
}
