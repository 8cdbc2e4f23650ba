package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Short notices: toasts, and the error dialog with the box's error text.
 */
public final class DialogUtils2 {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showErrorDialog(Context context, String message) {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title_error)
				.setMessage(message).setNeutralButton(R.string.BtnOK, null).show();
	}
}
