package unnamed;

import android.os.Handler;
import android.os.Message;

/** Shows ApkUpdater's download progress (1) and installs the finished APK (2). */
class ApkUpdateHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ApkUpdater.progressBar.setProgress(ApkUpdater.progressValue);
			break;
		case 2:
			ApkUpdater.installApk(ApkUpdater.activity);
			break;
		}
	}
}
