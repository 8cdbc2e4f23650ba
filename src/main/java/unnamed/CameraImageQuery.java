/*
 * Lists photos whose path contains "/DCIM/Camera/" and that were added after a known media id, as
 * TimedLabel records holding orientation, file path and id. Rows come in ascending id order, so
 * the last record carries the id to pass in next time.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.util.ArrayList;
import java.util.List;

public class CameraImageQuery {
	public static final String[] PROJECTION = new String[] { ImageColumns._ID,
			ImageColumns.TITLE, ImageColumns.MIME_TYPE, ImageColumns.LATITUDE,
			ImageColumns.LONGITUDE, ImageColumns.DATE_TAKEN,
			ImageColumns.DATE_ADDED, ImageColumns.DATE_MODIFIED,
			ImageColumns.DATA, ImageColumns.ORIENTATION,
			ImageColumns.BUCKET_ID };
	private Context context;

	public CameraImageQuery(Context context) {
		this.context = context;
	}

	public List queryCameraImages(String lastImageId) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		ContentResolver resolver = context.getContentResolver();

		// An empty id becomes "0", so every image qualifies.
		String lastImageId_ = (lastImageId.equals("")) ? "0" : lastImageId;
		// get all images newer than the last id; camera images are filtered below
		String whereClause = MediaStore.Images.ImageColumns._ID + " > ?";
		String[] whereArgs = { lastImageId_ };

		String[] projection = PROJECTION;

		Cursor cursor = resolver.query(uri, projection, whereClause, whereArgs,
				MediaStore.Images.ImageColumns._ID);

		List imgs = new ArrayList();

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					// Indices follow PROJECTION: 9 is ORIENTATION, 8 is DATA (the file path) and 0
					// is _ID. A null orientation is stored as 0.
					String orientStr = cursor.getString(9);
					String orient = ((orientStr == null) ? "0" : orientStr);
					TimedLabel ci = new TimedLabel();
					ci.setIndex(Integer.parseInt(orient));
					ci.setLabel(cursor.getString(8));
					ci.setTimestamp(cursor.getLong(0));
					// The substring test keeps e.g. ".../DCIM/Camera/IMG_1.jpg" and drops images
					// in any other folder, even though those rows were still read.
					if (cursor.getString(8).contains("/DCIM/Camera/"))
						imgs.add(ci);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return imgs;
	}
}
