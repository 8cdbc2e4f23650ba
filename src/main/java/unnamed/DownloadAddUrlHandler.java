/*
 * Handles the result of adding a download by URL and acts only on code 65395 while the activity is
 * alive. Any non-empty result, null included, shows a fixed failure toast. An empty result opens
 * the download list screen without finishing this one.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DownloadActivity;
import com.dalnofen.abox.phone.activity.DownloadAddUrlActivity;

public class DownloadAddUrlHandler extends Handler {

	final DownloadAddUrlActivity activity;

	public DownloadAddUrlHandler(final DownloadAddUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (DownloadAddUrlActivity.getActivity(activity) == null
				|| DownloadAddUrlActivity.getActivity(activity).isFinishing()) {
			return;
		}
		// 增加下载项目失败
		if (msg.what == 65395) {
			if (!"".equals(msg.obj)) {
				Toast.makeText(activity.getApplicationContext(), "下载任务追加失败", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(activity,
						DownloadActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
