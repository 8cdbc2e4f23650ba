/*
 * Handles the reply to a switch change on DeviceManagerFragment. An error string is shown as a
 * toast through messageHandler. On response code 65302, with AppState.deviceMap present, it
 * rebuilds pendingValues from which of the keys "1" to "4" that map holds. It then sends 4013 or
 * 4012 to messageHandler. pendingFlag is a fragment field that ZigbeeToggleResultCallback also
 * writes, so one skipped send can follow a reply from either callback.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.Map;

class ZigbeeCheckResultCallback implements ResponseCallback {
    private final boolean checked;
    final DeviceManagerFragment fragment;
    private final int position;
    private final CompoundButton button;

    ZigbeeCheckResultCallback(DeviceManagerFragment fragment, boolean checked, int position, CompoundButton button) {
        this.fragment = fragment;
        this.checked = checked;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int responseCode, String error) {
        if (!"".equals(error)) {
            final String errorMessage = this.fragment.deviceSettingError + this.fragment.getResources().getString(R.string.CMERR001);
            // this runs on the request's thread: the toast is shown from the fragment's handler
            this.fragment.messageHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (65302 == responseCode) {
            // A null deviceMap drops the reply without any message.
            Map allStatus = AppState.deviceMap;
            if (allStatus != null) {
                // Each key maps to whether deviceMap holds a non-null value for it; a key mapped
                // to null counts as false.
                if (allStatus.get("1") != null) {
                    this.fragment.pendingValues.put("1", true);
                } else {
                    this.fragment.pendingValues.put("1", false);
                }
                if (allStatus.get("2") != null) {
                    this.fragment.pendingValues.put("2", true);
                } else {
                    this.fragment.pendingValues.put("2", false);
                }
                if (allStatus.get("3") != null) {
                    this.fragment.pendingValues.put("3", true);
                } else {
                    this.fragment.pendingValues.put("3", false);
                }
                if (allStatus.get("4") != null) {
                    this.fragment.pendingValues.put("4", true);
                } else {
                    this.fragment.pendingValues.put("4", false);
                }
                // engineOn records the requested state before branching, so both the 4013 and 4012
                // paths keep it.
                this.fragment.engineOn = this.checked;
                if (this.fragment.pendingValues.size() != 0) {
                    // The position becomes its decimal string, so 3 looks up "3". If pendingValues
                    // has no entry for that key, unboxing throws NullPointerException.
                    boolean targetState = ((Boolean) this.fragment.pendingValues.get(new StringBuilder(String.valueOf(this.position)).toString())).booleanValue();
                    // Turning off a position whose device is present sends 4013. It also stores
                    // the button on the fragment and clears pendingFlag, so the next reply skips
                    // its 4012.
                    if (targetState && !this.checked) {
                        this.fragment.messageHandler.sendEmptyMessage(4013);
                        this.fragment.engineButton = this.button;
                        this.fragment.pendingFlag = false;
                        return;
                    }
                    // 4012 goes out only if the previous reply left pendingFlag true. The flag is
                    // set true afterward either way, so exactly one reply after a 4013 sends
                    // nothing.
                    if (this.fragment.pendingFlag) {
                        this.fragment.engineId = new StringBuilder(String.valueOf(this.position)).toString();
                        this.fragment.messageHandler.sendEmptyMessage(4012);
                    }
                    this.fragment.pendingFlag = true;
                    return;
                }
                // Same step as the non-empty branch, without the per-position check.
                if (this.fragment.pendingFlag) {
                    this.fragment.engineId = new StringBuilder(String.valueOf(this.position)).toString();
                    this.fragment.messageHandler.sendEmptyMessage(4012);
                }
                this.fragment.pendingFlag = true;
            }
        }
    }
}
