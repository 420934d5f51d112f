/*
 * Renders the main screen, after switching it to the Mine tab, into an ARGB bitmap and writes it
 * out as a PNG so its layout can be looked at; nothing is asserted. Native graphics mode makes
 * drawing produce real pixels, and MainActivityTest's static helpers both start and finish the
 * activity.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** The main screen on its Mine tab, drawn to target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenshotTest {

    @After
    public void close() {
        // Hands cleanup to the same helper that started the activity, so the next test begins from
        // a new screen.
        MainActivityTest.finish();
    }

    @Test
    public void drawsTabsAndMineTab() throws Exception {
        MainActivityTest.server = false;
        MainActivity activity = MainActivityTest.start(true);
        activity.enterMine(null);
        // Runs main-looper tasks due within one second so the tab switch and any delayed layout
        // settle before drawing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory; if the target
        // folder is absent the stream constructor throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
