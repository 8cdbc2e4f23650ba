package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.service.UpdateService;

public class DownloadTask implements Runnable {
	
		final UpdateService service;
		
		private final Handler handler;
		private final Message message;

		public DownloadTask(final UpdateService input, final Message msg, final Handler handler) {
			service = input;
			this.message = msg;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				final String path = StorageUtils.apkFile.toString();
				
				if (service.downloadFile(ApkUpdater.apkUrl, path) > 0) {
					message.what = 1;
					handler.sendMessage(message);
				}

			} catch(Exception e) {
				e.printStackTrace();
				
				message.what = 0;
				handler.sendMessage(message);
			} 
		}

}
