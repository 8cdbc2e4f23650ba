/*
 * Per-row cache of list views; the adapter refreshes position on each bind, and expanded lets the
 * touch listener swallow the release after it hides the unbind button.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public final class AccountDeviceViewHolder {
	final AccountBindActivity activity;
	int position;
	ImageView iconView;
	ImageView arrowView;
	TextView infoText;
	Button unbindButton;
	LinearLayout rootLayout;
	boolean expanded;

	public AccountDeviceViewHolder(AccountBindActivity activity) {
		this.activity = activity;
		this.expanded = false;
	}
}
