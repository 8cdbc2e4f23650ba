package unnamed;

import android.content.DialogInterface;

/** Cancels ApkUpdater's download. */
class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApkUpdater.downloading = false;
	}
}
