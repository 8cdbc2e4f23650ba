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
		switch (position) {
		case 0:
			activity.mHomeFragment.onShow();
			
			break;
		case 1:
			activity.mMapFragment.onShow();
			activity.mMapFragment.onHide();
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
