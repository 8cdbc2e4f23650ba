package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/**
 * Back of the network screen: leaves it, or first closes the wait dialog.
 */
public class BackClickListener implements View.OnClickListener {
	final NetworkActivity activity;

	public BackClickListener(NetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
