/*
 * Renders the launcher once in a 360 by 780 dp window with native graphics, so drawing the decor
 * view produces real pixels. The card labels come from MainActivityTest.labels, and the picture is
 * written as a PNG.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher activity as Android would, prints the cards on screen and saves a
 * screenshot to target/launcher.png. Run it with mvn test -Dtest=Launch (the default test run
 * leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs posted work such as the list's layout, so the cards exist
        // before they are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("On screen: " + main.getTitle());
        for (String label : MainActivityTest.labels(main)) {
            System.out.println("  [card] " + label);
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height, so the view must be laid out first.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launcher.png");
    }
}
