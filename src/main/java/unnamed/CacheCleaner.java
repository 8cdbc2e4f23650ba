package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache: the files below the given folders and below the app's own cache folder.
 */
public final class CacheCleaner {

	public static void clean(Context context, String... dirs) {
		deleteContents(context.getCacheDir());
		for (String dir : dirs) {
			deleteContents(new File(dir));
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteContents(file);
				file.delete();
			}
		}
	}
}
