/*
 * Feeds the folder list from a list of string maps, showing each row's name and date. The list is
 * held by reference, so the owner edits it and then calls notifyDataSetChanged. Row views are
 * inflated once and reused through a CloudItemHolder kept as the view's tag.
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
import java.util.HashMap;
import java.util.List;

public class CloudListAdapter extends BaseAdapter
{
    private Context context;

    private List items = new ArrayList();

    /**
     * getView reads name and date; the other keys serve code that builds or reads rows, such as
     * the mount lookup on item click.
     */
    public final String keyName = "name";
    public final String keyMount = "mount";
    public final String keyTime = "time";
    public final String keyType = "type";
    public final String keySize = "size";
    public final String keyFolder = "folder";
    public final String keyDate = "date";
    public final String keyTypeCN = "typeCN";

    public final String keyShare = "share";
    public final String keyMore = "more";

    public CloudListAdapter(Context context, List items)
    {
        this.context = context;
        // Replaces the default list with the caller's own instance, so later edits to that list
        // show up here.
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked") public View getView(int position, View convertView, ViewGroup parent)
    {
        CloudItemHolder holder;

        if (convertView == null)
        {
            // A new row is built only when no recycled view is offered, and its holder is stored
            // in the tag for reuse.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycloud_dialog_list_item, null);
            holder = new CloudItemHolder(this);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_cloud_dialog_list_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_cloud_dialog_list_time);

            convertView.setTag(holder);
        }
        else
        {
            holder = (CloudItemHolder) convertView.getTag();
        }
        // Updated on every bind, because recycled rows move between positions.
        holder.position = position;

        holder.nameText.setText(((HashMap<String, String>) this.items.get(position)).get(this.keyName));
        holder.timeText.setText(((HashMap<String, String>) this.items.get(position)).get(this.keyDate));

        return convertView;
    }
}
