package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.lib.PullToRefreshListView;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.TextProgressBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.BoxStandIn;
import unnamed.CameraController;
import unnamed.DownloadTaskService;
import unnamed.ServerUrls;

/** Downloads on the box: the lists, disk use, pause, resume, delete; adding by URL and by QR code. */
public class DownloadJobTest extends BoxTestBase {

	private static final String UNREACHABLE = "127.0.0.1:9/abox/index.php/";

	private final List<MediaPlayer> players = new ArrayList<>();

	/** The QR screen's beep player: Robolectric's media player plays any source given. */
	@Before
	public void acceptAnySound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** As leaving the download screen does: the list polling stops, so later tests are left alone. */
	@After
	public void stopPolling() {
		DownloadTaskService.getInstance(null).pause();
	}

	@Test
	public void downloadsShowDiskUseAndBothListsKeptFresh() throws Exception {
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		TextProgressBar bar = (TextProgressBar) screen.findViewById(R.id.progress_horizontal);
		JSONObject disk = box("business/abox/download/checkDiskUsed").getJSONObject("data");
		waitFor("disk use", () -> bar.getProgress() > 0);
		assertEquals(Integer.parseInt(disk.getString("percentUsed")), bar.getProgress());
		assertEquals("已用" + disk.getString("used") + "/共" + disk.getString("total"),
				ReflectionHelpers.getField(bar, "text"));

		ListView running = list(screen, R.id.lv_download_downloading_tasks);
		waitFor("running list", () -> names(running).size() > 0);
		assertEquals(boxNames(false), names(running));
		// a task added behind the screen's back shows with the next poll
		box("business/abox/download/add", "data[0][0]", "http://mirror.example/pub/fresh.iso");
		waitFor("polled list", () -> names(running).contains("fresh.iso"));

		screen.findViewById(R.id.tv_download_completed).performClick();
		ListView completed = list(screen, R.id.lv_download_downloaded_tasks);
		waitFor("completed list", () -> names(completed).size() > 0);
		assertEquals(boxNames(true), names(completed));
	}

	@Test
	public void pauseAndResumeATask() throws Exception {
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView running = list(screen, R.id.lv_download_downloading_tasks);
		int row = waitForRow(running, "ubuntu-14.04-desktop-amd64.iso", "active");

		rowView(running, row).findViewById(R.id.rv_download_ring).performClick();
		waitFor("paused on the box", () -> "paused".equals(boxStatus("ubuntu-14.04-desktop-amd64.iso")));
		row = waitForRow(running, "ubuntu-14.04-desktop-amd64.iso", "paused");

		rowView(running, row).findViewById(R.id.rv_download_ring).performClick();
		waitFor("active on the box", () -> "active".equals(boxStatus("ubuntu-14.04-desktop-amd64.iso")));
		waitForRow(running, "ubuntu-14.04-desktop-amd64.iso", "active");
	}

	@Test
	public void deleteATaskInEditModeAfterConfirming() throws Exception {
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView running = list(screen, R.id.lv_download_downloading_tasks);
		int row = waitForRow(running, "big_buck_bunny_480p.mp4", "paused");

		View view = rowView(running, row);
		assertEquals(View.GONE, view.findViewById(R.id.ll_download_delete).getVisibility());
		running.getOnItemLongClickListener().onItemLongClick(running, view, row, row);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_download_cancel).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ll_download_back).getVisibility());
		view = rowView(running, row);
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_download_delete).getVisibility());

		view.findViewById(R.id.ll_download_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除选中任务吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("removed on the box", () -> boxStatus("big_buck_bunny_480p.mp4") == null);
		waitFor("removed from the list", () -> !names(running).contains("big_buck_bunny_480p.mp4"));

		screen.findViewById(R.id.ll_download_cancel).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_download_back).getVisibility());
		assertEquals(View.GONE, rowView(running, 0).findViewById(R.id.ll_download_delete).getVisibility());

		// a finished task: ticked, its file goes too (its folder stays); then, unticked, the file stays
		screen.findViewById(R.id.tv_download_completed).performClick();
		ListView completed = list(screen, R.id.lv_download_downloaded_tasks);
		deleteCompleted(completed, true);
		waitFor("file removed", () -> !inDownloadFolder("wallpaper-pack.zip"));
		BoxStandIn.reset();
		deleteCompleted(completed, false);
		settle();
		assertTrue(inDownloadFolder("wallpaper-pack.zip"));
	}

	private static void deleteCompleted(ListView completed, boolean withFile) {
		int row = waitForRow(completed, "wallpaper-pack.zip", "complete");
		completed.getOnItemLongClickListener().onItemLongClick(completed, rowView(completed, row), row, row);
		rowView(completed, row).findViewById(R.id.ll_download_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) shadowOf(confirm).getView()).setChecked(withFile);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("removed on the box", () -> boxStatus("wallpaper-pack.zip") == null);
	}

	private static boolean inDownloadFolder(String name) {
		try {
			JSONObject folder = box("business/abox/storage/dir/ls", "data[]", "/mnt/usb2_1/download");
			assertEquals("", folder.getString("error"));
			return folder.getJSONArray("data").toString().contains("\"" + name + "\"");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void diskUseErrorsShownAsAlerts() throws Exception {
		ServerUrls.baseUrl = UNREACHABLE;
		try {
			Robolectric.buildActivity(DownloadActivity.class).setup();
			waitForAlert(text(R.string.download_disk_get_fail));
		} finally {
			ServerUrls.baseUrl = "server.example/abox/index.php/";
		}
		// the download disk unplugged: no disk to download to
		box("business/abox/storage/usb/switchPort", "data[]", "2", "data[]", "0");
		Robolectric.buildActivity(DownloadActivity.class).setup();
		waitForAlert(text(R.string.download_no_disk));
	}

	@Test
	public void taskActionErrorsShownAsTheCodeSays() throws Exception {
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView running = list(screen, R.id.lv_download_downloading_tasks);
		int row = waitForRow(running, "ubuntu-14.04-desktop-amd64.iso", "active");
		// removed elsewhere before the list was polled again: the box's answer is shown
		View view = rowView(running, row);
		box("business/abox/download/remove", "data[0][0]", (String) ((Map) running.getAdapter().getItem(row)).get("gid"));
		view.findViewById(R.id.rv_download_ring).performClick();
		waitForAlert("任务不存在");

		row = waitForRow(running, "big_buck_bunny_480p.mp4", "paused");
		view = rowView(running, row);
		ServerUrls.baseUrl = UNREACHABLE;
		try {
			view.findViewById(R.id.rv_download_ring).performClick();
			waitFor("toast", () -> "开始任务失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ServerUrls.baseUrl = "server.example/abox/index.php/";
		}
	}

	@Test
	public void addByUrlShowsInTheRunningList() throws Exception {
		DownloadAddUrlActivity screen = Robolectric.buildActivity(DownloadAddUrlActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_download_url)).setText("http://mirror.example/pub/debian-7.4.iso");
		screen.findViewById(R.id.btn_download_add_url).performClick();
		Intent[] next = new Intent[1];
		waitFor("download screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(DownloadActivity.class.getName(), next[0].getComponent().getClassName());

		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next[0]).setup().get();
		ListView running = list(downloads, R.id.lv_download_downloading_tasks);
		waitForRow(running, "debian-7.4.iso", "active");
	}

	@Test
	public void addByUrlEmptySendsNothingRefusedShowsToast() throws Exception {
		DownloadAddUrlActivity screen = Robolectric.buildActivity(DownloadAddUrlActivity.class).setup().get();
		screen.findViewById(R.id.btn_download_add_url).performClick();
		((EditText) screen.findViewById(R.id.et_download_url)).setText("not a link");
		screen.findViewById(R.id.btn_download_add_url).performClick();
		waitFor("toast", () -> ShadowToast.shownToastCount() > 0);
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("下载任务追加失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	@Config(shadows = PickedPhotos.class)
	public void addByQrFromAPickedPhoto() throws Exception {
		DownloadAddQrActivity screen = Robolectric.buildActivity(DownloadAddQrActivity.class).setup().get();
		pickPhoto(screen, qrBitmap("http://mirror.example/pub/photo.iso"));
		TextView url = (TextView) screen.findViewById(R.id.tv_download_url);
		assertEquals("http://mirror.example/pub/photo.iso", url.getText().toString());

		screen.findViewById(R.id.btn_download_add_qr).performClick();
		waitFor("back to the list", screen::isFinishing);
		assertEquals("active", boxStatus("photo.iso"));
	}

	@Test
	public void addByQrCameraScanDecodesAFrameAndBeeps() throws Exception {
		DownloadAddQrActivity screen = Robolectric.buildActivity(DownloadAddQrActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// the camera hands the capture path one preview frame (NV21: the luminance plane first)
		Camera camera = ReflectionHelpers.getField(CameraController.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		BitMatrix code = new QRCodeWriter().encode("http://mirror.example/pub/scan.iso", BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) frame[(y + 90) * size.width + x + 170] = 0;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		TextView url = (TextView) screen.findViewById(R.id.tv_download_url);
		waitFor("decoded frame", () -> url.getText().length() > 0);
		assertEquals("http://mirror.example/pub/scan.iso", url.getText().toString());
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		assertEquals(200, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		screen.findViewById(R.id.btn_download_add_qr).performClick();
		waitFor("back to the list", screen::isFinishing);
		assertEquals("active", boxStatus("scan.iso"));
	}

	@Test
	@Config(shadows = PickedPhotos.class)
	public void addByQrPictureWithoutCodeAddsNothingRefusedShowsAlert() throws Exception {
		DownloadAddQrActivity screen = Robolectric.buildActivity(DownloadAddQrActivity.class).setup().get();
		Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		pickPhoto(screen, blank);
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_download_url)).getText().toString());
		screen.findViewById(R.id.btn_download_add_qr).performClick();

		// a code that is no link: the box refuses it and its answer is shown
		pickPhoto(screen, qrBitmap("just some text"));
		screen.findViewById(R.id.btn_download_add_qr).performClick();
		waitForAlert("无效的下载地址");
		settle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(screen.isFinishing());
	}

	/** Robolectric answers MediaStore's getBitmap with a blank picture: here it reads the picked one, as Android does. */
	@Implements(MediaStore.Images.Media.class)
	public static class PickedPhotos {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	private static void pickPhoto(DownloadAddQrActivity screen, Bitmap picture) {
		screen.findViewById(R.id.btn_download_select_photo).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static Bitmap qrBitmap(String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 400; x++) {
				bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	private static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	private static View rowView(ListView list, int row) {
		return list.getAdapter().getView(row, null, list);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add((String) ((Map) list.getAdapter().getItem(i)).get("name"));
		}
		return names;
	}

	/** Waits until the list shows the task with that status; returns its row. */
	private static int waitForRow(ListView list, String name, String status) {
		int[] row = {-1};
		waitFor(name + " " + status, () -> {
			row[0] = names(list).indexOf(name);
			return row[0] >= 0 && status.equals(((Map) list.getAdapter().getItem(row[0])).get("status"));
		});
		return row[0];
	}

	/** Lets replies to anything sent by mistake arrive. */
	private static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitFor("settled", () -> System.currentTimeMillis() > end);
	}

	private static void waitForAlert(String message) {
		waitFor("alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	private static String text(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	/** The box's tasks, complete ones or the others, by name. */
	private static List<String> boxNames(boolean complete) throws Exception {
		JSONArray tasks = box("business/abox/download/tasks", "data[]", "32768").getJSONArray("data");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tasks.length(); i++) {
			if (complete == "complete".equals(tasks.getJSONObject(i).getString("status"))) {
				names.add(tasks.getJSONObject(i).getString("name"));
			}
		}
		return names;
	}

	private static String boxStatus(String name) {
		try {
			JSONArray tasks = box("business/abox/download/tasks", "data[]", "32768").getJSONArray("data");
			for (int i = 0; i < tasks.length(); i++) {
				if (name.equals(tasks.getJSONObject(i).getString("name"))) {
					return tasks.getJSONObject(i).getString("status");
				}
			}
			return null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Asks the box stand-in directly (form fields as name, value pairs). */
	private static JSONObject box(String path, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://server.example/abox/index.php/" + path)
				.openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
