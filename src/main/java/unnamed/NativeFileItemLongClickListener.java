/*
 * Long-press handler that switches the local file list into select mode and swaps the header
 * controls: back is hidden, cancel and select-all are shown, and the storage switch is hidden when
 * several storages exist.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.NativeFileActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * 当用户长按列表项目时的事件处理<br>
 * 用户长时间点击列表项目时，切换以选择模式显示列表
 * 
 *
 */
public class NativeFileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final NativeFileActivity activity;

	/**
	 * 当用户长按列表项目时的事件处理
	 * 
	 * @param nativefileactivity
	 */
	public NativeFileItemLongClickListener(
			NativeFileActivity nativefileactivity) {
		activity = nativefileactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// A long press while already in select mode changes nothing.
		if (!NativeFileActivity.isSelectMode(activity)) {
			// 若为非选择模式，切换为选择模式
			NativeFileActivity.setSelectModeFlag(activity,
					true);
			// 隐藏返回按钮
			NativeFileActivity.getBackLayout(activity)
					.setVisibility(View.GONE);
			// 显示取消按钮
			NativeFileActivity.getCancelLayout(
					activity).setVisibility(View.VISIBLE);
			// 存在多个存储时，隐藏存储切换按钮
			if (NativeFileActivity.isMultipleStorages(activity)) {
				NativeFileActivity
						.getSdcardLayout(activity).setVisibility(View.GONE);
			}
			// 显示全选按钮
			NativeFileActivity.getPickLayout(activity)
					.setVisibility(View.VISIBLE);
			// Shows the count template as it is, without putting the current count in as the tap
			// handler does.
			NativeFileActivity.getCountView(
					activity).setText(R.string.cloud_picked_file);
		}
		// Returning false leaves the long press unconsumed, so the list may still deliver the
		// ordinary tap, which in select mode toggles the row.
		return false;
	}

}
