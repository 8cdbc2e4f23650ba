/*
 * Lists disk labels as plain strings in the disk popup. Rows are reused through a
 * DiskPopupViewHolder kept as the view tag, and the list passed in is used directly, so changes to
 * it appear on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

public class DiskPopupAdapter extends BaseAdapter
{
    private Context context;

    /**
     * The label strings; a position here matches the mount index in the dialog that built the
     * popup.
     */
    private ArrayList items;

    public DiskPopupAdapter(Context context, ArrayList items)
    {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DiskPopupViewHolder holder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycloud_popup_dialog_item, null);
            holder = new DiskPopupViewHolder(this);
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));

            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));

            convertView.setTag(holder);
        }
        else
        {
            holder = (DiskPopupViewHolder) convertView.getTag();
        }

        // Each entry is cast to CharSequence, so every item must be text.
        holder.nameText.setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
