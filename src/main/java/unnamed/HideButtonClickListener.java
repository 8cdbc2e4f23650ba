/*
 * Hides the hint overlay when it is tapped; refreshMenu attaches this listener the one time that
 * overlay is shown.
 */
package unnamed;

import android.view.View;

class HideButtonClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    HideButtonClickListener(MainMenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.upLayout.setVisibility(View.INVISIBLE);
    }
}
