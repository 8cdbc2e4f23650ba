package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.FileUtils;

/** The offline tab, over the files downloaded to the phone. */
public class CloudOfflineJobTest extends CloudJobBase {

	static List<String> offline(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((File) ((Map<?, ?>) list.getAdapter().getItem(i)).get("file")).getName());
		return out;
	}

	static void offlineAction(ListView list, String name, int button) {
		int i = offline(list).indexOf(name);
		list.getAdapter().getView(i, null, list).findViewById(button).performClick();
	}

	@Test
	public void openShareRenameAndDeleteDownloadedFiles() throws Exception {
		File folder = new File(FileUtils.getDirectoryPath("download"));
		Files.write(new File(folder, "readme.txt").toPath(), "说明".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "list.txt").toPath(), "清单".getBytes(StandardCharsets.UTF_8));
		MyCloudActivity screen = openCloud();
		screen.findViewById(R.id.tv_cloud_offline).performClick();
		ListView list = (ListView) screen.findViewById(R.id.lv_cloud_offline);
		assertEquals(Arrays.asList("list.txt", "readme.txt"), sorted(offline(list)));

		offlineAction(list, "readme.txt", R.id.btn_cloud_offline_list_open);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(folder, "readme.txt")), view.getData());
		assertEquals("text/plain", view.getType());

		offlineAction(list, "readme.txt", R.id.btn_cloud_offline_list_share);
		waitFor("share chooser", () -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(folder, "readme.txt")), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// a name already there is refused; a new one renames the file. The share's thread opens
		// the buttons again only after the chooser is started, so the click is repeated till then.
		waitFor("the rename dialog", () -> {
			offlineAction(list, "readme.txt", R.id.btn_cloud_offline_list_rename);
			return alert() != null;
		});
		AlertDialog rename = alert();
		EditText name = (EditText) shadowOf(rename).getView().findViewById(R.id.edittext);
		name.setText("list.txt");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		assertEquals(screen.getString(R.string.cloud_file_already_have), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(folder, "readme.txt").isFile());
		offlineAction(list, "readme.txt", R.id.btn_cloud_offline_list_rename);
		rename = nextAlert(rename);
		((EditText) shadowOf(rename).getView().findViewById(R.id.edittext)).setText("说明.txt");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("list.txt", "说明.txt"), sorted(offline(list)));
		assertEquals("说明", new String(Files.readAllBytes(new File(folder, "说明.txt").toPath()), StandardCharsets.UTF_8));

		offlineAction(list, "说明.txt", R.id.btn_cloud_offline_list_delete);
		press(nextAlert(rename), DialogInterface.BUTTON_POSITIVE);
		offlineAction(list, "list.txt", R.id.btn_cloud_offline_list_delete);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(folder, "list.txt").exists());
		assertTrue(offline(list).isEmpty());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cloud_offline_bg).getVisibility());
	}

	static List<String> sorted(List<String> names) {
		names.sort(null);
		return names;
	}
}
