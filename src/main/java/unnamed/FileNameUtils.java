package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * File types by name, and the intents that open a file in another app.
 */
public final class FileNameUtils {

	/** The MIME type for the text after the last dot, or the wildcard type if none is known. */
	private static String typeOf(String name) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type == null ? "*/*" : type;
	}

	public static boolean isImageFile(String name) {
		return typeOf(name).startsWith("image/");
	}

	public static boolean isVideoFile(String name) {
		return typeOf(name).startsWith("video/");
	}

	/** The URL with the characters a URI may not hold (spaces, non-ASCII) percent-encoded. */
	public static String getFileUri(String path) {
		return Uri.encode(path, ":/?&=%#@+;,");
	}

	private static Intent viewIntent(Uri uri, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type);
		return intent;
	}

	public static Intent createVideoIntent(Uri uri) {
		return viewIntent(uri, "video/*");
	}

	public static Intent createAudioIntent(Uri uri) {
		return viewIntent(uri, "audio/*");
	}

	public static Intent createImageIntent(Uri uri) {
		return viewIntent(uri, "image/*");
	}

	public static Intent createIntent(String url) {
		return viewIntent(Uri.parse(url), typeOf(url));
	}

	public static Intent getOpenFileIntent(File file) {
		return viewIntent(Uri.fromFile(file), typeOf(file.getName()));
	}
}
