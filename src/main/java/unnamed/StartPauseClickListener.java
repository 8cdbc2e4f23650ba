/*
 * Toggles a row's download from its ring: an active task is paused and a paused task is resumed,
 * and each request carries the row's gid.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class StartPauseClickListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    private final DownloadViewHolder holder;

    StartPauseClickListener(DownloadAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        List list = new ArrayList();
        list.add(this.holder.gid);
        ArrayList gidList = new ArrayList();
        // The request takes a list of lists, here [[gid]] for one task.
        gidList.add(list);
        if ("active".equals(this.holder.status)) {
            DownloadOperations.pauseDownloads(gidList, new PauseResultCallback(this));
        } else {
            // Other statuses, such as complete or error, send nothing.
            if ("paused".equals(this.holder.status)) {
                DownloadOperations.startDownloads(gidList, new ResumeResultCallback(this));
            }
        }
    }
}
