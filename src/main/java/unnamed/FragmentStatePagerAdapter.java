package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are fragments. A fragment that was already added
 * is found again by a tag built from the container id and the item id.
 */

abstract class TaggedFragmentPagerAdapter extends PagerAdapter {
  /**
   * Tag format is "android:switcher:<containerId>:<itemId>". For example, container 7 and item 3
   * give "android:switcher:7:3". instantiateItem finds earlier fragments only by this exact
   * string, so changing the format orphans them.
   */
  private static String makeFragmentName(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
  }

  private final FragmentProvider fragmentManager;
  private FragmentTransaction currentTransaction = null;
  private Fragment currentPrimaryItem = null;

  public TaggedFragmentPagerAdapter(FragmentProvider fm) {
    fragmentManager = fm;
  }

  /**
   * Return the Fragment associated with a specified position.
   */
  public abstract Fragment getItem(int position);

  @Override
  public void startUpdate(ViewGroup container) {
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // One change set is opened on first use and shared by every instantiateItem and destroyItem
    // call until finishUpdate commits it.
    if (currentTransaction == null) {
      currentTransaction = fragmentManager.getPanel();
    }
    Fragment fr;
    long item_id = getItemId(position);
    String fr_tag = makeFragmentName(container.getId(), item_id);

    // An existing fragment with this tag is reattached, so getItem runs only when no fragment is
    // found.
    fr = fragmentManager.createFragment(fr_tag);
    if (fr != null) {
      currentTransaction.attach(fr);
    }
    else {
      fr = getItem(position);
      currentTransaction.add(container.getId(), fr, makeFragmentName(container.getId(),item_id));
    }

    // Pages other than the primary start with menu and user-visible hint off, and setPrimaryItem
    // turns them on for the current page.
    if (fr != currentPrimaryItem) {
      fr.setMenuVisibility(false);
      fr.setUserVisibleHint(false);
    }

    return fr;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (currentTransaction == null) {
      currentTransaction = fragmentManager.getPanel();
    }
    currentTransaction.remove((Fragment) object);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment)object;
    if (fragment != currentPrimaryItem) {
      if (currentPrimaryItem != null) {
        currentPrimaryItem.setMenuVisibility(false);
        currentPrimaryItem.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      currentPrimaryItem = fragment;
    }
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    // Clearing after the commit makes the next update open a fresh change set.
    if (currentTransaction != null) {
      currentTransaction.commitAllowingStateLoss();
      currentTransaction = null;
      fragmentManager.isAvailable();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment)object).getView() == view;
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  /**
   * Return a unique identifier for the fragment item at <code>position</code>.
   *
   * <p>The default implementation returns the same value as <code>position</code>.
   * Subclasses should override this method if the positions of items can change.</p>
   *
   * @param position Position within this adapter
   * @return Unique identifier for the item at position
   */
  public long getItemId(int position) {
    // Because ids equal positions, the tag follows the position unless this is overridden.
    return position;
  }
}
