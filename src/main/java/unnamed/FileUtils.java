package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * The app's files and stored values. Files live in folders named after their use ("download",
 * "cache", "image", "temp") on external storage, beside the "upload" and "download" folders that
 * the backup screen uses. Stored values are strings in one preferences file.
 */
public final class FileUtils {

	private static final String PREFS_NAME = "settings";

	// The preferences last opened through getString or savePref; saveSettings writes there.
	private static SharedPreferences prefs;

	private static SharedPreferences prefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs;
	}

	/** The stored value of key, or "" if none was stored. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void savePref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** Stores the settings toggles of AppState as "1" or "0". */
	public static void saveSettings() {
		prefs.edit().putString("wifiOnly", AppState.wifiOnly ? "1" : "0")
				.putString("noticeEnabled", AppState.noticeEnabled ? "1" : "0")
				.putString("notificationEnabled", AppState.notificationEnabled ? "1" : "0")
				.putString("uploadEnabled", AppState.uploadEnabled ? "1" : "0").commit();
	}

	/** The folder of that name on external storage, made if missing. */
	public static String getDirectoryPath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getCachePath() {
		return getDirectoryPath("cache");
	}

	public static String getImagePath() {
		return getDirectoryPath("image");
	}

	public static String getTempDir() {
		return getDirectoryPath("temp");
	}

	public static String getTempPath(String name) {
		return getTempDir() + "/" + name;
	}

	/** The mounted external storage, the one place the phone's files are browsed from. */
	public static ArrayList<File> getStorageDirs(Context context) {
		ArrayList<File> dirs = new ArrayList<File>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dirs.add(Environment.getExternalStorageDirectory());
		}
		return dirs;
	}

	/** The length of a file, or the sum over all files below a folder. */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * Writes a streamed reply to temp/downloadFile. A broken transfer is rethrown with its message
	 * ("Socket closed" after an abort), which HttpConnection.send keeps as the response's error.
	 */
	public static void checkStream(InputStream stream) {
		try {
			copy(stream, new FileOutputStream(getTempPath("downloadFile")));
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static boolean copyTo(File source, String targetPath) {
		try {
			File target = new File(targetPath);
			target.getParentFile().mkdirs();
			copy(new FileInputStream(source), new FileOutputStream(target));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Saves image bytes under that file name in the image folder. */
	public static void saveFile(byte[] data, String name) {
		try {
			OutputStream out = new FileOutputStream(new File(getImagePath(), name));
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The image saved by saveFile under that name, or null if there is none. */
	public static Bitmap loadBitmap(String name) {
		return BitmapFactory.decodeFile(new File(getImagePath(), name).getPath());
	}

	/** Deletes a file given by its full path, or by its name in the image folder. */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(getImagePath(), path);
		}
		return file.delete();
	}

	/**
	 * Four-field text, from the box or stored: the fields joined by "," and passed through
	 * DateUtils.encode, which this reverses. The box side writes it by the same rule.
	 */
	public static String decodeDeviceInfo(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String field(String content, int index) {
		String[] fields = content.split(",", -1);
		return index < fields.length ? fields[index] : "";
	}

	public static String parseFirstField(String content) {
		return field(content, 0);
	}

	public static String parseSecondField(String content) {
		return field(content, 1);
	}

	public static String parseThirdField(String content) {
		return field(content, 2);
	}

	public static String parseFourthField(String content) {
		return field(content, 3);
	}
}
