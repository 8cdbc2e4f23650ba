/*
 * Lists the USB storage disks of one device, whose name and info arrive as intent extras, and
 * shows the selected disk's details. onCreate reads the extras, binds views, shows the loading
 * dialog, then requests the storage list and the device types through one callback. That callback
 * and the handler call back through static hooks. onUsbTypeListLoaded fills the type arrays from
 * AppState.namedIdList, onUsbDevicesLoaded rebuilds the list from AppState.deviceMap, and
 * showDeviceDetail fills the detail fields. isListShown tracks whether the list area or the status
 * area is visible, and back from the status area returns to the list. Rename and type dialogs hand
 * their results to listener objects, and modifyDevice sends the update request.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.DeviceSubLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.RequestParams;
import unnamed.DeviceInfo;
import unnamed.DeviceSubUsbAdapter;
import unnamed.DeviceSubUsbCancelListener;
import unnamed.DeviceSubUsbConfirmListener;
import unnamed.DeviceSubUsbDismissListener;
import unnamed.DeviceSubUsbEntry;
import unnamed.DeviceSubUsbHandler;
import unnamed.DeviceSubUsbInputDialogListener;
import unnamed.DeviceSubUsbItemClickListener;
import unnamed.DeviceSubUsbMessenger;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.NamedIdList;
import unnamed.ResponseCallback;

/**
 *<p>
 *<b>主要功能</b><br> 
 *		显示USB存储设备列表及设备信息<br>
 *
 *<b>初始化参数</b><br>
 *	初始化参数：以键值对的形式传入设备名称，设备信息 <br>
 *
 *<b>对外接口</b><br>
 *		页面触发事件：  <br>
 *		点击设备信息名称，修改设备名称<br>
 *		点击设备类型，选择设备类型<br>
 */
public class DeviceSubUsbActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	
	private final String TAG = "DeviceSubUsbActivity";
	
	//基本信息键名称
	private final String nameKey = "name";
	
	//基本信息键值
	private final String infoKey = "info";
	
    private Context context;
    
    private Activity activity;
    
    //列表区域
    private LinearLayout listLayout;
    
    //状态区域
    private LinearLayout statusLayout;
    
    //列表数据适配器
    private DeviceSubUsbAdapter adapter = new DeviceSubUsbAdapter(this);
    
    //存储USB设备列表项数据
    private List devices = new ArrayList();
    
    private LoadingDialog loadingDialog;
    
    //显示USB设备基本信息
    private DeviceSubLayout titleLayout;
    
    private ListView listView;
    
    private ImageLoader imageLoader = null;
    

   //列表区显示标志，默认为列表区显示，当显示其它界面时，为false
    private boolean isListShown = true;
    
    /**
     * Set from the "name" extra and reused as the title whenever the list area is shown again;
     * null if the extra is absent.
     */
    private String deviceName;
    
    private String deviceInfo;
    
    /**
     * Index in choiceLabels of the shown disk's type, preselected in the type dialog; it stays 0
     * until showSelectedDevice finds a match.
     */
    private int selectedMethod = 0;
    
    private LinearLayout backLayout;
    
    private TextView deviceNameView;
    private TextView deviceTypeView;
    private TextView vendorView;
    private TextView modelView;
    private TextView usedView;
    private TextView freeView;
    
    /**
     * Position in devices of the disk whose details are shown; reset to 0 in initView and changed
     * through setSelectedIndex.
     */
    private int selectedIndex = 0;
    /**
     * choiceLabels and choiceValues are filled together from namedIdList and are read by the same
     * index; both stay null until loadUsbInfo finds names.
     */
    private String[] choiceLabels;
    private String[] choiceValues;
    
    //请求结果回调
    private ResponseCallback requestCallback = new DeviceSubUsbMessenger(this);
    
    private Handler handler = new DeviceSubUsbHandler(this);
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.device_sub_usb_activity);
		if(AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		
		context = this;
		activity = this;
		//读取上一个Activity传入数据
		readIntentExtras();
		//初始化绑定控件
		bindViews();
		//初始化界面
		initView();
		//加载USB设备
		reloadDevices();
		//绑定监听器
		bindListeners();
	}
	
    /**
     * 将上一个Activtiy传入的Intent值存储到相应的字段中
     */
	private void readIntentExtras()
	{
		deviceName = getIntent().getStringExtra(nameKey);
		deviceInfo = getIntent().getStringExtra(infoKey);
	}
    
    /**
     * 绑定视图
     */
	private void bindViews()
	{
		listLayout = (LinearLayout)findViewById(R.id.ll_device_sub_usb_list);
    	statusLayout = (LinearLayout)findViewById(R.id.ll_device_sub_usb_status);
    	
		//显示USB设备配置
		titleLayout = (DeviceSubLayout)findViewById(R.id.dsl_device_usb_title);
		listView = (ListView)findViewById(R.id.lv_device_sub_usb);
		
		backLayout = (LinearLayout)findViewById(R.id.ll_device_sub_usb_back);
		
		deviceNameView = (TextView)findViewById(R.id.tv_device_sub_usb_device_name);
		deviceTypeView = (TextView)findViewById(R.id.tv_device_sub_usb_device_type);
		vendorView = (TextView)findViewById(R.id.tv_device_sub_usb_vendor);
		modelView = (TextView)findViewById(R.id.tv_device_sub_usb_model);
		usedView = (TextView)findViewById(R.id.tv_device_sub_usb_used);
		freeView = (TextView)findViewById(R.id.tv_device_sub_usb_free);
	}
	
	private void initView()
	{
		//构造加载进度对话框
		loadingDialog = new LoadingDialog(this);
		// Shown before reloadDevices issues its requests, so the wait covers both.
		loadingDialog.showLoading(context, "", getResources().getString(R.string.common_loading));
		
		imageLoader = ImageLoader.getInstance(context).setRatio(0.8f);
		
		//初始状态下，列表区可见
		listLayout.setVisibility(View.VISIBLE);
		statusLayout.setVisibility(View.GONE);
		
		titleLayout.setTitle(deviceName);
		titleLayout.setInfo(deviceInfo);
		titleLayout.hideNextArrow();
		titleLayout.setItemBackground(R.drawable.box3);
		titleLayout.setImageBySrc("");
		titleLayout.setDefaultAvatar();
		// The USB icon resource is applied last, after the src and default-avatar calls.
		titleLayout.setImageByResId(R.drawable.icoon_w_usb);
		
		listView.setAdapter(adapter);
		
		selectedIndex = 0;
	}
	
	private void bindListeners()
	{	
		//绑定单击事件监听器
		listView.setOnItemClickListener(new DeviceSubUsbItemClickListener(this));
		
		deviceNameView.setOnClickListener(this);
		deviceTypeView.setOnClickListener(this);
		
		backLayout.setOnClickListener(this);
	}
	
	
	/**
	 * 重载USB设备
	 */
	private void reloadDevices()
	{
		// The disk list is requested again along with the device types.
		stopRequest();
				
		// Two requests go out, first the storage list through stopRequest and then the device
		// types, and both answer through requestCallback.
		AboxApi.fetchUsbDeviceTypes(requestCallback);
	}
	
	
	private void loadUsbInfo()
	{
		// The arrays are replaced only when names are present; otherwise earlier values, or null,
		// remain.
		NamedIdList storageTypes = AppState.namedIdList;

		if ((storageTypes != null) && (storageTypes.getNames() != null))
		{
			choiceLabels = storageTypes.getNames();
			choiceValues = storageTypes.getIds();
		}
	}
	
	private void stopRequest()
	{
		// Requests the storage list. reloadDevices, the status-to-list back step and
		// onDeviceDeleted all go through here.
		AboxApi.fetchStorageD(requestCallback);
	}
	
	private void sendRequest(String url, String ip, String port)
	{
		// Reached through modifyDevice; its reply goes to the same requestCallback as the fetches.
		AboxApi.updateDevice(2, url, ip, port, null, requestCallback);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back works in three stages: an open loading dialog is only dismissed; with the list
		// shown the activity closes; with the status area shown the disk list is requested again and the
		// list and original title come back.
		if ((loadingDialog != null) && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }
		else if(isListShown)
		{
			super.onBackPressed();
			
			if(AppState.sdkVersion >= 5)
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
		else 
		{
			// Leaving the status area requests the storage list again, so the list reflects any
			// change made while details were shown.
			stopRequest();
			
			//找到退出动画的资源ID，准备加载动画对象
			final Context applicationCtx = getApplicationContext();
			Animation alphaAnim = AnimationUtils.loadAnimation(applicationCtx, R.anim.alpha_out);
			
			// The fade-out starts on statusLayout, which is then set GONE at once.
			statusLayout.startAnimation(alphaAnim);
			
			//显示列表区，隐藏状态区
			listLayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			
			//使用初始化情况下的标题信息
			titleLayout.setTitle(deviceName);
			titleLayout.setInfo(deviceInfo);
			titleLayout.setImageBySrc("");
			titleLayout.hideNextArrow();
			
			// Marks list mode, so the next back closes the activity.
			isListShown = true;
		}
	}


	@Override
	public void onClick(View v) 
	{
		if (deviceNameView == v)
		{
			//弹出对话框，修改显示的设备名称
			showRenameDialog();
		}
		else if (deviceTypeView == v)
		{
			showMethodDialog();
		}
		else if (backLayout == v)
		{
			onBackPressed();
		}
	}
	
	public void releaseResources()
	{
		
	}
	
	private void showSelectedDevice()
	{
		// selectedIndex must lie within devices; the entry is read before any mode check.
		DeviceSubUsbEntry entryInfo = (DeviceSubUsbEntry) devices.get(selectedIndex);
		
		// Only in status mode does the title switch to the disk; in list mode it keeps the parent
		// device's name and info.
		if (!isListShown)
		{
			titleLayout.setTitle(entryInfo.displayName);
			titleLayout.setInfo(entryInfo.info);
			
			// A disk flagged oldPathMissing is shown as not default, and any other disk as
			// default.
			if (entryInfo.oldPathMissing)
			{
				titleLayout.setIsDefault(false);
			}
			else
			{
				titleLayout.setIsDefault(true);
			}
			
			titleLayout.setImageBySrc(entryInfo.url);
		}

		deviceNameView.setText(entryInfo.displayName);
		deviceTypeView.setText(entryInfo.deviceTypeName);
		vendorView.setText(entryInfo.vendor);
		usedView.setText(entryInfo.used);
		freeView.setText(entryInfo.free);
		modelView.setText(entryInfo.model);
		
		// Without loaded type labels, the detail fields are still filled but selectedMethod keeps
		// its previous value.
		if (choiceLabels == null)
		{
			return;
		}
		
		for (int i = 0; i < choiceLabels.length; i++)
		{
			String typeName = choiceLabels[i];
			
			// The first label equal to the entry's type name wins. For example, a match at
			// choiceLabels[1] sets selectedMethod to 1, and no match leaves it unchanged.
			if (typeName.equals(entryInfo.deviceTypeName))
			{
				selectedMethod = i;
				
				return;
			}
		}
	}
	
	/**
	 * 弹出修改设备名称的对话框
	 */
	private void showRenameDialog()
	{
		// Prefilled with the current name; the confirm listener gets this same EditText to read
		// the new text.
		final EditText edit = new EditText(context);
		edit.setText(deviceNameView.getText());
		
		new AlertDialog.Builder(this)
		.setCancelable(false)
		.setTitle(R.string.device_sub_status_wifi_device_name)
		.setView(edit)
		.setPositiveButton(R.string.device_confirm, 
							 new DeviceSubUsbInputDialogListener(this, edit))
		.setNegativeButton(R.string.device_cancel, 
							 new DeviceSubUsbCancelListener(this))
		.create()
		.show();
	}
	
	/**
	 * 弹出对话框，选择设备类型
	 */
	private void showMethodDialog()
	{
		// Lists choiceLabels with the item at selectedMethod checked; both buttons' listeners are
		// built with this activity.
		new AlertDialog.Builder(this)
		.setCancelable(false)
		.setTitle(R.string.network_connect_method)
		.setSingleChoiceItems(choiceLabels, selectedMethod, new DeviceSubUsbConfirmListener(this))
        .setNegativeButton(R.string.network_cancel, new DeviceSubUsbDismissListener(this))
        .create()
        .show();
	}
	
	/**
	 * 用可用USB存储设备填充当前界面数据
	 */
	private void populateDevices()
	{
		// Cleared first, so even with a null map the adapter is told the list is now empty.
		devices.clear();
		
		Map storages = AppState.deviceMap;
		
		if (storages == null)
		{
			adapter.notifyDataSetChanged();
			return;
		}
		
		// Only keys "1" to "4" are looked up. Slots with no map or no "disks" list are skipped,
		// and entries keep slot order and then disk order.
		for (int i = 1; i < 5; i++)
		{
			String usbID = String.valueOf(i);
			
			Map info = (Map) storages.get(usbID);

			ArrayList disks = new ArrayList();
			
			if (info == null)
			{
				continue;
			}
			
			String title = null;
			String info2 = null;
			String info3 = null;
			String info4 = null;
			String info5 = null;
			String info6 = null;
			boolean missing = false;
			String imageSrc = null;
			String diskId = null;
			String freeSpaceText = null;
					
			// The empty list made above is replaced here by the slot's own "disks" value.
			disks = (ArrayList) info.get("disks");
			
			if (disks == null)
			{
				continue;
			}
			
			for (DeviceInfo disk : (ArrayList<DeviceInfo>) disks)
			{	

				title = disk.getName();
				info2 = disk.getTypeName();
				info3 = disk.getVendor();
				info4 = disk.getModel();
				info5 = disk.getUsedSpace();
				info6 = disk.getFreeSpace();
				
				// In https mode AppState.sessionQuery is appended; otherwise the URL is used as given.
				if ("https".equals(RequestParams.getScheme()))
				{
					// The session query is appended to the image URL as plain text only in https
					// mode.
					imageSrc = disk.getImageUrl() + AppState.sessionQuery;
				}
				else
				{
					imageSrc = disk.getImageUrl();
				}

				diskId = disk.getId();
				
				String baseInfo = getResources().getString(R.string.device_sub_status_usb_free);
				
				// The free-space text is the localized label, a colon, then the disk's free-space
				// value.
				freeSpaceText = baseInfo + ":" + info6;
				
				missing = disk.isMissing();
				
				DeviceSubUsbEntry device = new DeviceSubUsbEntry(this, title, info2, 
						info3, info4, info5, info6, freeSpaceText, diskId, missing, imageSrc);
				
				//将当前显示USB存储单元设备引入到设备队列中
				devices.add(device);
			}
		}
		
		//通知UI，数据已经改变
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * These static hooks give the listener, handler and callback objects, which hold only this
	 * activity, access to its private fields and steps.
	 */
	public static LoadingDialog getProgressDialog(DeviceSubUsbActivity activityObj)
	{
		return activityObj.loadingDialog;
	}
	
	public static Activity getActivity(DeviceSubUsbActivity activityObj)
	{
		return activityObj.activity;
	}
	
	public static Context getContext(DeviceSubUsbActivity activityObj)
	{
		return activityObj.context;
	}
	
	public static void onUsbTypeListLoaded(DeviceSubUsbActivity activityObj)
	{
		activityObj.loadUsbInfo();
	}
	
	public static void showDeviceDetail(DeviceSubUsbActivity activityObj)
	{
		activityObj.showSelectedDevice();
	}
	
	public static boolean isListMode(DeviceSubUsbActivity activityObj)
	{
		return activityObj.isListShown;
	}
	
	public static int getSelectedTypeIndex(DeviceSubUsbActivity activityObj)
	{
		return activityObj.selectedMethod;
	}
	
	public static int getSelectedIndex(DeviceSubUsbActivity activityObj)
	{
		return activityObj.selectedIndex;
	}
	
	
	public static void setSelectedTypeIndex(DeviceSubUsbActivity activityObj, int selectedMethod)
	{
		activityObj.selectedMethod = selectedMethod;
	}
	
	public static void setSelectedIndex(DeviceSubUsbActivity activityObj, int selectedIndex)
	{
		activityObj.selectedIndex = selectedIndex;
	}
	
	public static TextView getNameInput(DeviceSubUsbActivity activityObj)
	{
		return activityObj.deviceNameView;
	}

	/**
	 * Returns the list area.
	 */
	public static LinearLayout getContentView(DeviceSubUsbActivity activityObj)
	{
		return activityObj.listLayout;
	}
	
	public static void onUsbDevicesLoaded(DeviceSubUsbActivity activityObj)
	{
		activityObj.populateDevices();
	}

	/**
	 * Returns the status area, not the loading dialog.
	 */
	public static LinearLayout getLoadingView(DeviceSubUsbActivity activityObj)
	{
		return activityObj.statusLayout;
	}
	
	public static ImageLoader getImageLoader(DeviceSubUsbActivity activityObj)
	{
		return activityObj.imageLoader;
	}

	public static List<DeviceSubUsbEntry> getDevices(DeviceSubUsbActivity activityObj)
	{
		return activityObj.devices;
	}

	public static DeviceSubUsbAdapter getAdapter(DeviceSubUsbActivity activityObj)
	{
		return activityObj.adapter;
	}

	public static Handler getHandler(DeviceSubUsbActivity activityObj)
	{
		return activityObj.handler;
	}

	public static void onDeviceDeleted(DeviceSubUsbActivity activityObj)
	{
		// After a deletion, only the storage list is requested again; the type list is kept.
		activityObj.stopRequest();
	}

	public static void setListMode(DeviceSubUsbActivity activityObj, boolean isShown)
	{
		activityObj.isListShown = isShown;
	}

	public static String[] getTypes(DeviceSubUsbActivity activityObj)
	{
		// Returns the id array; an index valid in choiceLabels picks the matching id here.
		return activityObj.choiceValues;
	}
	
	public static void modifyDevice(DeviceSubUsbActivity activityObj, String url, String ip, String port)
	{
		activityObj.sendRequest(url, ip, port);
	}
	
	@Override
	protected void onDestroy() 
	{
		releaseResources();

		// The dialog is dismissed here because the activity can be destroyed while it is still
		// showing.
		if ((loadingDialog != null) && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }

		super.onDestroy();
	}
}
