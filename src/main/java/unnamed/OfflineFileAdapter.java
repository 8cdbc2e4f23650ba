/*
 * Binds a list of maps to rows that show a file's name, modified time and formatted length. Each
 * map holds a File under "file" and a panel flag under "more". A row's arrow opens a panel of
 * delete, rename, open and share buttons. Each button's listener stores the row with
 * setSelectedPosition and calls the one listener from setActionButtons, passing the matching
 * button. Views are cached in an OfflineViewHolder and reused when the list hands back a recycled
 * row.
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OfflineFileAdapter extends BaseAdapter {
    /**
     * The caller's list itself. OfflineMoreToggleListener writes "more" values into these maps.
     */
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

    Button deleteButton;
    Button renameButton;
    Button openButton;
    Button shareButton;
    View.OnClickListener actionListener;

    private int selectedPosition;

    public File rootFile = new File("//");
    /**
     * Optional. OfflineMoreToggleListener scrolls it to reveal a panel opened near the bottom, and
     * skips the scroll when it is null.
     */
    ListView listView;

    public final String checkKey = "check";

    public final String directoryKey = "directory";

    public final String fileKey = "file";

    public final String moreKey = "more";

    private Context context;

    public OfflineFileAdapter(Context paramContext,
            List<HashMap<String, Object>> paramList, ListView paramListView) {
        this.context = paramContext;
        this.listView = paramListView;
        this.items = paramList;
    }

    /**
     * Formats epoch milliseconds as year-month-day hours:minutes in the default time zone, using a
     * new formatter on each call.
     */
    private String formatTime(long paramLong) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
                paramLong));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int paramInt) {
        this.selectedPosition = paramInt;
    }

    /**
     * Order is delete, rename, open, share. The buttons are passed unchanged to the listener to
     * mark the requested action, so the listener must be set before any row button is tapped.
     */
    public void setActionButtons(Button paramButton1, Button paramButton2,
            Button paramButton3, Button paramButton4, View.OnClickListener paramOnClickListener) {
        this.deleteButton = paramButton1;
        this.renameButton = paramButton2;
        this.openButton = paramButton3;
        this.shareButton = paramButton4;
        this.actionListener = paramOnClickListener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row views only when no recycled view is given; the data is rebound on every
     * call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        OfflineViewHolder holder = null;

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.mycloud_offline_list_item, null);
            holder = new OfflineViewHolder(this);

            holder.moreIcon = ((ImageView) view
                    .findViewById(R.id.iv_cloud_offline_list_more));
            holder.nameView = ((TextView) view
                    .findViewById(R.id.tv_offline_file_list_name));
            holder.timeView = ((TextView) view
                    .findViewById(R.id.tv_offline_file_list_time));
            holder.sizeView = ((TextView) view
                    .findViewById(R.id.tv_offline_file_list_size));
            holder.moreLayout = ((LinearLayout) view
                    .findViewById(R.id.layout_cloud_offline_list_more));
            holder.deleteButton = ((Button) view
                    .findViewById(R.id.btn_cloud_offline_list_delete));
            holder.renameButton = ((Button) view
                    .findViewById(R.id.btn_cloud_offline_list_rename));
            holder.openButton = ((Button) view
                    .findViewById(R.id.btn_cloud_offline_list_open));
            holder.shareButton = ((Button) view
                    .findViewById(R.id.btn_cloud_offline_list_share));
            holder.position = position;
            view.setTag(holder);
        }
        
        else
        {
            view = convertView;
            holder = (OfflineViewHolder) view.getTag();
        }
       
        holder.position = position;
        // Each map must hold a File under "file", since getName is called on it straight away.
        holder.file = (File) ((HashMap<String, Object>) this.items.get(position)).get(this.fileKey);
        holder.nameView.setText(holder.file.getName());
        // For a file that does not exist, lastModified and length both return 0.
        holder.timeView.setText(formatTime(holder.file.lastModified()));
        holder.sizeView.setText(FileSizeUtils.formatSize(new StringBuilder(String.valueOf(holder.file.length())).toString()));
        
        // Only the string "0" folds the panel. Any other object, or a missing key, leaves it open.
        if ("0".equals(((HashMap<String, Object>)this.items.get(position)).get(this.moreKey)))
        {
            holder.moreLayout.setVisibility(View.GONE);
            holder.moreIcon.setImageResource(R.drawable.arrow_4_a);
        }
        
        else
        {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreIcon.setImageResource(R.drawable.arrow_4_b);
        }

        // New listeners on each bind. They read holder.position when tapped, so they follow the
        // row the holder now shows.
        holder.moreIcon.setOnClickListener(new OfflineMoreToggleListener(this,
                holder));
        holder.deleteButton.setOnClickListener(new OfflineDeleteListener(this,
                holder));
        holder.renameButton.setOnClickListener(new OfflineRenameListener(this,
                holder));
        holder.openButton.setOnClickListener(new OfflineOpenListener(this,
                holder));
        holder.shareButton.setOnClickListener(new OfflineShareListener(this,
                holder));
        
        return view;
    }
}
