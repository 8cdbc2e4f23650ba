package unnamed;

import android.os.Message;

class LearnTabCallback implements ResponseCallback {

	final LearnTab owner;

	LearnTabCallback(final LearnTab input) {
		owner = input;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String obj) {
		Message message = new Message();

		message.what = what;
		message.obj = obj;
		owner.handler.sendMessage(message);
	}
}
