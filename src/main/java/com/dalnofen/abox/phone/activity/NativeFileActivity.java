/*
 * Runs a full-screen local file browser for choosing files to upload. onCreate builds the grid
 * adapter and the path dialog, binds listeners, picks a storage root with loadStorages, and lists
 * that directory. Each grid row is a map with "check", "directory" and "file" keys, which the
 * selection and upload code read. Static accessors let the click, long-click, dialog and
 * storage-popup listeners read and change the private selection and directory state. Uploading
 * copies the checked files into AppState beans, then finishes with result 337 and the chosen
 * upload path.
 */
package com.dalnofen.abox.phone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppState;
import unnamed.CloudDialog;
import unnamed.CloudDialogListener;
import unnamed.DiskPopupListener;
import unnamed.DiskPopupWindow;
import unnamed.DialogUtils2;
import unnamed.NativeFileListAdapter;
import unnamed.FileUtils;
import unnamed.NativeFileDialogConfirmListener;
import unnamed.NativeFileDialogDismissListener;
import unnamed.NativeFileItemClickListener;
import unnamed.NativeFileItemLongClickListener;
import unnamed.NativeFileListSelectListener;
import unnamed.StringUtils;
import unnamed.QuadTextBean;

/**
 * 类描述 : 本地文件
 */
public class NativeFileActivity extends BaseActivity  implements View.OnClickListener{
	
	/** 文件list */
	private ArrayList<HashMap<String, Object>> fileItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * The adapter is built around the fileItems list object, so rows must be changed in place
	 * (clear and add), never by reassigning the field.
	 */
	private NativeFileListAdapter fileAdapter;
	private GridView fileGrid;
	private TextView countView;//已选择文件个数
	private TextView sdcardTextView;//存储空间名字
	private TextView pickTextView;//全选按钮文本
	private TextView uploadPathView;//上传路径
	private Button uploadButton;//上传按钮
	private FrameLayout backLayout;
	private FrameLayout pickLayout;
	private FrameLayout cancelLayout;
	private FrameLayout sdcardLayout;
	
	/** 选择文件夹对话框 */
	private CloudDialog pathDialog;
	
	/**
	 * currentDir stays null when no storage is found. currentPath marks the root that
	 * onBackPressed will not climb above.
	 */
	private File currentDir = null;//当前目录
	private String currentPath = "";//存储根目录
	/**
	 * Replaced in loadStorages by the FileUtils result, which may be null.
	 */
	private ArrayList<File> storageList = new ArrayList<File>();//存储列表
	private DiskPopupWindow storagePopup;//存储选择窗口
	
	/**
	 * Stays empty until setUploadPath is called; an empty path makes uploadSelected stop with a
	 * toast.
	 */
	private String uploadPath = "";//上传路径
	private int selectedCount = 0;//已选择文件个数
	private boolean selectMode = false;//选择模式
	private boolean allSelected = false;//全选
	/**
	 * Decides whether cancelling selection shows the storage picker or the hidden pick button.
	 */
	private boolean multipleStorages = false;//多存储分区
	
	/** 列表项点击 */
	private AdapterView.OnItemClickListener itemClickListener = 
			new NativeFileItemClickListener(this);
	/** 列表项长点击 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = 
			new NativeFileItemLongClickListener(this);
	/** 路径选择监听 */
	private CloudDialogListener pathListener = 
			new NativeFileDialogConfirmListener(this);
	/** 存储选择 */
	private DiskPopupListener pickListener = 
			new NativeFileListSelectListener(this);

	/**
	 * These static accessors expose private state to the separate listener classes.
	 */
	public static boolean isSelectMode(NativeFileActivity activity) {
		return activity.selectMode;
	}

	public static void setSelectModeFlag(NativeFileActivity activity, boolean selectMode) {
		activity.selectMode = selectMode;
	}

	public static ArrayList<HashMap<String, Object>> getFileItems(NativeFileActivity activity) {
		return activity.fileItems;
	}

	public static NativeFileListAdapter getFileAdapter(NativeFileActivity activity) {
		return activity.fileAdapter;
	}

	public static int getSelectedCount(NativeFileActivity activity) {
		return activity.selectedCount;
	}

	public static void setSelectedCount(NativeFileActivity activity, int selectedCount) {
		activity.selectedCount = selectedCount;
	}

	public static void setAllSelected(NativeFileActivity activity, boolean allSelected) {
		activity.allSelected = allSelected;
	}

	public static TextView getPickTextView(NativeFileActivity activity) {
		return activity.pickTextView;
	}

	public static TextView getCountView(NativeFileActivity activity) {
		return activity.countView;
	}

	public static File getCurrentDir(NativeFileActivity activity) {
		return activity.currentDir;
	}

	public static void setCurrentDir(NativeFileActivity activity, File currentDir) {
		activity.currentDir = currentDir;
	}

	public static void setCurrentPath(NativeFileActivity activity, String currentPath) {
		activity.currentPath = currentPath;
	}

	public static ArrayList<File> getStorageList(NativeFileActivity activity) {
		return activity.storageList;
	}

	public static void accessListDirectory(NativeFileActivity activity, File dir) {
		activity.listDirectory(dir);
	}

	public static FrameLayout getBackLayout(NativeFileActivity activity) {
		return activity.backLayout;
	}

	public static FrameLayout getCancelLayout(NativeFileActivity activity) {
		return activity.cancelLayout;
	}

	public static FrameLayout getSdcardLayout(NativeFileActivity activity) {
		return activity.sdcardLayout;
	}

	public static FrameLayout getPickLayout(NativeFileActivity activity) {
		return activity.pickLayout;
	}

	public static boolean isMultipleStorages(NativeFileActivity activity) {
		return activity.multipleStorages;
	}

	public static TextView getUploadPathView(NativeFileActivity activity) {
		return activity.uploadPathView;
	}

	public static CloudDialog getPathDialog(NativeFileActivity activity) {
		return activity.pathDialog;
	}

	public static void setUploadPath(NativeFileActivity activity, String uploadPath) {
		activity.uploadPath = uploadPath;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.native_file_activity);
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// The adapter and dialog must exist before bindListeners attaches them to the grid and
		// sets the dialog listener.
		fileAdapter = new NativeFileListAdapter(this, fileItems);
		pathDialog = new CloudDialog(this,R.style.Transparent,this);
		findViews();
		bindListeners();
		loadStorages();
		// With no storage, currentDir is null and the grid is left empty.
		listDirectory(currentDir);
	}

	/**
	 * 选择浏览功能
	 * @param file
	 */
	private void listDirectory(File file) {
		// A null file clears the list. A non-null file that is not a directory leaves the list
		// unchanged.
		if (file == null) {
			fileItems.clear();
			fileAdapter.notifyDataSetChanged();
		} else if (file.isDirectory()) {
			fileItems.clear();
			// listFiles returns null for an unreadable directory, which also ends in an empty
			// list. Rows keep listFiles order, since nothing is sorted here.
			File[] fileArray = file.listFiles();
			if (fileArray != null) {
				for (int i = 0; i < fileArray.length; i++) {
					// 不显示隐藏文件
					if(fileArray[i].getName().startsWith(".")){
						continue;
					}
					// Anything that is not a plain file, such as a directory, gets its row marked
					// with directory true.
					if (fileArray[i].isFile()) {
						addEntry(false, false, fileArray[i]);
					} else {
						addEntry(false, true, fileArray[i]);
					}
				}
				fileAdapter.notifyDataSetChanged();
			} else {
				fileItems.clear();
				fileAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 全选
	 * @param state
	 */
	private void checkAll(boolean state) {
		// Only the "check" values change here; callers must update selectedCount and allSelected
		// themselves.
		for (HashMap<String, Object> item : fileItems) {
			item.put("check", state);
		}
		fileAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 添加条目
	 * @param check
	 * @param isDir
	 * @param file
	 */
	private void addEntry(boolean check,boolean isDir,File file) {
		// New rows always start unchecked from listDirectory.
		HashMap<String, Object> entryMap = new HashMap<String, Object>();
		entryMap.put("check", check);
		entryMap.put("directory",isDir);
		entryMap.put("file",file);
		fileItems.add(entryMap);
	}
	
	/**
	 * 查找控件
	 */
	private void findViews(){
		countView = (TextView) findViewById(R.id.tv_native_file_count);
		backLayout = (FrameLayout) findViewById(R.id.layout_native_file_back);
		pickLayout = (FrameLayout) findViewById(R.id.layout_native_file_pick);
		cancelLayout = (FrameLayout) findViewById(R.id.layout_native_file_cancel);
		sdcardLayout = (FrameLayout) findViewById(R.id.layout_native_file_sdcard);
		pickTextView = (TextView) findViewById(R.id.tv_native_file_pick);
		sdcardTextView = (TextView) findViewById(R.id.tv_native_sdcard);
		fileGrid = (GridView) findViewById(R.id.gv_native_file);
		uploadPathView = (TextView) findViewById(R.id.tv_native_file_upload_path);
		uploadButton = (Button) findViewById(R.id.btn_native_file_upload);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		fileGrid.setAdapter(fileAdapter);
		fileGrid.setOnItemClickListener(itemClickListener);
		fileGrid.setOnItemLongClickListener(itemLongClickListener);
		pathDialog.setListener(pathListener);
		backLayout.setOnClickListener(this);
		pickLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		sdcardLayout.setOnClickListener(this);
		uploadPathView.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		// Gives the upload path view focus when the screen opens.
		uploadPathView.setFocusable(true); 
		uploadPathView.setFocusableInTouchMode(true); 
		uploadPathView.requestFocus();
	}
	
	/**
	 * 加载存储设备
	 */
	private void loadStorages(){
		// With no storages, uploading is disabled and currentDir stays null. With one, it becomes
		// the root. With several, the first is used and the storage picker replaces the pick
		// button; for example, two storages open on storageList.get(0).
		storageList = FileUtils.getStorageDirs(this);
		if (storageList == null || storageList.size() == 0) {
			uploadPathView.setEnabled(false);
			uploadButton.setEnabled(false);
		} else if (1 == storageList.size()) {
			currentDir = storageList.get(0);
			currentPath = currentDir.getAbsolutePath();
		} else {
			ArrayList<String> storageNames = new ArrayList<String>();
			for (File sdcard : storageList) {
				storageNames.add(sdcard.getName());
			}
			currentDir = storageList.get(0);
			currentPath = currentDir.getAbsolutePath();
			sdcardTextView.setText(currentDir.getName());
			// Popup positions follow storageList order, because the names are added in that order.
			storagePopup = new DiskPopupWindow(this, 0, 0, storageNames);
			storagePopup.setListener(pickListener);
			pickLayout.setVisibility(View.GONE);
			sdcardLayout.setVisibility(View.VISIBLE);
			multipleStorages = true;
		}
	}
	
	/**
	 * 界面结束之前回调方法
	 */
	public void onBeforeFinish() {
		
	};
	
	/**
	 * 带返回值结束
	 */
	public void finishWithResult() {
		// Runs the onBeforeFinish hook, which is empty here, before finishing.
		onBeforeFinish();
		finish();
	}
	
	/**
	 * 上传文件
	 */
	private void uploadSelected(){
		// 空的路径
		if (StringUtils.isEmpty(uploadPath)) {
			// No upload happens until a path has been chosen through the path dialog.
			DialogUtils2.showToast(this, R.string.cloud_upload_no_path);
			return;
		}
		// 文件过大
		int count = 0;
		// Each checked row becomes a QuadTextBean: first value is the absolute path, second the
		// name, third the byte length (or "" for a directory), and fourth "0".
		for (HashMap<String, Object> item : fileItems) {
			if ((Boolean) item.get("check")) {
				File file = (File) item.get("file");
				QuadTextBean each = new QuadTextBean();
				each.setSecondValue(file.getName());
				each.setFirstValue(file.getAbsolutePath());
				each.setFourthValue("0");
				if (file.isDirectory()) {
					each.setThirdValue("");
				} else {
					each.setThirdValue(file.length() + "");
				}
				count++;
				// The limit is 314572800 bytes, which is 300 × 1024 × 1024. The first file over it
				// shows the error, calls AppState.clearTextBeans and returns, so no result is set.
				// The bean for that file is never added.
				if (FileUtils.getFileSize(file) > 314572800L) {
					showUploadError();
					AppState.clearTextBeans();
					return;
				}
				AppState.addTextBean(each);
			}
		}
		// Reached when nothing is checked; no beans were added and the screen stays open.
		if(0 == count){
			DialogUtils2.showToast(this, R.string.cloud_upload_no_files);
			return;
		}
		// 返回到我的云盘界面
		Intent intent = new Intent();
		intent.putExtra("uploadPath", uploadPath);
		// MyCloudActivity.onActivityResult looks for exactly this code and extra key.
		setResult(337,intent);
		finishWithResult();
	}
	
	/**
	 * 显示上传错误
	 */
	private void showUploadError(){
		AlertDialog.Builder builder= new AlertDialog.Builder(this);  
        builder.setMessage(R.string.file_upload_dialog);  
        builder.setTitle("错误");  
		builder.setPositiveButton(R.string.BtnOK, new NativeFileDialogDismissListener(this));  
		builder.create().show();  
	}
	
	@Override
	public void onBackPressed() {
		// In selection mode, back cancels the selection. Below the root it goes up one level; at
		// the root it finishes. The exit animation runs in all three cases. For example, with root
		// R and currentDir R/a, back lists R, and the next back finishes.
		if(selectMode){
			onClick(cancelLayout);//放弃选择条目
		}else if(currentDir != null && !currentPath.equals(currentDir.getAbsolutePath())){//向上级目录
			// The parent is listed before currentDir moves, so both calls use the same child.
			listDirectory(currentDir.getParentFile());
			currentDir = currentDir.getParentFile();
		}else {
			finishWithResult();
		}
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_native_file_back://返回上一级
			onBackPressed();
			break;
		case R.id.layout_native_file_cancel://取消
			// Leaving selection mode clears the count and every check, and restores the header
			// buttons for one storage or for several.
			selectMode = false;
			selectedCount = 0;
			backLayout.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.GONE);
			if(multipleStorages){
				sdcardLayout.setVisibility(View.VISIBLE);
				pickLayout.setVisibility(View.GONE);
			}else{
				pickLayout.setVisibility(View.INVISIBLE);
			}
			countView.setText(R.string.cloud_select_upload_file);
			checkAll(false);
			break;
		case R.id.layout_native_file_pick://全选
			// checkAll receives the opposite of the old flag, and the branch reads the old value.
			// For example, with allSelected false and 12 rows, all 12 are checked, selectedCount
			// becomes 12, and every "0" in the count string is replaced by "12".
			checkAll(!allSelected);
			if(allSelected){
				pickTextView.setText(R.string.cloud_all_pick);
				selectedCount = 0;
				String countPrefix = getResources().getString(R.string.cloud_picked_file);
				String text = countPrefix.replace("0", selectedCount+"");
				countView.setText(text);
				allSelected = false;
			}else{
				pickTextView.setText(R.string.cloud_not_all_pick);
				selectedCount = fileItems.size();
				String countPrefix = getResources().getString(R.string.cloud_picked_file);
				String text = countPrefix.replace("0", selectedCount+"");
				countView.setText(text);
				allSelected = true;
			}
			break;
		case R.id.layout_native_file_sdcard://选择存储
			// storagePopup exists only when several storages were found.
			if(storagePopup != null){
				storagePopup.showFor(sdcardLayout, sdcardTextView, true);
			}
			break;
		case R.id.tv_native_file_upload_path://上传路径
			pathDialog.show();
			break;
		case R.id.btn_native_file_upload://上传按钮
			uploadSelected();
			break;
		default:
			break;
		}
	}

}
