package com.dalnofen.abox.phone.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppState;
import unnamed.CloudDialog;

/** Helpers of the My Cloud tests: the screen as the main menu starts it, its lists and dialogs. */
abstract class CloudJobBase extends BoxTestBase {

	/** The transfer queues, busy flags and the user are static: reset them, as leaving the screen and logging off do. */
	@Before
	@After
	public void leftCloud() {
		AppState.clearTextHolders();
		AppState.clearTextBeans();
		AppState.contactRunning = AppState.smsRunning = AppState.callLogRunning = AppState.photoRunning = false;
		AppState.uploadEnabled = AppState.wifiOnly = false;
		AppState.userId = "";
	}

	/** My Cloud as the main menu's cloud shortcut starts it (no extras), once the first disk's root is listed. */
	static MyCloudActivity openCloud() {
		MyCloudActivity screen = Robolectric.buildActivity(MyCloudActivity.class).setup().get();
		waitFor("first disk listed", () -> names(files(screen)).contains("documents"));
		return screen;
	}

	static ListView files(MyCloudActivity screen) {
		return (ListView) screen.findViewById(R.id.lv_cloud_file);
	}

	/** The "name" of each row of a list whose rows are maps (the file tab and the folder picker). */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() == null) return out;
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("name"));
		return out;
	}

	static Map<?, ?> row(ListView list, int position) {
		return (Map<?, ?>) list.getAdapter().getItem(position);
	}

	/** Taps the row with that name. */
	static void open(ListView list, String name) {
		int i = names(list).indexOf(name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Taps one of the buttons under the row with that name. */
	static void action(ListView list, String name, int button) {
		int i = names(list).indexOf(name);
		list.getAdapter().getView(i, null, list).findViewById(button).performClick();
	}

	/** The newest alert on screen (not the loading one), or null. */
	static AlertDialog alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
		}
		return null;
	}

	static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits for a new alert (one other than before) and returns it. */
	static AlertDialog nextAlert(AlertDialog before) {
		waitFor("a dialog", () -> alert() != null && alert() != before);
		return alert();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** The box-folder picker when it shows. */
	static CloudDialog picker() {
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CloudDialog && d.isShowing()) return (CloudDialog) d;
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
