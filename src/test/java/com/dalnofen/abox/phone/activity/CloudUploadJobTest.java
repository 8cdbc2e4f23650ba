package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** Phone files picked in NativeFileActivity and uploaded by the transfer tab. */
public class CloudUploadJobTest extends CloudJobBase {

	/** A file on the phone's storage (mounted, as on a phone). */
	static File phoneFile(String path, String text) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static int item(NativeFileActivity picker, String name) {
		List<HashMap<String, Object>> items = NativeFileActivity.getFileItems(picker);
		for (int i = 0; i < items.size(); i++) if (((File) items.get(i).get("file")).getName().equals(name)) return i;
		throw new AssertionError("no " + name);
	}

	static void tap(NativeFileActivity picker, String name) {
		GridView grid = (GridView) picker.findViewById(R.id.gv_native_file);
		grid.performItemClick(null, item(picker, name), 0);
	}

	static void longPress(NativeFileActivity picker, String name) {
		GridView grid = (GridView) picker.findViewById(R.id.gv_native_file);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, item(picker, name), 0);
	}

	/** Chooses a folder of the first disk in the box-folder picker. */
	static void chooseBoxFolder(NativeFileActivity picker, String folder) {
		picker.findViewById(R.id.tv_native_file_upload_path).performClick();
		waitFor("box folders", () -> picker() != null && names(pickerList()).contains(folder));
		open(pickerList(), folder);
		waitFor("inside " + folder, () -> !names(pickerList()).contains(folder));
		picker().findViewById(R.id.btn_cloud_dialog_ok).performClick();
	}

	static ListView pickerList() {
		return (ListView) picker().findViewById(R.id.lv_cloud_dialog);
	}

	@Test
	public void pickedPhoneFilesAreUploadedIntoTheBoxFolder() throws Exception {
		phoneFile("Notes/todo.txt", "买牛奶\n修路由器\n");
		phoneFile("Notes/trip/plan.txt", "周六出发");
		MyCloudActivity screen = openCloud();
		screen.findViewById(R.id.tv_cloud_data).performClick();
		screen.findViewById(R.id.tv_cloud_upload_list).performClick();
		screen.findViewById(R.id.btn_cloud_upload).performClick();
		AlertDialog mobile = nextAlert(null);
		press(mobile, DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();

		NativeFileActivity picker = Robolectric.buildActivity(NativeFileActivity.class, started.intent).setup().get();
		tap(picker, "Notes");
		longPress(picker, "todo.txt");
		tap(picker, "todo.txt");
		tap(picker, "trip");
		assertEquals("已选择2个文件", ((TextView) picker.findViewById(R.id.tv_native_file_count)).getText().toString());
		chooseBoxFolder(picker, "music");
		assertEquals("KINGSTON/music", ((TextView) picker.findViewById(R.id.tv_native_file_upload_path)).getText().toString());
		picker.findViewById(R.id.btn_native_file_upload).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(337, shadowOf(picker).getResultCode());

		shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ListView uploads = (ListView) screen.findViewById(R.id.lv_cloud_upload);
		waitFor("both uploaded", () -> uploads.getAdapter().getCount() == 2
				&& "1".equals(row(uploads, 0).get("finish")) && "1".equals(row(uploads, 1).get("finish")));

		// on the box: the file tab lists them in the chosen folder
		screen.findViewById(R.id.tv_cloud_file).performClick();
		ListView list = files(screen);
		waitFor("root", () -> names(list).contains("music"));
		open(list, "music");
		waitFor("uploaded files", () -> names(list).containsAll(Arrays.asList("todo.txt", "trip", "晴天.mp3")));
		open(list, "trip");
		waitFor("folder contents", () -> names(list).equals(Arrays.asList("plan.txt")));
		assertEquals(String.valueOf("周六出发".getBytes(StandardCharsets.UTF_8).length), row(list, 0).get("size"));
	}

	@Test
	public void queueingNeedsAFolderAndFilesAndRefusesTooLargeOnes() throws Exception {
		phoneFile("Notes/todo.txt", "买牛奶");
		File large = new File(Environment.getExternalStorageDirectory(), "Notes/backup.bin");
		try (RandomAccessFile sparse = new RandomAccessFile(large, "rw")) {
			sparse.setLength(300L * 1024 * 1024 + 1);
		}
		openCloud();
		NativeFileActivity picker = Robolectric.buildActivity(NativeFileActivity.class).setup().get();
		tap(picker, "Notes");
		longPress(picker, "todo.txt");
		tap(picker, "todo.txt");

		picker.findViewById(R.id.btn_native_file_upload).performClick();
		assertEquals(picker.getString(R.string.cloud_upload_no_path), ShadowToast.getTextOfLatestToast());

		chooseBoxFolder(picker, "documents");
		tap(picker, "todo.txt");
		picker.findViewById(R.id.btn_native_file_upload).performClick();
		assertEquals(picker.getString(R.string.cloud_upload_no_files), ShadowToast.getTextOfLatestToast());

		tap(picker, "todo.txt");
		tap(picker, "backup.bin");
		picker.findViewById(R.id.btn_native_file_upload).performClick();
		assertEquals(picker.getString(R.string.file_upload_dialog), message(alert()));
		assertTrue(AppState.getTextBeans().isEmpty());
		assertTrue(!picker.isFinishing());
		large.delete();
	}
}
