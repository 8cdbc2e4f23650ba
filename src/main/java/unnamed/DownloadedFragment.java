/*
 * Lists finished download tasks, with pull-to-refresh and a multi-select delete mode. Each
 * onUpdate ends any pending pull refresh and copies the tasks from AppState whose status is
 * complete into string maps that DownloadAdapter reads. It then shows the empty image if no rows
 * remain. A long press turns selection mode on and marks every row, and clearSelection turns it
 * off and unmarks them. Updates have no effect until onCreateView has built the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnofen.abox.lib.PullToRefreshListView;
import com.dalnofen.abox.phone.activity.DownloadActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadedFragment extends BaseFragment {
	
	private FrameLayout rootLayout;

	private PullToRefreshListView pullList;
	private ListView listView;
	private ImageView emptyView;

	/**
	 * Shares items with this fragment, so changes to items show after notifyDataSetChanged.
	 */
	DownloadAdapter adapter;
	List items = new ArrayList();

	/**
	 * Set by DownloadedRefreshListener; the next onUpdate ends the pull animation and clears it.
	 */
	boolean refreshing = false;
	/**
	 * Amount added to AppState.bufferSize on each pull; with 10, three pulls raise it by 30.
	 */
	int pageSize = 10;

	boolean selectionMode = false;
	
	DownloadActivity activity;
	
	public boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Unmarks rows in place, and needs the view created first because it notifies the adapter.
	 */
	public void clearSelection() {
		selectionMode = false;
		Iterator it = items.iterator();

		while(it.hasNext()){
			HashMap item = (HashMap)it.next();
			item.put("isDelete", "0");
		}

		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onUpdate(int parameterCode, Object systemStatus) {

		if (adapter != null) {

			List tasks;

			// A pull counts as done at the first update after it, whatever that update contains.
			if (refreshing) {
				pullList.onRefreshComplete();
				refreshing = false;
			}

			tasks = AppState.getDownloadTasks();

			// A null task list leaves the previous rows on screen.
			if (tasks != null) {
				items.clear();

				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					DownloadTask2 task = (DownloadTask2) iterator.next();
					String gid = task.getGid();
					String status = task.getStatus();
					// Only complete tasks appear here; DownloadingFragment excludes them.
					if("complete".equals(status)){
						String name = task.getName();
						String size = task.getSize();
						task.getSpeed();
						// Finished tasks show no speed, so an empty string is stored.
						String speed = "";
						String progress = task.getProgress();
						String nextupdate = task.getEta();
						String path = task.getPath();
						String type = task.getType();
						
						HashMap item = new HashMap();
						item.put("gid", gid);
						item.put("status", status);
						item.put("size", size);
						item.put("speed", speed);
						item.put("progress", progress);
						item.put("eta", nextupdate);// remain time
						item.put("name", name);
						item.put("path", path);
						item.put("type", type);
						// Rows rebuilt while selection mode is on stay marked, so a refresh does
						// not lose the selection state.
						if (selectionMode) {
							item.put("isDelete", "1");
						} else {
							item.put("isDelete", "0");
						}
						items.add(item);
					}
				}

			}
			adapter.notifyDataSetChanged();
			if(items.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (DownloadActivity)getActivity();
		rootLayout = (FrameLayout)inflater.inflate(
				R.layout.download_downloaded_fragment,
				container, false);
		
		pullList = (PullToRefreshListView)rootLayout.findViewById(R.id.lv_download_downloaded_tasks);
		emptyView = (ImageView)rootLayout.findViewById(R.id.downloaded_default_bg);
		
		listView = pullList.getRefreshableView();
		adapter = new DownloadAdapter(getActivity(),
				items, getActivity(), this);
		listView.setAdapter(adapter);
		
		pullList.setOnRefreshListener(new DownloadedRefreshListener(DownloadedFragment.this));
		listView.setOnItemLongClickListener(new DownloadedLongClickListener(DownloadedFragment.this));
		
		return rootLayout;
	}

}
