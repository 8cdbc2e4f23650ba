/*
 * Restores contacts on the UI thread. On an empty result it reads the vCard named prefix + user id
 * + ".vcf" and replaces all raw contacts with the parsed entries. It then posts what 5 to
 * uiHandler, reloads the fragment's contact list and clears the shared contact flags. A non-empty
 * result or a read failure only reports failure and clears the flags.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.Iterator;

class VcfImportTask implements Runnable {
    final VcfImportCallback parent;
    private final String result;
	private final String fileName;

    VcfImportTask(VcfImportCallback parent, String result, String fileName) {
        super();
        this.parent = parent;
        this.result = result;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if(!"".equals(this.result)) {
            this.parent.fragment.contactCountText.setText(R.string.cloud_data_fail);
            AppState.contactRunning = false;
            this.parent.fragment.cloudActivity.backupPending = false;
        }
        else {
            ArrayList contacts = new ArrayList();

            try {
                // A read failure is reported and ends the contact run. A null or empty read keeps
                // existing contacts because the delete below is skipped.
                contacts = ContactsUtil.importVCard(this.parent.fragment.cloudActivity, fileName + AppState.userId + ".vcf");
            }
            catch(Exception e) {
                this.parent.fragment.contactCountText.setText(R.string.cloud_data_fail);
                AppState.contactRunning = false;
                this.parent.fragment.cloudActivity.backupPending = false;
                return;
            }

            if(contacts != null && contacts.size() > 0) {
                Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
                // The selection _id!=-1 matches every raw contact, so the address book is emptied
                // before the parsed entries are inserted.
                this.parent.fragment.cloudActivity.getContentResolver().delete(uri, "_id!=-1", null);
                Iterator iterator =  (contacts).iterator();
                while(iterator.hasNext()) {
                    // Each entry is cast to ListItemData; any other element type would throw
                    // ClassCastException.
                    ListItemData item = (ListItemData) iterator.next();
                    ContactsUtil.insertContact(this.parent.fragment.rootView.getContext(), item);
                }
            }

            Message msg = new Message();
            msg.what = 5;
            msg.setData(new Bundle());
            this.parent.fragment.uiHandler.sendMessage(msg);
            AppState.contactRunning = false;
            // Reloading after the inserts lets the contact backup button's empty-list check see
            // the restored contacts.
            this.parent.fragment.contacts = ContactsUtil.loadContacts(this.parent.fragment.cloudActivity);
            this.parent.fragment.cloudActivity.backupPending = false;
        }
    }
}
