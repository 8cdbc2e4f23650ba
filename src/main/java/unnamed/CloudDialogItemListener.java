/*
 * Enters the clicked folder: its mount becomes the current path and its name the title, the
 * clicked position is pushed onto history for the way back, navigating is set so the listing
 * selects the first row, and the listing is requested.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;

class CloudDialogItemListener implements AdapterView.OnItemClickListener
{
    final CloudDialog dialog;

    CloudDialogItemListener(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.dialog.currentMount = ((String) ((HashMap) this.dialog.items.get(position))
                .get(this.dialog.adapter.keyMount));
        TextView titleText = this.dialog.titleText;
        titleText.setText((String) ((HashMap) this.dialog.items.get(position))
                .get(this.dialog.adapter.keyName));
        this.dialog.setLoading(true);
        this.dialog.navigating = true;
        this.dialog.history.add(Integer.valueOf(position));
        this.dialog.loadPath(this.dialog.currentMount);
    }
}
