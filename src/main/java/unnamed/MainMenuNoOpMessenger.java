package unnamed;

import com.dalnofen.abox.phone.activity.MainMenuActivity;

public class MainMenuNoOpMessenger implements ResponseCallback {

	final MainMenuActivity activity;
	
	public MainMenuNoOpMessenger(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		// the logoff has reached the box (or failed): the app ends
		System.gc();
		System.exit(0);
	}
	
}
