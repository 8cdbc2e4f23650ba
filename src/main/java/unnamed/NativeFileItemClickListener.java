/*
 * Tap handler for the local file list. In select mode it flips the tapped row's check flag and
 * keeps the selected count and the select-all button label in step, then refreshes the count text
 * and the list. Outside select mode it opens a tapped folder and ignores taps on files. Rows are
 * maps keyed by check, directory and file, and index i must match the activity's item list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.NativeFileActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.util.HashMap;

/**
 * 当用户点击列表项目时的事件处理<br>
 * 如果为非选择模式，且当前点击为文件夹时，进入此文件夹
 * 如果为选择模式，则转换列表内项目选择状态，更新选中项目数
 * 
 *
 */
public class NativeFileItemClickListener implements AdapterView.OnItemClickListener {
	final NativeFileActivity activity;

	/**
	 * 用户点击列表项目时的事件处理
	 * 
	 * @param nativefileactivity
	 */
	public NativeFileItemClickListener(NativeFileActivity nativefileactivity) {
		activity = nativefileactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// 如果为选择模式
		if (NativeFileActivity.isSelectMode(activity)) {
			HashMap<String, Object> map = (HashMap<String, Object>) NativeFileActivity
					.getFileItems(activity).get(i);
			NativeFileActivity.getFileAdapter(activity)
					.getClass();
			// 当前是否已选中
			boolean flag = ((Boolean) map.get("check")).booleanValue();
			if (flag) {
				// 选中数量减1
				NativeFileActivity
						.setSelectedCount(
								activity,
								NativeFileActivity
										.getSelectedCount(activity) - 1);
			} else {
				// 选中数量加1
				NativeFileActivity
						.setSelectedCount(
								activity,
								NativeFileActivity
										.getSelectedCount(activity) + 1);
			}
			// 更改按钮“全选”和“全不选”显示
			if (NativeFileActivity.getSelectedCount(activity) == NativeFileActivity.getFileItems(
					activity).size()) {
				NativeFileActivity.setAllSelected(activity,
						true);
				NativeFileActivity
						.getPickTextView(activity).setText(R.string.cloud_not_all_pick);
			} else {
				NativeFileActivity.setAllSelected(activity,
						false);
				NativeFileActivity
						.getPickTextView(activity).setText(R.string.cloud_all_pick);
			}
			HashMap<String, Object> map1 = (HashMap<String, Object>) NativeFileActivity
					.getFileItems(activity).get(i);
			NativeFileActivity.getFileAdapter(activity)
					.getClass();
			// 切换选择状态
			if (flag) {
				// 切换为未选
				map1.put("check", Boolean.valueOf(false));
			} else {
				// 切换成选中
				map1.put("check", Boolean.valueOf(true));
			}
			// 已选择项目数
			String message = activity.getResources().getString(R.string.cloud_picked_file).replace("0", new StringBuilder().append(NativeFileActivity.getSelectedCount(activity)).toString());
			NativeFileActivity.getCountView(
					activity).setText(message);
			NativeFileActivity.getFileAdapter(
					activity).notifyDataSetChanged();
		} else {
			HashMap<String, Object> map = (HashMap<String, Object>) NativeFileActivity
					.getFileItems(activity).get(i);
			NativeFileActivity.getFileAdapter(activity)
					.getClass();
			// Only folders are entered; tapping a file outside select mode does nothing.
			if (((Boolean) map.get("directory")).booleanValue()) {
				NativeFileActivity.setCurrentDir(activity,
						(File) ((HashMap<String, Object>) NativeFileActivity
						.getFileItems(activity).get(i)).get("file"));
				// Listing reads the stored current directory, so it has to be set before this
				// call.
				NativeFileActivity.accessListDirectory(activity,
						NativeFileActivity.getCurrentDir(activity));
			}
		}
	}

}
