/*
 * Handles the reply to a toggle on DeviceManagerFragment. An error string is posted as a toast. On
 * response code 65303 with storage info present, it stores the new state, position and button in
 * the fragment's gateway fields, then sends 4043 or 4042 to messageHandler. pendingFlag is shared
 * with ZigbeeCheckResultCallback, which follows the same skip-once rule.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class ZigbeeToggleResultCallback implements ResponseCallback {
    private final boolean checked;
    final DeviceManagerFragment fragment;
    private final int position;
    private final CompoundButton button;

    ZigbeeToggleResultCallback(DeviceManagerFragment fragment, boolean checked, int position, CompoundButton button) {
        this.fragment = fragment;
        this.checked = checked;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int responseCode, String error) {
        if (!"".equals(error)) {
            final String errorMessage = this.fragment.deviceSettingError + this.fragment.getActivity().getResources().getString(R.string.CMERR001);
            // this runs on the request's thread: the toast is shown from the fragment's handler
            this.fragment.messageHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (65303 == responseCode && AppState.storageInfo != null) {
            this.fragment.gatewayOn = this.checked;
            this.fragment.gatewayId = new StringBuilder(String.valueOf(this.position)).toString();
            this.fragment.gatewayButton = this.button;
            // Example: position 1 turned off while slot 1 exists sends 4043 and clears
            // pendingFlag. Position 3, or any toggle turned on, moves on to the 4042 step.
            if ((1 == this.position && AppState.storageInfo.hasSlot1() && !this.checked) || (2 == this.position && AppState.storageInfo.hasSlot2() && !this.checked)) {
                this.fragment.messageHandler.sendEmptyMessage(4043);
                this.fragment.pendingFlag = false;
                return;
            }
            // 4042 goes out only if the last reply left pendingFlag true. The flag is set true
            // afterward, so the one reply after a 4043 sends nothing.
            if (this.fragment.pendingFlag) {
                this.fragment.messageHandler.sendEmptyMessage(4042);
            }
            this.fragment.pendingFlag = true;
        }
    }
}
