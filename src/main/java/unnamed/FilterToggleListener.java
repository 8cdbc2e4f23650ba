/*
 * Flips the checked flag of the clicked item in FilterView's first list, writes it back at its
 * position, and redraws the first adapter so its check icon changes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.widget.FilterView;

public class FilterToggleListener implements AdapterView.OnItemClickListener
{
    final FilterView filterView;

    public FilterToggleListener(FilterView filterView)
    {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        FilterItem item = (FilterItem) FilterView.getFirstItems(this.filterView).get(position);
        item.checked = (!item.checked);
        FilterView.getFirstItems(this.filterView).set(position, item);

        FilterView.getFirstAdapter(this.filterView).notifyDataSetChanged();
    }
}
