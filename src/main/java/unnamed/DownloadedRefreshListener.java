/*
 * On a pull refresh, grows AppState.bufferSize by the fragment's page size and flags the fragment
 * so its next update ends the refresh.
 */
package unnamed;

class DownloadedRefreshListener implements Action {
    final DownloadedFragment owner;

    DownloadedRefreshListener(DownloadedFragment owner) {
        this.owner = owner;
    }

    public void onRefresh()
    {
        AppState.bufferSize += owner.pageSize;
        owner.refreshing = true;
    }
}
