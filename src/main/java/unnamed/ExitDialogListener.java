package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SmokeEyeActivity;

/**
 * 默认退出Activity点击事件监听器
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    final SmokeEyeActivity activity;
    
    public ExitDialogListener(final SmokeEyeActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Closes the dialog, then leaves the screen the same way a back press would.
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}
