package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads ApkUpdater.apkUrl to StorageUtils.apkFile until done or cancelled. */
class ApkDownloadTask implements Runnable {

	@Override
	public void run() {
		ApkUpdater.downloading = true;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ApkUpdater.apkUrl).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			StorageUtils.apkFile.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(StorageUtils.apkFile);
			int count = 0;
			byte[] buf = new byte[4096];
			int read;
			while (ApkUpdater.downloading && (read = is.read(buf)) > 0) {
				fos.write(buf, 0, read);
				count += read;
				if (length > 0) {
					ApkUpdater.progressValue = (int) ((long) count * 100 / length);
					ApkUpdater.uiHandler.sendEmptyMessage(1);
				}
			}
			fos.close();
			is.close();
			if (ApkUpdater.downloading) {
				ApkUpdater.uiHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApkUpdater.downloading = false;
	}
}
