/*
 * Response callback for the infrared screen whose onResponse does nothing, so a request made with
 * it produces no message.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.InfraredActivity;

public class InfraredCallback implements ResponseCallback {
	
	final InfraredActivity activity;

	public InfraredCallback(final InfraredActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
	}

	
}
