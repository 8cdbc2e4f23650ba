package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/**
 * Back of a network setting page: returns to the status list, as the back key does.
 */
public class SettingBackClickListener implements View.OnClickListener {
	final NetworkActivity activity;

	public SettingBackClickListener(NetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
