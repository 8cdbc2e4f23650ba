/*
 * Keeps the label view of one popup row for reuse.
 */
package unnamed;

import android.widget.TextView;

final class DiskPopupViewHolder
{
    final DiskPopupAdapter adapter;
    TextView nameText;

    DiskPopupViewHolder(DiskPopupAdapter adapter)
    {
        this.adapter = adapter;
    }
}
