package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/**
 * Button listener that only dismisses the dialog; the stored activity is never used.
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    public CloseDialogListener(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
