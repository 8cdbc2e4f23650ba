/*
 * Runs a cloud screen with three tabs: a download task list, an upload task list, and a sync panel
 * that backs up or restores contacts, call logs, messages and camera photos. onCreateView inflates
 * the layout, finds the views, restores toggle states from preferences and attaches listeners, in
 * that order. onSyncResult rebuilds a task list from AppState holders and starts the item at
 * downloadPosition or uploadPosition through CloudApi, posting a refresh runnable on mainHandler
 * while the transfer runs. Sync methods set AppState running flags and cloudActivity pending
 * flags, save the record id a later pass resumes from, and pass CloudApi a callback built with
 * this fragment and the current offset.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.activity.MyCloudActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.RingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Callers create this through newInstance, which retains the instance, so the item lists, flags
 * and stored ids outlive a recreated view while onCreateView rebinds every widget field.
 */
public class CloudSyncFragment extends ResumableFragment {

    static int DEFAULT_TIMEOUT = 15000;
    int lastTab = 0;


    TextView ruleCountText;
    TextView smsCountText;
    TextView albumCountText;
    LinearLayout contactMoreLayout;
    LinearLayout contactRuleMoreLayout;
    LinearLayout smsMoreLayout;
    LinearLayout albumMoreLayout;
    ImageView contactMoreIcon;
    ImageView contactRuleMoreIcon;
    ImageView smsMoreIcon;
    ImageView albumMoreIcon;
    TextView contactCountText;
    RingView contactRing;
    RingView contactRuleRing;
    RingView smsRing;
    RingView albumRing;
    /**
     * Created in onCreateView on the main looper of the root view's context, so it is null until
     * the view exists.
     */
    ProgressHandler uiHandler;
    DownloadListAdapter downloadAdapter;
    UploadListAdapter uploadAdapter;
    LinearLayout rootView;
    ListView downloadListView;
    ListView uploadListView;
    ImageView emptyBackground;
    Button contactBackupBtn;
    Button contactRuleBackupBtn;
    Button smsBackupBtn;
    Button albumBackupBtn;
    Button downloadFooter;
    Button uploadFooter;

    MyCloudActivity cloudActivity;
    SmsDatabase smsLoader = null;
    CallLogManager callLogLoader = null;
    CameraImageQuery photoLoader = null;
    /**
     * Each row is a map with the keys name, size, finish, path and delete, plus "upload" here or
     * "download" below. uploadAdapter and downloadAdapter are built over these list objects and
     * notified after each rebuild.
     */
    ArrayList<HashMap<String, String>> uploadItems = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> downloadItems = new ArrayList<HashMap<String, String>>();
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; postOnMain and
     * removeTask both go through it, so a runnable posted with one can be cancelled with the
     * other.
     */
    Handler mainHandler = new Handler();
    /**
     * 0 means no selection, 1 means rows in the download list are being selected and 2 means rows
     * in the upload list; clearSelection resets it to 0.
     */
    int selectionMode = 0;
    /**
     * Index into downloadItems that onSyncResult starts; an index outside the list stops the
     * download refresh runnable instead.
     */
    int downloadPosition = 0;
    int uploadPosition = 0;
    private LinearLayout uploadLayout;
    private LinearLayout syncLayout;
    private TextView downloadTab;
    private TextView uploadTab;
    private TextView syncTab;
    private Button uploadButton;
    /**
     * Holds onSyncResult's data as text and is passed to CloudApi.upload as the prefix; while it
     * is empty no upload starts.
     */
    private String uploadResult = "";

    //TX RX
    long lastSyncTime = 0;
    /**
     * Taken from TrafficStats in onCreateView for MyCloudActivity.appUid; those counters are
     * cumulative, so they serve as the baseline that later readings are compared with.
     */
    long txBytesBaseline = 0;
    long totalRxBytes = 0;
    long rxBytesBaseline = 0;
    /**
     * Set back to 0 by startUpload and startDownload at the start of each transfer.
     */
    long uploadBytes = 0;
    long downloadBytes = 0;

    /**
     * Stays empty until loadMountPath finds a mount; syncPhotoItem adds "/photo" only once, since
     * it checks the suffix first.
     */
    private String mountPath = "";

    private Button contactRecoverBtn;

    private Button contactRuleRecoverBtn;
    private Button smsRecoverBtn;
    private ToggleButton contactToggle;
    private ToggleButton contactRuleToggle;
    private ToggleButton smsToggle;
    private ToggleButton albumToggle;

    String uploadFileName = "";

    /**
     * setRetainInstance(true) keeps this fragment object across configuration changes, so the
     * Bundle set here and every field survive while only the view is rebuilt.
     */
    public static CloudSyncFragment newInstance(Bundle bund) {
        CloudSyncFragment cloudSyncFragment = new CloudSyncFragment();
        cloudSyncFragment.setArguments(bund);
        cloudSyncFragment.setRetainInstance(true);
        return cloudSyncFragment;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button; both listeners get
     * syncType, so the choice is applied to the same kind of sync that asked.
     */
    void showWlanDialog(final int syncType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cloudActivity);
        builder.setCancelable(false);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.cloud_wlan_dialog_msg);
        builder.setPositiveButton(R.string.BtnOK, new UploadChoiceListener(this, syncType));
        builder.setNegativeButton(R.string.BtnCancel, new CountUpdateListener(this, syncType));
        builder.create().show();
    }

    /**
     * 0 is the download tab, 1 the upload tab and 2 the sync tab; selectTab writes it and
     * updateEmptyView reads it.
     */
    private int selectedTab = 0;

    /**
     * True while a transfer's refresh runnable is posted; onSyncResult checks it so that a list
     * update during a transfer neither restarts the transfer nor posts a second runnable.
     */
    public boolean uploadInProgress = false;
    public boolean downloadInProgress = false;

    boolean contactSyncing = false;
    boolean smsSyncing = false;
    boolean callLogSyncing = false;
    boolean photoSyncing = false;

    /**
     * Upload switches: restoreToggleStates treats any stored value other than "0" as on, while
     * allUploadEnabled needs each one to be exactly "1".
     */
    private final String contactUploadKey = "mUploadContact";
    private final String smsUploadKey = "mUploadSMS";
    private final String callLogUploadKey = "mUploadCallLog";
    private final String photoUploadKey = "mUploadPHOTO";
    /**
     * The id of the next record to send is stored here per kind; the photo key holds a timestamp
     * instead of an id.
     */
    private final String lastSmsIdKey = "mLastSMSId";
    private final String lastCallIdKey = "mLastCallId";
    private final String lastPhotoIdKey = "mLastPhotoId";
    private final String lastContactIdKey = "mLastContactId";
    private String lastSmsId = "0";
    private String lastCallId = "0";
    private String lastPhotoId = "0";
    private String lastContactId = "0";

    /**
     * Filled by loadLocalData; each list except contacts holds only records after the stored id of
     * its kind.
     */
    List contacts = new ArrayList();
    List<SmsMessage> smsList = new ArrayList<SmsMessage>();
    List<CallLogEntry> callLogList = new ArrayList<CallLogEntry>();
    List<TimedLabel> photoList = new ArrayList<TimedLabel>();

    /**
     * Makes loadLocalData run only the first time the sync tab is opened; counts are not reloaded
     * on later visits.
     */
    private boolean dataLoaded = false;
    int pendingUploadCount = 0;
    int pendingDownloadCount = 0;
    int failedCount = 0;
    int retryCount = 0;
    String defaultSmsPackage = "";

    boolean firstUploadPass = true;
    Handler uiMessageHandler = new CloudSyncHandler(this);
    Runnable downloadRefreshTask = new DownloadSpeedUpdater(this);
    Runnable uploadRefreshTask = new UploadSpeedUpdater(this);
    /**
     * The parameter shadows the field of the same name, so the field is written through this.
     * Every tab is reset to the unselected colour and every pane hidden with the empty image
     * shown, and then only the chosen pane is revealed. An active selection mode is left first.
     * For example, choosing the upload tab with three upload items sets the field to 1 and hides
     * the empty image.
     */
    void selectTab(TextView selectedTab) {
        downloadTab.setBackgroundResource(R.color.cloud_tab_select);
        uploadTab.setBackgroundResource(R.color.cloud_tab_select);
        syncTab.setBackgroundResource(R.color.cloud_tab_select);
        selectedTab.setBackgroundResource(R.color.white);
        downloadListView.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        syncLayout.setVisibility(View.GONE);
        emptyBackground.setVisibility(View.VISIBLE);

        if (selectionMode != 0) {
            cloudActivity.setSelectMode(false);
            clearSelection();
        }
        if (selectedTab == uploadTab) {
            this.selectedTab = 1;
            uploadLayout.setVisibility(View.VISIBLE);
            emptyBackground.setImageResource(R.drawable.noinfo_shangchuan);
            if (uploadItems.size() > 0) {
                emptyBackground.setVisibility(View.GONE);
            }
        } else if (selectedTab == downloadTab) {
            this.selectedTab = 0;
            downloadListView.setVisibility(View.VISIBLE);
            emptyBackground.setImageResource(R.drawable.noinfo_xiazairenwu);
            if (downloadItems.size() > 0) {
                emptyBackground.setVisibility(View.GONE);
            }
        } else if (selectedTab == syncTab) {
            this.selectedTab = 2;
            emptyBackground.setVisibility(View.GONE);
            if (!this.dataLoaded) {
                this.dataLoaded = true;
                loadLocalData();
            }
            // Retried on each visit to the sync tab while no mount has been found, since
            // AppState.diskStorageInfo may not have been filled on an earlier visit.
            if ("".equals(this.mountPath)) {
                loadMountPath();
            }
            syncLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The delete and download marks are stored as strings; onSyncResult always passes "0" for
     * both.
     */
    private void addDownloadItem(String name, String size, String finish, String path, String delete, String download) {
        HashMap item = new HashMap();
        item.put("name", name);
        item.put("size", size);
        item.put("finish", finish);
        item.put("path", path);
        item.put("delete", delete);
        item.put("download", download);
        downloadItems.add(item);
    }

    /**
     * Builds the argument list CloudApi.download expects: the encoded path, then a list holding
     * the encoded name, then "0". The file goes into the "download" directory, and the callback
     * keeps position so the result can be tied back to its row.
     */
    void startDownload(int position) {
        downloadBytes = 0;
        HashMap item = (HashMap) downloadItems.get(position);
        String name = (String) item.get("name");
        item = (HashMap) downloadItems.get(position);
        String filePath = (String) item.get("path");
        ArrayList pathList = new ArrayList();
        ArrayList paramList = new ArrayList();
        paramList.add(DateUtils.encode(name));
        pathList.add(DateUtils.encode(filePath));
        pathList.add(paramList);
        pathList.add("0");
        Log.e("@@@@@", new StringBuilder(String.valueOf(DateUtils.encode(name))).append("    @     ").append(DateUtils.encode(filePath)).toString());
        String targetPath = FileUtils.getDirectoryPath("download");
        CloudApi.download(pathList, targetPath, name, new UploadCallback(this, position));
    }

    private void addUploadItem(String name, String size, String finish, String path, String delete, String upload) {
        HashMap item = new HashMap();
        item.put("name", name);
        item.put("size", size);
        item.put("finish", finish);
        item.put("path", path);
        item.put("delete", delete);
        item.put("upload", upload);
        uploadItems.add(item);
    }

    /**
     * Each upload is packed into a temporary zip named "upload" plus the current milliseconds, so
     * two uploads started at different moments do not share a file. The row's path is the source,
     * and uploadResult from onSyncResult is the prefix.
     */
    final void startUpload(int position) {
        uploadBytes = 0;
        firstUploadPass = true;
        uploadFileName = "upload" + System.currentTimeMillis() + ".zip";
        String targetPath = FileUtils.getTempPath(uploadFileName);
        UploadCallback callback = new UploadCallback(this, position);
        String prefix = uploadResult;
        HashMap item = (HashMap) uploadItems.get(position);
        CloudApi.upload(callback, prefix, targetPath, (String) item.get("path"), uploadFileName);
    }

    // Sends up to 50 messages starting at offset and stores the id where the next batch begins
    final void syncSmsBatch(int offset) {
        // An empty list shows 0 and returns before any running flag is set, so the UI is not left
        // waiting on a callback.
        if (smsList.size() == 0) {
            smsCountText.setText("0");
            return;
        }
        AppState.smsRunning = true;
        cloudActivity.uploadPending = true;
        // "phone" is the telephony service name; if the manager is missing, deviceId stays empty
        // and the batch is still sent.
        TelephonyManager tm = (TelephonyManager) rootView.getContext().getSystemService("phone");
        String deviceId = "";
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
        List batch = new ArrayList();
        int end = offset + 50;
        // The batch stops at the end of the list. For example, with 120 messages and offset 100 it
        // holds indices 100 to 119.
        for (int i = offset; i < end && i < smsList.size(); i++) {
            batch.add((SmsMessage) smsList.get(i));
        }
        // The stored id is that of the first message after this batch, or of the last message when
        // the batch reaches the end. With 120 messages, offset 0 stores the id at index 50, and
        // offset 100 stores the id at index 119.
        if (offset + 50 >= smsList.size()) {
            FileUtils.savePref(rootView.getContext(), lastSmsIdKey, ((SmsMessage) smsList.get(smsList.size() - 1)).getId());
        } else {
            FileUtils.savePref(rootView.getContext(), lastSmsIdKey, ((SmsMessage) smsList.get(offset + 50)).getId());
        }
        // The callback gets this offset, so a response can be matched to the batch that produced
        // it.
        cloudActivity.showLoading(true);
        CloudApi.uploadSms(new UploadCallback(this, offset), AppState.getServerTime(), deviceId, batch);
    }

    /**
     * The context comes from rootView, so this must run after onCreateView. The stored ids limit
     * the messages, call logs and photos to records after them; contacts are loaded in full and
     * lastContactId is read but not used in any query. Each count label is then set, with
     * ruleCountText showing the call log count.
     */
    private void loadLocalData() {
        smsLoader = new SmsDatabase(rootView.getContext());
        callLogLoader = new CallLogManager(rootView.getContext());
        photoLoader = new CameraImageQuery(rootView.getContext());
        this.lastCallId = FileUtils.getString(rootView.getContext(), lastCallIdKey);
        this.lastContactId = FileUtils.getString(rootView.getContext(), lastContactIdKey);
        this.lastSmsId = FileUtils.getString(rootView.getContext(), lastSmsIdKey);
        this.lastPhotoId = FileUtils.getString(rootView.getContext(), lastPhotoIdKey);
        contacts = ContactsUtil.loadContacts(cloudActivity);
        smsList = smsLoader.loadRecordsAfter(lastSmsId);
        callLogList = callLogLoader.queryCallLogs(lastCallId);
        photoList = photoLoader.queryCameraImages(lastPhotoId);
        contactCountText.setText(new StringBuilder(String.valueOf(contacts.size())).toString());
        smsCountText.setText(new StringBuilder(String.valueOf(smsList.size())).toString());
        albumCountText.setText(new StringBuilder(String.valueOf(photoList.size())).toString());
        ruleCountText.setText(new StringBuilder(String.valueOf(callLogList.size())).toString());
    }

    /**
     * Follows the same batching and resume rules as syncSmsBatch, 50 entries at a time, but for
     * call logs. It sets callLogRunning and cloudActivity.downloadPending.
     */
    final void syncCallLogBatch(int offset) {
        if (callLogList.size() == 0) {
            ruleCountText.setText("0");
            return;
        }
        AppState.callLogRunning = true;
        cloudActivity.downloadPending = true;
        TelephonyManager tm = (TelephonyManager) rootView.getContext().getSystemService("phone");
        String deviceId = "";
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
        List batch = new ArrayList();
        int end = offset + 50;
        for (int i = offset; i < end && i < callLogList.size(); i++) {
            batch.add((CallLogEntry) callLogList.get(i));
        }
        if (offset + 50 >= callLogList.size()) {
            FileUtils.savePref(rootView.getContext(), lastCallIdKey, ((CallLogEntry) callLogList.get(callLogList.size() - 1)).getId());
        } else {
            FileUtils.savePref(rootView.getContext(), lastCallIdKey, ((CallLogEntry) callLogList.get(offset + 50)).getId());
        }
        cloudActivity.showLoading(true);
        CloudApi.uploadCallLogs(new UploadCallback(this, offset), AppState.getServerTime(), deviceId, batch);
    }

    /**
     * Leaves mountPath unchanged when there is no storage info, no disk part list or no raid info.
     * When disk parts exist, the mount of the first entry in the first group wins; the raid mount
     * is used only when the part list is empty but raid info is present.
     */
    private void loadMountPath() {
        DiskStorageInfo storageInfo = AppState.diskStorageInfo;
        if (storageInfo == null || storageInfo.getDiskParts() == null) {
            return;
        }
        if (storageInfo.getRaidInfo() != null && storageInfo.getDiskParts().size() + storageInfo.getRaidInfo().size() > 0) {
            if (storageInfo.getDiskParts().size() == 0) {
                this.mountPath = (String) storageInfo.getRaidInfo().get("mount");
            } else {
                this.mountPath = (String) ((HashMap)((List) storageInfo.getDiskParts().get(0)).get(0)).get("mount");
            }
        }
    }

    /**
     * Sends one photo per call, the one at offset. Its timestamp is saved as the resume point
     * before the upload starts, so a later loadLocalData starts from that photo onward.
     */
    final void syncPhotoItem(int offset) {
        // With no mount to upload into, the count is refreshed and a toast is shown instead of
        // starting anything.
        if ("".equals(mountPath)) {
            albumCountText.setText(new StringBuilder(String.valueOf(photoList.size())).toString());
            DialogUtils2.showToast(getActivity(), R.string.cloud_upload_syn_photo);
            return;
        }
        if (!mountPath.endsWith("/photo")) {
            mountPath = new StringBuilder(String.valueOf(mountPath)).append("/photo").toString();
        }
        if (photoList.size() == 0) {
            albumCountText.setText("0");
            return;
        }
        AppState.photoRunning = true;
        cloudActivity.syncPending = true;
        FileUtils.savePref(rootView.getContext(), lastPhotoIdKey, String.valueOf(((TimedLabel) photoList.get(offset)).getTimestamp()));
        cloudActivity.showLoading(true);
        CloudApi.uploadPhoto(new ProgressResultForwarder(this, offset), mountPath, ((TimedLabel) photoList.get(offset)).getLabel());
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it. The two footer
     * buttons are created in code rather than found in the layout, and the adapters are built over
     * the item lists that onSyncResult refills.
     */
    private void bindViews() {
        uploadListView = (ListView) rootView.findViewById(R.id.lv_cloud_upload);
        uploadLayout = (LinearLayout) rootView.findViewById(R.id.layout_upload);
        syncLayout = (LinearLayout) rootView.findViewById(R.id.layout_syn);
        downloadTab = (TextView) rootView.findViewById(R.id.tv_cloud_download_list);
        uploadTab = (TextView) rootView.findViewById(R.id.tv_cloud_upload_list);
        syncTab = (TextView) rootView.findViewById(R.id.tv_cloud_data_syn);
        uploadListView = (ListView) rootView.findViewById(R.id.lv_cloud_upload);
        downloadListView = (ListView) rootView.findViewById(R.id.lv_cloud_download);
        uploadButton = (Button) rootView.findViewById(R.id.btn_cloud_upload);
        emptyBackground = (ImageView) rootView.findViewById(R.id.cloud_upload_bg);

        // 数据同步控件
        contactRing = (RingView) rootView.findViewById(R.id.rv_cloud_contact_ring);
        contactRuleRing = (RingView) rootView.findViewById(R.id.rv_cloud_contact_rule);
        smsRing = (RingView) rootView.findViewById(R.id.rv_cloud_sms);
        albumRing = (RingView) rootView.findViewById(R.id.rv_cloud_album);
        contactMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_cloud_contact_more);
        contactRuleMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_cloud_contact_rule_more);
        smsMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_cloud_sms_more);
        albumMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_cloud_album_more);
        contactMoreIcon = (ImageView) rootView.findViewById(R.id.iv_cloud_contact_more);
        contactRuleMoreIcon = (ImageView) rootView.findViewById(R.id.iv_cloud_contact_rule_more);
        smsMoreIcon = (ImageView) rootView.findViewById(R.id.iv_cloud_sms_more);
        albumMoreIcon = (ImageView) rootView.findViewById(R.id.iv_cloud_album_more);
        contactCountText = (TextView) rootView.findViewById(R.id.tv_cloud_contact);
        ruleCountText = (TextView) rootView.findViewById(R.id.tv_cloud_rule);
        smsCountText = (TextView) rootView.findViewById(R.id.tv_cloud_sms);
        albumCountText = (TextView) rootView.findViewById(R.id.tv_cloud_album);
        contactBackupBtn = (Button) rootView.findViewById(R.id.btn_cloud_contact_backup);
        contactRuleBackupBtn = (Button) rootView.findViewById(R.id.btn_cloud_contact_rule_backup);
        smsBackupBtn = (Button) rootView.findViewById(R.id.btn_cloud_sms_backup);
        albumBackupBtn = (Button) rootView.findViewById(R.id.btn_cloud_album_backup);
        contactRecoverBtn = (Button) rootView.findViewById(R.id.btn_cloud_contact_recover);
        contactRuleRecoverBtn = (Button) rootView.findViewById(R.id.btn_cloud_contact_rule_recover);
        smsRecoverBtn = (Button) rootView.findViewById(R.id.btn_cloud_sms_recover);
        contactToggle = (ToggleButton) rootView.findViewById(R.id.tg_cloud_contact);
        contactRuleToggle = (ToggleButton) rootView.findViewById(R.id.tg_cloud_contact_rule);
        smsToggle = (ToggleButton) rootView.findViewById(R.id.tg_cloud_contact_sms);
        albumToggle = (ToggleButton) rootView.findViewById(R.id.tg_cloud_contact_album);
        downloadFooter = new Button(getActivity());
        downloadAdapter = new DownloadListAdapter(getActivity(), downloadItems);
        uploadFooter = new Button(getActivity());
        uploadAdapter = new UploadListAdapter(getActivity(), uploadItems);
    }

    /**
     * An empty contact flag counts as a first run: every toggle is turned off and "0" is stored
     * for all four keys, so later calls take the per-key path. Note that contactRuleToggle reads
     * callLogUploadKey.
     */
    private void restoreToggleStates() {
        if ("".equals(FileUtils.getString(rootView.getContext(), contactUploadKey))) {
            contactToggle.setChecked(false);
            contactRuleToggle.setChecked(false);
            smsToggle.setChecked(false);
            albumToggle.setChecked(false);
            FileUtils.savePref(rootView.getContext(), contactUploadKey, "0");
            FileUtils.savePref(rootView.getContext(), smsUploadKey, "0");
            FileUtils.savePref(rootView.getContext(), callLogUploadKey, "0");
            FileUtils.savePref(rootView.getContext(), photoUploadKey, "0");
            return;
        }
        if ("0".equals(FileUtils.getString(rootView.getContext(), contactUploadKey))) {
            contactToggle.setChecked(false);
        } else {
            contactToggle.setChecked(true);
        }
        if ("0".equals(FileUtils.getString(rootView.getContext(), callLogUploadKey))) {
            contactRuleToggle.setChecked(false);
        } else {
            contactRuleToggle.setChecked(true);
        }
        if ("0".equals(FileUtils.getString(rootView.getContext(), smsUploadKey))) {
            smsToggle.setChecked(false);
        } else {
            smsToggle.setChecked(true);
        }
        if ("0".equals(FileUtils.getString(rootView.getContext(), photoUploadKey))) {
            albumToggle.setChecked(false);
        } else {
            albumToggle.setChecked(true);
        }
    }

    /**
     * CloudClickListener serves the tabs and every sync button, so it has to tell them apart by
     * the view it receives.
     */
    View.OnClickListener clickListener = new CloudClickListener(this);
    private View.OnClickListener itemClickListener = new TransferDeleteClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new SelectAllLongClickListener(this);
    private View.OnClickListener toggleClickListener = new AutoUploadToggleListener(this);

    /**
     * Uses fields set in bindViews, so it must run after it. Each adapter gets its footer and the
     * row click listener before being attached to its list.
     */
    private void bindListeners() {
        downloadTab.setOnClickListener(clickListener);
        uploadTab.setOnClickListener(clickListener);
        syncTab.setOnClickListener(clickListener);
        uploadButton.setOnClickListener(clickListener);
        contactMoreIcon.setOnClickListener(clickListener);
        contactRuleMoreIcon.setOnClickListener(clickListener);
        smsMoreIcon.setOnClickListener(clickListener);
        albumMoreIcon.setOnClickListener(clickListener);
        contactBackupBtn.setOnClickListener(clickListener);
        contactRuleBackupBtn.setOnClickListener(clickListener);
        smsBackupBtn.setOnClickListener(clickListener);
        albumBackupBtn.setOnClickListener(clickListener);
        contactRecoverBtn.setOnClickListener(clickListener);
        contactRuleRecoverBtn.setOnClickListener(clickListener);
        smsRecoverBtn.setOnClickListener(clickListener);
        downloadAdapter.setActionButton(downloadFooter, itemClickListener);
        uploadAdapter.setActionButton(uploadFooter, itemClickListener);
        downloadListView.setAdapter(downloadAdapter);
        uploadListView.setAdapter(uploadAdapter);
        downloadListView.setOnItemLongClickListener(itemLongClickListener);
        uploadListView.setOnItemLongClickListener(itemLongClickListener);
        contactToggle.setOnClickListener(toggleClickListener);
        contactRuleToggle.setOnClickListener(toggleClickListener);
        smsToggle.setOnClickListener(toggleClickListener);
        albumToggle.setOnClickListener(toggleClickListener);
    }

    /**
     * Joins the four flags in the order contact, call log, message, photo. For example, "1101"
     * returns false; a missing value makes StringBuilder append "null", which also fails the
     * match.
     */
    final boolean allUploadEnabled() {
        String flags = new StringBuilder(String.valueOf("")).append(FileUtils.getString(rootView.getContext(), contactUploadKey)).toString();
        flags = new StringBuilder(String.valueOf(flags)).append(FileUtils.getString(rootView.getContext(), callLogUploadKey)).toString();
        flags = new StringBuilder(String.valueOf(flags)).append(FileUtils.getString(rootView.getContext(), smsUploadKey)).toString();
        flags = new StringBuilder(String.valueOf(flags)).append(FileUtils.getString(rootView.getContext(), photoUploadKey)).toString();
        return "1111".equals(flags);
    }

    /**
     * Sets the running flags, shows the recover label and resets the ring to 0 before asking the
     * server for messages.
     */
    final void startSmsRecover() {
        AppState.smsRunning = true;
        cloudActivity.uploadPending = true;
        smsCountText.setText(R.string.cloud_syn_recover);
        smsRing.setProgress("0");
        // Restoring messages needs this app to be the default SMS app
        if (AppState.sdkVersion > 18 && !getActivity().getPackageName().equals(defaultSmsPackage)) {
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", getActivity().getPackageName());
            startActivity(intent);
        }
        cloudActivity.showLoading(true);
        CloudApi.restoreSms(new SmsListCallback(this), AppState.getServerTime());
    }

    /**
     * The default SMS app lookup exists only above SDK 18; older systems get "", which
     * onCreateView stores as defaultSmsPackage.
     */
    @SuppressLint({"NewApi"})
    final String getDefaultSmsApp() {
        if (AppState.sdkVersion > 18) {
            return Telephony.Sms.getDefaultSmsPackage(getActivity());
        }
        return "";
    }

    /**
     * Unlike the message restore, this has no guard or prompt; it sets the call log flags and asks
     * CloudApi for the stored call logs.
     */
    final void startCallLogSync() {
        AppState.callLogRunning = true;
        cloudActivity.downloadPending = true;
        cloudActivity.showLoading(true);
        CloudApi.restoreCallLogs(new CallLogListCallback(this), AppState.getServerTime());
    }

    /**
     * AppState.contactRunning blocks a second backup or restore while one is running. The file is
     * named from AppState.userId under "upload" on external storage.
     */
    final void startContactBackup() {
        if (AppState.contactRunning) {
            DialogUtils2.showToast(getActivity(), R.string.current_syn);
            return;
        }
        AppState.contactRunning = true;
        cloudActivity.backupPending = true;
        // For example, a userId of 42 gives upload/42.vcf under the external storage root.
        String filePath = Environment.getExternalStorageDirectory() + "/upload/" + AppState.userId + ".vcf";
        cloudActivity.showLoading(true);
        CloudApi.uploadContacts(new ResultForwarder(this), AppState.getServerTime(), filePath, rootView.getContext());
    }

    /**
     * Shares AppState.contactRunning with startContactBackup, so a backup and a restore cannot
     * overlap. It downloads userId.vcf into the download directory, and VcfImportCallback is given
     * that directory so it can find the file.
     */
    final void startContactRecover() {
        if (AppState.contactRunning) {
            DialogUtils2.showToast(getActivity(), R.string.current_syn);
            return;
        }
        AppState.contactRunning = true;
        cloudActivity.backupPending = true;
        String filePath = Environment.getExternalStorageDirectory() + "/download/";
        cloudActivity.showLoading(true);
        CloudApi.downloadContacts(new VcfImportCallback(this, filePath), AppState.getServerTime(), new StringBuilder(String.valueOf(AppState.userId)).append(".vcf").toString(), filePath);
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Called with a result code and optional data. Each branch replaces its whole list from
     * AppState, notifies its adapter and then either stops the refresh runnable or starts the task
     * at the stored position.
     */
    public void onSyncResult(int resultCode, Object data) {
        // download task list changed
        if (65377 == resultCode) {
            downloadItems.clear();
            ArrayList<QuadTextHolder> dataList = (ArrayList<QuadTextHolder>) AppState.getTextHolders();
            Iterator iterator = dataList.iterator();
            while (iterator.hasNext()) {
                QuadTextHolder holder = (QuadTextHolder) iterator.next();
                // Holder values map this way: second to name, third to size, fourth to finish and
                // first to path. The delete and download marks start at "0".
                addDownloadItem(holder.getSecondValue(), holder.getThirdValue(), holder.getFourthValue(), holder.getFirstValue(), "0", "0");
            }
            downloadAdapter.notifyDataSetChanged();
            // An out-of-range position means there is nothing to run. For example, with three
            // items and downloadPosition 3, a running refresh is cancelled and the flag is
            // cleared.
            if (downloadPosition < 0 || downloadPosition >= downloadItems.size()) {
                if (downloadInProgress) {
                    removeTask(downloadRefreshTask);
                    downloadInProgress = false;
                }
                return;
            }
            // Only starts when nothing is running, so a list update during a download leaves the
            // current transfer alone.
            if (!downloadInProgress) {
                postOnMain(downloadRefreshTask);
                downloadInProgress = true;
                startDownload(downloadPosition);
            }
        } else if (65378 == resultCode) {
            // upload task list changed
            uploadItems.clear();
            ArrayList<QuadTextBean> dataList = (ArrayList<QuadTextBean>) AppState.getTextBeans();
            Iterator iterator = dataList.iterator();
            while (iterator.hasNext()) {
                QuadTextBean bean = (QuadTextBean) iterator.next();
                addUploadItem(bean.getSecondValue(), bean.getThirdValue(), bean.getFourthValue(), bean.getFirstValue(), "0", "0");
            }
            uploadAdapter.notifyDataSetChanged();
            // The empty image is updated here for the upload list only; the download branch does
            // not touch it.
            if (uploadItems.size() == 0) {
                emptyBackground.setVisibility(View.VISIBLE);
            } else {
                emptyBackground.setVisibility(View.GONE);
            }
            if (uploadPosition < 0 || uploadPosition >= uploadItems.size()) {
                if (uploadInProgress) {
                    removeTask(uploadRefreshTask);
                    uploadInProgress = false;
                }
                return;
            }
            // data becomes the prefix passed to startUpload. When StringUtils.isEmpty reports it
            // empty, nothing starts and the in-progress flag stays unset.
            try {
                uploadResult = String.valueOf(data);
            } catch (Exception e) {
                uploadResult = "";
            }
            if (StringUtils.isEmpty(uploadResult)) {
                return;
            }
            if (!uploadInProgress) {
                postOnMain(uploadRefreshTask);
                uploadInProgress = true;
                startUpload(uploadPosition);
            }
        }
    }

    public void postOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Only the list named by the current mode has its delete marks reset to "0"; the mode then
     * returns to 0 in every case.
     */
    public void clearSelection() {
        if (1 == selectionMode) {
            for (Object entry : downloadItems) {
                ((HashMap) entry).put("delete", "0");
            }
            downloadAdapter.notifyDataSetChanged();
        } else if (2 == selectionMode) {
            for (Object entry : uploadItems) {
                ((HashMap) entry).put("delete", "0");
            }
            uploadAdapter.notifyDataSetChanged();
        }
        selectionMode = 0;
    }

    public void removeTask(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public void updateEmptyView() {
        Log.e("SDFSDF", new StringBuilder(String.valueOf(this.selectedTab)).append("   ##   ").append(this.emptyBackground).toString());
        // emptyBackground stays null until bindViews runs, so a call made before the view exists
        // returns early.
        if (this.emptyBackground == null) {
            return;
        }
        // The sync tab (2) never shows the empty image; the two list tabs show it only when their
        // list is empty.
        if (this.selectedTab == 0) {
            if (this.downloadItems.size() == 0) {
                this.emptyBackground.setVisibility(View.VISIBLE);
            } else {
                this.emptyBackground.setVisibility(View.GONE);
            }
        } else if (this.selectedTab == 1) {
            if (this.uploadItems.size() == 0) {
                this.emptyBackground.setVisibility(View.VISIBLE);
            } else {
                this.emptyBackground.setVisibility(View.GONE);
            }
        } else {
            this.emptyBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs again each time the view is recreated, so every view field and listener is rebound
     * while the retained lists and flags stay. The host must be a MyCloudActivity, or the cast
     * fails. restoreToggleStates and bindListeners need the views that bindViews finds, so the
     * order matters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (LinearLayout) inflater.inflate(R.layout.mycloud_upload_fragment, container, false);
        this.uiHandler = new ProgressHandler(this, this.rootView.getContext().getMainLooper());
        this.rxBytesBaseline = TrafficStats.getUidRxBytes(MyCloudActivity.appUid);
        this.txBytesBaseline = TrafficStats.getUidTxBytes(MyCloudActivity.appUid);
        this.cloudActivity = (MyCloudActivity) getActivity();
        this.defaultSmsPackage = getDefaultSmsApp();
        bindViews();
        restoreToggleStates();
        bindListeners();
        return this.rootView;
    }
}
