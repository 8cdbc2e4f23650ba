/*
 * Forwards a server callback onto the owner's UI handler as a Message carrying the given what code
 * and obj text; the response object itself is not passed on.
 */
package unnamed;

import android.os.Message;

class HandlerMessageSink implements ResponseCallback {

	final MainMenuFragment owner;

	HandlerMessageSink(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onResponse(ServerResponse response, int messageWhat,
			String messageObj) {
		Message message = new Message();
		message.what = messageWhat;
		message.obj = messageObj;
		owner.uiHandler.sendMessage(message);
	}
}
