/*
 * Switches a loaded thumbnail's view to FIT_CENTER scaling and removes it from the adapter's
 * pending map, so later callbacks for that view do nothing.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Callback for the async icon loader that adjusts loaded icons.
 */
class AdapterIconCallback implements IconCallback {
	final NativeFileListAdapter adapter;

	AdapterIconCallback(final NativeFileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onIconLoaded(ImageView imageView) {
		ImageView view = (ImageView) adapter.pendingViews.get(imageView);
		if (view != null) {
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			adapter.pendingViews.remove(imageView);
		}
	}
}
