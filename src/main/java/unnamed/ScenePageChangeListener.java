/*
 * Pager listener that acts only on page selection: it highlights the tab view for the new position
 * and reloads the scene data. The scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.dalnofen.abox.phone.activity.SceneActivity;

public class ScenePageChangeListener implements ViewPager.OnPageChangeListener {
	public ScenePageChangeListener(SceneActivity act0) {
		activity = act0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		android.widget.TextView tv = SceneActivity.getTabView(activity, position);
		SceneActivity.highlightTabFor(activity, tv);
		// Data is reloaded on every selection, even when returning to a page already shown.
		SceneActivity.loadData(activity);

	}

	final SceneActivity activity;
}
