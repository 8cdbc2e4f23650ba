/*
 * Handles a choice in the disk popup: it stores the index, writes the label into the anchor text
 * view when the popup was opened with readAnchorText set, notifies the listener, and then closes
 * the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class DiskPopupItemClickListener implements AdapterView.OnItemClickListener
{
    final DiskPopupWindow popup;

    DiskPopupItemClickListener(DiskPopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.popup.selectedIndex = position;
        String name = (String) this.popup.items.get(position);
        if (this.popup.readAnchorText)
            this.popup.anchorText.setText(name);
        if (this.popup.listener != null)
            this.popup.listener.onItemSelected(this.popup, name, position);
        this.popup.dismiss();
    }
}
