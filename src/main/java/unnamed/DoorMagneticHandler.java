/*
 * Handles results for the door-magnetic device screen on the UI thread, where an empty msg.obj
 * means success. A 65042 result reads the shared setting items from AppState and pushes them into
 * the screen. Codes 65044, 65056 and 65057 each chain to the next activity step on success: save,
 * query status and refresh respectively. Their failures dismiss the loading dialog and show a
 * toast or an alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

//门磁类型下安防设备业务逻辑代码
public class DoorMagneticHandler extends Handler {
	
	final DoorMagneticActivity activity;
	
	
	public DoorMagneticHandler(final DoorMagneticActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (DoorMagneticActivity.getActivity(activity) == null || DoorMagneticActivity.getActivity(activity).isFinishing()) {
			return;
		}
		if (msg.what == 65042) {//操作设备
			// For this code the loading dialog is dismissed before the result is checked, so it
			// closes on success and failure alike.
			DoorMagneticActivity.getLoadingDialog(activity).dismiss();
			if ("".equals(msg.obj)) {
				boolean isOpen = false;
				boolean isAlarmOpen = false;
				String afterOpen = "";
				String lastTime = "";
				// Items are matched by id. Ids "1" and "2" set their flag only when the value
				// equals the exact label; ids "3" and "4" are copied as text; unknown ids are
				// skipped. With a repeated id, any matching entry sets the flag for 1 or 2, and
				// the last entry wins for 3 or 4.
				for (SettingItem item : (ArrayList<SettingItem>) AppState.getSettingItems()) {
					if ("1".equals(item.getId())) {
						if ("开启".equals(item.getValue())) {
							isOpen = true;
						}
					} else if ("2".equals(item.getId())) {
						if ("报警开启".equals(item.getValue())) {
							isAlarmOpen = true;
						}
					} else if ("3".equals(item.getId())) {
						afterOpen = item.getValue();
					} else if ("4".equals(item.getId())) {
						lastTime = item.getValue();
					}
				}
				// The last-update line is filled with AppState.placeholderText, not with the value
				// of item 4, which goes to applySettingsFor instead.
				DoorMagneticActivity.getLastUpdateTextOf(activity)
						.setText(
								String.format(
										activity.getResources().getString(
												R.string.door_last_update),
										AppState.placeholderText));
				DoorMagneticActivity.applySettingsFor(activity, isOpen, isAlarmOpen, afterOpen,
						lastTime);
				// INVISIBLE hides the save text but keeps its layout space.
				DoorMagneticActivity.getSaveTextOf(activity).setVisibility(View.INVISIBLE);
			} else {
				DialogUtils
						.showAlertWithResMessage(
								R.string.error_zigbee_property, R.string.error_zigbee_property_failed,
								activity);
			}

		} else if (msg.what == 65044) {	
			// The loading dialog stays up on success while the chained save runs and is dismissed
			// only on failure.
			if (!"".equals(msg.obj)) {
				DoorMagneticActivity.getLoadingDialog(activity).dismiss();
				StringBuilder sb = new StringBuilder(
						activity.getResources().getString(
								R.string.device_err_zigbee_method)).append(
						activity.getResources()
								.getString(R.string.CMERR002));

				Toast.makeText(activity, sb.toString(), Toast.LENGTH_SHORT).show();

				return;
			} else {

				DoorMagneticActivity.triggerSave(activity);
			}
		} else if (msg.what == 65056) {
			if (!"".equals(msg.obj)) {
				DoorMagneticActivity.getLoadingDialog(activity).dismiss();
				StringBuilder sb = new StringBuilder(
						activity.getResources().getString(
								R.string.device_err_zigbee_method)).append(
						activity.getResources()
								.getString(R.string.CMERR002));

				Toast.makeText(activity, sb.toString(), Toast.LENGTH_SHORT).show();

				return;
			} else {

				DoorMagneticActivity.triggerQueryStatus(activity);
			}
		} else if (msg.what == 65057) {//获取设备终端属性
			// Success triggers a refresh without dismissing the dialog; failure dismisses it and
			// shows the same property alert as code 65042.
			if ("".equals(msg.obj)) {
				DoorMagneticActivity.triggerRefresh(activity);
			} else {
				DoorMagneticActivity.getLoadingDialog(activity).dismiss();
				DialogUtils
						.showAlertWithResMessage(
								R.string.error_zigbee_property, R.string.error_zigbee_property_failed,
								activity);
			}
		}
	}
}
