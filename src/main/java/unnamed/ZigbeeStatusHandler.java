/*
 * Handles replies forwarded by HandlerForwardCallback, where what is the response code and obj the
 * error string, with an empty string meaning success. A successful 65042 starts the fetchByNameC
 * request with the fragment's methodName, and its reply comes back through the same callback.
 * Errors on 65042 and 65043 show a toast. 65044 first hides the activity's loading state and then
 * shows its own error text. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

class ZigbeeStatusHandler extends Handler {
    final ZigbeeRemoteFragment fragment;

    ZigbeeStatusHandler(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        String errorMessage;
        // Every message is skipped once the fragment is detached or its activity is finishing,
        // because resources, toasts and the activity cast all need a live host.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && this.fragment.isAdded()) {
            if (65042 == message.what) {
                // A null obj also counts as an error here, since it is not equal to the empty
                // string.
                if (!"".equals(message.obj)) {
                    errorMessage = this.fragment.getResources().getString(R.string.device_err_zigbee_properties) + this.fragment.getResources().getString(R.string.CMERR001);
                    Toast.makeText(this.fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                AboxApi.fetchByNameC(this.fragment.resultCallback, this.fragment.methodName);
            } else if (65043 == message.what) {
                if (!"".equals(message.obj)) {
                    errorMessage = this.fragment.getResources().getString(R.string.device_err_zigbee_method) + this.fragment.getResources().getString(R.string.CMERR001);
                    Toast.makeText(this.fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (65044 == message.what) {
                ((DeviceSubZigbeeStatusActivity) this.fragment.getActivity()).showLoading(false, false);
                if (!"".equals(message.obj)) {
                    errorMessage = this.fragment.getResources().getString(R.string.device_err_zigbee_method) + this.fragment.getResources().getString(R.string.CMERR002);
                    Toast.makeText(this.fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
