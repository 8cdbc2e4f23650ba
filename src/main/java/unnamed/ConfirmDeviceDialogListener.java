/*
 * On confirmation, checks the group at the stored position with validateGroup and, only if that
 * passes, shows the loading indicator and sends the request for that group.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;

class ConfirmDeviceDialogListener implements DialogInterface.OnClickListener {
    final ZigbeeRemoteFragment fragment;
    private final int position;

    ConfirmDeviceDialogListener(ZigbeeRemoteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (ZigbeeRemoteFragment.validateGroup(fragment, position)) {
            ((DeviceSubZigbeeStatusActivity)fragment.getActivity()).showLoading(true, false);
            // position was captured when the dialog was built, so groups must not be reordered
            // while the dialog is open.
            ZigbeeRemoteFragment.sendRequest(fragment, fragment.groups.get(position), position);
        }
    }
}
