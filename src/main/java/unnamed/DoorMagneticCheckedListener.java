/*
 * Each change of the toggle enables or disables the activity's setting buttons to match. It then
 * recomputes the save button from the new checked state and the current after-open and last-time
 * texts.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

public class DoorMagneticCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final DoorMagneticActivity activity;
	
	
	public DoorMagneticCheckedListener(final DoorMagneticActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		DoorMagneticActivity.setButtonsEnabledFor(activity, isChecked);
		DoorMagneticActivity.updateSaveButtonFor(activity, isChecked, DoorMagneticActivity.getAfterOpenText(activity), DoorMagneticActivity.getLastTimeText(activity));
	}

	
}
