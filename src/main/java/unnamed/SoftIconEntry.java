/*
 * Holds the thumbnail through a soft reference so memory pressure can reclaim it; applyTo then
 * returns false and the loader fetches it again. A null bitmap marks the entry empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Soft reference based implementation
 * 
 */
class SoftIconEntry extends IconEntry {
	SoftReference bitmapRef;

	SoftIconEntry() {
		super();
	}

	@Override
	public void setBitmap(Object bitmap) {
		bitmapRef = (bitmap == null) ? null : new SoftReference((Bitmap) bitmap);
	}

	@Override
	public boolean isEmpty() {
		return bitmapRef == null;
	}

	@Override
	public boolean applyTo(ImageView view) {
		boolean loaded = true;
		if (bitmapRef.get() == null) {
			loaded = false;
		} else {
			view.setImageBitmap((Bitmap) bitmapRef.get());
		}
		return loaded;

	}
}
