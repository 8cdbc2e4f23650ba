/*
 * Copies the delete dialog's checkbox state into the adapter's deleteFiles flag, which
 * DeleteConfirmListener reads when OK is pressed.
 */
package unnamed;

import android.widget.CompoundButton;

class DeleteFilesCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DeleteClickListener parent;

    DeleteFilesCheckListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        parent.adapter.deleteFiles = b;
    }
}
