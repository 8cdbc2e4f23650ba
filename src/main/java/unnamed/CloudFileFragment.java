/*
 * Lists the partitions and files of a cloud disk and runs file actions on them through CloudApi.
 * onDataEvent rebuilds diskItems from AppState.diskStorageInfo, takes the first entry as rootPath
 * and currentPath, and navigateTo then requests that folder's listing; selectDisk and goUp change
 * currentPath and request again. Delete, rename, download, copy and paste each hand CloudApi a
 * sender object built on this fragment, and the dialog listeners call back into its
 * package-visible fields, mainly idle and the fileItems maps. onCreateView must run initViews
 * before bindListeners, since bindListeners wires the views that initViews finds.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.MyCloudActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.TextProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CloudFileFragment extends ResumableFragment
{
	/**
	 * Rows for the list, each a HashMap built by addFileEntry; this same ArrayList instance is
	 * passed to FileListAdapter in initViews, and downloadFile reads rows from it by index.
	 */
	ArrayList fileItems = new ArrayList();
	FileListAdapter adapter;

	MyCloudActivity activity;

	ListView fileList;

	/**
	 * Four buttons made in code rather than found in the layout; initViews hands them to the
	 * adapter and bindListeners gives each the shared FileActionClickListener.
	 */
	Button menuButtonA;
	Button menuButtonB;
	Button menuButtonC;
	Button menuButtonD;
	private ImageButton addButton;
	private EditText searchField;
	private TextProgressBar diskProgress;

	private LinearLayout rootLayout;
	ImageView background;
	/**
	 * bindListeners gives this dialog MoveConfirmListener as its listener and ListDismissListener
	 * for dismissal.
	 */
	CloudDialog actionDialog;

	/**
	 * The same key strings appear as literals in addDiskEntry and onDataEvent, so both places must
	 * agree on them.
	 */
	private final String partIdKey = "part_id";
	private final String labelKey = "label";
	private final String nameKey = "name";
	private final String busKey = "bus";
	private final String mountKey = "mount";
	private final String spaceKey = "space";
	private final String totalKey = "total";
	private final String usedKey = "used";
	private final String percentUsedKey = "percentUsed";

	/**
	 * One HashMap per partition, rebuilt by onDataEvent; entry 0 becomes the default root, and
	 * selectDisk reads the entry at the index it is given.
	 */
	private ArrayList diskItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	ArrayList extraItems = new ArrayList();

	boolean inSubfolder = false;
	/**
	 * Folder being shown; starts empty, is set from the first disk's mount in onDataEvent or by
	 * selectDisk, and is trimmed by goUp. Downloads and the new-folder dialog use it as the
	 * working folder.
	 */
	String currentPath = "";

	/**
	 * Mount of the selected disk; goUp stops here, and isPhotoPath strips it from a path before
	 * comparing.
	 */
	private String rootPath = "";
	/**
	 * True when the selected disk's bus is "ata"; only then is the /photo folder refused for
	 * deletion.
	 */
	private boolean isAtaBus = true;
	/**
	 * Several dialog handlers, and deleteFile's empty-path branch, set this back to true when they
	 * finish.
	 */
	boolean idle = true;
	boolean loading = false;
	boolean paused = false;

	/**
	 * Request payload reused between calls: deleteFile clears it and adds one inner list holding
	 * the encoded path, and confirmSelection sends whatever it then holds.
	 */
	private ArrayList selectedPaths = new ArrayList();
	String sortKey = "";
	String sortOrder = "";
	/**
	 * Each listener object is built once with this fragment and attached to its view in
	 * bindListeners.
	 */
	private View.OnClickListener addClickListener = new AddFolderClickListener(this);
	
	private View.OnClickListener buttonClickListener = new FileActionClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new FileListItemClickListener(this);
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	private CloudDialogListener dialogListener = new MoveConfirmListener(this);
	
	private DialogInterface.OnDismissListener dismissListener = new ListDismissListener(this);

	/**
	 * 2 GiB: 2 * 1024 * 1024 * 1024 = 2147483648 bytes; the long literal keeps the product from
	 * overflowing int, whose maximum is 2147483647.
	 */
	long maxFileSize = 2L * 1024 * 1024 * 1024;

	/**
	 * Full-window layer that each animateViewToTarget call creates anew and adds to the decor
	 * view.
	 */
	private ViewGroup overlayContainer;
	ImageView flyingImage;

	/**
	 * Gives the view wrap-content (-2) LinearLayout params whose left and top margins are
	 * location[0] and location[1], so inside the overlay it sits at those pixel offsets.
	 */
	private View positionView(ViewGroup target, View view, int[] location)
	{
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Retain-instance keeps this fragment object, and so fields such as currentPath and the item
	 * lists, across activity recreation.
	 */
	public static CloudFileFragment newInstance(Bundle args)
	{
		CloudFileFragment f = new CloudFileFragment();
		f.setArguments(args);
		f.setRetainInstance(true);
		return f;
	}

	/**
	 * Non-cancelable alert with a fixed title whose only button runs CancelSelectionListener;
	 * openMedia uses it when no app handles a file, and deleteFile uses it for the photo folder.
	 */
	void showErrorDialog(int strid)
	{
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);
		build.setMessage(strid);
		build.setTitle(R.string.CantDO);
		build.setPositiveButton(R.string.BtnOK, new CancelSelectionListener(this));

		AlertDialog alert = build.create();
		alert.show();
	}

	/**
	 * OK runs AddImageConfirmListener with index, which animates and calls downloadFile; Cancel
	 * runs WlanCancelListener. The alert is passed to DialogUtils.hideDialog right after show.
	 */
	void showWlanConfirmDialog(int index, int[] pos)
	{
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);
		build.setTitle(R.string.hint);
		build.setMessage(R.string.cloud_wlan_dialog_msg);
		build.setPositiveButton(R.string.BtnOK, new AddImageConfirmListener(this, index));

		build.setNegativeButton(R.string.BtnCancel, new WlanCancelListener(this));
		AlertDialog alert = build.create();
		alert.show();
		DialogUtils.hideDialog(alert);
	}

	/**
	 * Moves the view from pos to 150 px right of the activity's anchor. Example: pos (200, 800)
	 * and anchor (40, 100) give an x shift of -200 + 40 + 150 = -10 and a y shift of 100 - 800 =
	 * -700, both over 600 ms.
	 */
	void animateViewToTarget(View view, int[] pos)
	{
		overlayContainer = null;
		overlayContainer = createOverlay();

		overlayContainer.addView(view);

		final View animView = positionView(overlayContainer, view, pos);

		// Anchor point supplied by the activity; it is the end of the flight, offset by 150 px on
		// x.
		int[] tr = activity.getTranslateAnchor();

		int startPointX = pos[0];
		startPointX = 0 - startPointX;
		startPointX = startPointX + tr[0] + 150;

		final int startPointY = tr[1] - pos[1];

		// Horizontal motion is linear while vertical motion accelerates, so the combined path
		// curves and grows steeper toward the end.
		TranslateAnimation translatexAnim = new TranslateAnimation(0.0F, startPointX, 0F, 0F);
		translatexAnim.setInterpolator(new LinearInterpolator());
		translatexAnim.setRepeatCount(0);
		translatexAnim.setFillAfter(true);

		TranslateAnimation translateyAnim = new TranslateAnimation(0.0F, 0F, 0F, startPointY);
		translateyAnim.setInterpolator(new AccelerateInterpolator());
		translateyAnim.setRepeatCount(0);
		translateyAnim.setFillAfter(true);

		// AnimationSet(false) lets each child keep its own interpolator; setDuration on the set
		// applies 600 ms to both children.
		AnimationSet animation = new AnimationSet(false);
		animation.setFillAfter(false);
		animation.addAnimation(translateyAnim);
		animation.addAnimation(translatexAnim);
		animation.setDuration(600L);

		animView.startAnimation(animation);
		// ViewVisibilityAnimationListener receives the fragment and the flown view.
		animation.setAnimationListener(new ViewVisibilityAnimationListener(this, view));
	}

	/**
	 * Picks an intent by type: video, audio and image get typed intents on the parsed file URI,
	 * and any other type goes to FileNameUtils.createIntent with the raw string. Any exception
	 * while building or starting it, such as no activity for the intent, shows the app-not-found
	 * error.
	 */
	void openMedia(String type, String path)
	{
		String scheme = FileNameUtils.getFileUri(path);

		try
		{
			if ("video".equals(type))
			{
				Intent intent;
				intent = FileNameUtils.createVideoIntent(Uri.parse(scheme));
				activity.startActivity(intent);
			}
			else if ("audio".equals(type))
			{
				Intent intent;
				intent = FileNameUtils.createAudioIntent(Uri.parse(scheme));
				activity.startActivity(intent);
			}
			else if ("image".equals(type))
			{
				Intent intent;
				intent = FileNameUtils.createImageIntent(Uri.parse(scheme));
				activity.startActivity(intent);
			}
			else
			{
				Intent intent;
				intent = FileNameUtils.createIntent(scheme);
				activity.startActivity(intent);
			}
		}
		catch (Exception ex)
		{
			showErrorDialog(R.string.cloud_app_not_found);
		}
	}

	/**
	 * Appends one partition map; total, used and percentUsed are empty strings when the source
	 * reported no space data.
	 */
	private void addDiskEntry(String partId, String name, String path, String busType, String total, String used, String percentUsed)
	{
		HashMap map = new HashMap();
		map.put("part_id", partId);
		map.put("label", name);
		map.put("mount", path);
		map.put("bus", busType);
		map.put("total", total);
		map.put("used", used);
		map.put("percentUsed", percentUsed);
		diskItems.add(map);
	}

	/**
	 * Appends one row to fileItems; downloadFile later reads its name and size by list index.
	 */
	final void addFileEntry(String name, String path, String time, String type, String size, String date, String typeCN, String share, String more, String url)
	{
		HashMap map = new HashMap();
		map.put("name", name);
		map.put("path", path);
		map.put("time", time);
		map.put("type", type);
		map.put("size", size);
		map.put("date", date);
		map.put("typeCN", typeCN);
		map.put("share", share);
		map.put("more", more);
		map.put("url", url);
		
		fileItems.add(map);
	}
	
	/**
	 * CloudPathListSender receives the reply along with this fragment and the same list.
	 */
	void queryFiles(ArrayList list)
	{
		CloudApi.requestPathList(new CloudPathListSender(this, list), list);
	}

	/**
	 * Shown when target already holds the item; the message is target followed by the
	 * cloud_already_have text. Yes appends "1" and No appends "0" to list before removeFiles, so
	 * the flag is its last element; with showAll false only No and Cancel appear.
	 */
	void showOverwriteDialog(ArrayList list, String target, boolean showAll)
	{
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);
		build.setTitle(R.string.cloud_move_to);
		String msg = new StringBuilder(String.valueOf(target)).append(getResources().getString(R.string.cloud_already_have)).toString();
		build.setMessage(msg);
		if (showAll)
			build.setPositiveButton(R.string.BtnYes, new OverwriteYesListener(this, list));

		build.setNeutralButton(R.string.BtnNot, new OverwriteNoListener(this, list));

		build.setNegativeButton(R.string.BtnCancel, new OverwriteCancelListener(this));
		AlertDialog alert = build.create();
		alert.show();
		DialogUtils.hideDialog(alert);
	}

	/**
	 * Removes every occurrence of rootPath and compares the rest with "/photo". Example: rootPath
	 * "/mnt/sda1" and name "/mnt/sda1/photo" give "/photo", so true on an ata disk;
	 * "/mnt/sda1/photo/a" gives false, so only the folder itself is blocked.
	 */
	private boolean isPhotoPath(String fileName)
	{
		return (isAtaBus) && ("/photo".equals(fileName.replace(rootPath, "")));
	}

	/**
	 * Must run after rootLayout is inflated, since every lookup goes through it; the cast means a
	 * host activity other than MyCloudActivity throws ClassCastException.
	 */
	private void initViews()
	{
		activity = (MyCloudActivity)getActivity();
		menuButtonA = new Button(getActivity());
		menuButtonB = new Button(getActivity());
		menuButtonC = new Button(getActivity());
		menuButtonD = new Button(getActivity());
		addButton = (ImageButton)rootLayout.findViewById(R.id.ib_cloud_file_add);
		searchField = ((EditText)rootLayout.findViewById(R.id.et_cloud_file_search));
		fileList = ((ListView)rootLayout.findViewById(R.id.lv_cloud_file));
		diskProgress = ((TextProgressBar)rootLayout.findViewById(R.id.tp_cloud_file_disk));
		background = ((ImageView)rootLayout.findViewById(R.id.cloud_file_bg));
		adapter = new FileListAdapter(getActivity(), fileItems, fileList);
		adapter.setActionButtons(menuButtonA, menuButtonB, menuButtonC, menuButtonD, buttonClickListener);
		actionDialog = new CloudDialog(getActivity(), R.style.Transparent, getActivity());
	}

	/**
	 * Builds a local target in the download directory and checks that its folder is writable. It
	 * then stores currentPath, title, size and "0" in a QuadTextHolder on AppState and sends a
	 * size check. Example: currentPath "/mnt/sda1/doc" and title "a.txt" give the payload
	 * [encode("/mnt/sda1/doc"), [encode("a.txt")]]. index must be valid in fileItems, or get
	 * throws IndexOutOfBoundsException.
	 */
	void downloadFile(int index)
	{
		QuadTextHolder info = new QuadTextHolder();
		String title = (String)((HashMap)fileItems.get(index)).get("name");
		String size = (String)((HashMap)fileItems.get(index)).get("size");
		String localPath = FileUtils.getDirectoryPath("download") + "/" + title;
		File localFile = new File(localPath);

		// An unwritable folder gets a short toast, and nothing is recorded or sent; the loading
		// indicator is not shown.
		if (!localFile.getParentFile().canWrite())
		{
			Toast.makeText(activity, "\u6587\u4ef6\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u6587\u4ef6\u540d\u662f\u5426\u5408\u6cd5", 0).show();
			return;
		}
			activity.showLoading(true);
		info.setFirstValue(currentPath);
		info.setSecondValue(title);
		info.setThirdValue(size);
		info.setFourthValue("0");
		AppState.addTextHolder(info);
		ArrayList items = new ArrayList();
		ArrayList fromPaths = new ArrayList();
		fromPaths.add(DateUtils.encode(title));
		items.add(DateUtils.encode(currentPath));
		items.add(fromPaths);
		pasteFiles(items);

	}

	/**
	 * Prefills the field with the last path segment: "/mnt/sda1/doc/a.txt" shows "a.txt". split
	 * drops trailing empty strings, so "/a/b/" gives "b". The same segment is passed on as oldName
	 * for comparison.
	 */
	void showRenameDialog(String oldPath)
	{
		View rootView = LayoutInflater.from(activity).inflate(R.layout.mycloud_eidttext_dialog, null);
		EditText text = ((EditText)rootView.findViewById(R.id.edittext));
		text.setHint("");
		String[] dataDis = oldPath.split("/");
		text.setText(dataDis[(dataDis.length - 1)]);
		String oldName = dataDis[(dataDis.length - 1)];

		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);
		build.setView(rootView);
		build.setTitle(R.string.cloud_rename_dialog_title);
		build.setMessage(R.string.cloud_rename_dialog_msg);
		build.setPositiveButton(R.string.BtnOK, new CloudRenameConfirmListener(this, rootView, oldName, oldPath));
		build.setNegativeButton(R.string.BtnCancel, new CloudRenameCancelListener(this));
		AlertDialog alert = build.create();
		alert.show();
		DialogUtils.hideDialog(alert);
	}

	/**
	 * An empty path resets idle and shows the CMERR003 toast. The photo folder on an ata disk gets
	 * the error dialog instead. Any other path replaces selectedPaths with a single list holding
	 * the encoded path, so confirmSelection later sends that same selection.
	 */
	void deleteFile(String path, int index)
	{
		if (StringUtils.isEmpty(path))
		{
			idle = true;
			DialogUtils2.showToast(activity, R.string.CMERR003);
			return;
		}
		if (isPhotoPath(path))
		{
			showErrorDialog(R.string.cloud_delete_photo_dialog);
			return;
		}
		selectedPaths.clear();
		ArrayList subPaths = new ArrayList();
		subPaths.add(DateUtils.encode(path));
		selectedPaths.add(subPaths);
		CloudApi.requestDelete(selectedPaths, new CloudFolderSender(this, path, index));
	}

	/**
	 * Sets loading and shows the indicator before the request; CloudErrorSender handles the reply.
	 */
	void copyFile(String path, String name)
	{
		activity.showLoading(true);
		loading = true;
		CloudApi.requestCopy(new CloudErrorSender(this), path, name);
	}

	/**
	 * The overwrite Yes and No listeners call this after appending their "1" or "0" flag to list.
	 */
	void removeFiles(ArrayList list)
	{
		CloudApi.requestRemove(new CloudNameSender(this), list);
	}

	/**
	 * Needs every view that initViews found; calling it first would dereference null fields.
	 */
	private void bindListeners()
	{
		addButton.setOnClickListener(addClickListener);
		menuButtonA.setOnClickListener(buttonClickListener);
		menuButtonB.setOnClickListener(buttonClickListener);
		menuButtonC.setOnClickListener(buttonClickListener);
		menuButtonD.setOnClickListener(buttonClickListener);
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(itemClickListener);
		searchField.addTextChangedListener(searchWatcher);
		actionDialog.setListener(dialogListener);
		actionDialog.setOnDismissListener(dismissListener);
	}

	/**
	 * Clearing the search text fires searchWatcher before the listing request; CloudStatusSender
	 * handles the reply.
	 */
	void navigateTo(String path)
	{
		searchField.setText("");
		CloudApi.requestFileList(new CloudStatusSender(this), path);
	}

	/**
	 * Sends CloudApi.requestMove with oldPath and newPath; CloudRenameConfirmListener passes the
	 * typed name as newPath.
	 */
	final void copyTo(String oldPath, String newPath)
	{
		CloudApi.requestMove(new CloudDeleteSender(this), oldPath, newPath);
	}

	/**
	 * The size check runs first; CloudSizeCheckSender keeps the same list for the next step.
	 */
	private void pasteFiles(ArrayList list)
	{
		CloudApi.requestSizeCheck(list, new CloudSizeCheckSender(this, list));
	}

	/**
	 * OK runs ConfirmActionListener; Cancel runs DeleteCancelListener, which resets idle.
	 */
	final void showDeleteDialog()
	{
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);
		build.setTitle(R.string.cloud_delete_dialog_title);
		build.setMessage(R.string.cloud_delete_dialog_msg);
		build.setPositiveButton(R.string.BtnOK, new ConfirmActionListener(this));
		build.setNegativeButton(R.string.BtnCancel, new DeleteCancelListener(this));
		AlertDialog alert = build.create();
		alert.show();
		DialogUtils.hideDialog(alert);
	}

	/**
	 * Unlike the other alerts, this one stays cancelable, since setCancelable is not called and
	 * builders default to cancelable.
	 */
	void showErrorMessage(String content)
	{
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setMessage(content);
		build.setTitle("错误");
		build.setPositiveButton(R.string.BtnOK, new DismissDialogListener3(this));
		AlertDialog alert = build.create();
		alert.show();
	}

	/**
	 * Shows the indicator and passes list to CloudApi.requestUpload; CloudUploadSender handles the
	 * reply.
	 */
	void downloadFiles(ArrayList list)
	{
		activity.showLoading(true);
		CloudApi.requestUpload(list, new CloudUploadSender(this));
	}

	/**
	 * Sends selectedPaths as deleteFile last filled it.
	 */
	final void confirmSelection()
	{
		CloudApi.requestRefresh(new CloudRefreshSender(this), selectedPaths);
	}

	/**
	 * The keyboard task runs 100 ms later through the handler, on the UI thread.
	 */
	final void showNewFolderDialog(String path)
	{
		// The field selects its whole text on focus, and NewFolderDialogListener receives this
		// field to read the typed name when OK is pressed.
		EditText text = new EditText(activity);
		text.setHint("NewFolder");
		text.setSingleLine();
		text.setSelectAllOnFocus(true);

		AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
		build.setView(text);
		build.setTitle(R.string.file_new_folder_title);
		build.setMessage(R.string.file_new_folder_message);
		build.setPositiveButton(R.string.BtnOK, new NewFolderDialogListener(this, text));
		build.setNegativeButton(R.string.BtnCancel, new CancelDialogListener3(this));
		build.create().show();
		handler.postDelayed(new DelayedKeyboardTask(this), 100L);
	}

	/**
	 * Adds a MATCH_PARENT (-1) transparent LinearLayout to the decor view so the flying icon can
	 * move over all other views; each call adds another layer. The id equals Integer.MAX_VALUE.
	 */
	private ViewGroup createOverlay()
	{
		ViewGroup parent = (ViewGroup)getActivity().getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1);
		linearLayout.setLayoutParams(p);
		linearLayout.setId(2147483647);
		linearLayout.setBackgroundResource(android.R.color.transparent);
		parent.addView(linearLayout);
		return linearLayout;
	}

	/**
	 * Any value other than "refresh" rebuilds the disk list and resets the root, while "refresh"
	 * only reloads currentPath. String.valueOf turns a null value into "null", which takes the
	 * rebuild branch.
	 */
	public void onDataEvent(int status, Object value)
	{

		if (!"refresh".equals(String.valueOf(value)))
		{
			DiskStorageInfo data = AppState.diskStorageInfo;
			diskItems.clear();
			Iterator it = data.getDiskParts().iterator();
			
			// getDiskParts holds lists of partition maps; the nesting is flattened in order.
			while (it.hasNext())
			{
				Iterator iter = ((List)it.next()).iterator();
				while (iter.hasNext())
				{
					HashMap map = (HashMap)iter.next();
					String partId = (String)map.get("part_id");
					String label = (String)map.get("label");
					String path = (String)map.get("mount");
					String busType = (String)map.get("bus");
					String total = "";
					String used = "";
					String percentUsed = "";
					// Space fields are copied only when space is "1"; otherwise they stay empty
					// strings.
					if ("1".equals(map.get("space")))
					{
						total = (String)map.get("total");
						used = (String)map.get("used");
						percentUsed = (String)map.get("percentUsed");

					}

					addDiskEntry(partId, label, path, busType, total, used, percentUsed);
				}
			}
			

			// The RAID info is one map, added after the partitions with its bus fixed to "ata",
			// and only when it has a mount.
			String partId = (String)data.getRaidInfo().get("part_id");
			String name = (String)data.getRaidInfo().get("name");
			String mount = (String)data.getRaidInfo().get("mount");

			String total = "";
			String used = "";
			String percentUsed = "";
			if ("1".equals(data.getRaidInfo().get("space")))
			{
				total = (String)data.getRaidInfo().get("total");
				used = (String)data.getRaidInfo().get("used");
				percentUsed = (String)data.getRaidInfo().get("percentUsed");

			}

			if (!StringUtils.isEmpty(mount))
			{
				addDiskEntry(partId, name, mount, "ata", total, used, percentUsed);
			}

			// With no disks, the add button is disabled and no listing is requested; rootPath and
			// currentPath keep their old values.
			if (diskItems.size() <= 0)
			{
				addButton.setEnabled(false);
				return;
			}

			// The first entry becomes the root: a partition if any exists, otherwise the RAID
			// volume.
			rootPath = (String)((HashMap)diskItems.get(0)).get("mount");
			currentPath = rootPath;

			activity.setTitleText(getResources().getString(R.string.cloud_title));

			if ("ata".equals(((HashMap)diskItems.get(0)).get("bus")))
			{
				isAtaBus = true;
			}
			else
			{
				isAtaBus = false;
			}

			try
			{
				// percentUsed must parse as an int; an empty or null value throws, and the catch
				// shows 0 with an empty label. Example: "42", used "10G" and total "24G" give 42
				// with the label used_text + "10G/" + total_text + "24G".
				int percent_use = Integer.valueOf((String)((HashMap)diskItems.get(0)).get("percentUsed")).intValue();
				diskProgress.updateProgress(percent_use, new StringBuilder(String.valueOf(getResources().getString(R.string.used_text))).append((String)((HashMap)diskItems.get(0)).get("used")).append("/").append(getResources().getString(R.string.total_text))
						.append((String)((HashMap)diskItems.get(0)).get("total")).toString());
			}
			catch (Exception ex)
			{
				diskProgress.updateProgress(0, "");
			}

			navigateTo(currentPath);
			return;
		}

		// Refresh path: the disk list stays as it is and only the current folder is requested
		// again.
		activity.showLoading(true);
		navigateTo(currentPath);

	}

	/**
	 * index must point at the diskItems entry for path; the label here is just used/total, without
	 * the used_text and total_text words that onDataEvent adds.
	 */
	public void selectDisk(String path, int index)
	{
		rootPath = path;
		currentPath = path;

		activity.showLoading(true);

		activity.setTitleText(getResources().getString(R.string.cloud_title));

		navigateTo(path);
		if ("ata".equals(((HashMap)diskItems.get(index)).get("bus")))
		{
			isAtaBus = true;
		}
		else
		{
			isAtaBus = false;
		}
		try
		{
			int percent_use = Integer.valueOf((String)((HashMap)diskItems.get(index)).get("percentUsed")).intValue();
			diskProgress.updateProgress(percent_use, new StringBuilder(String.valueOf((String)((HashMap)diskItems.get(index)).get("used"))).append("/").append((String)((HashMap)diskItems.get(index)).get("total")).toString());
		}
		catch (Exception ex)
		{
			diskProgress.updateProgress(0, "");
		}
	}

	/**
	 * The null check covers calls made before onCreateView has found the button.
	 */
	public void setAddEnabled(boolean enable)
	{
		if (addButton != null)
			addButton.setEnabled(enable);
	}

	/**
	 * Returns false at rootPath; otherwise it drops the last segment and its slash. Example:
	 * "/mnt/sda1/a/b" (13 chars) minus "b" and the slash gives substring(0, 11) = "/mnt/sda1/a",
	 * and the title becomes "a", the element before "b".
	 */
	public boolean goUp()
	{
		boolean isParent = true;
		if (!rootPath.equals(currentPath))
		{
			String[] pathArray = currentPath.split("/");
			currentPath = currentPath.substring(0, currentPath.length() - pathArray[(pathArray.length - 1)].length() - 1);
			activity.showLoading(true);
			if (rootPath.equals(currentPath))
			{
				activity.setTitleText(getResources().getString(R.string.cloud_title));
			}
			else
			{
				activity.setTitleText(pathArray[(pathArray.length - 2)]);
			}

			inSubfolder = false;
			navigateTo(currentPath);
		}
		else
		{
			isParent = false;
		}

		return isParent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout without attaching it to the container, then runs initViews before
	 * bindListeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle b)
	{
		rootLayout = (LinearLayout)inflater.inflate(R.layout.mycloud_file_fragment, c, false);
		initViews();
		bindListeners();
		return rootLayout;
	}

	/**
	 * showNewFolderDialog posts the delayed keyboard task on this handler.
	 */
	Handler handler = new CloudFileHandler(this);

}
