/*
 * Toggles the checked flag of the clicked item in FilterView's second list, stores the item back
 * at the same position, and asks the second adapter to redraw so the check icon updates.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.widget.FilterView;

public class FilterGroupClickListener implements AdapterView.OnItemClickListener
{
    final FilterView filterView;

    public FilterGroupClickListener(FilterView filterView)
    {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        FilterItem item = (FilterItem) FilterView.getSecondItems(this.filterView).get(position);
        item.checked = (!item.checked);

        FilterView.getSecondItems(this.filterView).set(position, item);
        FilterView.getSecondAdapter(this.filterView).notifyDataSetChanged();
    }
}
