package com.dalnofen.abox.phone.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (start.sh), not a test: launches the app as Android would, the manifest's
 * application and then its launcher activity, against the box stand-in; follows the screens it
 * starts until the login screen stands, and saves what that screen shows in target/start/:
 * login.png and login.txt (its texts). Its name keeps it out of surefire's default run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BoxTestBase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("start: application " + app.getClass().getName());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = launch(intent);
		while (!(screen instanceof LoginActivity)) {
			Intent[] next = new Intent[1];
			waitFor("the next screen after " + screen.getLocalClassName(),
					() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
			screen = launch(next[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
		save(screen, new File("target/start"));
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("start: " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Draws the screen's window into login.png and writes the texts it shows into login.txt. */
	private static void save(Activity screen, File dir) throws Exception {
		dir.mkdirs();
		View decor = screen.getWindow().getDecorView();
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		int height = screen.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(dir, "login.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(decor, texts);
		File txt = new File(dir, "login.txt");
		Files.write(txt.toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("start: the login screen is in " + png.getAbsolutePath() + " and " + txt.getAbsolutePath());
	}

	/** Each shown text view's text, or its hint where it is empty, one a line. */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				texts.append(text.getText()).append('\n');
			} else if (text.getHint() != null && text.getHint().length() > 0) {
				texts.append(text.getHint()).append(" (hint)\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
