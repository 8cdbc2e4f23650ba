/*
 * Receives the result of fetching a contact vCard and runs a VcfImportTask on the UI thread with
 * the result string and the file-name prefix. With the fragment detached, it only clears the
 * contact running and pending flags.
 */
package unnamed;

import android.app.Activity;

class VcfImportCallback implements ResponseCallback {

    private final String fileName;

    final CloudSyncFragment fragment;

    VcfImportCallback(CloudSyncFragment fragment, String name) {
        super();
        this.fragment = fragment;
        this.fileName = name;
    }

    @Override
    public void onResponse(ServerResponse response, int status, String body) {
        Activity activity = this.fragment.getActivity();
        if(activity == null) {
            AppState.contactRunning = false;
            this.fragment.cloudActivity.backupPending = false;
            return;
        }
        activity.runOnUiThread(new VcfImportTask(this, body, fileName));
    }
}
