package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.service.UpdateService;

public class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	
	final UpdateService service;
	
	public DismissClickListener(final UpdateService input) {
		service = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
