package unnamed;

import android.os.Message;

class InfraredSaveCallback implements ResponseCallback {

	final InfraredTab owner;
	
	InfraredSaveCallback(final InfraredTab input) {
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
