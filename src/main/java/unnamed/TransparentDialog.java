package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog drawn with the given (transparent) theme.
 */
public class TransparentDialog extends Dialog {

	public TransparentDialog(Context context, int theme) {
		super(context, theme);
	}
}
