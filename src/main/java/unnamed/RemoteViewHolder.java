/*
 * Caches a remote cell's views and the list position the cell currently shows, which click
 * listeners read later.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RemoteViewHolder {
	final RemotesAdapter owner;
	TextView nameView;
	LinearLayout iconLayout;
	int position;
	
	RemoteViewHolder(RemotesAdapter owner) {
		this.owner = owner;
	}
	
}
