/*
 * Cache slot for one thumbnail: state moves from NEW to LOADING to VALID, while the subclass made
 * by create holds the bitmap.
 */
package unnamed;

import android.widget.ImageView;

abstract class IconEntry {

	/* @const */ static final short STATE_NEW = 0;
	/* @const */ static final short STATE_LOADING = 1;
	/* @const */ static final short STATE_VALID = 2;

	/**
	 * States: STATE_NEW STATE_LOADING STATE_VALID
	 */
	int state;

	abstract public void setBitmap(Object bitmap);

	abstract public boolean isEmpty();

	abstract public boolean applyTo(ImageView view);

	public static IconEntry create() {
		return new SoftIconEntry();
	}

}
