/*
 * Binds a list of string maps to download rows, each showing a name, a formatted size, a status
 * text and a progress ring. getView inflates a row only once, caches its views in a
 * DownloadViewHolder and rebinds that holder when the row is reused. Each row's delete area gets a
 * DownloadDeleteListener, which records the row in selectedPosition and then calls the listener
 * given to setActionButton. The status of each row comes from its "finish" value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.RingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter
{
    /**
     * The constructor stores the caller's list itself, not a copy, and each getView reads the map
     * at the row's position.
     */
    private List<HashMap<String, String>> items= new ArrayList<HashMap<String, String>>();

    private int selectedPosition= 0;
    
    /**
     * Both are set by setActionButton. A delete tap passes actionButton to actionListener, so both
     * must be set before any row is tapped.
     */
    View.OnClickListener actionListener;
    Button actionButton;
    
    public final String nameKey= "name";
    
    public final String sizeKey= "size";
    
    public final String finishKey= "finish";
    
    public final String pathKey= "path";
    
    public final String deleteKey= "delete";
    
    public final String downloadKey= "download";
    
    private Context context;

    public DownloadListAdapter(Context paramContext, List<HashMap<String, String>> paramList)
    {
        this.context= paramContext;
        this.items= paramList;
    }

    /**
     * Returns paramString2 as a percentage of paramString1, as text. If either string fails to
     * parse as a double, null included, the result is "0". Example: total "2048" and done "512"
     * give 512 / 2048 * 100 = "25.0". Any result of 100 or more is returned as "90.0".
     */
    private String computePercent(String paramString1, String paramString2)
    {
        String str1= "0";
        
        try{
            Double.parseDouble(paramString1);
            Double.parseDouble(paramString2);
        }
        catch (Exception localException) {
            return str1;
        }
        
        double d1= Double.parseDouble(paramString2) / Double.parseDouble(paramString1) * 100.0D;
        double d2;
        if (100.0D <= d1)
            d2= 90.0D;
        else
            d2= d1;

        String str2= String.valueOf(d2);

        str1= str2;

        return str1;
    }

    /**
     * Package-private so DownloadDeleteListener can set it just before calling the action
     * listener, which can then read it through getSelectedPosition.
     */
    final void setSelectedPosition(int paramInt)
    {
        this.selectedPosition= paramInt;
    }

    public int getSelectedPosition()
    {
        return this.selectedPosition;
    }

    public void setActionButton(Button paramButton, View.OnClickListener paramOnClickListener)
    {
        this.actionButton= paramButton;
        this.actionListener= paramOnClickListener;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Uses convertView when it is given; otherwise inflates the row and tags it with a new holder,
     * so later calls only rebind the data.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view= null;
        DownloadViewHolder holder= null;

        if (convertView == null)
        {
            view= LayoutInflater.from(context).inflate(R.layout.mycloud_download_list_item, null);
            holder= new DownloadViewHolder(this);
            holder.nameView= ((TextView)view.findViewById(R.id.tv_cloud_download_list_name));
            holder.sizeView= ((TextView)view.findViewById(R.id.tv_cloud_download_list_size));
            holder.statusView= ((TextView)view.findViewById(R.id.tv_cloud_download_list_status));
            holder.progressRing= ((RingView)view.findViewById(R.id.rv_cloud_download_list_ring));
            holder.deleteLayout= ((LinearLayout)view.findViewById(R.id.layout_cloud_download_list_delete));
            view.setTag(holder);
        }
        
        else
        {
            view= convertView;
            holder= (DownloadViewHolder)view.getTag();
        }

        // Rewritten on every bind because recycled rows move between positions, and the delete
        // listener reads it when tapped.
        holder.position= position;
        String sizeStr= (String)((HashMap<String, String>)this.items.get(position)).get(this.sizeKey);
        String downloadStr= (String)((HashMap<String, String>)this.items.get(position)).get(this.downloadKey);
        holder.nameView.setText((CharSequence)((HashMap<String, String>)this.items.get(position)).get(this.nameKey));
        holder.sizeView.setText(FileSizeUtils.formatSize(sizeStr));

        // A finish value of "0" means in progress, with the ring showing the downloaded amount
        // against the size. "1" shows finished at 100. Any other value, or none, shows failed at
        // 0.
        if ("0".equals(((HashMap<String, String>)this.items.get(position)).get(this.finishKey)))
        {
            holder.statusView.setText(R.string.cloud_data_download);
            String str2= computePercent(sizeStr, downloadStr);
            holder.progressRing.setProgress(str2);
        }
        
        else if ("1".equals(((HashMap<String, String>)this.items.get(position)).get(this.finishKey)))
        {
            holder.statusView.setText(R.string.cloud_data_finish);
            holder.progressRing.setProgress("100");
        }
        
        else
        {
            holder.statusView.setText(R.string.cloud_data_fail);
            holder.progressRing.setProgress("0");
        }

        // Only "0" hides the delete area; a missing key leaves it shown.
        if ("0".equals(((HashMap<String, String>)this.items.get(position)).get(this.deleteKey)))
            holder.deleteLayout.setVisibility(View.GONE);
            
        else
            holder.deleteLayout.setVisibility(View.VISIBLE);

        // Holds the holder, not a fixed position, so a tap acts on whatever row the holder shows
        // at that moment.
        holder.deleteLayout.setOnClickListener(new DownloadDeleteListener(this, holder));
        return view;
    }
}
