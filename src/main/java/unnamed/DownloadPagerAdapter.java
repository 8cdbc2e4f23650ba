/*
 * Feeds the pager straight from the activity's fragment list. The page count is the list size and
 * page n is element n cast to Fragment, so the list order fixes the tab order the page listener
 * relies on.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

import com.dalnofen.abox.phone.activity.DownloadActivity;

public class DownloadPagerAdapter extends FragmentPagerAdapter {

	final DownloadActivity activity;

	public DownloadPagerAdapter(final DownloadActivity activity,
			final FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) DownloadActivity.getFragments(activity).get(position);
	}

	@Override
	public int getCount() {
		return DownloadActivity.getFragments(activity).size();
	}
}
