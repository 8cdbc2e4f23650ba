package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/**
 * Button listener that only passes the dialog to DialogUtils.showDialog and then closes it.
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    public DismissDialogListener2(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
    }
}
