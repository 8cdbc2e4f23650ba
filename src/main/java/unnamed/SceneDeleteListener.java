/*
 * Delete-button handler that only opens the activity's hint dialog with the scene-delete message;
 * the click itself changes nothing.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 删除场景监听 */
public class SceneDeleteListener implements View.OnClickListener {
	public SceneDeleteListener(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(View arg0) {
		SceneDetailActivity.showHintDialog(activity, R.string.scene_delete_dialog);
	}

	final SceneDetailActivity activity;
}
