/*
 * Handles item clicks on the SceneRunningFragment list by opening SceneDetailActivity with the
 * clicked task's processId under "id", plus its title, mode and status; that fragment attaches
 * this listener to its ListView.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

import java.util.HashMap;

class RunningItemClickListener implements AdapterView.OnItemClickListener {

	final SceneRunningFragment owner;

	RunningItemClickListener(SceneRunningFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes owner.items directly, which matches the rows because the fragment's adapter
		// is built over that same list; a processId that StringUtils.isEmpty rejects ends the
		// click without opening anything.
		HashMap<String, Object> map = (HashMap<String, Object>) owner.items.get(pos);
		String taskId = (String) map.get("processId");
		if (StringUtils.isEmpty(taskId)) {
			return;
		}

		Intent intent = new Intent(owner.getActivity(), SceneDetailActivity.class);
		intent.putExtra("id", taskId);
		intent.putExtra("title", (String)((HashMap<String, Object>) owner.items.get(pos)).get("title"));
		intent.putExtra("mode", (String)((HashMap<String, Object>) owner.items.get(pos)).get("mode"));
		intent.putExtra("status", (String)((HashMap<String, Object>) owner.items.get(pos)).get("status"));

		owner.startActivityForResult(intent, 32);
	}
}
