/*
 * Loads image and video thumbnails off the UI thread and hands them to ImageViews. request records
 * a view and path in pendingRequests and posts MSG_REQUEST_LOADING. The handler starts one
 * IconLoaderThread, which fills entries in the static iconCache keyed by path and replies with
 * MSG_LOADING_COMPLETE. dispatchPending then applies the cached bitmaps, calls the callback for
 * each view it serves and schedules another round while requests remain.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for using loading asynchronous icon loader.
 * 
 */
public class IconLoader implements Handler.Callback {

	final Context context ;
	/**
	 * Maps a file path to its IconEntry; it is static, so every loader instance shares the same
	 * entries.
	 */
	static final ConcurrentHashMap iconCache = new ConcurrentHashMap();
	/**
	 * Maps an ImageView to its latest IconRequest; a new request for the same view replaces the
	 * old one.
	 */
	final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

	final Handler handler = new Handler(this);
	private boolean scheduled;
	private boolean paused;
	private IconLoaderThread loaderThread;
	private IconCallback callback;
	static final int MSG_REQUEST_LOADING = 1;
	static final int MSG_LOADING_COMPLETE = 2;


	public IconLoader(Context context,IconCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns true when the view is served, including a VALID entry with no bitmap, which leaves
	 * the view untouched. A missing entry is created, and any other case (LOADING, NEW, or a
	 * reclaimed bitmap) is reset to NEW so the loader thread picks it up.
	 */
	private boolean tryLoadFromCache(ImageView view, String path) {
		IconEntry entry = (IconEntry) iconCache.get(path);
		if (entry == null) {
			entry = IconEntry.create();
			if (entry == null) {
				return false;
			}
			iconCache.put(path, entry);
		} else if (entry.state == IconEntry.STATE_VALID) {
			if (entry.isEmpty()) {
				return true;
			} else if (entry.applyTo(view)) {
				return true;
			}
		}
		entry.state = IconEntry.STATE_NEW;

		return false;
	}

	private void scheduleDispatch() {
		// The flag collapses repeated calls into one queued message until handleMessage clears it.
		if (!scheduled) {
			scheduled = true;
			handler.sendEmptyMessage(MSG_REQUEST_LOADING);
		}
	}

	private void dispatchPending() {
		Set imageViews = ((AbstractMap) pendingRequests).keySet();
		Iterator iterator = imageViews.iterator();
		while (iterator.hasNext()) {
			ImageView view = (ImageView) iterator.next();
			IconRequest request = (IconRequest) pendingRequests.get(view);
			if (tryLoadFromCache(view, request.path)) {
				iterator.remove();
				callback.onIconLoaded(view);
			}
		}
		// Views whose entries are not ready yet keep their requests and trigger another load
		// round.
		if (!pendingRequests.isEmpty())
			scheduleDispatch();
	}

	/**
	 * Returns the media store _id of the row whose DATA equals path, or 0 if no row matches or the
	 * query returns null.
	 */
	public long queryMediaId(String path, boolean video) {
		Uri uri = video ? MediaStore.Video.Media.getContentUri("external")
				: MediaStore.Images.Media.getContentUri("external");
		String whereClause = MediaStore.Video.Media.DATA + "=?";
		String[] whereClauseArgs = { path };
		String[] projection = { BaseColumns._ID, MediaStore.Video.Media.DATA };
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(uri, projection, whereClause, whereClauseArgs, null);
		long id = 0;
		if (c != null) {
			if (c.moveToNext())
				id = c.getLong(0);
			c.close();
		}
		return id;
	}

	public void cancel(ImageView view) {
		pendingRequests.remove(view);
	}

	/**
	 * @return returns true if the thumbnail is already loaded
	 */
	public boolean request(ImageView view, String path, long mediaId,
			boolean video) {
		boolean loaded = tryLoadFromCache(view, path);
		if (loaded) {
			pendingRequests.remove(view);
		} else {
			pendingRequests.put(view, new IconRequest(path, mediaId, video));
			// While paused, the request is only recorded and no load round is scheduled.
			if (!paused)
				scheduleDispatch();
		}
		return loaded;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
		case MSG_REQUEST_LOADING:
			// Cleared before loading so a request made during this round can schedule the next
			// one.
			scheduled = false;
			if (!paused) {
				if (loaderThread == null) {
					loaderThread = new IconLoaderThread(this);
					loaderThread.start();
				}
				loaderThread.requestLoad();
			}
			break;
		case MSG_LOADING_COMPLETE:
			if (!paused) {
				dispatchPending();
			}
			break;
		default:
			handled = false;
		}

		return handled;
	}

}
