package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MenuFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list passed in is held as is, so later changes to it change the pages.
     */
    private ArrayList fragments;
    private int instantiateCount;

    // Position of the given page object.
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public MenuFragmentPagerAdapter(FragmentManager fragmentprovider, ArrayList arraylist) {
        super(fragmentprovider);
        instantiateCount = 0;
        fragments = arraylist;
    }

    // Fragment shown on the given page.
    @Override
    public Fragment getItem(int i) {
        return (Fragment)fragments.get(i);
    }

    // Creates the page; once every page was created, the kept fragment is reused.
    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        // Every call is counted and the count is never reset. With 3 fragments, calls 1 to 3 go to
        // the superclass and the fourth call returns fragments.get(i).
        instantiateCount++;
        if (instantiateCount <= fragments.size()) {
            return super.instantiateItem(viewgroup, i);
        } else {
            return fragments.get(i);
        }
    }

    // Pages are never destroyed, only logged.
    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // The superclass is not called here, so no removal happens.
        Log.e("MenuFragmentPagerAdapter", "destroy...");
    }

    // Number of pages.
    @Override
    public int getCount() {
        return fragments.size();
    }
}
