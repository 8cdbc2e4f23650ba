/*
 * Caches the name and time views of one list row, so getView can skip findViewById lookups.
 */
package unnamed;

import android.widget.TextView;

final class CloudItemHolder
{
    final CloudListAdapter adapter;

    int position;
    TextView nameText;
    TextView timeText;

    CloudItemHolder(CloudListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
