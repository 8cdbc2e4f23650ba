/*
 * Shows the app-update dialogs and hands a downloaded package to the system installer.
 * showUpdateProgress records the activity and the dialog's progress bar in static fields, shows a
 * titled dialog with a cancel button, and only then starts ApkDownloadTask on a new thread, so
 * those fields are set before the download code runs. installApk opens StorageUtils.apkFile with
 * the package-installer MIME type and closes the progress dialog if one was created. All state is
 * static, so a second call to showUpdateProgress replaces the stored activity, bar and dialog.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dalnofen.abox.phone.amazingbox_phone.R;

@TargetApi(11)
public final class ApkUpdater 
{
	static boolean downloading = false;
	static String apkUrl = "http://www.downloads.example/dl/a/Phone.apk";
	/**
	 * Stays null until showUpdateProgress runs; installApk checks for that before dismissing.
	 */
	private static AlertDialog updateDialog;
	static ProgressBar progressBar;
	static int progressValue;
	static Activity activity;
	static Handler uiHandler = new ApkUpdateHandler();
	
	private static Runnable downloadRunnable = new ApkDownloadTask();
	
	public static void showUpdateProgress(Activity activity) 
	{
		ApkUpdater.activity = activity;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("软件版本更新");
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with a null parent because the dialog's setView supplies the container.
		View view = inflater.inflate(R.layout.progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_update);
		dialogBuilder.setView(view);
		dialogBuilder.setNegativeButton("取消",new CancelClickListener() );
		updateDialog = dialogBuilder.create();
		updateDialog.show();
		startDownloadThread();
	}

	public static void showDownloadDialog(Activity activity, String tile, int message,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(tile);
		builder.setMessage(message);
		builder.setPositiveButton("下载", listener);
		builder.create().show();
	}
	
	public static void showDownloadChoiceDialog(Activity activity, String tile, String message,
			DialogInterface.OnClickListener buttonClickListener,
			DialogInterface.OnClickListener cancelClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(tile).setMessage(message).setPositiveButton("下载",
				buttonClickListener).setNegativeButton("以后再说", cancelClickListener);
		builder.create().show();
	}

	public static void installApk(Activity activity)
	{
		if (activity != null) 
		{
			// If the file is missing, nothing happens and no message is shown.
			if (StorageUtils.apkFile.exists()) 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType((Uri.parse("file://" + StorageUtils.apkFile.toString())), "application/vnd.android.package-archive");
				activity.startActivity(intent);

				if (updateDialog != null)
					updateDialog.dismiss();
			}
		}
	}
	
	private static void startDownloadThread()
	{
		new Thread(downloadRunnable).start();
	}
}
