/*
 * Aborts the active download request and clears the shared handle, so later checks see that no
 * download is in flight.
 */
package unnamed;

class AbortTask implements Runnable {
    final TransferDeleteClickListener parent;

    AbortTask(TransferDeleteClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        AppState.downloadPost.abort();
        AppState.downloadPost = null;
    }
}
