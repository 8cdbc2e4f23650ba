/*
 * Dialog button handler that only dismisses the dialog it was clicked in, so the cloud activity
 * stays on screen, unlike CloudDialogOkListener, which leaves it.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

/**
 * 对话框关闭按钮的回调
 * 
 *
 */
public class CloudDialogDismissListener  implements DialogInterface.OnClickListener{
	final MyCloudActivity activity;

	/**
	 * 构造对话框关闭按钮的回调
	 * 
	 * @param mycloudactivity
	 */
	public CloudDialogDismissListener(MyCloudActivity mycloudactivity) {
		activity = mycloudactivity;
	}

	/**
	 * 点击关闭按钮时关闭对话框
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
