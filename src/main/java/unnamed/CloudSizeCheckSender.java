/*
 * Decides whether a download may proceed and reports the outcome to the fragment's handler. arg1
 * is 1 with a message string in obj when the request failed or is too large. Otherwise, arg1 is 0
 * and obj is the path list from construction.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

class CloudSizeCheckSender implements ResponseCallback {
    final CloudFileFragment owner;
    private final ArrayList pathList;

    CloudSizeCheckSender(CloudFileFragment fragment, ArrayList paths) {
        this.owner = fragment;
        this.pathList = paths;
    }

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		// A non-empty result means the request failed. The literal "error" becomes the timeout
		// text, and any other result is shown as it is.
		if(!result.equals("")){
			owner.activity.showLoading(false);
			msg.arg1 = 1;
			if("error".equals(result)){
				result = owner.getResources().getString(R.string.file_connected_timeout);
			}
			msg.obj = result;
			owner.handler.sendMessage(msg);
		}else if(response.getJson()!=null
				&& Long.valueOf(response.getJson().optString("data"))>owner.maxFileSize){
			// the requested download is larger than the allowed size
			owner.activity.showLoading(false);
			String str = owner.getResources().getString(R.string.file_download_dialog);
			msg.arg1 = 1;
			msg.obj = str;
			owner.handler.sendMessage(msg);
		}else{
			msg.arg1 = 0;
			msg.obj = pathList;
			owner.handler.sendMessage(msg);
		}
	}
}
