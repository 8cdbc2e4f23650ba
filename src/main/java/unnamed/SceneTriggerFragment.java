/*
 * Lists trigger-mode scenes from AppState.getTaskStatuses(), placing running tasks before stopped
 * ones and optionally keeping only titles that begin with a filter string. refreshWithFilter
 * passes that string to reload, which refills items for the adapter created in onCreateView. The
 * adapter reports row actions through SceneActionListener: toggles go to the SceneToggleListener
 * given to setSelectionListener, and detail requests open SceneDetailActivity with request code
 * 32.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 自动情景列表 */
public class SceneTriggerFragment extends SceneFragmentBase implements SceneActionListener {
	private FrameLayout root;
	private ListView listView;
	private ImageView sceneBg;

	SceneListAdapter adapter;
	/**
	 * HashMap rows keyed processId, status, title and mode; every adapter for this fragment is
	 * built over this one list.
	 */
	ArrayList items = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new TriggerItemClickListener(this);
	private SceneToggleListener selectionListener;

	public static SceneTriggerFragment newInstance(Bundle args) {
		SceneTriggerFragment fragment = new SceneTriggerFragment();
		fragment.setArguments(args);
		// The retained instance lets items outlive configuration changes.
		fragment.setRetainInstance(true);

		return fragment;
    }

	private void reload(String title) {
		ArrayList list = AppState.getTaskStatuses();
		// Returning before clear() keeps the last rows visible when no statuses are available.
		if ((null == list) || (0 == list.size())) {
			return;
		}
		items.clear();

		ArrayList runlist = list;
		for (TaskStatus sta : (ArrayList<TaskStatus>) runlist) {
			String id = sta.getProcessId();
			String status = sta.getStatus();
			String taskTitle = sta.getTitle();
			String mode = sta.getMode();
			// isAdded() is checked first because getActivity() is needed for the mode string. An
			// empty title matches every trigger task; otherwise the title must start with it, so
			// "Bed" keeps "Bedroom light".
			if (isAdded() && status.equals("running") && getActivity().getResources().getString(R.string.scene_mode_trigger).equals(mode)) {
				if (!title.equals("")) {
					if (taskTitle.startsWith(title)) {
						addItem(id, status, taskTitle, mode);
					}
				} else {
					addItem(id, status, taskTitle, mode);
				}
			}
		}

		// The second pass over the same list adds stopped tasks, so they follow every running one.
		ArrayList stoplist = list;
		for (TaskStatus sta : (ArrayList<TaskStatus>) stoplist) {
			String id = sta.getProcessId();
			String status = sta.getStatus();
			String taskTitle = sta.getTitle();
			String mode = sta.getMode();
			if (isAdded() && status.equals("stop") && getActivity().getResources().getString(R.string.scene_mode_trigger).equals(mode)) {
				if (!title.equals("")) {
					if (taskTitle.startsWith(title)) {
						addItem(id, status, taskTitle, mode);
					}
				} else {
					addItem(id, status, taskTitle, mode);
				}
			}
		}

		// reload can run before onCreateView, so the adapter and background are touched only if
		// they exist; items is rebuilt either way.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}

		if (null != sceneBg) {
			if (items.size() == 0) {
				sceneBg.setVisibility(View.VISIBLE);
			} else {
				sceneBg.setVisibility(View.GONE);
			}
		}
	}

	private void addItem(String processId, String taskStatus, String taskTitle, String taskModel) {
		HashMap<String, Object> item = new HashMap<String, Object>();

		item.put("processId", processId);
		item.put("status", taskStatus);
		item.put("title", taskTitle);
		item.put("mode", taskModel);

		items.add(item);
	}

	@Override
	public void refreshWithFilter(int arg0, Object arg1) {
		if (null == AppState.getTaskStatuses()) {
			return;
		}

		// arg0 is unused. arg1 must be non-null, and its text is the title prefix, with "" meaning
		// no filter.
		reload(arg1.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (FrameLayout) inflater.inflate(R.layout.scene_trigger_fragment, container, false);
		listView = (ListView) root.findViewById(R.id.lv_scene_trigger);
		sceneBg = (ImageView) root.findViewById(R.id.scene_bg);

        adapter = new SceneListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // Registers this fragment with the adapter as the SceneActionListener whose methods are
        // onToggleRequested and onDetailRequested.
        adapter.setListener(this);

		return root;
	}

	public void setSelectionListener(SceneToggleListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public void onToggleRequested(String processId, String status) {
		// Without a listener the toggle request is dropped.
		if (null == this.selectionListener) {
			return;
		}

		// No processId is remembered here, so no scroll follows the toggle.
		this.selectionListener.showToggleDialog(processId, status);
	}

	@Override
	public void onDetailRequested(String processId, String title, String mode, String status) {
		// Empty ids open nothing; otherwise the four values pass through unchanged as extras.
		if (StringUtils.isEmpty(processId)) {
			return;
		}

		Intent intent = new Intent(getActivity(), SceneDetailActivity.class);
		intent.putExtra("id", processId);
		intent.putExtra("title", title);
		intent.putExtra("mode", mode);
		intent.putExtra("status", status);
		startActivityForResult(intent, 32);
	}
}
