/*
 * Keeps the tab strip in step with the ViewPager: when a page is selected, the tab view at the
 * same index is highlighted, while scroll progress and scroll-state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

public class CloudPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyCloudActivity activity;

	public CloudPageChangeListener(MyCloudActivity mycloudactivity) {
		activity = mycloudactivity;
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {

	}

	@Override
	public void onPageSelected(int i) {
		// Assumes the tab views are indexed in page order.
		TextView textview = MyCloudActivity.accessTabView(activity, i);
		MyCloudActivity.accessHighlightTab(activity, textview);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

}
