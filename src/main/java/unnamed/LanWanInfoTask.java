/*
 * Loads combined LAN and WAN details from "business/tools/lanWanAllInfo", stores them as
 * AppState.lanInfo and AppState.wanStatus, and queues a picture download for each side. Both
 * fields are cleared first and are set together only after both parse calls succeed on the same
 * "data" object. For each side, a present file name queues a download whose completion code is 64
 * or 92 depending on the old-path flag; with no file name the saved picture file is deleted
 * instead. The final callback with 65299 and "" runs even after an exception was caught.
 */
package unnamed;

import org.json.JSONObject;

class LanWanInfoTask implements Runnable {
    private final ResponseCallback callback;

    LanWanInfoTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.setEnabled(true);
        request.setPath("business/tools/lanWanAllInfo");//business/tools/lanWanAllInfo
        final ServerResponse response = HttpConnection.send(request);
        AppState.lanInfo = null;
        AppState.wanStatus = null;
        if (response == null || response.getJson() == null) {
            this.callback.onResponse(response, 65299, "error");
        } else {
            final JSONObject json = response.getJson();
            final String error = json.optString("error","");
            if(!"".equals(error)){
                this.callback.onResponse(response, 65299, json.optString("error","error"));
            }else {
                final JSONObject data = json.optJSONObject("data");
                try {
                    LanInfo lanInfo = new LanInfo();
                    lanInfo.parse(data);
                    WanStatus wanStatus = new WanStatus();
                    wanStatus.parse(data);
                    AppState.lanInfo = lanInfo;
                    AppState.wanStatus = wanStatus;
                    // isOldPathMissing true picks code 64 and false picks 92; the WAN picture
                    // below makes the same choice through isOldPath.
                    if (!StringUtils.isEmpty(lanInfo.getImageFileName())) {
                        if (lanInfo.isOldPathMissing()) {
                            NetworkTasks.downloadImage(lanInfo.getImageUrl(), "lan_client.png", 64, callback);
                        } else {
                            NetworkTasks.downloadImage(lanInfo.getImageUrl(), "lan_client.png", 92, callback);
                        }
                    }else {
                        // With no file name any saved picture of that name is removed, and the
                        // callback gets a null response, code -1 and the file name in the message
                        // slot.
                        FileUtils.deleteFile("lan_client.png");
                        if (callback != null) {
                            this.callback.onResponse(null, -1,"lan_client.png");
                        }
                    }
                    if (!StringUtils.isEmpty(wanStatus.getFileName())) {
                        if (wanStatus.isOldPath()) {
                            NetworkTasks.downloadImage(wanStatus.getImageUrl(), "wan_client.png", 64, callback);
                        } else {
                            NetworkTasks.downloadImage(wanStatus.getImageUrl(), "wan_client.png", 92, callback);
                        }
                    }else {
                        FileUtils.deleteFile("wan_client.png");
                        if (callback != null) {
                            this.callback.onResponse(null, -1, "wan_client.png");
                        }
                    }
                } catch (Exception e) {
                    // An exception in either parse or in the picture handling is only logged; if
                    // it came after both parses, the stored lanInfo and wanStatus remain, and the
                    // success callback below still fires.
                    e.printStackTrace();
                }
                if(callback != null){
                    this.callback.onResponse(response, 65299, "");
                }
            }
        }
    }
}
