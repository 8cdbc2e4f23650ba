package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.service.UpdateService;

public class ExitClickListener implements android.content.DialogInterface.OnClickListener {
	
	final UpdateService service;
	
	public ExitClickListener(final UpdateService input) {
		service = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		service.installApk();	
		// 终止应用进程
		System.exit(0);
	}
}
