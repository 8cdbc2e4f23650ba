/*
 * Records the list's height once, on the first global layout pass, and uses owner.expanded as a
 * flag so later passes keep that first measurement.
 */
package unnamed;

import android.view.ViewTreeObserver;

class HeightMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainMenuFragment owner;

	HeightMeasureListener(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onGlobalLayout() {
		if (!owner.expanded) {
			owner.availableHeight = owner.infraredList.getHeight();
			owner.expanded = true;
		}
	}
	
}
