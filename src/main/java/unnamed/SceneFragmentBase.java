/*
 * Base for the scene pages: subclasses reload through refreshWithFilter, and resumed stays true
 * from onResume until onDestroyView.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class SceneFragmentBase extends Fragment {
	protected boolean resumed = false;

	public abstract void refreshWithFilter(int filterId, Object data);

	@Override
	public void onDestroyView() {
		resumed = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
}
