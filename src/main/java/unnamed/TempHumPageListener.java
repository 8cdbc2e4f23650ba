/*
 * Keeps TempHumActivity's current page in step with the pager: on each selection it stores the
 * position and updates the arrows for it, while scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.dalnofen.abox.phone.activity.TempHumActivity;

public class TempHumPageListener implements ViewPager.OnPageChangeListener {

    final TempHumActivity activity;

    public TempHumPageListener(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TempHumActivity.setCurrentPage(activity, position);
        TempHumActivity.invokeUpdateArrows(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
