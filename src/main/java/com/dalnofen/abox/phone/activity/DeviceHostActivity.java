/*
 * Shows a device's status and manager pages in a ViewPager under two tab labels, with a subtitle
 * that follows the current page. onCreate finds the views, builds both pages (filling the status
 * page from AppState.resourceUsage if it is already cached), requests all info for the status tab,
 * then binds the click listeners. Tapping a tab highlights its label and moves the pager. The
 * page-change listener, response callback and handler are built with this activity and reach its
 * private state through the static accessors near the end, such as getTabView, setTabHighlight and
 * loadDataFor.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.BaseFragment;
import unnamed.DeviceHostHandler;
import unnamed.DeviceHostMessenger;
import unnamed.DeviceHostPageListener;
import unnamed.DeviceManagerFragment;
import unnamed.DeviceStatusFragment;
import unnamed.LoadingDialog;
import unnamed.ResponseCallback;
import unnamed.SceneFragmentPagerAdapter;

public class DeviceHostActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	//显示状态界面
    private final int statusTabIndex = 0;
    
    //显示管理界面
    private final int managerTabIndex = 1;
    
    /**
     * Page the pager currently shows; it is written only in updateTabTitle, and selectTab compares
     * against it to skip a redundant page change.
     */
    private int currentIndex = 0;
    
    //上下文不能为静态化
    private Context context;
    
    private Activity activity;
    
    private ViewPager viewPager;
    
    /**
     * Created in initPages, so fetchData for the manager tab, which shows it, must not run before
     * initPages.
     */
    private LoadingDialog loadingDialog;
    
    //记录被选中的Tab选项卡,默认显示设备状态
    private int selectedIndex = 0;
    
    //各页面的Fragment列表
    private ArrayList fragments = new ArrayList();
    
    private TextView statusTab;
    
    private TextView managerTab;
    
    private TextView subTitleView;
    
    private LinearLayout backLayout;
    
    /**
     * Tab栏页面改变监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new DeviceHostPageListener(this);

    
    //请求结果回调
    private ResponseCallback requestCallback = new DeviceHostMessenger(this);

        
    
	//主界面handler，接收管理和状态界面的切换消息
    private Handler handler = new DeviceHostHandler(this);
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.device_host_activity);
		if(AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		
		context = this;
		activity = this;
		
		// initViews must run before initPages, because initPages writes to subTitleView and sets
		// the adapter on viewPager, both of which would still be null.
		initViews();
		
		initPages();
		
		
		//优先加载cpu/内存使用信息
		fetchData(statusTabIndex);
		
		// Listeners are bound last, once every view they attach to has been found.
		bindListeners();
	}
    
    /**
     * 根据Tab索引请求对应的数据
     */
    private void fetchData(int index)
    {
    	//显示cpu使用情况
    	if (index == statusTabIndex) {
    		
    		// The status tab sends its request without showing the loading dialog; the result goes
    		// to requestCallback.
    		AboxApi.fetchAllInfo(requestCallback);
    	}
    	else {
    		//在刷新数据之前，显示加载动画
    		loadingDialog.showLoading(context, "", getResources().getString(R.string.common_loading));
    		// The manager tab shows the loading dialog first, so the storage request has a visible
    		// wait state.
    		AboxApi.fetchStorageInfo(requestCallback);
    	}
    } 
  
    /**
     * 根据传入的TextView自动设置当前Tab
     * @param view
     */
    private void selectTab(View view)
    {
    	// Each tab label's tag must hold its page index as a decimal string, "0" or "1", matching
    	// the order in which initPages adds the fragments.
    	final int selectedIndex = Integer.valueOf(view.getTag().toString());	

    	// Tapping the tab that is already current only re-highlights it; the pager is not moved.
    	if (selectedIndex != currentIndex) {
    		viewPager.setCurrentItem(selectedIndex, true);
        }
    }

    
	/**
	 * Records the position as current, sets the subtitle and returns that tab's label for
	 * highlighting. For any position other than 0 or 1, it returns null while currentIndex still
	 * takes the new value.
	 */
	private TextView updateTabTitle(int position) 
    {
    	currentIndex = position;
    	TextView tabView = null;
    	
    	//根据index分别进行界面处理
    	switch (currentIndex) {
	        case statusTabIndex:   //显示状态界面
	        	subTitleView.setText(getResources().getString(R.string.device_status_title));
	        	// Writes the selectedIndex field; the local of the same name in selectTab does not
	        	// touch it.
	        	selectedIndex = statusTabIndex;
	        	tabView = statusTab;
	            break;
	            
	        case managerTabIndex:   //显示管理界面
	        	subTitleView.setText(getResources().getString(R.string.device_manager_title));
	        	selectedIndex = managerTabIndex;
	        	tabView = managerTab;
	            break;
	    }
    	
    	return tabView;
    	
	}
    
    /**
     * 高亮tab labels中的一个label,并把其他的labels设置为非高亮状态
     * @param tabView
     */
    private void highlightTab(TextView tabView) {
    	
        // 设置所有的label为非高亮状态
    	statusTab.setBackgroundResource(R.color.bottom_color);
    	// Both labels are reset before one is set dark blue, so only one stays highlighted;
    	// tabView must be non-null, such as updateTabTitle's result for 0 or 1.
    	managerTab.setBackgroundResource(R.color.bottom_color);
    	
    	//设置 tab label背景为深蓝色
        tabView.setBackgroundResource(R.color.dark_blue);
    }
    
    
    private void initViews() 
    {	
    	subTitleView = (TextView) findViewById(R.id.tv_device_sub_title);
    	viewPager = (ViewPager)findViewById(R.id.vp_device_host);
    	
    	statusTab = (TextView) findViewById(R.id.tv_device_status);
    	managerTab = (TextView) findViewById(R.id.tv_device_manager);
    	
    	backLayout = (LinearLayout)findViewById(R.id.ll_device_host_back);
    }
    
	private void initPages()
	{		
		//构造加载进度对话框
		loadingDialog = new LoadingDialog(this);
						
		//初始构造一个状态界面
		subTitleView.setText(getResources().getString(R.string.device_status_title));
		DeviceStatusFragment statusPage = DeviceStatusFragment.newInstance(null);
		
		DeviceManagerFragment managerPage = DeviceManagerFragment.getInstance(null);
		
		fragments.add(statusPage);
		
		// With usage already cached, the status page shows it before the new request returns. The
		// CPU and memory strings are joined by four spaces on one line, and the disk string is
		// passed separately.
		if (AppState.resourceUsage != null)
		{
			//显示CPU使用百分比
			String cpuState = String.format(getResources().getString(R.string.device_cpu_percent), AppState.resourceUsage.getCpuValue());
			
			//显示内存使用百分比
			String memState = String.format(getResources().getString(R.string.device_memory_percent), AppState.resourceUsage.getMemoryValue());
			
			//获取已经使用的磁盘存储空间
			String diskState = String.format(getResources().getString(R.string.device_disk_percent), AppState.resourceUsage.getDiskValue());
			
			//CPU及内存占用率信息
			String memoryInfo = cpuState + "    " + memState;
			
			((DeviceStatusFragment)statusPage).setHostInfo(memoryInfo, diskState);
		}
		
		// Add order fixes the page indices: status at 0 and manager at 1, matching statusTabIndex
		// and managerTabIndex.
		fragments.add(managerPage);
		
		viewPager.setAdapter(new SceneFragmentPagerAdapter(getSupportFragmentManager(),fragments));
		        
		// currentIndex is still 0 here, so the pager opens on the status page.
		viewPager.setCurrentItem(currentIndex);
		     
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	
	/**
	 * These static accessors give the helper objects, which hold only this activity, access to its
	 * private fields and methods.
	 */
	public static LoadingDialog getLoadingDialog(DeviceHostActivity activityObj)
	{
		return activityObj.loadingDialog;
	}
	
	/**
	 * 绑定点击事件监听器
	 */
	private void bindListeners()
	{
		statusTab.setOnClickListener(this);
		managerTab.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}


	public static Activity getActivity(DeviceHostActivity activityObj)
	{
		return activityObj.activity;
	}
	
	
	
	public static Context getContext(DeviceHostActivity activityObj)
	{
		return activityObj.context;
	}
	
	/**
	 * Lets the helpers request data for a tab, usually the newly shown page.
	 */
	public static void loadDataFor(DeviceHostActivity activityObj, int index)
	{
		activityObj.fetchData(index);
	}
	
	public static Handler getHandler(DeviceHostActivity activityObj)
	{
		return activityObj.handler;
	}

	
	public static void setTabHighlight(DeviceHostActivity activityObj, TextView tabView)
	{
		activityObj.highlightTab(tabView);
	}
	
	
	public static TextView getTabView(DeviceHostActivity activityObj, int position)
	{
		return activityObj.updateTabTitle(position);
	}
	
	public static ArrayList getFragments(DeviceHostActivity activityObj)
	{
		return activityObj.fragments;
	}

	@Override
	protected void onDestroy() 
	{
		//释放ViewPager及各页面
		releaseResources();

		if ((loadingDialog != null) && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		// While loading is shown, back only closes the dialog and the activity stays open.
		if ((loadingDialog != null) && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }
		else 
		{
			super.onBackPressed();
			
			if(AppState.sdkVersion >= 5)
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			
			if (handler != null)
			{
				//删除待处理的消息
				handler.removeMessages(65303);
				// Drops any still-queued messages with these two codes so the handler does not act
				// on them after the activity is finished.
				handler.removeMessages(1045105);
			}
		}

	
	}
	
	
	/**
	 * Clears the pager's views and adapter, drops the reference, then calls onDestroyView directly
	 * on each fragment in list order.
	 */
	public void releaseResources()
	{
		//将各个Fragment用来的ViewPager清空
		viewPager.removeAllViews();

		viewPager.setAdapter(null);
		
		viewPager = null;
		
		for (int i = 0; i < fragments.size(); ++i)
		{
			//每个Fragment调用onDestroyView方法
			((BaseFragment)fragments.get(i)).onDestroyView();
		}
	}


	@Override
	public void onClick(View v) 
	{
		// Views are matched by identity against the stored labels; any other clicked view is
		// handled only if it is backLayout.
		if ((v == statusTab) || (v == managerTab))
		{
			TextView tabView = (TextView) v;
			
			//高亮显示当前被选中的Tab
			highlightTab(tabView);
			
			//向ViewPager发送页面切换通知
			selectTab(v);
		}
		else if(v == backLayout)
		{
			//退出当前界面
			onBackPressed();
		}
	}
}
