package unnamed;

import android.widget.ImageView;

/**
 * Interface to be implemented by user of this loader. Called upon completion of
 * loading thumbnail for the associating ImageView.
 * 
 */
public interface IconCallback {
	/**
	 * Called from IconLoader's handler after the icon has been set on this view.
	 */
	public void onIconLoaded(ImageView imageView);
}
