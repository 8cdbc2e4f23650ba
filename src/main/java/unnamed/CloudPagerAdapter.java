/*
 * Feeds a caller-owned list of fragments to a pager, one page per element in list order. Pages are
 * kept rather than torn down: instantiateItem returns the existing fragment once it has been
 * added, and destroyItem only logs, so each page keeps its instance.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CloudPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This is the caller's list itself, so adding to or removing from it changes getCount and
	 * getItem.
	 */
	private ArrayList fragments;

	public CloudPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// once a page has been created, hand back its kept instance
		return !((Fragment) this.fragments.get(position)).isAdded() ? super
				.instantiateItem(container, position) : this.fragments.get(position);
	}

	/**
	 * This does not call super, so a fragment is not detached when its page leaves the kept range,
	 * which the reuse in instantiateItem relies on.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.e("CloudFragmentPagerAdapter", "destroy...");
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
