/*
 * Refresh grows AppState.bufferSize by pageSize (20 plus 10 gives 30) and flags the panel
 * refreshing.
 */
package unnamed;

class StatsUpdateAction implements Action {

    final DownloadingFragment panel;

    StatsUpdateAction(DownloadingFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        AppState.bufferSize += panel.pageSize;
        panel.refreshing = true;
    }
}
