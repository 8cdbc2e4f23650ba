package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the box's images (disk, client and device icons) into image views, off the UI thread,
 * through the app's HTTP client so that the box session goes along. Loaded images stay in a
 * memory cache. Each screen or view takes its own loader and may shut it down when it goes.
 */
public class ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private LruCache<String, Bitmap> cache;

	/** A new loader; its cache is sized by setRatio. */
	public static ImageLoader getInstance(Context context) {
		return new ImageLoader();
	}

	/** Lets the cache take up to that share of the memory the app may use. */
	public ImageLoader setRatio(float ratio) {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() * ratio)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		return this;
	}

	/**
	 * Shows the image at url in view, from the cache or once loaded. A view given another url in
	 * between (a reused list row) keeps the newer one.
	 */
	public void displayImage(ImageView view, String url) {
		view.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			executor.execute(new Load(view, url));
		}
	}

	public void clear() {
		cache.evictAll();
	}

	/** Stops taking loads; with now, loads under way are interrupted too. */
	public void shutdown(boolean now) {
		if (now) {
			executor.shutdownNow();
		} else {
			executor.shutdown();
		}
	}

	private class Load implements Runnable {
		private final ImageView view;
		private final String url;
		private Bitmap bitmap;

		Load(ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		@Override
		public void run() {
			if (bitmap != null) {
				// second run, on the UI thread
				if (url.equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
				return;
			}
			try {
				HttpResponse response = HttpConnection.getClient().execute(new HttpGet(url));
				byte[] data = EntityUtils.toByteArray(response.getEntity());
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				cache.put(url, bitmap);
				handler.post(this);
			}
		}
	}
}
