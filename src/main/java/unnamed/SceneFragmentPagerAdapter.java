package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SceneFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments;
	/**
	 * Counts every instantiation call over the adapter's life and is never reset.
	 */
	private int instantiateCount = 0;

	// Position of the given page object.
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public SceneFragmentPagerAdapter(FragmentManager fm,
			ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// Fragment shown on the given page.
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	// Creates the page; once every page was created, the kept fragment is reused.
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		instantiateCount++;
		// With 3 fragments, the first 3 calls use the superclass and every later call returns
		// fragments.get(position).
		if (instantiateCount <= fragments.size()) {
			return super.instantiateItem(container, position);
		} else {
			return fragments.get(position);
		}
	}

	// Pages are never destroyed, only logged.
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The superclass is not called, so no removal happens.
		Log.e("SceneFragmentBase", "destroy...");
	}

	// Number of pages.
	@Override
	public int getCount() {
		return fragments.size();
	}
}
