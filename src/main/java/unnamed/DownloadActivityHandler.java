/*
 * Handles callback results for the download screen. For code 65396 it shows an error when the
 * result is non-empty, reports a missing disk when AppState.diskUsage is null, or else starts the
 * download task service, shows disk usage on the progress bar and asks the activity for task
 * counts. Every other code only dismisses the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DownloadActivityHandler extends Handler {

	final DownloadActivity activity;

	public DownloadActivityHandler(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 这里处理UI事件
		super.handleMessage(msg);
		if (DownloadActivity.getActivity(activity) == null
				|| DownloadActivity.getActivity(activity).isFinishing()) {
			return;
		}
		if (msg.what == 65396) {
			if (msg.obj != "") {
				DownloadActivity.getLoadingDialog(activity).dismiss();
				// The literal "error" maps to a resource message; any other text is shown as it
				// came from the server.
				if (msg.obj.equals("error")) {
						DialogUtils.showAlertWithResMessage(
								R.string.hint, R.string.download_disk_get_fail, DownloadActivity.getActivity(activity));
				} else {
					DialogUtils.showAlert(R.string.error, msg.obj.toString(),
							DownloadActivity.getActivity(activity));
				}
			} else if (AppState.diskUsage == null) {
				DownloadActivity.getLoadingDialog(activity).dismiss();
				DialogUtils.showAlertWithResMessage(
						R.string.hint, R.string.download_no_disk, DownloadActivity.getActivity(activity));
			} else {
				// 开启下载处理线程
				final DownloadTaskService download = DownloadTaskService
						.getInstance(DownloadActivity.getProgressHandler(activity));
				download.startWork();
				int progress = 0;
				String desc = "";
				// A percentage that parseInt cannot read throws, leaving progress at 0 and the
				// description empty. For example, "45" with used "10G" and total "22G" gives 45
				// and the used label, "10G/", the total label and "22G".
				try {
					progress = Integer.parseInt(AppState.diskUsage.getPercentUsed());
					desc = new StringBuilder().append(
							activity.getResources().getString(R.string.used_text))
							.append(AppState.diskUsage.getUsed()).append("/")
							.append(activity.getResources().getString(R.string.total_text))
							.append(AppState.diskUsage.getTotal()).toString();
				} catch (Exception e) {
				}
				DownloadActivity.getProgressBar(activity).updateProgress(progress, desc);
				// 取得当前下载任务数量
				DownloadActivity.triggerFetchCounts(activity);
			}
		} else {
			DownloadActivity.getLoadingDialog(activity).dismiss();
		}
	}

}
