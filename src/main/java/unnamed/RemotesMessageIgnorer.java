/*
 * Response callback whose onResponse drops every result, flag and error without any action.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.RemotesActivity;

public class RemotesMessageIgnorer implements ResponseCallback {
	public RemotesMessageIgnorer(RemotesActivity act0) {
		activity = act0;
	}

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {

	}

	final RemotesActivity activity;
}
