/*
 * Confirm handler for the upload-path dialog: copies the location chosen in the dialog back into
 * the activity, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dalnofen.abox.phone.activity.NativeFileActivity;

/**
 * 指定当编辑路径对话框中按下“确定”按钮时的处理
 * 
 *
 */
public class NativeFileDialogConfirmListener implements CloudDialogListener {
	final NativeFileActivity activity;

	/**
	 * 构造编辑路径对话框中按下“确定”按钮时的事件处理
	 * 
	 * @param nativefileactivity
	 */
	public NativeFileDialogConfirmListener(NativeFileActivity nativefileactivity) {
		activity = nativefileactivity;
	}

	@Override
	public void onConfirm(Dialog dialog, View view) {
		// 变更上传路径显示
		NativeFileActivity.getUploadPathView(
				activity).setText(NativeFileActivity.getPathDialog(activity).getDisplayPath());
		// 变更上传路径保存值
		NativeFileActivity.setUploadPath(activity,
				NativeFileActivity.getPathDialog(activity).getCurrentMount());
		// 关闭对话框
		dialog.dismiss();
	}

}
