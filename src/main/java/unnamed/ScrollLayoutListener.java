/*
 * Runs on each global layout of the content ScrollView. It records the height while scrollMeasured
 * is false; otherwise it scrolls to scrollTarget or to the top, as isScrolledDown says, so a
 * relayout restores that position.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainMenuFragment fragment;

    ScrollLayoutListener(MainMenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!fragment.scrollMeasured) {
            fragment.scrollHeight = fragment.contentScroll.getHeight();
        } else if (fragment.isScrolledDown) {
            fragment.contentScroll.smoothScrollTo(0, fragment.scrollTarget);
        } else {
            fragment.contentScroll.smoothScrollTo(0, 0);
        }
    }
}
