/*
 * Handles the result of adding a download from the QR screen. It ignores every code but 65395 and
 * any message arriving once the activity is gone or finishing. An empty result closes the screen
 * through onBackPressed; the literal "error" gives a fixed toast, and any other text is shown as
 * an error alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DownloadAddQrActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DownloadAddQrHandler extends Handler {

	final DownloadAddQrActivity activity;

	public DownloadAddQrHandler(final DownloadAddQrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (DownloadAddQrActivity.getActivity(activity) == null
				|| DownloadAddQrActivity.getActivity(activity).isFinishing()) {
			return;
		}
		// 增加下载项目失败
		if (msg.what == 65395) {
			if (!"".equals(msg.obj)) {
				if (msg.obj.equals("error")) {
					Toast.makeText(activity.getApplicationContext(), "下载任务追加失败", Toast.LENGTH_LONG).show();
				} else {
					DialogUtils.showAlert(R.string.error, msg.obj.toString(), DownloadAddQrActivity
							.getActivity(activity));
				}
			} else {
				activity.onBackPressed();
			}
		}
	}
}
