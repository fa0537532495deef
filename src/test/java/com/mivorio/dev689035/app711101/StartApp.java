/*
 * Launches the app's launcher activity under Robolectric with native graphics, so the window is
 * drawn with real pixels. It renders the decor view into a bitmap, saves it as a PNG, and prints
 * the activity title, the action bar items and every visible piece of text found by walking the
 * view tree.
 */
package com.mivorio.dev689035.app711101;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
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
 * Starts the app as the launcher would, under Robolectric: writes a PNG of the launcher's window
 * (target/app.png, or -Dapp.png=FILE) and prints what it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The package manager gives the same launch intent a home screen would fire; its component
        // names the activity class, loaded by reflection.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; this relies on setup having laid the
        // window out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String file = System.getProperty("app.png", "target/app.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\"");
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  action bar item: " + menu.getItem(i).getTitle());
        }
        printText(window);
        System.out.println("Window (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ") written to " + file);
    }

    /**
     * Depth-first walk that prints each shown TextView with non-empty text, then visits children
     * in order; isShown also needs every ancestor visible, so text in hidden branches is skipped.
     */
    private static void printText(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
