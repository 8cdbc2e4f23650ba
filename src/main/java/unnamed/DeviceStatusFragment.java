/*
 * Shows the box's system status as a fixed eight-row list under a host header. onCreateView
 * inflates the layout, bindViews finds the widgets and setupViews fills the list with eight
 * placeholder rows with empty values before calling refreshItems. refreshItems replaces each row
 * at its fixed index with a value from AppState.systemStatus whenever that status exists. onUpdate
 * repeats this on later updates once the view exists. setHostInfo must be called before the view
 * is built, since the header lines are only applied in setupViews.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.DeviceHostLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusFragment extends BaseFragment {
	
	private LinearLayout rootLayout;
	
	private DeviceHostLayout hostLayout;
	private ListView statusList;
	
	private final String defaultTitle = "My AmazingBOX";
	
	/**
	 * Row positions must match the order in which setupViews adds the placeholders, because
	 * refreshItems overwrites rows with items.set at these indices.
	 */
	private final int modelIndex = 0;
	private final int cpuIndex = 1;
	private final int seriesIndex = 2;
	private final int memoryIndex = 3;
	private final int wanIndex = 4;
	private final int lanIndex = 5;
	private final int wifiHomeIndex = 6;
	private final int wifiGuestIndex = 7;
	
	/**
	 * Header lines stored by setHostInfo and copied into the header only when setupViews runs;
	 * they stay empty until set.
	 */
	private String hostInfo1 = "";
	private String hostInfo2 = "";
	
	/**
	 * The adapter reads items from this fragment, so items is updated in place and never replaced.
	 */
	private DeviceStatusAdapter adapter = new DeviceStatusAdapter(DeviceStatusFragment.this);
	
	List items = new ArrayList();
	
	public static DeviceStatusFragment newInstance(Bundle arguments) {
		DeviceStatusFragment fragment = new DeviceStatusFragment();
		fragment.setArguments(arguments);
		// Retaining the instance keeps items and host info across activity recreation while the
		// view itself is rebuilt.
		fragment.setRetainInstance(true);
		return fragment;
	}
	
	@Override
	public void onUpdate(int parameterCode, Object systemStatus) {
		// The status may arrive before the pager has made this page's view; setupViews shows it then.
		if (rootLayout != null)
			refreshItems();
	}
	
	private void bindViews()
	{
		hostLayout = (DeviceHostLayout) rootLayout.findViewById(R.id.dhl_device_sub_host);
        statusList = (ListView) rootLayout.findViewById(R.id.lv_device_status);
	}
	
	private void setupViews()
	{
		statusList.setAdapter(adapter);
		
		hostLayout.setHostTitle(AppState.appTitle);
        hostLayout.setHostInfo1(hostInfo1);
        hostLayout.setHostInfo2(hostInfo2);
        hostLayout.hideArrow();

        // Clearing first keeps exactly eight rows when a retained fragment rebuilds its view;
        // without it the placeholders would pile up to sixteen, twenty-four and so on.
        items.clear();

        String title = null;
        String value = null;
        title = getString(R.string.device_status_model);
        value = "";
        DeviceStatusItem item0 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item0);
        
        title = getString(R.string.device_status_cpu);
        value = "";
        DeviceStatusItem item1 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item1);
        
        title = getString(R.string.device_status_series);
        value = "";
        DeviceStatusItem item2 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item2);
        
        title = getString(R.string.device_status_memory);
        value = "";
        DeviceStatusItem item3 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item3);
        
        title = getString(R.string.device_status_wan);
        value = "";
        DeviceStatusItem item4 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item4);
        
        title = getString(R.string.device_status_lan);
        value = "";
        DeviceStatusItem item5 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item5);
        
        title = getString(R.string.device_status_wifi_home);
        value = "";
        DeviceStatusItem item6 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item6);
        
        title = getString(R.string.device_status_wifi_guest);
        value = "";
        DeviceStatusItem item7 = new DeviceStatusItem(DeviceStatusFragment.this, title, value);
        items.add(item7);
        // Shows real values at once if the status arrived before this view existed.
        refreshItems();
	}
	
	private void refreshItems()
	{
		// With no status yet, the placeholders stay and the adapter shows them as loading.
		if (AppState.systemStatus != null) {
			DeviceStatusItem item = null;
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_model), AppState.systemStatus.getHardware());
			items.set(modelIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_cpu), AppState.systemStatus.getProcessor());
			items.set(cpuIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_series), AppState.systemStatus.getSerial());
			items.set(seriesIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_memory), AppState.systemStatus.getMemory());
			items.set(memoryIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_wan), AppState.systemStatus.getWan());
			items.set(wanIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_lan), AppState.systemStatus.getLan());
			items.set(lanIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_wifi_home), AppState.systemStatus.getHome());
			items.set(wifiHomeIndex, item);
			item = new DeviceStatusItem(DeviceStatusFragment.this, getString(R.string.device_status_wifi_guest), AppState.systemStatus.getGuest());
			items.set(wifiGuestIndex, item);
			// set keeps the size at eight, but it needs setupViews to have run first: items.set(7,
			// ...) on an empty list throws IndexOutOfBoundsException, which is why onUpdate checks
			// rootLayout.
			adapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Only stores the lines; nothing here pushes them into a header that already exists.
	 */
	public void setHostInfo(String l1, String l2)
	{
		this.hostInfo1 = l1;
		this.hostInfo2 = l2;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (LinearLayout)inflater.inflate(
				R.layout.device_status_fragment,
				container, false);
		// Order matters, because setupViews uses the views that bindViews finds.
		bindViews();
		setupViews();
		return rootLayout;
	}

}
