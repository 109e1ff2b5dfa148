/*
 * Boots the app under Robolectric and dumps its first screen. It finds the launcher activity
 * through the package manager rather than naming a class, and runs it through its start-up
 * lifecycle. It then lays the whole window out at a fixed phone width, prints every visible text,
 * and renders the window into a PNG. Native graphics mode makes drawing onto the Bitmap produce
 * real pixels.
 */
package com.galsato.unitconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric creates AppApplication from the manifest, then this
 * starts the manifest's launcher activity, prints the texts on its screen and saves a picture of
 * it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest, so a change of launcher activity needs
        // no change here. If no launcher is declared, launch is null and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs anything posted during start-up before the views are
        // measured and read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Unbounded height, so that the grid lays out every card.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout uses the measured height, so the window is as tall as its whole content rather
        // than one screen.
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        System.out.println(app.getClass().getName() + " started " + launcher.getName());
        printTexts(root);
        // Same width and measured height as the layout, so the picture holds every card and not
        // just the first screenful.
        Bitmap bitmap = Bitmap.createBitmap(1080, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run. The target
        // directory must already exist or FileOutputStream throws.
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints visible, non-empty TextViews in child order. Buttons and
     * EditTexts are TextViews, so they print too. Only each view's own visibility is checked, so a
     * visible child inside a hidden parent still prints.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
