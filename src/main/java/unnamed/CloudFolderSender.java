/*
 * Response callback that posts a Message to the fragment's handler, with the request code in what
 * and the extra value from construction in arg1.
 */
package unnamed;

import android.os.Message;

class CloudFolderSender implements ResponseCallback {
    final CloudFileFragment owner;
	private final String folderName;
	private final int extraArg;

	CloudFolderSender(CloudFileFragment fragment, String name, int extra) {
		this.owner = fragment;
		this.folderName = name;
		this.extraArg = extra;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		// The array holds the folder name at index 0 and the result at index 1, so receivers read
		// it by position.
		msg.obj = new String[] { folderName, result };
		msg.arg1 = extraArg;
		owner.handler.sendMessage(msg);

	}
}
