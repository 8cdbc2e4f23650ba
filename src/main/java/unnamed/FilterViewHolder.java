/*
 * Holds the check icon and label of one filter row, so FilterAdapter can reuse it without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.widget.FilterView;

public final class FilterViewHolder
{
    final FilterView filterView;
    ImageView checkIcon;
    TextView nameText;

    FilterViewHolder(FilterView filterView)
    {
        this.filterView = filterView;
    }
}
