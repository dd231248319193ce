/*
 * Drives one activity through Robolectric the way the tests do, but renders its window instead of
 * asserting; native graphics mode makes the draw produce real pixels.
 */
package com.veldelin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: opens -Dscreen with -Dextras=key=value,... against the stub server and
 * saves what it shows as target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Stub.start();
		String screen = System.getProperty("screen", "CourseCatalogActivity");
		// The screen name is a simple class name in the ui.activity package; a class that is not
		// an Activity makes asSubclass throw ClassCastException.
		Class<? extends Activity> type = Class.forName("com.veldelin.ui.activity." + screen).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (String extra : System.getProperty("extras", "").split(",")) {
			// The split happens at the first = only, so a value may itself contain =. Items with
			// no =, including the single empty item from the default, are skipped.
			String[] pair = extra.split("=", 2);
			if (pair.length == 2) {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Twenty 100 ms sleeps give fetches on other threads about two seconds to post their
		// results to the main looper; data arriving later is missing from the image.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
