/*
 * Launches the app the way the system does for a launcher tap, then dumps the result. print walks
 * the decor view tree depth-first and skips each hidden subtree. The drawn window goes to a PNG
 * whose size is clamped to a minimum, so an unlaid window still yields an image.
 */
package com.baidu.bgbedu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, as Android does it: the server stand-in starts, Robolectric creates the manifest's Application, then this
 * opens the MAIN/LAUNCHER activity that the package manager finds, lets the main looper run, prints
 * the visible views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the launcher is built, so any request it sends while being created has a
        // server to reach.
        System.out.println("Server stand-in at " + AppServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        // setPackage limits the query to this app, so launcher activities of other packages are
        // not found.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // With no launcher activity declared, the test ends here and still passes.
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest yet.");
            return;
        }
        // Takes the first match; asSubclass throws ClassCastException if the manifest's class is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The intent gets the resolved component, as the system sets one when it starts an
        // activity.
        main.setClassName(app, launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Runs tasks posted during setup before the views are read and drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher: " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Falls back to at least 320×480 when layout gave the decor view a smaller or zero size,
        // so createBitmap never gets a zero dimension.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 480), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The stream is closed even if compress throws; the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/start.png");
    }

    private static void print(View view) {
        // Any view that is not VISIBLE, INVISIBLE or GONE, is skipped along with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids not above zero, such as View.NO_ID, print as "-"; others print by their resource
        // entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        // Text is added for every TextView subclass, buttons included.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("  " + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
