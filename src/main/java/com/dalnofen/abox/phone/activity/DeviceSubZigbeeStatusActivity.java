/*
 * Shows the details of one Zigbee device, rebuilt from intent extras into a ZigbeeStatus. When its
 * outOfDate flag is set, the screen holds a two-page pager, a device page and a remote page,
 * switched by a status tab and a manager tab; otherwise a static content image is shown. onCreate
 * must bind views before readExtras, which sets the manager tab's label, and must call readExtras
 * before setupViews, which reads the device. Page changes come back through the static accessors
 * to selectTab, highlightTab and refreshStatus, and requests are answered through callback. For
 * remote devices (type id "5"), the manager tab is labelled as remotes, and onResume fetches the
 * remotes whenever pendingRefresh is set.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CustomViewPager;
import com.dalnofen.abox.phone.widget.DeviceSubLayout;

import java.util.ArrayList;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.BaseFragment;
import unnamed.DeviceSubZigbeeStatusHandler;
import unnamed.DeviceSubZigbeeStatusMessenger;
import unnamed.InfraredTasks;
import unnamed.LoadingDialog;
import android.support.v4.view.ViewPager;
import unnamed.ResponseCallback;
import unnamed.SceneFragmentPagerAdapter;
import unnamed.ZigbeeDeviceFragment;
import unnamed.ZigbeeRemoteFragment;
import unnamed.ZigbeeStatus;
import unnamed.ZigbeeStatusPageListener;

public class DeviceSubZigbeeStatusActivity extends BaseFragmentActivity implements View.OnClickListener
{	
	private Context context;
	
	private Activity activity;
	
	private LoadingDialog loadingDialog;
	
	private ImageView contentImage;
	private Button backButton;
	private TextView statusTab;
	private TextView managerTab;
	private TextView titleView;
	private CustomViewPager viewPager;
	private DeviceSubLayout titleLayout;
	private ImageView infraredImage;

	private ZigbeeStatus device;
    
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
	
	/**
	 * Page indexes in the pager, and the values that tab view tags must parse to.
	 */
	private final int statusTabIndex = 0;
	private final int managerTabIndex = 1;
	
	private final String remoteType = "5";//遥控器设备的类型ID
	
	/**
	 * currentTab is the page last selected through selectTab, used to skip a redundant scroll;
	 * selectedTab records the same index.
	 */
	private int currentTab = 0;
	private int selectedTab = 0;//选择的TAB
	
	/**
	 * Set from outside through setPendingRefresh; onResume reads it only for remote devices.
	 */
	private boolean pendingRefresh = false;
	
	/**
	 * Filled only in setupViews when outOfDate is true, with the device page at index 0 and the
	 * remote page at index 1.
	 */
	private ArrayList fragments = new ArrayList();

	private void refreshStatus(int tabIndex) {
		
		// A request is queued only for an outOfDate device whose tab is not the status tab,
		// passing the device id, the ieee value and "1".
		if(device.outOfDate){
			if(tabIndex == statusTabIndex){
			}else{
				AboxApi.queueThreeStrings(callback, device.id, device.ieee, "1");
			}
		}

	}
	private void selectPageByTag(View v) {
		
		// The tag must be numeric text, or valueOf throws; the pager scrolls only when the tag
		// differs from the current page.
		int tag = Integer.valueOf(v.getTag().toString());

		if(tag != currentTab){
			viewPager.scrollToPage(tag, true);
		}
	}
	

	
	private void highlightTab(TextView tab) {
		// Both tabs are reset first, so exactly one tab ends up highlighted.
		statusTab.setBackgroundResource(R.color.bottom_color);
		managerTab.setBackgroundResource(R.color.bottom_color);
		tab.setBackgroundResource(R.color.dark_blue);
	}
	

	private TextView selectTab(int tag) {
		
		// currentTab is updated before the switch, so an unknown tag still changes it even though
		// null is returned.
		currentTab = tag;
		
		switch (tag) {
			case statusTabIndex: {
				titleView.setText(getResources().getString(R.string.device_status_title));
				selectedTab = statusTabIndex;
				return statusTab;
			}
			case managerTabIndex: {
				titleView.setText(getResources().getString(R.string.device_manager_title));
				selectedTab = managerTabIndex;

				// Switching to the manager tab shows a waiting dialog, which is left for other
				// code to dismiss.
				showLoading(true, true);
				
				return managerTab;
			}
		}
		
		return null;
	}
	
	private void bindViews(){
    	backButton = (Button) findViewById(R.id.btn_device_sub_zigbee_status_back);
    	titleView = (TextView) findViewById(R.id.tv_device_zigbee_sub_title);
    	viewPager = (CustomViewPager) findViewById(R.id.vp_device_zigbee_host);
    	contentImage = (ImageView) findViewById(R.id.iv_device_zigbee_content);
    	infraredImage = (ImageView) findViewById(R.id.iv_device_hongwai_content);
    	statusTab = (TextView) findViewById(R.id.tv_device_zigbee_status);
    	managerTab = (TextView) findViewById(R.id.tv_device_zigbee_manager);
    	titleLayout = (DeviceSubLayout) findViewById(R.id.dsl_device_zigbee_status_title);
    	// Uses context, so onCreate must assign context before calling bindViews.
    	loadingDialog = new LoadingDialog(context);
	}
	
	private void setupViews(){
		titleView.setText(getResources().getString(R.string.device_status_title));
		
		
		// Devices with the outOfDate flag clear get only the content image; the pager and its
		// fragments are never built for them.
		if(!device.outOfDate){
			contentImage.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			infraredImage.setVisibility(View.GONE);
		}else{

			ZigbeeDeviceFragment deviceFragment = ZigbeeDeviceFragment.newInstance((Bundle) null);
			ZigbeeRemoteFragment remoteFragment = ZigbeeRemoteFragment.newInstance(null);

			fragments.add(deviceFragment);
			((ZigbeeDeviceFragment)deviceFragment).setDevice(device.id, device.name, device.type, device.ieee, 
					device.signal, device.battery, device.imageSrc, device.info, device.oldPath);
			((ZigbeeRemoteFragment)remoteFragment).setRemoteParams(device.id, device.typeId, device.ieee);
			((ZigbeeDeviceFragment)deviceFragment).setSubLayout(titleLayout);
			fragments.add(remoteFragment);

			SceneFragmentPagerAdapter adapter = new SceneFragmentPagerAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
			// currentTab is still 0 at this point in onCreate, so the pager opens on the status
			// page.
			viewPager.setCurrentItem(currentTab);
			viewPager.setOnPageChangeListener(pageChangeListener);

			statusTab.setEnabled(true);
			managerTab.setEnabled(true);

		}


		titleLayout.setTitle(device.name);
		titleLayout.setInfo(device.info);
		titleLayout.hideNextArrow();
		titleLayout.setImageBackgroundByIndex(2);
		titleLayout.setItemBackground(R.drawable.box4);

		// setIsDefault(false) is applied only when oldPath is empty.
		if(device.oldPath.equals("")){
			titleLayout.setIsDefault(false);
		}
		titleLayout.setZigbeeImageBySrc(device.imageSrc);
		titleLayout.setDefaultAvatar();

		highlightTab(statusTab);
		
	}

	
	private void readExtras(){
		
		String id = getIntent().getStringExtra(idKey);
		
		String name = getIntent().getStringExtra(nameKey);
		
		String info = getIntent().getStringExtra(infoKey);
		
		String ieee = getIntent().getStringExtra(ieeeKey);
		
		String battery = getIntent().getStringExtra(batteryKey);
		
		String signal = getIntent().getStringExtra(signalKey);
		
		String imageSrc = getIntent().getStringExtra(imageSrcKey);
		
		String type = getIntent().getStringExtra(typeKey);
		
		String oldPath = getIntent().getStringExtra(oldPathKey);
		
		String typeId = getIntent().getStringExtra(typeIdKey);
		
		// Both flags default to false when the extra is absent, which selects the plain
		// content-image view.
		boolean outOfDate = getIntent().getBooleanExtra(outOfDateKey, false);
		
		boolean alarm = getIntent().getBooleanExtra(alarmKey, false);
		
		device = new ZigbeeStatus(name, info, ieee, type, battery, signal, 
				id, typeId, imageSrc, oldPath, outOfDate, alarm);
		
		// The remote type check compares against typeId, not type.
		if(remoteType.equals(device.typeId)){
			managerTab.setText(R.string.remotes_title);
		}else{
			managerTab.setText(R.string.device_manager_title);
		}
	}

	
	private void setupListeners(){
		backButton.setOnClickListener(this);
		statusTab.setOnClickListener(this);
		managerTab.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
	}
	
	/**
	 * show with wait shows a waiting message, and show without wait shows a saving message; hiding
	 * dismisses the dialog if there is one.
	 */
	public void showLoading(boolean show, boolean wait){
		if(show){
			if(wait){
				loadingDialog.showLoading(context, "", getResources().getString(R.string.WaitData));
			}else{
				loadingDialog.showLoading(context, "", getResources().getString(R.string.common_saving));
			}
		}else{
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
	}
	

	public void releaseViews(){
		// After this the field is null, so nothing may touch the pager once teardown has started.
		viewPager.removeAllViews();
		viewPager.setAdapter(null);
		viewPager = null;
		// The fragment list is empty for devices whose outOfDate flag is clear, so this loop may
		// do nothing.
		for(int i = 0; i < fragments.size(); i++){
			((BaseFragment)fragments.get(i)).onDestroyView();
		}
	}
    
    @Override
    public void onBackPressed(){
    	// A visible loading dialog is closed first, and the activity stays open.
    	if(loadingDialog != null && loadingDialog.isLoadingShowing()){
    		loadingDialog.dismiss();
    	}else{
    		super.onBackPressed();
    		
    		if(AppState.sdkVersion >= 5){
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
    	}
    	
    }
    
    public ZigbeeStatus getDeviceInfo(){
    	return device;
    }
    
    @Override
    public void onClick(View view){
    	if(view == statusTab || view == managerTab){
            // For remote devices the manager tab hides the title block and the status tab shows it
            // again. On both tabs the choice between pager and content image follows outOfDate, as
            // in setupViews.
            if(remoteType.equals(device.typeId)){
            	//当前的状态是遥控器
            	if(view == managerTab){
            		titleLayout.setVisibility(View.GONE);
            		if(!device.outOfDate){
            			viewPager.setVisibility(View.GONE);
            			infraredImage.setVisibility(View.GONE);
            			contentImage.setVisibility(View.VISIBLE);
            		}else{
            			viewPager.setVisibility(View.VISIBLE);
            			infraredImage.setVisibility(View.GONE);
            			contentImage.setVisibility(View.GONE);
            		}
            	}else{
            		titleLayout.setVisibility(View.VISIBLE);
            		if(!device.outOfDate){
            			viewPager.setVisibility(View.GONE);
            			infraredImage.setVisibility(View.GONE);
            			contentImage.setVisibility(View.VISIBLE);
            		}else{
            			viewPager.setVisibility(View.VISIBLE);
            			infraredImage.setVisibility(View.GONE);
            			contentImage.setVisibility(View.GONE);
            		}
            	}
            	
			}
			// Every device goes through highlight and page scroll, whatever its type.
			highlightTab((TextView)view);
			selectPageByTag(view);
		}else if(backButton == view){
			onBackPressed();
		}
    }
    
    
    // Fragment的ViewPager的监听器
    private ViewPager.OnPageChangeListener pageChangeListener = new ZigbeeStatusPageListener(this);
    
    /**
     * These collaborators are created with this activity during instance construction, before
     * onCreate runs.
     */
    private Handler handler = new DeviceSubZigbeeStatusHandler(this);
    
    // 请求的回调
    private ResponseCallback callback = new DeviceSubZigbeeStatusMessenger(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_sub_zigbee_status_activity);
        
        if(AppState.sdkVersion >= 5){
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
        
        context = this;
        activity = this;
        bindViews();
        readExtras();
        setupViews();
        refreshStatus(0);
        
        setupListeners();

    }
    
    @Override
    protected void onDestroy() {
    	releaseViews();
    	
    	if(loadingDialog != null && loadingDialog.isLoadingShowing()){
    		loadingDialog.dismiss();
    	}
    	
		super.onDestroy();
	}
    
    @Override
    protected void onResume() {
    	// Remotes are fetched again only for remote devices, and only while pendingRefresh is set.
    	if(remoteType.equals(device.typeId)){
    		if(pendingRefresh){
    			showLoading(true, true);
    			InfraredTasks.getRemotes(callback, device.ieee);
    		}
    	}
    	super.onResume();
    }

    /**
     * Static accessors that let the handler, messenger and page listener reach private state and
     * helpers.
     */
    public static Activity getActivity(DeviceSubZigbeeStatusActivity activity) {
    	return activity.activity;
    }
    
    public static Context getContext(DeviceSubZigbeeStatusActivity activity) {
    	return activity.context;
    }
    
    public static ResponseCallback getCallback(DeviceSubZigbeeStatusActivity activity) {
    	return activity.callback;
    }
    
    public static Handler getHandler(DeviceSubZigbeeStatusActivity activity) {
    	return activity.handler;
    }
    
    public static ZigbeeStatus getDevice(DeviceSubZigbeeStatusActivity activity) {
    	return activity.device;
    }
    
    public static ArrayList getFragments(DeviceSubZigbeeStatusActivity activity) {
    	return activity.fragments;
    }
    
    public static TextView getManagerTab(DeviceSubZigbeeStatusActivity activity) {
    	return activity.managerTab;
    }
    
    public static TextView getTitleView(DeviceSubZigbeeStatusActivity activity) {
    	return activity.titleView;
    }
    
    public static DeviceSubLayout getTitleLayout(DeviceSubZigbeeStatusActivity activity) {
    	return activity.titleLayout;
    }
    
    /**
     * Runs selectTab, which changes the title and current tab and, for the manager tab, shows the
     * loading dialog.
     */
    public static TextView getTabView(DeviceSubZigbeeStatusActivity activity, int tag) {
    	return activity.selectTab(tag);
    }
    
    public static void highlightTabOf(DeviceSubZigbeeStatusActivity activity, TextView tab) {
    	activity.highlightTab(tab);
    }
    
    public static void refreshStatusFor(DeviceSubZigbeeStatusActivity activity, int tabIndex) {
    	activity.refreshStatus(tabIndex);
    }
    
    public static void setPendingRefresh(DeviceSubZigbeeStatusActivity activity, boolean pending) {
    	activity.pendingRefresh = pending;
    }
}
