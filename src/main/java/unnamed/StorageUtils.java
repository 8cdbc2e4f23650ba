package unnamed;

import java.io.File;

/**
 * Where the app's update is downloaded to and installed from.
 */
public final class StorageUtils {

	public static final File apkFile = new File(FileUtils.getDirectoryPath("update"), "update.apk");
}
