/*
 * Shows the entries of the "download" directory in a ListView and offers delete, rename, open and
 * share on them. onCreateView inflates the layout and then calls initViews, bindListeners and
 * refreshList in that order, because the later two use the adapter, buttons and views that
 * initViews creates. Each row is a HashMap with the keys check, directory, file and more. The
 * listener classes read these rows and the buttons through package-visible fields. onEvent
 * rebuilds the list when it receives a "refresh" object.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CloudOfflineFragment extends ResumableFragment {

    /**
     * Resolved once when the fragment is constructed; downloadDir is the only folder that
     * refreshList scans.
     */
    private final String downloadPath = FileUtils.getDirectoryPath("download");
    private final File downloadDir = new File(downloadPath);
    /**
     * Row data shared with the adapter and the listener classes; each element is a HashMap built
     * by addItem.
     */
    ArrayList items = new ArrayList();
    private FrameLayout rootView;
    private ListView listView;
    OfflineFileAdapter adapter;
    Button deleteButton;
    Button renameButton;
    Button openButton;
    Button shareButton;
    private ImageView emptyImage;
    /**
     * False while a button action is running, so other button clicks are ignored until a listener
     * or the share task sets it back.
     */
    boolean actionEnabled = true;

    public static CloudOfflineFragment newInstance(Bundle arguments) {
        CloudOfflineFragment fragment = new CloudOfflineFragment();
        fragment.setArguments(arguments);
        // Retaining the instance keeps items and actionEnabled across configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private void initViews() {
        this.listView = ((ListView) this.rootView.findViewById(R.id.lv_cloud_offline));

        this.adapter = new OfflineFileAdapter(getActivity(), this.items, this.listView);

        this.emptyImage = ((ImageView) this.rootView.findViewById(R.id.cloud_offline_bg));

        // The action buttons are made in code, not found in the layout; bindListeners passes them
        // to the adapter through setActionButtons.
        this.deleteButton = new Button(getActivity());
        this.renameButton = new Button(getActivity());
        this.openButton = new Button(getActivity());
        this.shareButton = new Button(getActivity());
    }

    void showDeleteDialog(File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.cloud_delete_dialog_title);
        builder.setMessage(R.string.cloud_delete_dialog_msg);
        builder.setPositiveButton(R.string.BtnOK, new OfflineDeleteConfirmListener(this, file));
        builder.setNegativeButton(R.string.BtnCancel, new OfflineDeleteCancelListener(this));
        builder.create().show();
    }

    /**
     * paramBoolean1 is stored under "check", paramBoolean2 under "directory", and paramString
     * under "more". ItemClickListener collapses a row whose "more" is "1" and opens the file for
     * any other value.
     */
    private void addItem(boolean paramBoolean1, boolean paramBoolean2, File paramFile, String paramString) {
        HashMap localHashMap = new HashMap();
        this.adapter.getClass();
        localHashMap.put("check", Boolean.valueOf(paramBoolean1));
        this.adapter.getClass();
        localHashMap.put("directory", Boolean.valueOf(paramBoolean2));
        this.adapter.getClass();
        localHashMap.put("file", paramFile);
        this.adapter.getClass();
        localHashMap.put("more", paramString);
        this.items.add(localHashMap);
    }

    private View.OnClickListener buttonClickListener = new ActionButtonListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private void bindListeners() {
        this.deleteButton.setOnClickListener(buttonClickListener);
        this.renameButton.setOnClickListener(buttonClickListener);
        this.openButton.setOnClickListener(buttonClickListener);
        this.shareButton.setOnClickListener(buttonClickListener);
        this.listView.setOnItemClickListener(itemClickListener);
        this.listView.setAdapter(this.adapter);
        this.adapter.setActionButtons(this.deleteButton, this.renameButton, this.openButton, this.shareButton, buttonClickListener);
    }

    final void showRenameDialog(File paramFile) {
        // The confirm listener gets this same view and reads the new name from its edittext.
        View localView = LayoutInflater.from(getActivity()).inflate(R.layout.mycloud_eidttext_dialog, null);
        EditText localEditText = (EditText) localView.findViewById(R.id.edittext);
        localEditText.setHint("");
        // The field is prefilled with the current name, so confirming without an edit resolves to
        // the same path; that path exists, so only the already-have toast appears.
        localEditText.setText(paramFile.getName());
        AlertDialog.Builder localDialogBuilder = new AlertDialog.Builder(getActivity());
        localDialogBuilder.setCancelable(false);
        localDialogBuilder.setView(localView);
        localDialogBuilder.setTitle(R.string.cloud_rename_dialog_title);
        localDialogBuilder.setMessage(R.string.cloud_rename_dialog_msg);
        localDialogBuilder.setPositiveButton(R.string.BtnOK, new OfflineRenameConfirmListener(this, localView, paramFile));
        localDialogBuilder.setNegativeButton(R.string.BtnCancel, new OfflineRenameCancelListener(this));
        localDialogBuilder.create().show();
    }


    /**
     * Rebuilds items from the directory listing. Plain files get directory=false and all other
     * entries get true, each unchecked with more "0". If downloadDir is not a directory, or
     * listFiles returns null, the old rows and the placeholder state stay as they were. Rows
     * follow the order listFiles returns.
     */
    final void refreshList() {
        if (this.downloadDir.isDirectory()) {
            File[] arrayOfFile = this.downloadDir.listFiles();
            if (arrayOfFile != null) {
                this.items.clear();
                for (int i = 0; i < arrayOfFile.length; i++) {
                    if (arrayOfFile[i].isFile()) {
                        addItem(false, false, arrayOfFile[i], "0");
                    } else {
                        addItem(false, true, arrayOfFile[i], "0");
                    }
                }
                // The adapter is notified once, after the whole list has been rebuilt.
                this.adapter.notifyDataSetChanged();
                // The placeholder image shows only for an empty folder: 0 entries gives VISIBLE, 3
                // entries gives GONE.
                if (this.items.size() == 0) {
                    this.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    this.emptyImage.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onEvent(int paramInt, Object paramObject) {
        // The adapter check ignores refreshes that arrive before onCreateView has run initViews;
        // String.valueOf turns null into "null", which never matches "refresh".
        if ((this.adapter != null) && ("refresh".equals(String.valueOf(paramObject)))) {
            refreshList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = ((FrameLayout) paramLayoutInflater.inflate(R.layout.mycloud_offline_fragment, paramViewGroup, false));
        initViews();
        bindListeners();
        refreshList();
        return this.rootView;
    }
}
