package unnamed;

import android.os.Message;

class InfraredQueryCallback implements ResponseCallback {

	final InfraredTab owner;
	
	InfraredQueryCallback(final InfraredTab input) {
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
