/*
 * Applies server results to the cloud activity, dropping any that arrive once the activity is gone
 * or the current tab's fragment is detached. For the disk-list result, an empty string in
 * message.obj means success and anything else is failure; success either loads the disks into the
 * file fragment or, with no disks, hides loading and disables adding.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.MyCloudActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class CloudMessageHandler extends Handler {
	final MyCloudActivity activity;

	public CloudMessageHandler(MyCloudActivity mycloudactivity) {
		super();
		activity = mycloudactivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// This guard stops a late result from updating a finishing activity or a fragment that is
		// no longer attached.
		if (activity.instance == null || activity.instance.isFinishing()
				|| !((ResumableFragment) MyCloudActivity
						.getFragments(activity)
						.get(MyCloudActivity.getCurrentTab(activity)))
						.isAdded()) {
			return;
		}

		// 磁盘列表加载结果
		if (message.what == 16716341) {
			// 取得磁盘信息失败时
			if (!"".equals(message.obj)) {
				activity.showLoading(false);
				// 显示toast
				String message1 = new StringBuilder(activity.getResources()
						.getString(R.string.error_file_disk)).append(
						activity.getResources().getString(R.string.CMERR001))
						.toString();
				DialogUtils2.showToast(activity.getApplicationContext(),
						message1);
				MyCloudActivity.getFileFragment(activity)
				.setAddEnabled(false);
				return;
			} else {
				DiskStorageInfo diskstorageinfo = AppState.diskStorageInfo;
				// Both lists must be present before they can be counted; a missing list is handled
				// like an empty disk list.
				if (diskstorageinfo.getDiskParts() == null
						|| diskstorageinfo.getRaidInfo() == null) {
					activity.showLoading(false);
					MyCloudActivity.getFileFragment(activity)
							.setAddEnabled(false);
					return;
				}
				// Example: 2 partitions and 0 RAID entries give 2 > 0, so the list is loaded; 0
				// and 0 leave loading hidden and adding disabled.
				if (diskstorageinfo.getDiskParts().size()
						+ diskstorageinfo.getRaidInfo().size() > 0) {
					MyCloudActivity
							.accessLoadDiskList(activity, diskstorageinfo);
					MyCloudActivity.getFileFragment(activity)
							.onDataEvent(0, null);
				} else {
					activity.showLoading(false);
					MyCloudActivity.getFileFragment(activity)
							.setAddEnabled(false);
				}
			}
		}

	}
}
