package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the shown scene page by the typed title prefix.
 */
class SceneSearchWatcher implements TextWatcher {
	final SceneMainFragment fragment;

	SceneSearchWatcher(SceneMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		((SceneFragmentBase) fragment.fragments.get(fragment.currentTab))
				.refreshWithFilter(0, editable.toString());
	}
}
