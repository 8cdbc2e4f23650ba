/*
 * Cancel handler of the delete-scene confirmation that only passes the clicked dialog to
 * DialogUtils.showDialog and does not touch the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

/** 删除场景确认-取消监听 */
public class SceneDeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	public SceneDeleteCancelListener(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.showDialog(dialog);

	}

	final SceneDetailActivity activity;
}
