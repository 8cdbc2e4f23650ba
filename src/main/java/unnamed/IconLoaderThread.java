/*
 * Background looper thread that fills thumbnail cache entries for an IconLoader. Each requestLoad
 * posts a message. On that message the thread walks the owner's pending requests and loads a micro
 * thumbnail for each entry in NEW state. It then marks the entry VALID and posts
 * MSG_LOADING_COMPLETE to the owner's UI handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;

import java.util.Collection;
import java.util.Iterator;

/**
 * Thread loading thumbnail images and videos on background.
 * 
 */
class IconLoaderThread extends HandlerThread implements Handler.Callback {

	final IconLoader owner;
	private Handler workHandler;

	public IconLoaderThread(IconLoader owner) {
		super("FileIconLoader");
		this.owner = owner;
	}

	private Bitmap loadImageThumb(long id) {
		return MediaStore.Images.Thumbnails.getThumbnail(
				owner.context.getContentResolver(), id,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}

	private Bitmap loadVideoThumb(long id) {
		return MediaStore.Video.Thumbnails.getThumbnail(
				owner.context.getContentResolver(), id,
				MediaStore.Video.Thumbnails.MICRO_KIND, null);
	}

	public void requestLoad() {
		// Created lazily because getLooper waits for the started thread's looper, so requestLoad
		// must run after start.
		if (workHandler == null)
			workHandler = new Handler(getLooper(), this);
		workHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Collection requests = owner.pendingRequests.values();

		for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
			IconRequest request = (IconRequest) iterator.next();
			IconEntry entry = (IconEntry) owner.iconCache.get(request.path);
			if (entry == null)
				continue;
			// Entries in LOADING or VALID state are skipped, so a path is loaded once per reset to
			// NEW.
			if (entry.state == IconEntry.STATE_NEW) {
				entry.state = IconEntry.STATE_LOADING;
				// A media id of 0 means not yet known, so it is looked up by path and stored on
				// the request. A null thumbnail leaves the entry empty, which counts as served.
				if (request.mediaId == 0)
					request.mediaId = owner.queryMediaId(request.path,
							request.video);
				long id = request.mediaId;
				if (request.video)
					entry.setBitmap(loadVideoThumb(request.mediaId));
				else
					entry.setBitmap(loadImageThumb(request.mediaId));
				entry.state = IconEntry.STATE_VALID;
				owner.iconCache.put(request.path, entry); // update cached entry
			}
		}
		owner.handler.sendEmptyMessage(IconLoader.MSG_LOADING_COMPLETE);
		return true;
	}
}
