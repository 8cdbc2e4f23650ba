/*
 * Lists every task whose status is "stop", whatever its mode, in the order AppState returns them.
 * refreshWithFilter shows a non-empty argument as a toast, or on an empty one calls reloadStopped
 * to refill items and notify the adapter built in onCreateView. RunningItemClickListener's
 * counterpart, StoppedItemClickListener, opens the detail screen for a tapped row.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 禁用情景列表 */
public class SceneStoppedFragment extends SceneFragmentBase {
	private FrameLayout root;
	private ListView listView;
	private ImageView sceneBg;

	SceneListAdapter adapter;
	ArrayList items = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new StoppedItemClickListener(this);

	public static SceneStoppedFragment newInstance(Bundle args) {
		SceneStoppedFragment fragment = new SceneStoppedFragment();
		fragment.setArguments(args);
		// The retained fragment keeps its items list through configuration changes, and each
		// onCreateView wraps that list in a new adapter.
		fragment.setRetainInstance(true);

		return fragment;
    }

	private void reloadStopped() {
		ArrayList list = AppState.getTaskStatuses();
		// A null or empty status list leaves the current rows untouched, because clearing happens
		// only after this check.
		if ((null == list) || (0 == list.size())) {
			return;
		}
		items.clear();

		for (TaskStatus sta : (ArrayList<TaskStatus>) list) {
			String id = sta.getProcessId();
			String status = sta.getStatus();
			String taskTitle = sta.getTitle();
			String mode = sta.getMode();

			// The constant comes first in the comparison, so a task with a null status is simply
			// skipped.
			if ("stop".equals(status)) {
				addItem(id, status, taskTitle, mode);
			}
		}

		// This requires onCreateView to have run, since adapter and sceneBg are not null-checked
		// here.
		adapter.notifyDataSetChanged();

		if (items.size() == 0) {
			sceneBg.setVisibility(View.VISIBLE);
		} else {
			sceneBg.setVisibility(View.GONE);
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

	// 刷新数据
	@Override
	public void refreshWithFilter(int arg0, Object arg1) {
		// Any non-empty text is shown briefly instead of filtering; the reload runs only for the
		// empty string.
		if (!"".equals(arg1.toString())) {
			Toast.makeText(getActivity().getApplicationContext(), arg1.toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			if (null != AppState.getTaskStatuses()) {
				reloadStopped();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The stopped list reuses the running list's layout and ListView id.
		root = (FrameLayout) inflater.inflate(R.layout.scene_use_fragment, container, false);
		listView = (ListView) root.findViewById(R.id.lv_scene_use);
		sceneBg = (ImageView) root.findViewById(R.id.scene_bg);

        adapter = new SceneListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

		return root;
	}
}
