/*
 * Loads task statuses from "business/abox/process/loadProcessStatus" into AppState's task status
 * list, reporting with a null response and code 1044737. The list is cleared after the request
 * returns and before any checks, so a failed call leaves it empty. Entries are added as they
 * parse; if one throws, the loop stops, the entries added so far stay, and the callback still
 * reports "".
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class ProcessStatusTask implements Runnable {
    private final ResponseCallback callback;

    ProcessStatusTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/abox/process/loadProcessStatus");//business/abox/process/loadProcessStatus
        final ServerResponse response = HttpConnection.send(request);
        AppState.clearTaskStatuses();
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(null, 1044737, "error");
        } else {
            JSONObject data = response.getJson();
            if(!"".equals(data.optString("error"))){
                this.callback.onResponse(null, 1044737, data.optString("error"));
            }else {
                // A missing "data" array also reports success, with an empty list.
                JSONArray dataArray = data.optJSONArray("data");
                if (dataArray != null) {
                    try {
                        for (int i = 0; i < dataArray.length(); i++) {
                            final TaskStatus taskStatus = new TaskStatus();
                            taskStatus.parse(dataArray.getJSONObject(i));
                            AppState.addTaskStatus(taskStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    this.callback.onResponse(null, 1044737, "");
                }
            }
        }
    }
}
