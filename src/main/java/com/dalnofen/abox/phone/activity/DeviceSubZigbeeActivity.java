/*
 * Lists the Zigbee devices held in AppState and lets the user narrow the list by device type and
 * by normal or alarm state through a filter panel that slides in from the right. onCreate reads
 * the intent, binds views, shows a loading dialog and sends two requests, one for all devices and
 * one for device types, both answered through dataCallback. The callback, handler and listener
 * objects get back into this activity only through the static accessors at the end, which rebuild
 * the list, fill the filter panel, toggle the refreshing flag and clear firstLoad. allDevices
 * keeps every flattened entry, while devices is the subset left after filtering, whose size is
 * shown as the connected count.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.DeviceSubLayout;
import com.dalnofen.abox.phone.widget.FilterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboxApi;
import unnamed.AnimationUtil;
import unnamed.AppState;
import unnamed.RequestParams;
import unnamed.DeviceSubZigbeeAdapter;
import unnamed.DeviceSubZigbeeHandler;
import unnamed.DeviceSubZigbeeItemClickListener;
import unnamed.DeviceSubZigbeeLayoutListener;
import unnamed.DeviceSubZigbeeMessenger;
import unnamed.FilterItem;
import unnamed.ZigbeeDeviceTypes;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.ResponseCallback;
import unnamed.ZigbeeDeviceInfo;
import unnamed.ZigbeeStatus;

public class DeviceSubZigbeeActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private Context context;
	
	private final String logTag = "DeviceSubZigbeeActivity";
	
	private LinearLayout rootLayout;
	private RelativeLayout filterLayout;
	private FilterView filterView;
	private LinearLayout backLayout;
	private LinearLayout filterOpenLayout;
	private LinearLayout filterFinishLayout;
	
	private LinearLayout listLayout;
	private LinearLayout statusLayout;
	private DeviceSubLayout statusTitleLayout;

	private ListView listView;
	private ImageView backgroundImage;
	
	private Activity activity;
	
	private LoadingDialog loadingDialog;
	
	private ImageLoader imageLoader;
	
	private String title;
	private String info;
	/**
	 * Intent extra keys; only nameKey and infoKey are read here, along with the literal "type"
	 * key.
	 */
	private final String infoKey = "info";
	private final String idKey = "id";
	private final String typeIdKey = "type_id";
	private final String nameKey = "name";
	private final String typeKey = "type";
	private final String ieeeKey = "ieee";
	private final String signalKey = "signal";
	private final String batteryKey = "battery";
	private final String imageSrcKey = "image_src";
	private final String oldPathKey = "old_path";
	private final String outOfDateKey = "out_of_date";
	private final String alarmKey = "alarm";
	
	private int type = 0;
	
	/**
	 * Built during instance construction with this activity as its first argument, so it exists
	 * before onCreate sets the list view's adapter.
	 */
	private DeviceSubZigbeeAdapter adapter = new DeviceSubZigbeeAdapter(this, null);
	
	/**
	 * Rebuilt from allDevices on every filter pass, and cleared and refilled by loadDevices, so it
	 * never holds an entry that allDevices lacks.
	 */
	private List devices = new ArrayList(); // 群组中的设备数据
	private List allDevices = new ArrayList(); // 群组中的设备数据
	
	/**
	 * While true, onResume skips its request, because onCreate has already sent one; it is cleared
	 * only through setFirstLoad.
	 */
	private boolean firstLoad = true;
	
	private boolean refreshing = false;
	
	/**
	 * Default width in pixels of the slide; setSlideDistance can replace it, and the open and
	 * close animations both read the current value.
	 */
	private int slideDistance = 320; // 侧滑的距离
	/**
	 * Replaced in setupViews by the device_zigbee_image_padding dimension.
	 */
	private int imagePadding = 38;
	
	private int retryCount = 0;
	
	/**
	 * 按类型和状态过滤设备列表
	 */
	private void filterDevices(ArrayList<String> types, boolean normal, boolean alarm){
		
		// Each pass starts from the full list, so filters do not stack: widening a filter brings
		// back entries that an earlier pass removed.
		devices.clear();
		
		for(ZigbeeStatus item : (List<ZigbeeStatus>)allDevices){
			devices.add(item);
		}
		
		int length = devices.size();
		
		// Runs from the end so that remove(i) does not shift entries that are still to be checked;
		// an empty types list removes every entry.
		for(int i = length - 1; i >= 0; i--){
			boolean find = false;
			for(String str : types){
				if(str.equals(((ZigbeeStatus)devices.get(i)).type)){
					find = true;
					break;
				}
			}
			if(!find){
				devices.remove(i);
			}
		}
		
		// With both flags true the state pass is skipped; with both false every entry is removed.
		// Example: normal=true and alarm=false keeps only entries whose alarm is false.
		if(!(normal && alarm)){
			length = devices.size();
			for(int i = length - 1; i >= 0; i--){
				if(((ZigbeeStatus)devices.get(i)).alarm){
					if(!alarm){
						devices.remove(i);
					}
				}else{
					if(!normal){
						devices.remove(i);
					}
				}
			}
		}
		
		if(devices.size() != 0){
			backgroundImage.setVisibility(View.INVISIBLE);
		}else{
			backgroundImage.setVisibility(View.VISIBLE);
		}
		
		adapter.notifyDataSetChanged();
		
		// The count is formatted into the device_connect_count string as text.
		String message = String.format(getResources().getString(R.string.device_connect_count), devices.size() + "");
		
		statusTitleLayout.setInfo(message);
		
	}
	
	
	/**
	 * 往群组中添加一个设备
	 * @param device
	 */
	private void addDevices(ZigbeeDeviceInfo device)
	{	
		// Adds the node itself and then recurses into its children, so the lists come out flat in
		// depth-first pre-order. A group with two plain children adds three entries: the group,
		// then each child.
		String name = device.getDisplayName();
		String info = device.getDescription();
		String version = "";
		// The version is built when either part is non-empty; propName "fw" with an empty value
		// gives "fw:".
		if(!device.getPropName().equals("") || !device.getPropValue().equals("")){
			version = device.getPropName() + ":" + device.getPropValue();
		}
		String energy = device.getIeeeAddr();
		String power = device.getBattery();
		String signal = device.getRssi() + "";
		String id = device.getId();
		String typeId = device.getTerminalDefineName();
		String imageSrc = device.getImageFullUrl();
		// In https mode AppState.sessionQuery is appended.
		if("https".equals(RequestParams.getScheme())){
			imageSrc += AppState.sessionQuery;
		}
		String oldPath = device.getOldPath();
		// The outOfDate flag is taken from isOnline() and the alarm flag from isLowBattery().
		boolean outOfDate = device.isOnline();
		boolean alarm = device.isLowBattery();
		
		
		ZigbeeStatus zStatus = new ZigbeeStatus(name, version, energy, info, power, signal, id, typeId, imageSrc, 
				oldPath, outOfDate, alarm);
		devices.add(zStatus);
		allDevices.add(zStatus);
		
		if(device.items.size() == 0){ // 查询的设备是普通设备时
			
			return;
			
		}else{ // 查询的设备是群组时
			
			for(ZigbeeDeviceInfo item : (ArrayList<ZigbeeDeviceInfo>)device.items) { // 用个循环来加添加设备
				addDevices(item);
			} 
		}
	}
    
    private void readIntent(){
       	Intent intent = getIntent();
    	// Missing extras give a type of 0 and null title and info.
    	type = intent.getIntExtra("type", 0);
    	title = intent.getStringExtra(nameKey);
    	info = intent.getStringExtra(infoKey);
    	
    }
    private void bindViews(){
    	rootLayout = (LinearLayout) findViewById(R.id.ll_device_zigbee_root);
    	filterLayout = (RelativeLayout) findViewById(R.id.rl_filter_zigbee);
    	filterView = (FilterView) findViewById(R.id.fv_filter_zigbee);
    	backLayout = (LinearLayout) findViewById(R.id.ll_device_sub_zigbee_back);
    	filterOpenLayout = (LinearLayout) findViewById(R.id.ll_device_zigbee_filter);
    	listLayout = (LinearLayout) findViewById(R.id.ll_device_sub_zigbee_list);
    	statusLayout = (LinearLayout) findViewById(R.id.ll_device_sub_zigbee_status);
    	statusTitleLayout = (DeviceSubLayout) findViewById(R.id.dsl_device_zigbee_status_title);
    	listView = (ListView) findViewById(R.id.lv_device_sub_zigbee);
    	// The finish control lives inside the filter view, so it is looked up from that view and
    	// not from the activity.
    	filterFinishLayout = (LinearLayout) filterView.findViewById(R.id.ll_filter_finish);
    	backgroundImage = (ImageView) findViewById(R.id.iv_device_zigbee_bg);
    }
    private void setupViews(){
    	loadingDialog = new LoadingDialog(this);
    	// The dialog stays up until a response handler dismisses it, or until back is pressed.
    	loadingDialog.showLoading(context, "", getResources().getString(R.string.common_loading));
    	imageLoader = ImageLoader.getInstance(context).setRatio(0.8f);
    	listLayout.setVisibility(View.VISIBLE);
    	statusLayout.setVisibility(View.GONE);
    	statusTitleLayout.setTitle(title);
    	statusTitleLayout.setInfo(info);
    	statusTitleLayout.hideNextArrow();
    	statusTitleLayout.setItemBackground(R.drawable.box4);
    	statusTitleLayout.setImageBySrc("");
    	statusTitleLayout.setDefaultAvatar();
    	statusTitleLayout.setImageByResId(R.drawable.icon_w_zigbee);
    	listView.setAdapter(adapter);
    	retryCount = 0;
    	refreshing = false;
    	// The filter button starts disabled so the panel cannot be opened before any data has
    	// arrived.
    	filterOpenLayout.setEnabled(false);
    	
    	// A layout listener is attached to the root view with this activity; the global layout
    	// listener fires after layout passes of the root view.
    	rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DeviceSubZigbeeLayoutListener(this));
    	
    	imagePadding = (int)getResources().getDimension(R.dimen.device_zigbee_image_padding);
    	
    }
    private void setupListeners(){
    	filterOpenLayout.setOnClickListener(this);
    	filterFinishLayout.setOnClickListener(this);
    	backLayout.setOnClickListener(this);
    	listView.setOnItemClickListener(new DeviceSubZigbeeItemClickListener(this));
    }
    
    private ResponseCallback dataCallback = new DeviceSubZigbeeMessenger(this);
    
    /**
     * Both requests share dataCallback, so the messenger must tell the device-list response from
     * the type-list response.
     */
    private void requestData(){
    	
    	requestZigbeeDevices();
    	
    	AboxApi.fetchZigbeeTypes(dataCallback);
    }
    


    private Handler handler = new DeviceSubZigbeeHandler(this);
    
    public void release() {
    }
    
    @Override
    public void onBackPressed(){
    	// The first back press only closes a visible loading dialog; a second press leaves the
    	// activity.
    	if(loadingDialog != null && loadingDialog.isLoadingShowing()){
    		loadingDialog.dismiss();
    	}else{
    		super.onBackPressed();
    		if(AppState.sdkVersion >= 5){
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
    	}
    	
    }
    
    @Override
    public void onClick(View view){
    	if(backLayout == view){
    		onBackPressed();
    	}else if(filterOpenLayout == view){
    		// Opening disables the open button and the list and enables the finish button, so only
    		// the finish button can act while the panel is out.
    		filterOpenLayout.setEnabled(false);
    		filterFinishLayout.setEnabled(true);
    		listView.setEnabled(false);
    		filterLayout.setVisibility(View.VISIBLE);
    		
    		// The root view moves left by slideDistance while the panel moves from twice that
    		// distance to one distance; with 320, the panel goes from x=640 to x=320.
    		AnimationUtil.animateProperty(rootLayout, "x", 0, -slideDistance);
    		AnimationUtil.animateProperty(filterLayout, "x", slideDistance * 2, slideDistance);
    	}else if(filterFinishLayout == view){
    		
    		// Filtering runs only when type names are known; the panel still closes if none are
    		// known.
    		if(AppState.idNameList != null && AppState.idNameList.getNames() != null && AppState.idNameList.getNames().length != 0){
	    		List<FilterItem> typeList = filterView.getFilterTypes();
	    		ArrayList<String> typeArray = new ArrayList<String>();
	    		
	    		for(int i = 0; i < typeList.size(); i++){
	    			if(typeList.get(i).isChecked()){
	    				// A checked item's position is mapped back to a type name by index. This
	    				// relies on setupFilterItems having built the type items in the same order
	    				// as getNames().
	    				typeArray.add(AppState.idNameList.getNames()[i]);
	    			}
	    		}
	    		
	    		boolean normal = false;
	    		boolean alarm = false;
	    		
	    		// Status item 0 stands for normal and item 1 for alarm, matching the order in
	    		// which setupFilterItems adds them.
	    		for(int i = 0; i < filterView.getFilterStatus().size(); i++){
	    			if(filterView.getFilterStatus().get(i).isChecked()){
	    				if(i == 0){// 正常
	    					normal = true;
	    				}else if(i == 1){// 报警
	    					alarm = true;
	    				}
	    			}
	    		}
	    		
	    		filterDevices(typeArray, normal, alarm);
    		}
    		
    		filterFinishLayout.setEnabled(false);
    		filterOpenLayout.setEnabled(true);
    		listView.setEnabled(true);
    		
    		// The reverse of the opening slide: the root returns to 0 and the panel moves back to
    		// twice slideDistance.
    		AnimationUtil.animateProperty(rootLayout, "x", -slideDistance, 0);
    		AnimationUtil.animateProperty(filterLayout, "x", slideDistance, slideDistance * 2);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The activity registers itself with the ExitApplication singleton via addActivity.
        ExitApplication.getInstance().addActivity(this);
        
        setContentView(R.layout.device_sub_zigbee_activity);
        
        // The slide-in transition is applied only when AppState.sdkVersion is at least 5.
        if(AppState.sdkVersion >= 5){
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
        
        context = this;
        activity = this;
        
        readIntent();
        bindViews();
        setupViews();
        
        requestData();
        setupListeners();
    }
    

    
    @Override
	protected void onResume() {
		if(!firstLoad){
			requestData();
		}
		
		super.onResume();
	}
    
    @Override
    protected void onDestroy() {
    	// The shared image loader is cleared and shut down when this activity is destroyed.
    	imageLoader.clear();
    	imageLoader.shutdown(true);
    	
    	release();
    	
    	if(loadingDialog != null && loadingDialog.isLoadingShowing()){
    		loadingDialog.dismiss();
    	}
    	
		super.onDestroy();
	}
    
	private void loadDevices() {
		
		// Both lists are rebuilt from scratch, which also drops any filter in force. A null or
		// empty device list leaves the background image visible and a count of 0.
		devices.clear();
		allDevices.clear();
		
		ArrayList<ZigbeeDeviceInfo> list = AppState.getZigbeeDeviceList();
		
		if(list != null && list.size() != 0){
			for(ZigbeeDeviceInfo item : list) { // 用个循环来加添加设备
				addDevices(item);
			} 
		}
		adapter.notifyDataSetChanged();
		
    	if(devices.size() != 0){
    		backgroundImage.setVisibility(View.INVISIBLE);
    	}else{
    		backgroundImage.setVisibility(View.VISIBLE);
    	}
    	
		String message = String.format(getResources().getString(R.string.device_connect_count), devices.size() + "");
		
		statusTitleLayout.setInfo(message);
	}
	
	private void requestZigbeeDevices(){
        AboxApi.fetchZigbeeAll(dataCallback);
	}
	
	/**
	 * 设置筛选项
	 */
	private void setupFilterItems(){
		// Nothing is set when the type list or its map is null. Every type and both state items
		// start checked, so applying an untouched panel keeps every entry.
		ZigbeeDeviceTypes list = AppState.idNameList;
		
		if(list != null){
			if(list.getMap() != null){
				String[] typeStrings = list.getNames();
				
					ArrayList<FilterItem> typeItems = new ArrayList<FilterItem>();
					
					for(String name : typeStrings){
						typeItems.add(new FilterItem(true, name));//true表示复选框为选中状态
					}
					
					ArrayList<FilterItem> statusItems = new ArrayList<FilterItem>();
					
					statusItems.add(new FilterItem(true, getResources().getString(R.string.filter_normal)));
					statusItems.add(new FilterItem(true, getResources().getString(R.string.filter_alarm)));
					filterView.setFilterItems(statusItems, typeItems);
			}
		}
		
	}

	/**
	 * Static accessors through which the handler, messenger and listener classes read and change
	 * this activity's private state.
	 */
	public static Activity getActivity(DeviceSubZigbeeActivity activity) {
		return activity.activity;
	}
	
	public static Context getContext(DeviceSubZigbeeActivity activity) {
		return activity.context;
	}
	
	public static Handler getHandler(DeviceSubZigbeeActivity activity) {
		return activity.handler;
	}
	
	public static LoadingDialog getLoadingDialog(DeviceSubZigbeeActivity activity) {
		return activity.loadingDialog;
	}
	
	public static ImageLoader getImageLoader(DeviceSubZigbeeActivity activity) {
		return activity.imageLoader;
	}
	
	public static ImageView getBackgroundImage(DeviceSubZigbeeActivity activity) {
		return activity.backgroundImage;
	}
	
	public static List getDevices(DeviceSubZigbeeActivity activity) {
		return activity.devices;
	}
	
	public static DeviceSubZigbeeAdapter getAdapter(DeviceSubZigbeeActivity activity) {
		return activity.adapter;
	}
	
	public static int getImagePadding(DeviceSubZigbeeActivity activity) {
		return activity.imagePadding;
	}
	
	public static LinearLayout getRootLayout(DeviceSubZigbeeActivity activity) {
		return activity.rootLayout;
	}
	
	public static RelativeLayout getFilterLayout(DeviceSubZigbeeActivity activity) {
		return activity.filterLayout;
	}
	
	public static LinearLayout getFilterOpenLayout(DeviceSubZigbeeActivity activity) {
		return activity.filterOpenLayout;
	}
	
	public static int getSlideDistance(DeviceSubZigbeeActivity activity) {
		return activity.slideDistance;
	}
	
	public static void setSlideDistance(DeviceSubZigbeeActivity activity, int distance) {
		activity.slideDistance = distance;
	}
	
	public static boolean isRefreshing(DeviceSubZigbeeActivity activity) {
		return activity.refreshing;
	}
	
	public static void setRefreshing(DeviceSubZigbeeActivity activity, boolean refreshing) {
		activity.refreshing = refreshing;
	}
	
	public static void setFirstLoad(DeviceSubZigbeeActivity activity, boolean firstLoad) {
		activity.firstLoad = firstLoad;
	}
	
	/**
	 * Rebuilds both lists from AppState.
	 */
	public static void reloadDevices(DeviceSubZigbeeActivity activity) {
		activity.loadDevices();
	}
	
	/**
	 * Fills the filter panel from AppState.idNameList.
	 */
	public static void populateFilters(DeviceSubZigbeeActivity activity) {
		activity.setupFilterItems();
	}
	
	/** A device saved: the list is fetched again. */
	public static void stopCallback(DeviceSubZigbeeActivity activity) {
		activity.requestZigbeeDevices();
	}
}
