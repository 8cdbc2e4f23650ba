/*
 * Handles item clicks on the SceneStoppedFragment list by opening SceneDetailActivity for the
 * clicked task, passing its processId as "id" and copying title, mode and status from the same row
 * map.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

import java.util.HashMap;

class StoppedItemClickListener implements AdapterView.OnItemClickListener {

	final SceneStoppedFragment owner;

	StoppedItemClickListener(SceneStoppedFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Each row map comes from the owner's addItem, so all four keys read here are present; the
		// position maps straight onto owner.items because the adapter wraps that list.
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
