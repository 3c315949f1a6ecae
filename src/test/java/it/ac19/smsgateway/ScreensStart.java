/*
 * Renders the app's two screens to image files: start() drives the launcher activity through its
 * lifecycle and drains the main looper, then hands the decor view to png(). It does the same again
 * after opening settings from the menu.
 */
package it.ac19.smsgateway;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not part of the test run): the launcher
 * activity is created, started, resumed and made visible, the settings screen is opened through
 * its menu item, and each screen is written as a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensStart {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs tasks still queued on the paused main looper, so posted work is done before the
		// screen is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		png(activity.getWindow().getDecorView(), "home.png");
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		shadowOf(Looper.getMainLooper()).idle();
		png(activity.getWindow().getDecorView(), "settings.png");
	}

	private static void png(View view, String name) throws Exception {
		// The size comes from the laid-out decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written: " + new File(dir, name).getAbsolutePath());
	}
}
