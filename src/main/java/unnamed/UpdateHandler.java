package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.service.UpdateService;

public class UpdateHandler extends Handler {
	
	final UpdateService service;
	
	public UpdateHandler(final UpdateService input) {
		service = input;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// download failed
		case 0:
			UpdateService.getNotification(service).setLatestEventInfo(service
					,UpdateService.getAppName(service), "下载失败", UpdateService.getPendingIntent(service));
			UpdateService.getNotificationManager(service).notify(UpdateService.getProgress(service), UpdateService.getNotification(service));
			break;
			
		// download finished
		case 1:
			// apk file save path
			Uri uri = Uri.fromFile(StorageUtils.apkFile);
			
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			
			UpdateService.setPendingIntent(service, PendingIntent.getActivity(service, 0, install, 0));
			
			UpdateService.getNotification(service).setLatestEventInfo(service, UpdateService.getAppName(service), "下载成功，点击安装",
					UpdateService.getPendingIntent(service));
	
			UpdateService.getNotificationManager(service).notify(UpdateService.getProgress(service), UpdateService.getNotification(service)); 
	
			UpdateService.promptUpdate(service);
			
			service.stopService(UpdateService.getLoginIntent(service));
			break;
			
		default:
			service.stopService(UpdateService.getLoginIntent(service));
		}
	}
}
