/*
 * Lists manual-mode scenes from AppState.getTaskStatuses(), with running tasks first and stopped
 * ones after, optionally narrowed to titles that start with a filter string. refreshWithFilter
 * drives reload, which rebuilds the items list that the adapter from onCreateView shows. Row
 * actions come back through SceneActionListener. A toggle request records its processId and hands
 * off to the SceneToggleListener, so the next reload can scroll to that row. A detail request
 * opens SceneDetailActivity.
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

/** 手动情景列表 */
public class SceneManualFragment extends SceneFragmentBase implements SceneActionListener {
	private FrameLayout root;
	private ListView listView;
	private ImageView sceneBg;

	SceneListAdapter adapter;
	/**
	 * Raw list of HashMap rows keyed processId, status, title and mode; the same instance survives
	 * reloads and view recreation because each new adapter is built over it.
	 */
	ArrayList items = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new ManualItemClickListener(this);

	/**
	 * Index in items of the row whose processId equals selectedId, or -1 when no scroll is
	 * waiting.
	 */
	private int pendingScrollPosition = -1;
	private String selectedId;
	private SceneToggleListener selectionListener;

	public static SceneManualFragment newInstance(Bundle args) {
		SceneManualFragment fragment = new SceneManualFragment();
		fragment.setArguments(args);
		// A retained instance keeps items and the selection through configuration changes;
		// onCreateView then wraps the same list in a new adapter.
		fragment.setRetainInstance(true);

		return fragment;
	}

	private void reload(String title) {
		ArrayList list = AppState.getTaskStatuses();
		// With no statuses the method returns before clearing, so the previous rows stay on
		// screen.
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
			// isAdded() guards getActivity(), which the mode comparison needs. An empty title
			// accepts every manual task; otherwise startsWith filters, so "Li" keeps "Living" but
			// drops "Kitchen".
			if (isAdded() && status.equals("running") && getActivity().getResources().getString(R.string.scene_mode_manual).equals(mode)) {
				if (!title.equals("")) {
					if (taskTitle.startsWith(title)) {
						addItem(id, status, taskTitle, mode);
					}
				} else {
					addItem(id, status, taskTitle, mode);
				}
			}
		}

		// This second pass over the same list appends stopped tasks after all running ones.
		ArrayList stoplist = list;
		for (TaskStatus sta : (ArrayList<TaskStatus>) stoplist) {
			String id = sta.getProcessId();
			String status = sta.getStatus();
			String taskTitle = sta.getTitle();
			String mode = sta.getMode();
			if (isAdded() && status.equals("stop") && getActivity().getResources().getString(R.string.scene_mode_manual).equals(mode)) {
				if (!title.equals("")) {
					if (taskTitle.startsWith(title)) {
						addItem(id, status, taskTitle, mode);
					}
				} else {
					addItem(id, status, taskTitle, mode);
				}
			}
		}

		if (null != adapter) {
			// The scroll happens once per selection, because both the position and the id are
			// cleared afterwards; while no adapter exists, they stay pending.
			if (this.pendingScrollPosition >= 0) {
				listView.smoothScrollToPosition(this.pendingScrollPosition);
				this.selectedId = "";
				this.pendingScrollPosition = -1;
			}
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

		// The index is taken before the add, so items.size() equals this row's future position; a
		// null selectedId matches no row.
		if (processId.equals(selectedId)) {
			pendingScrollPosition = items.size();
		}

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

		// arg0 is ignored. arg1 must be non-null because its text becomes the title prefix, and an
		// empty string means no filter.
		reload(arg1.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (FrameLayout) inflater.inflate(R.layout.scene_manual_fragment, container, false);
		listView = (ListView) root.findViewById(R.id.lv_scene_manual);
		sceneBg = (ImageView) root.findViewById(R.id.scene_bg);

		adapter = new SceneListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		adapter.setListener(this);

		return root;
	}

	public void setSelectionListener(SceneToggleListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public void onToggleRequested(String processId, String status) {
		if (this.selectionListener == null) {
			return;
		}

		// The id is stored before the dialog opens so that the reload following the toggle can
		// find and scroll to this row.
		this.selectedId = processId;
		this.selectionListener.showToggleDialog(processId, status);
	}

	@Override
	public void onDetailRequested(String processId, String title, String mode, String status) {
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
