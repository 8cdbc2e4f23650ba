/*
 * Records the back-to-menu bar's height the first time a global layout reaches this listener.
 * updateLayoutHeights then reserves that height when sizing the list and spacer.
 */
package unnamed;

import android.view.ViewTreeObserver;

class BackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainMenuFragment fragment;

    BackLayoutListener(MainMenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!fragment.backMeasured) {
            fragment.backHeight = fragment.backToMenuLayout.getHeight();
            fragment.backMeasured = true;
        }
    }
}
