/*
 * Popup-menu callback that turns the selected index into a mount name and asks the file fragment
 * to switch to that partition.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

/**
 * 磁盘选择弹出菜单的选择回调<br>
 * 当选择项目变化时，移动到其他分区页面。
 * 
 *
 */
public class CloudListSelectListener implements DiskPopupListener {
	final MyCloudActivity activity;

	/**
	 * 构造磁盘选择弹出菜单的选择回调
	 * 
	 * @param myCloudActivity
	 */
	public CloudListSelectListener(MyCloudActivity myCloudActivity) {
		activity = myCloudActivity;
	}

	/**
	 * 实现选择项目变化时，移动到相应的页面
	 */
	@Override
	public void onItemSelected(DiskPopupWindow diskPopupWindow, String s, int i) {
		// Relies on the popup's item order matching the mount list; the label s is ignored and
		// index i is passed on with the name.
		String disk = (String) MyCloudActivity.getMountList(activity).get(i);
		MyCloudActivity.getFileFragment(activity).selectDisk(disk, i);
	}

}
