/*
 * Finds the launcher class by name from the package manager's launch intent and starts it with
 * that intent. It then walks the decor view's tree to print each shown text and draws the whole
 * decor view into a bitmap written out as PNG. Native graphics mode lets the draw call produce
 * real pixels.
 */
package com.melvovik.zobups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher activity
 * gets window focus, its title and texts are printed and its screen is saved to
 * target/zobups-home.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();

		System.out.println("Title: " + activity.getTitle());
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);

		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/zobups-home.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/zobups-home.png");
	}

	private static void printTexts(View view) {
		// isShown also skips texts inside hidden parents; the walk goes depth first in child
		// order.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
