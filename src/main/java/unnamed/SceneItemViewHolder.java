/*
 * Holds the views of one scene row, which SceneListAdapter caches in the row's tag, together with
 * the row's current position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SceneItemViewHolder {
    /**
     * Rewritten on every bind; the click listeners read it at click time.
     */
    int position;
    TextView titleText;
    TextView cycleText;
    ImageView iconImage;
    ImageView logoImage;
    ImageView nextImage;
    LinearLayout controlLayout;
    LinearLayout selectLayout;
    ImageView backImage;
    final SceneListAdapter adapter;

    SceneItemViewHolder(SceneListAdapter scenelistadapter) {
        adapter = scenelistadapter;
    }

}
