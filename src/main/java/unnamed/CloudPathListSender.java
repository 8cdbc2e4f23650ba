/*
 * Response callback that posts a Message whose obj is a map holding the result string and the path
 * list given at construction.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class CloudPathListSender implements ResponseCallback {
    final CloudFileFragment owner;
    private final ArrayList pathList;

    CloudPathListSender(CloudFileFragment fragment, ArrayList paths) {
        this.owner = fragment;
        this.pathList = paths;
    }

    @Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		// Receivers look up the result under "extra" and the paths under "pathArray", so these
		// keys must stay as they are.
		HashMap<String, Object> obj = new HashMap<String, Object>();
		obj.put("extra", result);
		obj.put("pathArray", pathList);
		msg.obj = obj;
		owner.handler.sendMessage(msg);
	}
}
