package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the pages that handlers update: a handler hands a reply on through onUpdate. The host's
 * pager calls onShow and onHide as pages come and go; a page with nothing to do then keeps them
 * empty.
 */
public abstract class BaseFragment extends Fragment {

	public abstract void onUpdate(int what, Object data);

	public void onShow() {
	}

	public void onHide() {
	}
}
