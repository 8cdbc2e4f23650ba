/*
 * Authenticates a user by name, password, code and domain, then on success downloads the user's
 * photo and stores the user's details in AppState. The password goes through DateUtils.encode
 * before being sent as the second "data[]" value, while AppState.password receives the unencoded
 * field. Every callback uses code 16716340; the third argument is "error0" for no reply, no JSON
 * or a non-200 status, the wrong-attempt count when "result" is "false", the server's error text,
 * or "true" after a successful login.
 */
package unnamed;

import java.net.URLEncoder;

import org.json.JSONObject;

class UserAuthTask implements Runnable {
    private final String userName;
    private final String password;
    private final String code;
    private final String domain;
    private final ResponseCallback callback;

    UserAuthTask(String userName, String password, String code, String domain, ResponseCallback callback) {
        this.userName = userName;
        this.password = password;
        this.code = code;
        this.domain = domain;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestParams request = new RequestParams(1);
        request.setHost(ServerUrls.baseUrl);
        request.addParam("data[]", this.userName);
        request.addParam("data[]", DateUtils.encode(this.password));
        request.addParam("data[]", this.code);
        request.addParam("data[]", this.domain);
        request.setEnabled(true);
        request.setPath("business/abox/user/authWithUserName");
        final ServerResponse response = HttpConnection.send(request);
        if (response == null || response.getJson() == null || response.getStatusCode() != 200) {//根据状态码做不同的判断
            this.callback.onResponse(response, 16716340, "error0");
        } else {
                final JSONObject json = response.getJson();
                final String error = json.optString("error", "");
                if("".equals(error)){
                        final JSONObject data = json.optJSONObject("data");
                        final String rslt = data.optString("result");
                        // Only the exact string "false" counts as rejection; any other result
                        // value, or a missing one, takes the success path.
                        if("false".equals(rslt)){
                            final String wrongCount = data.optString("wrongCount");
                            // The wrong-attempt count goes in the message slot as text, for
                            // example "2".
                            this.callback.onResponse(response, 16716340, wrongCount);
                        }else {
                            final JSONObject userInfo = data.optJSONObject("userInfo");
                            // Without a userInfo object AppState is left unchanged, but the
                            // callback below still reports "true".
                            if(userInfo != null) {
                                String photo_path = userInfo.optString("photo_path");
                                final String userId = userInfo.optString("id");
                                final String role = userInfo.optString("role");
                                final String name = userInfo.optString("name");
                                String photo = "";
                                // A path with no '/' such as "c.png" (last is -1), or with only a
                                // leading one such as "/c.png" (last is 0), leaves photo as "";
                                // "a/b/c.png" gives "c.png".
                                int last = photo_path.lastIndexOf("/");//获取photo_path字符串中/的最后位置
                                if (last > 0) {
                                    photo = photo_path.substring(last + 1, photo_path.length());//获取最后一个'/'之后的字符串
                                }
                                // optString returns "" for a missing key, so this empty check is
                                // what skips the download.
                                if (photo_path == null || "".equals(photo_path)) {
                                } else {
                                    try {
                                        // The whole path, slashes included, is URL-encoded before
                                        // being appended to the image base URL; an encoding
                                        // failure keeps the raw path.
                                        photo_path = URLEncoder.encode(photo_path, "utf-8");
                                    } catch (Exception e) {
                                    }
                                    // A second request, built with 0 rather than 1, fetches the
                                    // picture from the full URL given as its host.
                                    final RequestParams data2 = new RequestParams(0);
                                    data2.setEnabled(true);
                                    data2.setHost(ServerUrls.imageBaseUrl + photo_path);
                                    final ServerResponse response2 = HttpConnection.send(data2);
                                    // The picture is saved under the bare file name only when the
                                    // reply carries an image body; otherwise nothing is saved and
                                    // the login still succeeds.
                                    if (response2 == null || !response2.hasImageBody()) {
                                    } else {
                                        FileUtils.saveFile(response2.getBody(), photo);
                                    }
                                }
                                AppState.userId = userId;
                                AppState.userName = name;
                                // photoUrl receives the encoded path when a photo exists, or ""
                                // when none does.
                                AppState.photoUrl = photo_path;
                                AppState.photoFileName = photo;
                                AppState.password = password;
                                AppState.role = role;
                            }
                            this.callback.onResponse(response, 16716340, "true");
                        }
                }else {
                    this.callback.onResponse(response, 16716340, error);

                }
        }
    }
}
