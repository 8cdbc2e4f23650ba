package unnamed;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CloudPagerAdapter extends t {
	private ArrayList fragments;
	private int instantiateCount;

	public CloudPagerAdapter(n fragmentManager, ArrayList fragments) {
		super(fragmentManager);
		this.instantiateCount = 0;
		this.fragments = fragments;
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public Fragment a(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// after every page has been created once, hand back the kept instances
		this.instantiateCount++;
		return (this.instantiateCount <= this.fragments.size()) ? ((Object) super
				.a(container, position)) : this.fragments.get(position);
	}

	public void a(ViewGroup container, int position, Object object) {
		Log.e("CloudFragmentPagerAdapter", "destroy...");
	}

	@Override
	public int b() {
		return this.fragments.size();
	}
}
