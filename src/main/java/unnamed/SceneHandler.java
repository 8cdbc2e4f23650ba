/*
 * Message handler for the scene list screen. After checking the activity is still alive, it acts
 * only on code 1044737.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.SceneActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 场景Handler */
public class SceneHandler extends Handler {
	public SceneHandler(SceneActivity act0) {
		activity = act0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (SceneActivity.getActivity(activity) != null
				&& !SceneActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 1044737) {
				// Any obj that is non-empty or null is a failure: the wait dialog closes and a
				// toast shows the scene title with an error string.
				if (!"".equals(msg.obj)) {
					activity.showWaitDialog(false);
					DialogUtils2.showToast(activity,
							SceneActivity.getSceneTitle(activity)
									+ activity.getResources().getString(
											R.string.CMERR001));

				} else {
					// Both fragments reload with filter (0, ""), so the fragment list must hold at
					// least two entries.
					SceneActivity.getFragments(activity).get(0).refreshWithFilter(0, "");
					SceneActivity.getFragments(activity).get(1).refreshWithFilter(0, "");

					activity.showWaitDialog(false);
				}

			}
		}
	}

	final SceneActivity activity;
}
