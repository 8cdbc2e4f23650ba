/*
 * Dialog button handler that leaves the cloud activity through its base back-press handling, then
 * plays a slide-to-right exit animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.MyCloudActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * 对话框确定按钮的点击处理
 * 
 *
 */
public class CloudDialogOkListener implements DialogInterface.OnClickListener {
	final MyCloudActivity activity;

	/**
	 * 构造对话框确定按钮的回调
	 * 
	 * @param mycloudactivity
	 */
	public CloudDialogOkListener(MyCloudActivity mycloudactivity) {
		activity = mycloudactivity;
	}

	/**
	 * 点击确定按钮退出Activity
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		MyCloudActivity.accessSuperBackPressed(activity);
		// overridePendingTransition exists only from API level 5, and it is called after the back
		// handling so that it applies to this exit.
		if (AppState.sdkVersion >= 5) {
			activity.overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
	}

}
