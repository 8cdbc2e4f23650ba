/*
 * Switches the dialog to the chosen disk. The position indexes mounts, which lines up with the
 * labels the popup shows; then history is cleared, the title reset and the disk's top folder
 * listed.
 */
package unnamed;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class DiskSelectListener implements DiskPopupListener
{
    final CloudDialog dialog;

    DiskSelectListener(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(DiskPopupWindow popup, String name, int position)
    {
        this.dialog.rootMount = ((String) this.dialog.mounts.get(position));
        this.dialog.history.clear();
        this.dialog.currentMount = this.dialog.rootMount;
        this.dialog.titleText.setText(R.string.cloud_title);
        this.dialog.setLoading(true);
        this.dialog.loadPath(this.dialog.currentMount);
    }
}
