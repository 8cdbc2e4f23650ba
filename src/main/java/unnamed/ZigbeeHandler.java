/*
 * Applies rename replies on the handler's thread and ignores any message arriving after the
 * fragment has left its activity. It handles only code 0xfe11: an error text shows a toast, and an
 * empty one adopts the pending name and refreshes the title and views.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class ZigbeeHandler extends Handler {
    final ZigbeeDeviceFragment owner;

    ZigbeeHandler(ZigbeeDeviceFragment owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg)
    {
        // Stops toasts and view updates once the fragment is detached or its activity is
        // finishing.
        if (owner.getActivity() ==  null ||  owner.getActivity().isFinishing()) {
            return;
        }
        if (!owner.isAdded()) {
            return;
        }
        if (msg.what == 0xfe11) {
            // a non-empty description means the rename failed
            Object desc = msg.obj;
            if (!"".equals(desc)) {
                String str = owner.getResources().getString(R.string.device_err_zigbee_devices) + owner.getResources().getString(R.string.CMERR002);
                Toast.makeText(owner.getActivity(),str,Toast.LENGTH_SHORT).show();
            } else {
                owner.deviceName = owner.pendingName;
                if (null != owner.subLayout) {
                    owner.subLayout.setTitle(owner.deviceName);
                }
                owner.updateViews();
            }
        }
    }
}
