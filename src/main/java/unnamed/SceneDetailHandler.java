/*
 * Message handler for the scene detail screen, fed by the detail request and status callbacks. For
 * the load and delete codes, it hides the progress display and then either reports an error or
 * applies the result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 场景详情Handler */
public class SceneDetailHandler extends Handler {
	public SceneDetailHandler(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (SceneDetailActivity.getActivity(activity) != null
				&& !SceneDetailActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 1044739) {
				// 场景消息请求
				activity.showProgress(false);
				// A load failure shows a toast and disables the scene button, leaving the screen
				// without loaded details.
				if (!"".equals(msg.obj)) {
					DialogUtils2.showToast(activity,
							(SceneDetailActivity.getErrorText(activity))
									+ activity.getResources().getString(
											R.string.CMERR001));
					SceneDetailActivity.getSceneButton(activity).setEnabled(false);
				} else {// 设置场景参数
					SceneDetailActivity.refreshDetails(activity);
				}
			} else if (msg.what == 1044741) {
				// 删除场景消息请求
				activity.showProgress(false);
				if (!"".equals(msg.obj)) {
					// For delete, "error" gives a generic toast, and any other non-empty text is
					// shown as is in an error dialog; only empty text counts as success.
					if ("error".equals(msg.obj)) {
						DialogUtils2.showToast(
								activity,
								(SceneDetailActivity.getErrorText(activity))
										+ activity.getResources().getString(
												R.string.CMERR002));
					} else {
						DialogUtils2.showErrorDialog(activity,
								msg.obj.toString());
					}
				} else {
					activity.onDestroy();
				}
			}
		}
	}

	final SceneDetailActivity activity;
}
