/*
 * Shows one Zigbee device's name, type, IEEE address, signal and battery, and lets the user rename
 * it. setDevice must be called before onCreateView, which binds the views and shows the stored
 * values. A tap on the name opens a rename dialog. A confirmed name is kept in pendingName and
 * sent through AboxApi. The reply passes through ZigbeeResponseCallback to the handler, which
 * adopts the pending name and refreshes the views only on success.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.DeviceSubLayout;

public class ZigbeeDeviceFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout rootLayout;

	private TextView nameView;
	private TextView typeView;
	private TextView ieeeView;
	private TextView batteryView;
	private TextView signalView;

	/**
	 * Device key sent with rename requests.
	 */
	String ieee;
	String deviceName;
	private String deviceType; // 类型
	private String ieeeAddr; // IEEE地址
	private String signal; // 信号强度
	private String battery; // 电池电量 255信号为充电中
	private String extra1; // 扩展字段
	private String extra2; // 扩展字段
	private String extra3; // 扩展字段
	/**
	 * Name awaiting a reply; it becomes deviceName only when the rename succeeds.
	 */
	String pendingName;

	DeviceSubLayout subLayout;

	private ResponseCallback callback = new ZigbeeResponseCallback(
			ZigbeeDeviceFragment.this);

	public static ZigbeeDeviceFragment newInstance(Bundle arguments) {
		ZigbeeDeviceFragment fragment = new ZigbeeDeviceFragment();
		fragment.setArguments(arguments);
		// Retaining the instance keeps the fields set by setDevice across activity recreation.
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public void onUpdate(int parameterCode, Object systemStatus) {
		onStatusChanged();
	}

	private void bindViews() {
		nameView = (TextView) rootLayout
				.findViewById(R.id.tv_device_sub_zigbee_device_name);

		typeView = (TextView) rootLayout
				.findViewById(R.id.tv_device_sub_zigbee_device_type);
		ieeeView = (TextView) rootLayout
				.findViewById(R.id.tv_device_sub_zigbee_ieeeaddr);
		batteryView = (TextView) rootLayout
				.findViewById(R.id.tv_device_sub_zigbee_battery);
		signalView = (TextView) rootLayout
				.findViewById(R.id.tv_device_sub_zigbee_signal);

	}

	void sendRename(String name, String ieee) {
		// The result arrives later through callback, not as a return value.
		AboxApi.updateWifiEntry(2, null, ieee, name, callback);
	}

	private void loadDetails() {
		updateViews();
	}

	private void bindListeners() {
		nameView.setOnClickListener(this);
	}

	private void onStatusChanged() {
		SystemStatus status = AppState.systemStatus;
	}

	private void showRenameDialog() {
		final EditText edit = new EditText(getActivity());

		// The dialog starts with the name now shown, so confirming without edits resends the same
		// name.
		edit.setText(nameView.getText());
		new AlertDialog.Builder(getActivity()).setCancelable(false)
				.setTitle(R.string.device_sub_status_wifi_device_name).setView(edit)
				.setPositiveButton(R.string.device_confirm,
						new RenameConfirmListener(ZigbeeDeviceFragment.this, edit))
				.setNegativeButton(R.string.device_cancel,
						new RenameCancelListener(ZigbeeDeviceFragment.this))
				.create().show();
	}

	/**
	 * Requires setDevice first, since battery must be non-null for equals.
	 */
	final void updateViews() {
		nameView.setText(deviceName);
		typeView.setText(deviceType); // 类型
		ieeeView.setText(ieeeAddr);    // IEEE地址
		signalView.setText(signal); // 信号强度
		// A battery value of 255 shows a fixed text label instead of a percentage; for example, 80
		// shows as 80%.
		if (!battery.equals("255")) {
			batteryView.setText(battery + "%"); // 电池电量
		} else { // 255信号为充电中
			batteryView.setText("充电中"); // 电池电量
		}
	}

	/**
	 * Optional; when set, a successful rename also updates its title.
	 */
	public void setSubLayout(DeviceSubLayout subLayout) {
		this.subLayout = subLayout;
	}
	
	public void setDevice(String ieee, String name,
			String type, String ieeeaddr, String signal, String battery,String extra1,
			String extra2, String extra3) {
		this.ieee = ieee;
		this.deviceName = name;
		this.deviceType = type; // 类型
		this.ieeeAddr = ieeeaddr; // IEEE地址
		this.signal = signal; // 信号强度
		this.battery = battery; // 电池电量 255信号为充电中
		this.extra1 = extra1; // 扩展字段
		this.extra2 = extra2; // 扩展字段
		this.extra3 = extra3; // 扩展字段
	}

	@Override
	public void onClick(View v) {
		if (nameView == v) {
			showRenameDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.device_status_zigbee_fragment, container, false);
		bindViews();
		loadDetails();
		bindListeners();
		return rootLayout;
	}

	/**
	 * Created at construction, so the handler exists before any reply arrives; being built with no
	 * looper argument, it runs messages on the creating thread's looper.
	 */
	Handler handler = new ZigbeeHandler(ZigbeeDeviceFragment.this);

}
