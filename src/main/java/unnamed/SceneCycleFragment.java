/*
 * Shows the cycle-mode scenes as one list page inside the scene pager. reloadScenes reads the task
 * statuses from AppState and keeps those whose mode starts with the scene_mode_cycle string,
 * running scenes first. It fills the items list that the SceneListAdapter shares, and the host's
 * message handler starts it through refreshWithFilter. Row taps come back through
 * SceneActionListener: a toggle tap opens the host SceneMainFragment's confirmation dialog, and a
 * detail tap starts SceneDetailActivity. The view must exist before a reload, because the row keys
 * are read from the adapter.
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

public class SceneCycleFragment extends SceneFragmentBase implements
		SceneActionListener {

	private SceneMainFragment host;
	private FrameLayout rootLayout;

	SceneListAdapter adapter;
	/**
	 * The adapter is given this same list object in onCreateView, so edits here change the
	 * adapter's data directly; the instance is retained, so the list outlives view recreation.
	 */
	ArrayList items = new ArrayList();
	private ListView listView;
	private ImageView backgroundImage;


	public static SceneCycleFragment newInstance(Bundle args) {
		SceneCycleFragment frg = new SceneCycleFragment();
		frg.setArguments(args);
		frg.setRetainInstance(true);
		return frg;
	}

	@SuppressWarnings("unchecked")
	private void reloadScenes(String filterText) {
		ArrayList<TaskStatus> scenes = AppState.getTaskStatuses();
		String processId;
		String status;
		String title;
		String mode;

		// For a null scene list nothing changes: the old items stay, and the background
		// is not updated.
		if (null != scenes) {
			// Each reload starts from empty, so a scene missing from the new statuses leaves the
			// list.
			items.clear();
			// The first pass collects running scenes and the second pass stopped ones, so running
			// rows come first; any other status is dropped. Example: [A stop, B running, C running
			// in a non-cycle mode] with an empty filter gives [B, A].
			for (TaskStatus taskStatus : scenes) {
				processId = taskStatus.getProcessId();
				status = taskStatus.getStatus();
				title = taskStatus.getTitle();
				mode = taskStatus.getMode();

				// isAdded is checked before getActivity is used; while detached every scene fails
				// this test, so the list ends up empty.
				if (isAdded()
						&& status.equals("running")
						&& mode.startsWith(getActivity().getResources()
								.getString(R.string.scene_mode_cycle))) {
					// A non-empty filter keeps only titles that start with it, case-sensitive:
					// filter "Ni" keeps "Night" but not "night".
					if (!filterText.equals("")) {
						if (title.startsWith(filterText)) {
							addSceneItem(processId, status, title, mode);
						}
					} else {
						addSceneItem(processId, status, title, mode);
					}
				}

			}

			for (TaskStatus taskStatus : scenes) {
				processId = taskStatus.getProcessId();
				status = taskStatus.getStatus();
				title = taskStatus.getTitle();
				mode = taskStatus.getMode();

				if (isAdded()
						&& status.equals("stop") 
						&& mode.startsWith(getActivity().getResources()
								.getString(R.string.scene_mode_cycle))) {
					if (!filterText.equals("")) {
						if (title.startsWith(filterText)) {
							addSceneItem(processId, status, title, mode);
						}
					} else {
						addSceneItem(processId, status, title, mode);
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			if (backgroundImage != null) {
				// The placeholder image shows only when nothing matched.
				if (items.size() == 0) {
					backgroundImage.setVisibility(View.VISIBLE);
				} else {
					backgroundImage.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds a row map keyed by the adapter's key names, so onCreateView must already have created
	 * the adapter.
	 */
	private void addSceneItem(String processId, String status, String title,
			String mode) {
		HashMap temp = new HashMap();
		temp.put(adapter.processIdKey, processId);
		temp.put(adapter.statusKey, status);
		temp.put(adapter.titleKey, title);
		temp.put(adapter.modeKey, mode);
		items.add(temp);
	}

	/**
	 * filterId is ignored; the string form of data becomes the title prefix, and "" lists every
	 * cycle scene.
	 */
	@Override
	public void refreshWithFilter(int filterId, Object data) {

		if (AppState.getTaskStatuses() != null) {
			reloadScenes(data.toString());
		}
	}

	public void setHost(SceneMainFragment host) {
		this.host = host;
	}

	/**
	 * Does nothing until setHost has been called.
	 */
	@Override
	public void onToggleRequested(String processId, String status) {
		if (host != null) {
			host.showToggleDialog(processId, status);
		}
	}

	@Override
	public void onDetailRequested(String processId, String title, String mode,
			String status) {
		// Nothing opens when StringUtils.isEmpty reports the ID as empty.
		if (!StringUtils.isEmpty(processId)) {
			Intent intent = new Intent().setClass(getActivity(),
					SceneDetailActivity.class);
			intent.putExtra("id", processId);
			intent.putExtra("title", title);
			intent.putExtra("mode", mode);
			intent.putExtra("status", status);
			// Uses request code 32, the same one SceneItemClickListener uses.
			startActivityForResult(intent, 32);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(
				R.layout.scene_cycle_fragment, container, false);
		listView = (ListView) rootLayout.findViewById(R.id.lv_scene_cycle);
		backgroundImage = (ImageView) rootLayout.findViewById(R.id.scene_bg);

		// A new adapter is built over the existing items each time the view is created, so rows
		// loaded earlier show at once.
		adapter = new SceneListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		// The listener lets row taps reach onToggleRequested and onDetailRequested.
		adapter.setListener(this);
		return rootLayout;
	}

	private AdapterView.OnItemClickListener itemClickListener = new SceneItemClickListener(this);
	
} // end class SceneCycleFragment
