/*
 * Opens SceneDetailActivity for a clicked row of a SceneManualFragment list. It reads the row's
 * map from the fragment's items at the clicked position, skips rows whose processId
 * StringUtils.isEmpty rejects, and passes the id, title, mode and status on as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

import java.util.HashMap;

class ManualItemClickListener implements AdapterView.OnItemClickListener {

	final SceneManualFragment owner;

	ManualItemClickListener(SceneManualFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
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

		// The activity is started through the fragment, so Android returns its result to that
		// fragment with request code 32.
		owner.startActivityForResult(intent, 32);
	}
}
