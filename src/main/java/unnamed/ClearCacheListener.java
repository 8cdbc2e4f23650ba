package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

public class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    public ClearCacheListener(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Shows ApkUpdater's update progress for the activity first, then dismisses the dialog.
        ApkUpdater.showUpdateProgress(SettingActivity.getActivity(this.activity));
        dialog.dismiss();
    }
}
