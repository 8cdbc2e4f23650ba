/*
 * Opens InfraredActivity when a learned-remote row built by populateItems is tapped. It passes the
 * remote's id, the owning device's IEEE address and id, and the row's out-of-date flag under the
 * fragment's extra keys.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnofen.abox.phone.activity.InfraredActivity;
import com.dalnofen.abox.phone.widget.InfraredListItem;

class InfraredClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    InfraredClickListener(MainMenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because populateItems attaches this listener only to InfraredListItem
        // rows.
        InfraredListItem item = (InfraredListItem) v;
        Intent intent = new Intent(fragment.getActivity(), InfraredActivity.class);
        intent.putExtra(fragment.KEY_ID, item.getInfraredId());
        intent.putExtra(fragment.KEY_IEEE, item.getZigbeeData().getIeeeAddr());
        intent.putExtra(fragment.KEY_INFRARED_ID, item.getZigbeeData().getId());
        intent.putExtra(fragment.KEY_OUT_OF_DATE, item.getOutOfDate());
        fragment.startActivity(intent);
    }
}
