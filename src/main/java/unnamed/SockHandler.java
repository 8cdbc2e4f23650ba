package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.SockActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

/**
 * Handler for the socket screen: 65057 leads to a device-info request, 65042 carries properties,
 * and 65044 follows a switch call. Empty obj means success.
 */
public class SockHandler extends Handler {
    final SockActivity activity;
    public SockHandler(final SockActivity obj) {
        activity = obj;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (SockActivity.getActivity(this.activity) == null
                || SockActivity.getActivity(this.activity).isFinishing()) {
            return;
        }

        if (msg.what == 65042) {
            SockActivity.getLoadingDialog(this.activity).dismiss();
            if (!"".equals(msg.obj)) {
                DialogUtils.showAlertWithResMessage(
                        R.string.error_zigbee_property,
                        R.string.error_zigbee_property_failed, this.activity);
            } else {
                final ArrayList<SettingItem> properties = (ArrayList<SettingItem>) AppState.getSettingItems();

                for (SettingItem property : properties) {
                    if ("1".equals(property.getId())) {
                        // Property "1" holds the switch state. Only the exact value "开启" counts as
                        // on; any other value shows off.
                        if ("开启".equals(property.getValue())) {
                            // Both branches store their bitmap through setOffBitmap and then
                            // display it.
                            SockActivity.setOffBitmap(this.activity, BitmapFactory
                                    .decodeResource(this.activity.getResources(),
                                            R.drawable.sh_zc_button_on));
                            SockActivity.getStatusImage(this.activity).setImageBitmap(
                                    SockActivity.getOffBitmap(this.activity));
                            final String sts = String
                                    .format(this.activity.getResources().getString(
                                            R.string.sock_status), "开启");
                            SockActivity.getStatusText(this.activity).setText(sts);

                            SockActivity.setOn(this.activity, true);
                        } else {
                            SockActivity.setOffBitmap(this.activity, BitmapFactory
                                    .decodeResource(this.activity.getResources(),
                                            R.drawable.sh_zc_button_off));
                            SockActivity.getStatusImage(this.activity).setImageBitmap(
                                    SockActivity.getOffBitmap(this.activity));

                            final String s = String.format(this.activity.getResources()
                                    .getString(R.string.sock_status), "关闭");
                            SockActivity.getStatusText(this.activity).setText(s);

                            SockActivity.setOn(this.activity, false);
                        }
                    }
                }

                // Runs even when no property "1" arrived; in that case the previous state stays.
                SockActivity.getLastUpdateText(this.activity).setText(
                        String.format(this.activity.getResources().getString(
                                R.string.sock_last_update), AppState.placeholderText));
                // Controls are enabled only when the "out_of_date" extra is false or absent.
                if (this.activity.getIntent().getBooleanExtra("out_of_date", false)) {
                    SockActivity.setEnabled(this.activity, false);
                } else {
                    SockActivity.setEnabled(this.activity, true);
                }
            }
        } else if (msg.what == 65044) {
            if (!"".equals(msg.obj)) {
                SockActivity.getLoadingDialog(this.activity).dismiss();
                String errMsg = this.activity.getResources().getString(
                        R.string.device_err_zigbee_method)
                        + this.activity.getResources().getString(R.string.CMERR002);
                Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
            } else {
                // The loading dialog stays open until the status result arrives as 65042.
                SockActivity.invokeRequestStatus(this.activity);
            }
        } else if (msg.what == 65057) {
            // On success the loading dialog stays open for the device-info request.
            if ("".equals(msg.obj)) {
                SockActivity.invokeRequestDeviceInfo(this.activity);
            } else {
                SockActivity.getLoadingDialog(this.activity).dismiss();
                DialogUtils.showAlertWithResMessage(
                        R.string.error_zigbee_property,
                        R.string.error_zigbee_property_failed, this.activity);
            }
        }
    }
}
