/*
 * Cancel handler for the upload-path dialog that only dismisses it, so the upload path and its
 * label keep their previous values.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NativeFileActivity;

/**
 * 当编辑路径对话框中按下“取消”按钮时的处理
 * 
 *
 */
public class NativeFileDialogDismissListener implements
		DialogInterface.OnClickListener {
	final NativeFileActivity activity;

	/**
	 * 构造编辑路径对话框中按下“取消”按钮时的事件处理
	 * 
	 * @param nativefileactivity
	 */
	public NativeFileDialogDismissListener(
			NativeFileActivity nativefileactivity) {
		activity = nativefileactivity;
	}

	/**
	 * 实现点击“取消”按钮时，关闭对话框
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
