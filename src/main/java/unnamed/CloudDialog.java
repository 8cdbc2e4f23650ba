/*
 * Shows a dialog for browsing folders on a storage device and picking one. show() collects the
 * device's disks into parallel label and mount lists, picks the first, and asks CloudApi to list
 * its folders. The reply comes back as a Message to handler, which refills items, the list shared
 * with the adapter. Clicking a row goes down a level and pushes its position onto history, back
 * goes up a level and the handler pops that position to restore the scroll, and the disk popup
 * switches roots. The OK button passes the dialog to listener, which can read getCurrentMount or
 * getDisplayPath.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CloudDialog extends Dialog
{
    Context context;
    Activity activity;
    private FrameLayout backLayout;
    private FrameLayout diskLayout;
    TextView titleText;
    TextView diskText;
    Button okButton;
    private ImageButton addButton;
    ListView listView;
    ImageView emptyView;
    private LoadingDialog loadingDialog;

    CloudListAdapter adapter;
    /**
     * Rows as maps keyed by the adapter's key constants; this same list instance is handed to the
     * adapter, so changes made here appear after notifyDataSetChanged.
     */
    ArrayList items = new ArrayList();
    /**
     * Disk labels, index-aligned with mounts: the popup lists names, and its selected position is
     * used to index mounts.
     */
    private ArrayList names = new ArrayList();
    ArrayList mounts = new ArrayList();
    /**
     * Stack of clicked row positions, one pushed for each level entered, popped when going back up
     * or when entering a folder fails.
     */
    ArrayList history = new ArrayList();

    DiskPopupWindow popup;

    /**
     * Both server callbacks post their replies to this handler rather than touching views
     * themselves.
     */
    Handler handler = new CloudDialogHandler(this);
    private View.OnClickListener clickListener = new CloudDialogClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CloudDialogItemListener(this);
    private DiskPopupListener popupListener = new DiskSelectListener(this);

    CloudDialogListener listener;

    private final String keyLabel = "label";
    private final String keyName = "name";
    private final String keyMount = "mount";
    /**
     * True after entering a child folder, false after going back up; the handler uses it to choose
     * between selecting the first row and restoring a saved position.
     */
    boolean navigating = false;
    /**
     * Top folder of the selected disk; back never climbs above it, while currentMount is the
     * folder now shown.
     */
    String rootMount = "";
    String currentMount = "";
    /**
     * Set before creating a folder so the next successful listing selects the last row; cleared
     * once used or when the create fails.
     */
    boolean scrollToEnd = false;

    public CloudDialog(Context context, int theme, Activity activity)
    {
        super(context, theme);

        // The layout must be set before bindViews, because findViewById searches inside it.
        setContentView(R.layout.mycloud_dialog);

        this.activity = activity;
        this.context = context;

        this.adapter = new CloudListAdapter(context, this.items);

        this.bindViews();
        this.setupViews();
    }

    void loadPath(String mountPath)
    {
        // The call is asynchronous: the callback turns the reply into a Message for handler, which
        // fills the list and hides the loading dialog.
        CloudApi.listFolders(new HandlerResultCallback(this), mountPath);
    }

    final void createFolder(String path, String name)
    {
        // The loading dialog stays up through the create and the reload that follows it, because
        // only the handler hides it.
        this.scrollToEnd = true;
        this.setLoading(true);
        CloudApi.createFolder(new FolderCreateCallback(this, path), path, name);
    }

    final void addItem(String name, String mount, String type, String date, String typeCN)
    {
        // Keys come from the adapter's constants, so getView finds name and date under the same
        // strings.
        HashMap map = new HashMap();
        map.put(this.adapter.keyName, name);
        map.put(this.adapter.keyMount, mount);
        map.put(this.adapter.keyType, type);
        map.put(this.adapter.keyDate, date);
        map.put(this.adapter.keyTypeCN, typeCN);
        this.items.add(map);
    }

    void setLoading(boolean flag)
    {
        if (flag)
        {
            this.loadingDialog.showLoading(this.activity, "", this.activity.getResources().getString(R.string.WaitData));
        }
        else
        {
            this.loadingDialog.dismiss();
        }
    }

    final void showNewFolderDialog(String currentPath)
    {
        EditText editText = new EditText(this.activity);
        editText.setHint("NewFolder");
        editText.setSingleLine(true);
        editText.setSelectAllOnFocus(true);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
        dialog.setView(editText);
        dialog.setTitle(R.string.file_new_folder_title);
        dialog.setMessage(R.string.file_new_folder_message);
        // The OK listener reads the name when pressed and creates the folder under currentMount as
        // it is at that moment.
        dialog.setPositiveButton(R.string.BtnOK, new NewFolderOkListener(this, editText));
        dialog.setNegativeButton(R.string.BtnCancel, new NewFolderCancelListener(this));
        dialog.create().show();
        // The keyboard request runs 100 ms later through the handler, so the alert is already
        // showing.
        this.handler.postDelayed(new ShowKeyboardTask(this), 100L);
    }

    private void bindViews()
    {
        this.backLayout = ((FrameLayout) findViewById(R.id.layout_cloud_dialog_back));
        this.diskLayout = ((FrameLayout) findViewById(R.id.layout_cloud_dialog_disk));
        this.titleText = ((TextView) findViewById(R.id.tv_file_dialog_title));
        this.diskText = ((TextView) findViewById(R.id.tv_cloud_dialog_disk));
        this.okButton = ((Button) findViewById(R.id.btn_cloud_dialog_ok));
        this.addButton = ((ImageButton) findViewById(R.id.ib_cloud_dialog_add));
        this.listView = ((ListView) findViewById(R.id.lv_cloud_dialog));
        this.emptyView = ((ImageView) findViewById(R.id.cloud_dialog_bg));
    }

    private void setupViews()
    {
        this.loadingDialog = new LoadingDialog(this.context);
        this.listView.setAdapter(this.adapter);

        this.backLayout.setOnClickListener(this.clickListener);
        this.okButton.setOnClickListener(this.clickListener);
        this.diskLayout.setOnClickListener(this.clickListener);
        this.addButton.setOnClickListener(this.clickListener);

        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    // Collects disk labels and mount points from the partitions and the RAID volume
    @SuppressWarnings("unchecked") private void populateDisks()
    {
        DiskStorageInfo nas = AppState.diskStorageInfo;
        // Returns early, keeping the previous names, mounts and popup, when the info is missing or
        // holds neither partitions nor a RAID entry.
        if ((nas == null) || (nas.getDiskParts() == null) || (nas.getRaidInfo() == null)
                || (nas.getDiskParts().size() + nas.getRaidInfo().size() <= 0))
            return;
        this.names.clear();
        this.mounts.clear();
        // getDiskParts holds one list per disk, and each of those is a list of partition maps
        // carrying label and mount.
        Iterator diskIterator = nas.getDiskParts().iterator();
        while (diskIterator.hasNext())
        {
            Iterator partIterator = ((List) diskIterator.next()).iterator();
            while (partIterator.hasNext())
            {
                Object part = (HashMap) partIterator.next();
                this.names.add((String) ((HashMap) part).get("label"));
                this.mounts.add((String) ((HashMap) part).get("mount"));
            }
        }
        String mount = (String) nas.getRaidInfo().get("mount");
        // The RAID volume is added last, and only when it has a mount path.
        if (!StringUtils.isEmpty(mount))
        {
            this.names.add((String) nas.getRaidInfo().get("name"));
            this.mounts.add(mount);
        }
        // The popup is rebuilt on each call so it always lists the current names.
        this.popup = new DiskPopupWindow(this.context, 200, 0, this.names);
        this.popup.setListener(this.popupListener);
    }

    public CloudDialog setListener(CloudDialogListener listener)
    {
        this.listener = listener;
        return this;
    }

    public String getCurrentMount()
    {
        return this.currentMount;
    }

    public String getDisplayPath()
    {
        // Swaps the disk's mount prefix for its label; for example, rootMount /mnt/sda1, label
        // Disk1 and currentMount /mnt/sda1/photos give Disk1/photos.
        return this.currentMount.replace(this.rootMount, this.diskText.getText().toString());
    }

    @Override
    public void onBackPressed()
    {
        // A back press while loading only closes the loading dialog; nothing cancels the request,
        // so its reply is still handled.
        if ((this.loadingDialog != null) && ((this.loadingDialog.isLoadingShowing())))
        {
            this.loadingDialog.dismiss(); return;
        }
        if (!this.rootMount.equals(this.currentMount))
        {
            // Go up one folder level
            String[] parts = this.currentMount.split("/");
            // Cuts the last segment and its slash: /mnt/sda1/a/b splits into [..., a, b], so two
            // characters are dropped, leaving /mnt/sda1/a, and the title becomes a.
            this.currentMount = this.currentMount.substring(0,
                    this.currentMount.length() - parts[(parts.length - 1)].length() - 1);
            this.setLoading(true);
            // False makes the handler restore the scroll position that was saved in history when
            // this level was entered.
            this.navigating = false;
            this.loadPath(this.currentMount);
            if (this.rootMount.equals(this.currentMount))
                this.titleText.setText(R.string.cloud_title);
            else
                this.titleText.setText(parts[(parts.length - 2)]);
        }
        else
        {
            dismiss();
        }
    }

    @Override
    public void show()
    {
        super.show();
        // Disks are read again on every show, and the first one becomes the root with history
        // cleared.
        this.populateDisks();
        // With no disks, nothing is loaded and the list keeps whatever it showed before.
        if (this.mounts.size() > 0)
        {
            this.history.clear();
            this.diskText.setText((CharSequence) this.names.get(0));
            this.rootMount = ((String) this.mounts.get(0));
            this.currentMount = this.rootMount;
            this.titleText.setText(R.string.cloud_title);
            this.setLoading(true);
            this.loadPath(this.rootMount);
        }
    }
}
