/*
 * Switches fragment visibility as the main menu pager changes page. Page 0 calls onShow on the
 * home fragment, while page 1 shows the map fragment and hides home.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.dalnofen.abox.phone.activity.MainMenuActivity;

public class MainMenuPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainMenuActivity activity;
	
	public MainMenuPageChangeListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting page 0 does not hide the map fragment, and any page index above 1 does
		// nothing; the scroll callbacks below are empty.
		switch (position) {
		case 0:
			MainMenuActivity.getHomeFragment(activity).onShow();
			
			break;
		case 1:
			MainMenuActivity.getMapFragment(activity).onShow();
			MainMenuActivity.getHomeFragment(activity).onHide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
}
