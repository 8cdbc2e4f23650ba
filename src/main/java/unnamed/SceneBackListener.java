/*
 * Back-button handler that finishes the scene detail screen with its result and, when
 * AppState.sdkVersion is at least 5, plays a slide-to-right transition.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 返回监听 */
public class SceneBackListener implements View.OnClickListener {
	public SceneBackListener(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
		if (AppState.sdkVersion >= 5) {
			// Called right after finishing, which is when overridePendingTransition takes effect.
			activity.overridePendingTransition(R.anim.in_to_right,
					R.anim.out_to_right);
		}
	}

	final SceneDetailActivity activity;
}
