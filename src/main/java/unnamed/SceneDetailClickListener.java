/*
 * Click handler for a row's icon: it reports the row's process ID, title, mode and status to the
 * adapter's listener, then shows the row's back image.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

class SceneDetailClickListener implements android.view.View.OnClickListener {
    final SceneListAdapter adapter;
    private final SceneItemViewHolder holder;

    SceneDetailClickListener(SceneListAdapter scenelistadapter, SceneItemViewHolder sceneitemviewholder) {
        adapter = scenelistadapter;
        holder = sceneitemviewholder;
    }

    @Override
    public void onClick(View view) {
        // The row is looked up by holder.position at click time, and getView rewrites that value
        // on each bind of the recycled view.
        if (adapter.listener != null) {
            adapter.listener.onDetailRequested((String)((HashMap)adapter.items.get(holder.position)).get(adapter.processIdKey), (String)((HashMap)adapter.items.get(holder.position)).get(adapter.titleKey), (String)((HashMap)adapter.items.get(holder.position)).get(adapter.modeKey), (String)((HashMap)adapter.items.get(holder.position)).get(adapter.statusKey));
        }
        // The back image is shown even when no listener is set; getView hides it again the next
        // time the row is bound.
        holder.backImage.setVisibility(View.VISIBLE);
    }
}
