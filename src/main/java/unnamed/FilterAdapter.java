/*
 * Renders FilterItem rows for a FilterView, each with its label and a check icon whose selected
 * state follows the item's checked flag. Rows are reused through a FilterViewHolder stored as the
 * view tag, and inflation uses the context returned by FilterView.getViewContext. The toggle
 * listeners change the flags and call notifyDataSetChanged to redraw the rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.FilterView;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter
{
    final FilterView filterView;

    private ArrayList items = new ArrayList();

    public FilterAdapter(FilterView filterView, ArrayList items)
    {
        this.filterView = filterView;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FilterViewHolder holder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(FilterView.getViewContext(this.filterView)).inflate(R.layout.widget_filter_item, null);
            holder = new FilterViewHolder(this.filterView);

            holder.checkIcon = ((ImageView) convertView.findViewById(R.id.iv_filter_check));
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_filter_name));

            convertView.setTag(holder);
        }
        else
        {
            holder = (FilterViewHolder) convertView.getTag();
        }

        holder.nameText.setText(((FilterItem) this.items.get(position)).label);
        // The icon shows checked through its selected state.
        holder.checkIcon.setSelected(((FilterItem) this.items.get(position)).checked);

        return convertView;
    }
}
