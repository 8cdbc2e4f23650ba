/*
 * Deletes the selected row from the download or upload list, depending on which footer was
 * clicked. It keeps the queue position consistent with the shortened list. If the deleted row is
 * the one currently transferring, its request is stopped. An empty list then shows the placeholder
 * background and removes the speed refresh.
 */
package unnamed;

import android.view.View;

class TransferDeleteClickListener implements View.OnClickListener {
    final CloudSyncFragment fragment;

    TransferDeleteClickListener(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(this.fragment.downloadFooter == v) {
            int position = this.fragment.downloadAdapter.getSelectedPosition();
            int oldPosition = this.fragment.downloadPosition;
            // Deleting a row at or before the current index shifts that index back by one.
            // Example: position 3, delete row 1, new position 2, still the same item. Deleting the
            // active row 3 also gives 2, so the next advance to 3 lands on the row that took its
            // place.
            if(this.fragment.downloadPosition >= position) {
                --this.fragment.downloadPosition;
            }

            if(AppState.getTextHolders().size() > position) {
                AppState.removeTextHolder(position);
            }

            this.fragment.downloadItems.remove(position);
            this.fragment.downloadAdapter.notifyDataSetChanged();
            // The abort is compared against the position from before the shift and runs on a new
            // thread via AbortTask.
            if(AppState.downloadPost != null && position == oldPosition) {
                new Thread(new AbortTask(this)).start();
            }

            if(this.fragment.downloadItems.size() == 0) {
                this.fragment.emptyBackground.setVisibility(View.VISIBLE);
                this.fragment.removeTask(this.fragment.downloadRefreshTask);
                this.fragment.downloadInProgress = false;
                return;
            }

            this.fragment.emptyBackground.setVisibility(View.GONE);
            return;
        }

        if(this.fragment.uploadFooter == v) {
            int position = this.fragment.uploadAdapter.getSelectedPosition();
            int oldPosition = this.fragment.uploadPosition;
            if(this.fragment.uploadPosition >= position) {
                --this.fragment.uploadPosition;
            }

            AppState.removeTextBean(position);
            this.fragment.uploadItems.remove(position);
            this.fragment.uploadAdapter.notifyDataSetChanged();
            if(AppState.uploadPost != null && position == oldPosition) {
                // During the first upload pass only the cancel flag is set; once message 267461697
                // clears firstUploadPass, the request is aborted directly.
                if(this.fragment.firstUploadPass) {
                    AppState.uploadCancelled = true;
                }
                else {
                    AppState.uploadPost.abort();
                    AppState.uploadPost = null;
                }
            }

            if(this.fragment.uploadItems.size() == 0) {
                this.fragment.emptyBackground.setVisibility(View.VISIBLE);
                this.fragment.removeTask(this.fragment.uploadRefreshTask);
            }
            else {
                this.fragment.emptyBackground.setVisibility(View.GONE);
            }
        }
    }
}
