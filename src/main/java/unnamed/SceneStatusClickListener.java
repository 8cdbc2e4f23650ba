/*
 * Click handler for a row's control area: it reports the process ID and status of the row at
 * holder.position, read at click time, to the adapter's listener, and does nothing when no
 * listener is set.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

class SceneStatusClickListener implements android.view.View.OnClickListener {
    final SceneListAdapter adapter;
    private final SceneItemViewHolder holder;

    SceneStatusClickListener(SceneListAdapter scenelistadapter, SceneItemViewHolder sceneitemviewholder) {
        adapter = scenelistadapter;
        holder = sceneitemviewholder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onToggleRequested((String)((HashMap)adapter.items.get(holder.position)).get(adapter.processIdKey), (String)((HashMap)adapter.items.get(holder.position)).get(adapter.statusKey));
        }
    }
}
