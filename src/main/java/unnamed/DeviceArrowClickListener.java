/*
 * Opens a bound device when its row arrow is clicked, which the touch listener also triggers on a
 * tap: it makes the row's device current in AppState and the activity, then starts a cloud login
 * to its NAT address when online or its IP otherwise.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

class DeviceArrowClickListener implements View.OnClickListener {
	final AccountDeviceAdapter adapter;
	private final AccountDeviceViewHolder holder;

	DeviceArrowClickListener(AccountDeviceAdapter adapter, AccountDeviceViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		NetworkDevice networkDevice = (NetworkDevice) AccountBindActivity.getBoundDevices(adapter.activity).get(holder.position);
		AppState.networkDevice = networkDevice;
		ServerUrls.setLegacyBaseUrl("accounts.portal.example");
		AccountBindActivity.setSelectedDevice(adapter.activity, networkDevice);
		adapter.activity.showProgress(true);
		String address;
		if (networkDevice.isOnline()) {
			address = networkDevice.getNatAddress();
		} else {
			address = networkDevice.getIp();
		}
		String proxy = networkDevice.getStatus();
		// AppState.networkDevice was just set to this device, so this asks whether the account is
		// logged in on it; if so the login goes to the portal host with proxy "1" instead.
		if (AppState.accountLogin && AppState.deviceSn.equals(AppState.networkDevice.getSn())) {
			proxy = "1";
			address = "portal.example";
		}
		CloudAccountTasks.cloudLoginAp(AccountBindActivity.getBindCallback(adapter.activity), address, networkDevice.getLocalUserId(), networkDevice.getSn(), proxy);
	}
}
