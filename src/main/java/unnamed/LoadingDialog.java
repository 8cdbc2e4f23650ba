package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog of the screens: showLoading opens a spinner with a message, dismiss closes it.
 */
public class LoadingDialog {

	private final Context context;
	private ProgressDialog dialog;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	public void showLoading(Context context, CharSequence title, CharSequence message) {
		dismiss();
		dialog = ProgressDialog.show(context != null ? context : this.context, title, message);
	}

	public boolean isLoadingShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			dialog = null;
		}
	}
}
