/*
 * Unbind button handler that looks up the device at the holder's current position in the
 * activity's bound list and asks the activity to show the unbind dialog for it.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

class DeviceUnbindClickListener implements View.OnClickListener {
	final AccountDeviceAdapter adapter;
	private final AccountDeviceViewHolder holder;

	DeviceUnbindClickListener(AccountDeviceAdapter adapter, AccountDeviceViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		NetworkDevice deviceInfo = (NetworkDevice) AccountBindActivity.getBoundDevices(adapter.activity).get(holder.position);
		AccountBindActivity.showUnbindDialogFor(adapter.activity, deviceInfo);
	}
}
