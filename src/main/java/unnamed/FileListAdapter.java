/*
 * Binds a list of string maps to cloud file rows with an icon, a name, a date, a size and a
 * folding panel of delete, rename, move and download buttons. Each row button gets a small
 * listener that copies the row position into selectedPosition and then calls one shared action
 * listener. It passes one of the four buttons given to setActionButtons, which lets that listener
 * tell the actions apart. The "more" value in each map records whether a row's panel is open, and
 * MoreToggleListener clears it on every map before opening one row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileListAdapter extends BaseAdapter
{
    /**
     * The caller's list itself. This adapter and MoreToggleListener both read it, and
     * MoreToggleListener writes the "more" values.
     */
    List<HashMap<String, String>> items= new ArrayList<HashMap<String, String>>();

    Button deleteButton;
    Button renameButton;
    Button moveButton;
    Button downloadButton;
    View.OnClickListener actionListener;
    
    /**
     * Package-private. Row listeners set it right before calling actionListener, which can read it
     * through getSelectedPosition.
     */
    int selectedPosition;
    
    /**
     * Window x and y, filled by DownloadClickListener before its callback. getLocation returns
     * this same array, so the next download tap overwrites it.
     */
    int[] location= new int[2];
    /**
     * Used by MoreToggleListener to scroll an opened row's panel into view. It may be null, and
     * that listener checks for null first.
     */
    ListView listView;
    
    public final String nameKey= "name";
    public final String pathKey= "path";
    
    public final String timeKey= "time";
    public final String typeKey= "type";
    
    public final String sizeKey= "size";
    public final String dateKey= "date";
    public final String typeNameKey= "typeCN";
    
    public final String shareKey= "share";
    public final String moreKey= "more";
    
    public final String urlKey= "url";
    private Context context;

    public FileListAdapter(Context paramContext, List<HashMap<String, String>> paramList, ListView paramListView)
    {
        this.context= paramContext;
        this.listView= paramListView;
        this.items= paramList;
    }


    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Order is delete, rename, move, download. The buttons are passed unchanged to the listener to
     * mark which action a row asked for.
     */
    public void setActionButtons(Button paramButton1, Button paramButton2, Button paramButton3, Button paramButton4, View.OnClickListener paramOnClickListener)
    {
        this.deleteButton= paramButton1;
        this.renameButton= paramButton2;
        this.moveButton= paramButton3;
        this.downloadButton= paramButton4;
        this.actionListener= paramOnClickListener;
    }

    public int[] getLocation()
    {
        return location;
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
     * Looks up the row's views into a FileViewHolder only when no recycled row is given. Every
     * call then rebinds all fields, since a reused row may still show another item's state.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        FileViewHolder holder = null;

        if (convertView == null)
        {
            view= LayoutInflater.from(context).inflate(R.layout.mycloud_file_list_item, null);
            holder= new FileViewHolder(this);
            holder.iconView= ((ImageView)view.findViewById(R.id.iv_cloud_file_list_icon));
            holder.nameView= ((TextView)view.findViewById(R.id.tv_cloud_file_list_name));
            holder.timeView= ((TextView)view.findViewById(R.id.tv_cloud_file_list_time));
            holder.sizeView= ((TextView)view.findViewById(R.id.tv_cloud_file_list_size));
            holder.moreIcon= ((ImageView)view.findViewById(R.id.iv_cloud_file_list_more));
            holder.spaceView= ((TextView)view.findViewById(R.id.tv_space));
            holder.moreLayout= ((LinearLayout)view.findViewById(R.id.layout_cloud_file_list_more));
            holder.deleteButton= ((Button)view.findViewById(R.id.btn_cloud_file_list_delete));
            holder.renameButton= ((Button)view.findViewById(R.id.btn_cloud_file_list_rename));
            holder.moveButton= ((Button)view.findViewById(R.id.btn_cloud_file_list_move));
            holder.downloadButton= ((Button)view.findViewById(R.id.btn_cloud_file_list_download));
            view.setTag(holder);
        }
        
        else
        {
            view= convertView;
            holder= (FileViewHolder)view.getTag();
        }

        holder.position= position;
        holder.nameView.setText((CharSequence)((HashMap<String, String>)this.items.get(position)).get(this.nameKey));
        holder.timeView.setText((CharSequence)((HashMap<String, String>)this.items.get(position)).get(this.dateKey));

        // A "more" value of "0" folds the panel and shows the closed arrow. Any other value, or
        // none, unfolds it.
        if ("0".equals(((HashMap<String, String>)this.items.get(position)).get(this.moreKey)))
        {
            holder.moreLayout.setVisibility(View.GONE);
            holder.moreIcon.setImageResource(R.drawable.arrow_4_a);
        }
        
        else 
        {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreIcon.setImageResource(R.drawable.arrow_4_b);
        }

        // Folders get no download button, no spacer and a blank size. Anything not typed "dir" is
        // shown as a file with a formatted size.
        if ("dir".equals(((HashMap<String, String>)this.items.get(position)).get(this.typeKey)))
        {
            holder.iconView.setImageResource(R.drawable.icon_floder);
            holder.downloadButton.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.GONE);
            holder.sizeView.setText("");
        }
        
        else
        {
            holder.iconView.setImageResource(R.drawable.icon_file);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(FileSizeUtils.formatSize(new StringBuilder(String.valueOf((String)((HashMap<String, String>)this.items.get(position)).get(this.sizeKey))).toString()));
        }

        // Listeners are replaced on each bind and read holder.position only when tapped.
        holder.moreIcon.setOnClickListener(new MoreToggleListener(this, holder));
        holder.deleteButton.setOnClickListener(new DeleteClickListener3(this, holder));
        holder.renameButton.setOnClickListener(new RenameClickListener(this, holder));
        holder.moveButton.setOnClickListener(new MoveClickListener(this, holder));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, holder));
        
        return view;
    }
}
