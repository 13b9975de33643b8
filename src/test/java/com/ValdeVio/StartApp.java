/*
 * Finds the app's launcher activity through the package manager, starts it with the same
 * MAIN/LAUNCHER intent and draws its decor view once into a bitmap. It then walks the view tree
 * depth first and prints one line for each visible view worth naming. It asserts nothing and
 * serves as a tool for seeing the start screen.
 */
package com.ValdeVio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
 * Starts the app as the launcher would, under Robolectric: opens the activity that the manifest's
 * MAIN/LAUNCHER intent resolves to, saves its screen to target/start.png and prints what it shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// setPackage limits resolution to this app, so only its own launcher entry can match.
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();

		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The target directory must already exist, as it does under Maven; try-with-resources
		// closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + start.getSimpleName() + "; screen saved to target/start.png");
		print(root);
	}

	private static void print(View view) {
		// A hidden view ends its whole subtree, since the return comes before the child loop.
		if (!view.isShown()) {
			return;
		}
		String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		// Buttons extend TextView, so they print their text in this branch.
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + name + ": " + ((TextView) view).getText());
		} else if (view.isClickable() || name.length() > 0 && !(view instanceof ViewGroup)) {
			CharSequence words = view.getContentDescription();
			System.out.println(view.getClass().getSimpleName() + name + (words == null ? "" : ": " + words));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
