package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.CloudUploader;
import unnamed.FileUtils;

/** The sync tab's backups of contacts, SMS, call log and photos to the box, and back. */
public class CloudSyncJobTest extends CloudJobBase {

	static final Uri SMS = Uri.parse("content://sms");

	ContentResolver phone;

	@Before
	public void phone() {
		CloudPhoneData.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		phone = app.getContentResolver();
		AppState.userId = "1"; // as the login as admin sets it
	}

	static MyCloudActivity openSync() {
		MyCloudActivity screen = openCloud();
		screen.findViewById(R.id.tv_cloud_data).performClick();
		screen.findViewById(R.id.tv_cloud_data_syn).performClick();
		return screen;
	}

	static String text(MyCloudActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void waitDone(MyCloudActivity screen, int id) {
		waitFor("done", () -> text(screen, id).equals(screen.getString(R.string.BtnFinish)));
	}

	/** A POST to the box, as the app's tasks send it; the reply's text. */
	static String box(String path, String... data) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://server.example/abox/index.php/" + path).openConnection();
		http.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		for (String value : data) body.append(body.length() == 0 ? "" : "&").append("data%5B%5D=").append(URLEncoder.encode(value, "UTF-8"));
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	void addContact(String name, String number, String email) {
		long id = ContentUris.parseId(phone.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues row = new ContentValues();
		row.put("raw_contact_id", id);
		row.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		row.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		phone.insert(ContactsContract.Data.CONTENT_URI, row);
		row = new ContentValues();
		row.put("raw_contact_id", id);
		row.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		phone.insert(ContactsContract.Data.CONTENT_URI, row);
		if (email == null) return;
		row = new ContentValues();
		row.put("raw_contact_id", id);
		row.put("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
		row.put(ContactsContract.CommonDataKinds.Email.DATA, email);
		row.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
		phone.insert(ContactsContract.Data.CONTENT_URI, row);
	}

	/** Each row of a provider as "a|b|…" of the given columns, in id order. */
	List<String> rows(Uri uri, String... columns) {
		List<String> out = new ArrayList<>();
		try (Cursor c = phone.query(uri, columns, null, null, "_id")) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < columns.length; i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
				out.add(row.toString());
			}
		}
		return out;
	}

	@Test
	public void contactsGoToTheBoxAsVCardAndComeBack() throws Exception {
		addContact("张三", "13800000001", "zhangsan@mail.example");
		addContact("李四", "13900000002", null);
		MyCloudActivity screen = openSync();
		assertEquals("2", text(screen, R.id.tv_cloud_contact));

		screen.findViewById(R.id.btn_cloud_contact_backup).performClick();
		waitDone(screen, R.id.tv_cloud_contact);
		String card = box("business/abox/synchronous/recoverContacts", "", "1.vcf");
		assertTrue(card, card.contains("BEGIN:VCARD") && card.contains("张三") && card.contains("13800000001")
				&& card.contains("zhangsan@mail.example") && card.contains("李四") && card.contains("13900000002"));

		// the phone's contacts changed since; the restore brings back the backed-up set
		phone.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
		addContact("王五", "13700000003", null);
		screen.findViewById(R.id.btn_cloud_contact_recover).performClick();
		waitDone(screen, R.id.tv_cloud_contact);
		assertEquals(Arrays.asList("张三", "李四"), rows(ContactsContract.Contacts.CONTENT_URI, "display_name"));
		assertEquals(Arrays.asList("13800000001|2", "13900000002|2"), rows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "data1", "data2"));
		assertEquals(Arrays.asList("zhangsan@mail.example|1"), rows(ContactsContract.CommonDataKinds.Email.CONTENT_URI, "data1", "data2"));
	}

	@Test
	public void smsGoUpAndComeBackInBatches() throws Exception {
		for (int i = 1; i <= 60; i++) {
			ContentValues sms = new ContentValues();
			sms.put("address", "1380000" + (1000 + i));
			sms.put("body", "短信 " + i);
			sms.put("date", String.valueOf(1400000000000L + i * 60000L));
			sms.put("read", "1");
			sms.put("type", i % 2 == 0 ? "1" : "2");
			phone.insert(SMS, sms);
		}
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
		MyCloudActivity screen = openSync();
		assertEquals("60", text(screen, R.id.tv_cloud_sms));

		screen.findViewById(R.id.btn_cloud_sms_backup).performClick();
		waitDone(screen, R.id.tv_cloud_sms);
		JSONArray saved = new JSONObject(box("business/abox/synchronous/messages", "")).getJSONArray("data");
		assertEquals(60, saved.length());
		assertEquals("短信 55", saved.getJSONObject(54).getString("body"));

		phone.delete(SMS, null, null);
		screen.findViewById(R.id.btn_cloud_sms_recover).performClick();
		waitDone(screen, R.id.tv_cloud_sms);
		List<String> back = rows(SMS, "address", "body", "type");
		assertEquals(60, back.size());
		assertEquals("13800001055|短信 55|2", back.get(54));
	}

	@Test
	public void callLogGoesUpAndComesBackInBatches() throws Exception {
		for (int i = 1; i <= 55; i++) {
			ContentValues call = new ContentValues();
			call.put(CallLog.Calls.NUMBER, "1390000" + (1000 + i));
			call.put(CallLog.Calls.DATE, String.valueOf(1400000000000L + i * 60000L));
			call.put(CallLog.Calls.DURATION, String.valueOf(i * 10));
			call.put(CallLog.Calls.TYPE, String.valueOf(1 + i % 3));
			call.put(CallLog.Calls.NEW, "0");
			phone.insert(CallLog.Calls.CONTENT_URI, call);
		}
		MyCloudActivity screen = openSync();
		assertEquals("55", text(screen, R.id.tv_cloud_rule));

		screen.findViewById(R.id.btn_cloud_contact_rule_backup).performClick();
		waitDone(screen, R.id.tv_cloud_rule);
		JSONArray saved = new JSONObject(box("business/abox/synchronous/callRecords", "")).getJSONArray("data");
		assertEquals(55, saved.length());
		assertEquals("13900001052", saved.getJSONObject(51).getString("number"));

		phone.delete(CallLog.Calls.CONTENT_URI, null, null);
		screen.findViewById(R.id.btn_cloud_contact_rule_recover).performClick();
		waitDone(screen, R.id.tv_cloud_rule);
		List<String> back = rows(CallLog.Calls.CONTENT_URI, "number", "duration", "type");
		assertEquals(55, back.size());
		assertEquals("13900001052|520|2", back.get(51));
	}

	void takePhoto(String name) throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), ("jpeg " + name).getBytes(StandardCharsets.UTF_8));
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.ImageColumns.TITLE, name);
		image.put(MediaStore.Images.ImageColumns.DATA, photo.getPath());
		phone.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
	}

	static boolean inPhotoFolder(String name) {
		try {
			return box("business/abox/storage/dir/ls", "/mnt/usb1_1/photo").contains("\"" + name + "\"");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void cameraPhotosGoUpToThePhotoFolder() throws Exception {
		takePhoto("IMG_0001.jpg");
		takePhoto("IMG_0002.jpg");
		MyCloudActivity screen = openSync();
		assertEquals("2", text(screen, R.id.tv_cloud_album));

		screen.findViewById(R.id.btn_cloud_album_backup).performClick();
		press(nextAlert(null), DialogInterface.BUTTON_POSITIVE); // on mobile data
		waitDone(screen, R.id.tv_cloud_album);
		assertTrue(inPhotoFolder("IMG_0001.jpg") && inPhotoFolder("IMG_0002.jpg"));

		// the automatic backup that the main menu starts, with upload on Wi-Fi only: none on mobile data
		takePhoto("IMG_0003.jpg");
		FileUtils.savePref(RuntimeEnvironment.getApplication(), "mUploadPHOTO", "1");
		AppState.wifiOnly = true;
		CloudUploader.getInstance(RuntimeEnvironment.getApplication()).run();
		assertFalse(AppState.syncing || inPhotoFolder("IMG_0003.jpg"));
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		CloudUploader.getInstance(RuntimeEnvironment.getApplication()).run();
		waitFor("backed up on Wi-Fi", () -> !AppState.syncing && inPhotoFolder("IMG_0003.jpg"));
	}

	@Test
	public void aSecondBackupWhileOneRunsSaysSoAndNothingLeftSaysSo() {
		addContact("张三", "13800000001", null);
		ContentValues sms = new ContentValues();
		sms.put("address", "13800001001");
		sms.put("body", "你好");
		phone.insert(SMS, sms);
		MyCloudActivity screen = openSync();
		String busy = screen.getString(R.string.current_syn);

		screen.findViewById(R.id.btn_cloud_contact_backup).performClick();
		screen.findViewById(R.id.btn_cloud_contact_backup).performClick();
		assertEquals(busy, ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btn_cloud_sms_backup).performClick();
		ShadowToast.reset();
		screen.findViewById(R.id.btn_cloud_sms_backup).performClick();
		assertEquals(busy, ShadowToast.getTextOfLatestToast());
		waitDone(screen, R.id.tv_cloud_contact);
		waitDone(screen, R.id.tv_cloud_sms);

		screen.findViewById(R.id.btn_cloud_sms_backup).performClick();
		assertEquals(screen.getString(R.string.no_backUp_data), ShadowToast.getTextOfLatestToast());
		// restoring SMS needs the default SMS role, which the phone's messaging app holds
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
		screen.findViewById(R.id.btn_cloud_sms_recover).performClick();
		assertEquals(screen.getString(R.string.current_default_sms), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedRestoreSaysSo() throws Exception {
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
		MyCloudActivity screen = openSync();
		box("business/abox/halt");
		String failed = screen.getString(R.string.cloud_data_fail);
		screen.findViewById(R.id.btn_cloud_sms_recover).performClick();
		screen.findViewById(R.id.btn_cloud_contact_rule_recover).performClick();
		waitFor("both failed", () -> text(screen, R.id.tv_cloud_sms).equals(failed) && text(screen, R.id.tv_cloud_rule).equals(failed));
		assertTrue(!AppState.smsRunning && !AppState.callLogRunning);
	}

	@Test
	public void syncTogglesAreKept() {
		MyCloudActivity screen = openSync();
		for (int id : new int[] {R.id.tg_cloud_contact, R.id.tg_cloud_contact_rule, R.id.tg_cloud_contact_sms, R.id.tg_cloud_contact_album})
			screen.findViewById(id).performClick();
		assertTrue(AppState.uploadEnabled);
		screen.findViewById(R.id.tg_cloud_contact_sms).performClick();

		MyCloudActivity again = openSync();
		assertEquals(Arrays.asList(true, true, false, true), Arrays.asList(checked(again, R.id.tg_cloud_contact),
				checked(again, R.id.tg_cloud_contact_rule), checked(again, R.id.tg_cloud_contact_sms), checked(again, R.id.tg_cloud_contact_album)));
	}

	static boolean checked(MyCloudActivity screen, int id) {
		return ((ToggleButton) screen.findViewById(id)).isChecked();
	}
}
