package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps the search box, the tab highlight and currentTab in step with the page the pager shows.
 */
class SceneFragmentPageListener implements ViewPager.OnPageChangeListener {
    final SceneMainFragment fragment;

    SceneFragmentPageListener(SceneMainFragment scenemainfragment) {
        fragment = scenemainfragment;
    }

    // Page scroll state changed; nothing to do.
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    // Page scrolled; nothing to do.
    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    // A new page was selected: clear the search, highlight its tab and reload.
    @Override
    public void onPageSelected(int i) {
        // The search is cleared so the newly selected page starts unfiltered.
        fragment.searchInput.setText("");
        // Also stores i as the fragment's currentTab.
        TextView textview = fragment.tabForIndex(i);
        fragment.highlightTab(textview);
        fragment.refreshScenes();
    }
}
