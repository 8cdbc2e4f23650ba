/*
 * Storage-popup callback that switches the local file browser to the chosen storage root and lists
 * it.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.NativeFileActivity;

import java.io.File;

/**
 * 当在列表选择时NativeFileActivity的回调
 * 
 *
 */
public class NativeFileListSelectListener implements DiskPopupListener {
	final NativeFileActivity activity;

	/**
	 * 构造当用户选择列表项时的回调
	 * 
	 * @param nativefileactivity
	 */
	public NativeFileListSelectListener(
			NativeFileActivity nativefileactivity) {
		activity = nativefileactivity;
	}

	/**
	 * 实现回调
	 */
	@Override
	public void onItemSelected(DiskPopupWindow diskPopupWindow, String s, int i) {
		// 跳转到选定路径
		NativeFileActivity.setCurrentDir(activity,
				(File) NativeFileActivity.getStorageList(activity).get(i));
		// The path string is taken from the directory just set, so the order matters; index i must
		// match the order of the activity's storage list.
		NativeFileActivity.setCurrentPath(activity,
				NativeFileActivity.getCurrentDir(activity).getAbsolutePath());
		NativeFileActivity.accessListDirectory(activity,
				NativeFileActivity.getCurrentDir(activity));
	}

}
