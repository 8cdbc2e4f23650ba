/*
 * List-item click handler that opens SceneDetailActivity for the tapped scene of a
 * SceneCycleFragment and passes its id, title, mode and status as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

import java.util.HashMap;

class SceneItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SceneCycleFragment fragment;

    SceneItemClickListener(SceneCycleFragment scenecyclefragment) {
        fragment = scenecyclefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The index i is used directly on the fragment's items, so it must match the adapter
        // position; the keys come from the fragment's adapter, which must already exist.
        HashMap temp = (HashMap)fragment.items.get(i);
        String pid = (String)temp.get(fragment.adapter.processIdKey);
        // Rows whose ID StringUtils.isEmpty reports as empty open nothing.
        if (!StringUtils.isEmpty(pid)) {
            Intent intent = (new Intent()).setClass(fragment.getActivity(), SceneDetailActivity.class);
            intent.putExtra("id", pid);
            intent.putExtra("title", (String)((HashMap)fragment.items.get(i)).get(fragment.adapter.titleKey));
            intent.putExtra("mode", (String)((HashMap)fragment.items.get(i)).get(fragment.adapter.modeKey));
            intent.putExtra("status", (String)((HashMap)fragment.items.get(i)).get(fragment.adapter.statusKey));
            // Started from the fragment with request code 32, as in
            // SceneCycleFragment.onDetailRequested, so the result returns to that fragment.
            fragment.startActivityForResult(intent, 32);
        }
    }
}
