/*
 * Cancel handler for the Wi-Fi on/off warning that puts the toggle back to the state it had before
 * the change.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkRadioRevertListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;
	private final CompoundButton button;
	private final boolean checked;

	public NetworkRadioRevertListener(NetworkActivity networkactivity, CompoundButton compoundbutton, boolean flag) {
		activity = networkactivity;
		button = compoundbutton;
		checked = flag;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The flag is set before setChecked because setChecked fires the checked-change listener
		// at once, and while saving that listener then only clears the flag.
		NetworkActivity.setWanConfigLoaded(activity,
				true);
		button.setChecked(!checked);
	}
}
