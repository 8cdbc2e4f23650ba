/*
 * Caches one list row's container and text views, so NetworkListAdapter can fill a reused row
 * without repeating findViewById lookups.
 */
package unnamed;

import android.widget.TextView;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/** 列表控件封装 */
public final class NetworkViewHolder {
	NetworkViewHolder(NetworkActivity act0) {
		activity = act0;
	}

	final NetworkActivity activity;
	android.widget.LinearLayout infoContainer;
	TextView nameView;
	TextView infoView;
	TextView lineView;
}
