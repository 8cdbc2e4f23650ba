package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.activity.DeviceHostActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The host screen's manager page: switches for the scene engine, the Zigbee gateway, the four USB
 * ports and the two disk slots, shown from AppState.deviceStatus. The engine and the gateway are
 * switched together. A USB port or disk slot holding a disk is not switched off: the callbacks
 * check the disks first and post 4012/4042 to switch, or 4013/4043 to refuse.
 */
public class DeviceManagerFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
		Handler.Callback, ResponseCallback {

	CompoundButton engineToggle;
	CompoundButton gatewayToggle;
	private CompoundButton[] usbToggles = new CompoundButton[4];
	private CompoundButton[] hddToggles = new CompoundButton[2];

	String deviceSettingError = "";

	/** USB port ("1" to "4") -> whether a disk sits in it, from the last disk check. */
	Map pendingValues = new HashMap();
	/** False while a refused switch is put back, so the echo of that change does nothing. */
	boolean pendingFlag = true;

	/** The USB port being switched, its new state and its button. */
	String engineId = "";
	boolean engineOn;
	CompoundButton engineButton;

	/** The disk slot being switched, its new state and its button. */
	String gatewayId = "";
	boolean gatewayOn;
	CompoundButton gatewayButton;

	Handler messageHandler = new Handler(this);

	/** True while the switches are set from the box's state. */
	private boolean updating = false;

	public static DeviceManagerFragment getInstance(Bundle args) {
		DeviceManagerFragment fragment = new DeviceManagerFragment();
		fragment.setArguments(args);
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		deviceSettingError = getResources().getString(R.string.device_manager_title);

		ScrollView scrollView = new ScrollView(getActivity());
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);

		engineToggle = addRow(list, "场景引擎");
		gatewayToggle = addRow(list, "Zigbee网关");
		for (int i = 0; i < usbToggles.length; i++) {
			usbToggles[i] = addRow(list, "USB端口" + (i + 1));
		}
		for (int i = 0; i < hddToggles.length; i++) {
			hddToggles[i] = addRow(list, "硬盘位" + (i + 1));
		}

		onUpdate(0, "");
		return scrollView;
	}

	private CompoundButton addRow(LinearLayout list, String label) {
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(24, 12, 24, 12);

		TextView labelView = new TextView(getActivity());
		labelView.setText(label);
		labelView.setTextColor(getResources().getColor(R.color.white));
		row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		ToggleButton toggle = new ToggleButton(getActivity());
		toggle.setEnabled(false);
		toggle.setOnCheckedChangeListener(this);
		row.addView(toggle);

		list.addView(row);
		return toggle;
	}

	/**
	 * Shows the box's switch state; the switches stay disabled until a state has loaded.
	 */
	@Override
	public void onUpdate(int what, Object data) {
		DeviceStatus status = AppState.deviceStatus;
		if (engineToggle == null || status == null) {
			return;
		}

		updating = true;
		engineToggle.setChecked(status.isEngine());
		gatewayToggle.setChecked(status.isGateway());
		for (int i = 0; i < usbToggles.length; i++) {
			usbToggles[i].setChecked("1".equals(status.getUsbPorts().get(String.valueOf(i + 1))));
		}
		for (int i = 0; i < hddToggles.length; i++) {
			hddToggles[i].setChecked("1".equals(status.getHddPorts().get(String.valueOf(i + 1))));
		}
		updating = false;

		setControlsEnabled(true);
	}

	public void setControlsEnabled(boolean enabled) {
		if (engineToggle == null) {
			return;
		}

		DeviceStatus status = AppState.deviceStatus;
		engineToggle.setEnabled(enabled);
		gatewayToggle.setEnabled(enabled);
		// A port the box does not report stays disabled.
		for (int i = 0; i < usbToggles.length; i++) {
			usbToggles[i].setEnabled(enabled && status != null && status.getUsbPorts().containsKey(String.valueOf(i + 1)));
		}
		for (int i = 0; i < hddToggles.length; i++) {
			hddToggles[i].setEnabled(enabled && status != null && status.getHddPorts().containsKey(String.valueOf(i + 1)));
		}
	}

	void setEngine(boolean on) {
		AboxApi.queueSingleString(on ? "1" : "0", this);
	}

	void setGateway(boolean on) {
		AboxApi.queueStringB(on ? "1" : "0", this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		DeviceStatus status = AppState.deviceStatus;
		if (updating || status == null) {
			return;
		}

		if (button == engineToggle || button == gatewayToggle) {
			boolean primary = (button == engineToggle);
			// A button put back to the box's state sends nothing.
			if (checked == (primary ? status.isEngine() : status.isGateway())) {
				return;
			}
			CompoundButton other = primary ? gatewayToggle : engineToggle;
			if (checked != other.isChecked()) {
				new AlertDialog.Builder(getActivity())
						.setCancelable(false)
						.setTitle(R.string.hint)
						.setMessage("场景引擎与Zigbee网关将一同" + (checked ? "开启" : "关闭") + "，确定吗？")
						.setPositiveButton(R.string.device_confirm, new RestoreCheckedClickListener(this, primary, checked))
						.setNegativeButton(R.string.device_cancel, new DismissCheckedClickListener(this, primary, checked))
						.create()
						.show();
			} else if (primary) {
				setEngine(checked);
			} else {
				setGateway(checked);
			}
			return;
		}

		for (int i = 0; i < usbToggles.length; i++) {
			if (button == usbToggles[i]) {
				AboxApi.fetchStorageD(new ZigbeeCheckResultCallback(this, checked, i + 1, button));
			}
		}
		for (int i = 0; i < hddToggles.length; i++) {
			if (button == hddToggles[i]) {
				AboxApi.fetchStorageE(new ZigbeeToggleResultCallback(this, checked, i + 1, button));
			}
		}
	}

	/** Replies of the switch requests, handed to the UI thread. */
	@Override
	public void onResponse(ServerResponse response, int what, String error) {
		messageHandler.sendMessage(messageHandler.obtainMessage(what, error));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return true;
		}

		switch (msg.what) {
		case 4012:
			AboxApi.queueStringPair(engineId, engineOn ? "1" : "0", this);
			break;
		case 4042:
			AboxApi.queueStringPairB(gatewayId, gatewayOn ? "1" : "0", this);
			break;
		case 4013:
		case 4043:
			// The button goes back on; the disk check of that change is skipped through
			// pendingFlag.
			(msg.what == 4013 ? engineButton : gatewayButton).setChecked(true);
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.hint)
					.setMessage("该端口上有存储设备，不能关闭")
					.setPositiveButton(R.string.device_confirm, new NoOpDialogClickListener(this))
					.create()
					.show();
			break;
		default:
			// turnEngine, turnGateway and the two switchPort replies: the page reloads the box's
			// state, which also puts back a switch that failed.
			if (!"".equals(msg.obj)) {
				String errorMessage = deviceSettingError + getResources().getString(R.string.CMERR002);
				Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
			}
			DeviceHostActivity.loadDataFor((DeviceHostActivity) getActivity(), 1);
			break;
		}
		return true;
	}
}
