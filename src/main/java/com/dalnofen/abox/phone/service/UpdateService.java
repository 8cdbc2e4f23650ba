package com.dalnofen.abox.phone.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DismissClickListener;
import unnamed.DownloadTask;
import unnamed.ExitClickListener;
import unnamed.StorageUtils;
import unnamed.UpdateHandler;

/**
 * Downloads the new APK in the background (DownloadTask), shows the progress in a notification,
 * and when it is done (UpdateHandler) offers to install it.
 */
public class UpdateService extends Service {

	private String appName;
	private final int notificationId = 0;
	private Notification notification;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	/** An intent naming this service, used to stop it. */
	private Intent loginIntent;
	private Handler handler = new UpdateHandler(this);

	public static Notification getNotification(UpdateService service) {
		return service.notification;
	}

	public static String getAppName(UpdateService service) {
		return service.appName;
	}

	public static PendingIntent getPendingIntent(UpdateService service) {
		return service.pendingIntent;
	}

	public static void setPendingIntent(UpdateService service, PendingIntent intent) {
		service.pendingIntent = intent;
	}

	public static NotificationManager getNotificationManager(UpdateService service) {
		return service.notificationManager;
	}

	public static int getProgress(UpdateService service) {
		return service.notificationId;
	}

	public static Intent getLoginIntent(UpdateService service) {
		return service.loginIntent;
	}

	/** Asks whether to install the downloaded APK now (which ends the app) or later. */
	public static void promptUpdate(UpdateService service) {
		AlertDialog dialog = new AlertDialog.Builder(service).setTitle(service.appName)
				.setMessage("下载成功，是否现在安装？")
				.setPositiveButton("安装", new ExitClickListener(service))
				.setNegativeButton("以后再说", new DismissClickListener(service)).create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loginIntent = new Intent(this, UpdateService.class);
		appName = intent == null ? null : intent.getStringExtra("app_name");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, appName, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.setLatestEventInfo(this, appName, "0%", pendingIntent);
		notificationManager.notify(notificationId, notification);
		new Thread(new DownloadTask(this, handler.obtainMessage(), handler)).start();
		return super.onStartCommand(intent, flags, startId);
	}

	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(StorageUtils.apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Saves url to path, showing the percentage in the notification.
	 * @return the bytes written
	 */
	public long downloadFile(String url, String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("download failed: " + conn.getResponseCode());
		}
		long total = conn.getContentLength();
		long count = 0;
		int shown = 0;
		File file = new File(path);
		file.getParentFile().mkdirs();
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file, false);
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) > 0) {
				fos.write(buffer, 0, read);
				count += read;
				if (total > 0 && count * 100 / total >= shown + 10) {
					shown = (int) (count * 100 / total);
					notification.setLatestEventInfo(this, appName, shown + "%", pendingIntent);
					notificationManager.notify(notificationId, notification);
				}
			}
		} finally {
			fos.close();
			is.close();
			conn.disconnect();
		}
		return count;
	}
}
