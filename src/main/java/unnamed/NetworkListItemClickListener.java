/*
 * Opens the settings page for a tapped row of the network menu: the row index picks the page, the
 * main-page flag is cleared, and the root layout is swapped for the settings layout.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkListItemClickListener implements AdapterView.OnItemClickListener {
	final NetworkActivity activity;

	public NetworkListItemClickListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		NetworkActivity.setSettingPage(activity, i);
		NetworkActivity.showSettingPageOf(activity, i);
		NetworkActivity.setOnMainPage(activity, false);
		NetworkActivity.getRootLayout(activity).setVisibility(
				View.GONE);
		NetworkActivity.getSettingsLayout(activity)
				.setVisibility(View.VISIBLE);
	}
}
