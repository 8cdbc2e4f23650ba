/*
 * Confirm handler of the delete-scene confirmation. It first asks the detail activity to change
 * its status, then passes the clicked dialog to DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

/** 删除场景确认-确认监听 */
public class SceneDeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	public SceneDeleteConfirmListener(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SceneDetailActivity.changeStatus(activity);
		DialogUtils.showDialog(dialog);
	}

	final SceneDetailActivity activity;
}
