package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CloudDialog;
import unnamed.FileUtils;

/** My Cloud's file tab against the box's two USB disks. */
public class CloudFileJobTest extends CloudJobBase {

	/** Picks a disk in the title's disk list. */
	static void pickDisk(MyCloudActivity screen, int index) {
		screen.findViewById(R.id.layout_cloud_disk).performClick();
		ListView disks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_data);
		disks.performItemClick(disks.getAdapter().getView(index, null, disks), index, index);
	}

	static String text(MyCloudActivity screen, int id) {
		return String.valueOf(((TextView) screen.findViewById(id)).getText());
	}

	@Test
	public void disksFoldersSearchAndOpen() throws Exception {
		MyCloudActivity screen = openCloud();
		ListView list = files(screen);
		assertEquals("KINGSTON", text(screen, R.id.tv_cloud_disk));
		assertEquals(Arrays.asList("photo", "music", "documents"), names(list));

		open(list, "documents");
		waitFor("documents", () -> names(list).contains("readme.txt"));
		assertEquals("documents", text(screen, R.id.tv_mycloud_title));
		EditText search = (EditText) screen.findViewById(R.id.et_cloud_file_search);
		search.setText("read");
		assertEquals(Arrays.asList("readme.txt"), names(list));
		search.setText("");
		assertEquals(Arrays.asList("购物清单.txt", "readme.txt"), names(list));

		// a file opens from the box's address
		open(list, "readme.txt");
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		try (InputStream in = new URL(view.getData().toString()).openStream()) {
			assertEquals("AmazingBOX 使用说明\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		// back goes up a folder; the other disk lists its own root
		screen.onBackPressed();
		waitFor("root again", () -> names(list).contains("music"));
		pickDisk(screen, 1);
		waitFor("second disk", () -> names(list).contains("share"));
		assertEquals("My Passport", text(screen, R.id.tv_cloud_disk));
		assertEquals(Arrays.asList("download", "share", "backup"), names(list));
	}

	@Test
	public void newFolderRenameMoveWithOverwriteAndDelete() {
		MyCloudActivity screen = openCloud();
		ListView list = files(screen);
		open(list, "documents");
		waitFor("documents", () -> names(list).contains("readme.txt"));

		screen.findViewById(R.id.ib_cloud_file_add).performClick();
		AlertDialog ask = nextAlert(null);
		((EditText) shadowOf(ask).getView()).setText("相册");
		press(ask, DialogInterface.BUTTON_POSITIVE);
		waitFor("new folder", () -> names(list).contains("相册"));

		action(list, "相册", R.id.btn_cloud_file_list_rename);
		AlertDialog rename = nextAlert(ask);
		EditText name = (EditText) shadowOf(rename).getView().findViewById(R.id.edittext);
		assertEquals("相册", name.getText().toString());
		name.setText("photo");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		waitFor("renamed", () -> names(list).contains("photo") && !names(list).contains("相册"));

		// moved to the disk's root, where a folder "photo" already is: the box asks first
		action(list, "photo", R.id.btn_cloud_file_list_move);
		waitFor("folder picker", () -> picker() != null && names(pickerList()).contains("documents"));
		picker().findViewById(R.id.btn_cloud_dialog_ok).performClick();
		AlertDialog overwrite = nextAlert(rename);
		assertEquals("photo" + screen.getString(R.string.cloud_already_have), message(overwrite));
		press(overwrite, DialogInterface.BUTTON_POSITIVE);
		waitFor("moved away", () -> !names(list).contains("photo"));

		action(list, "readme.txt", R.id.btn_cloud_file_list_delete);
		AlertDialog delete = nextAlert(overwrite);
		assertEquals(screen.getString(R.string.cloud_delete_dialog_msg), message(delete));
		press(delete, DialogInterface.BUTTON_POSITIVE);
		waitFor("deleted", () -> names(list).equals(Arrays.asList("购物清单.txt")));

		// the root's photo folder is now the moved, empty one
		screen.onBackPressed();
		waitFor("root", () -> names(list).contains("music"));
		open(list, "photo");
		waitFor("replaced photo folder", () -> names(list).isEmpty());
	}

	static ListView pickerList() {
		return (ListView) picker().findViewById(R.id.lv_cloud_dialog);
	}

	@Test
	public void emptyFolderNameSharedFolderAndMoveIntoItselfAreRefused() {
		MyCloudActivity screen = openCloud();
		ListView list = files(screen);

		screen.findViewById(R.id.ib_cloud_file_add).performClick();
		AlertDialog ask = nextAlert(null);
		((EditText) shadowOf(ask).getView()).setText("");
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals(screen.getString(R.string.file_new_folder_message), ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isShowing());
		press(ask, DialogInterface.BUTTON_NEGATIVE);

		action(list, "documents", R.id.btn_cloud_file_list_move);
		waitFor("folder picker", () -> picker() != null && names(pickerList()).contains("documents"));
		CloudDialog picker = picker();
		open(pickerList(), "documents");
		waitFor("inside documents", () -> !names(pickerList()).contains("documents"));
		picker.findViewById(R.id.btn_cloud_dialog_ok).performClick();
		AlertDialog refused = nextAlert(ask);
		assertEquals(screen.getString(R.string.error_file_is_parent), message(refused));
		press(refused, DialogInterface.BUTTON_POSITIVE);
		picker.dismiss();

		pickDisk(screen, 1);
		waitFor("second disk", () -> names(list).contains("share"));
		action(list, "share", R.id.btn_cloud_file_list_delete);
		AlertDialog shared = nextAlert(refused);
		assertEquals(screen.getString(R.string.contain_share_dir), message(shared));
		press(shared, DialogInterface.BUTTON_POSITIVE);
		open(list, "share");
		waitFor("shared folder kept", () -> names(list).contains("家庭视频.mp4"));
	}

	@Test
	public void downloadToPhoneAsksFirstOnMobileNetwork() {
		MyCloudActivity screen = openCloud();
		ListView list = files(screen);
		pickDisk(screen, 1);
		waitFor("second disk", () -> names(list).contains("download"));
		open(list, "download");
		waitFor("download folder", () -> names(list).contains("wallpaper-pack.zip"));

		action(list, "wallpaper-pack.zip", R.id.btn_cloud_file_list_download);
		AlertDialog mobile = nextAlert(null);
		assertEquals(screen.getString(R.string.cloud_wlan_dialog_msg), message(mobile));
		press(mobile, DialogInterface.BUTTON_POSITIVE);

		File saved = new File(FileUtils.getDirectoryPath("download"), "wallpaper-pack.zip");
		waitFor("saved on the phone", () -> saved.length() == Long.parseLong((String) row(list, 0).get("size")));
		screen.findViewById(R.id.tv_cloud_data).performClick();
		ListView transfers = (ListView) screen.findViewById(R.id.lv_cloud_download);
		waitFor("transfer done", () -> "1".equals(row(transfers, 0).get("finish")));
		assertEquals("wallpaper-pack.zip", row(transfers, 0).get("name"));
	}

	@Test
	public void downloadRulesWifiMobileCancelAndSizeLimit() {
		MyCloudActivity screen = openCloud();
		ListView list = files(screen);
		open(list, "documents");
		waitFor("documents", () -> names(list).contains("readme.txt"));
		File folder = new File(FileUtils.getDirectoryPath("download"));

		// on mobile data, cancel downloads nothing
		action(list, "readme.txt", R.id.btn_cloud_file_list_download);
		AlertDialog mobile = nextAlert(null);
		press(mobile, DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertFalse(new File(folder, "readme.txt").exists());

		// on Wi-Fi there is no question
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		action(list, "readme.txt", R.id.btn_cloud_file_list_download);
		waitFor("saved", () -> new File(folder, "readme.txt").isFile());
		assertNull(alert());

		// more than the limit is refused with the box's size
		ReflectionHelpers.setField(MyCloudActivity.getFileFragment(screen), "maxFileSize", 10L);
		action(list, "购物清单.txt", R.id.btn_cloud_file_list_download);
		AlertDialog tooLarge = nextAlert(mobile);
		assertEquals(screen.getString(R.string.file_download_dialog), message(tooLarge));
		assertFalse(new File(folder, "购物清单.txt").exists());
	}
}
