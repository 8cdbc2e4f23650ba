/*
 * Switches TempHumActivity's pager when one of its two arrows is clicked: the left arrow selects
 * page 0 and the right arrow page 1, each only when that page is not already current; any other
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class TabClickListener implements View.OnClickListener {

    final TempHumActivity activity;

    public TabClickListener(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == TempHumActivity.getLeftArrow(activity) && TempHumActivity.getCurrentPage(activity) != 0) {
            TempHumActivity.getPager(activity).setCurrentItem(0);
        } else if (view == TempHumActivity.getRightArrow(activity) && TempHumActivity.getCurrentPage(activity) != 1) {
            TempHumActivity.getPager(activity).setCurrentItem(1);
        }

    }

}
