/*
 * Starts whichever activity the manifest marks as launcher and saves a picture of its screen. The
 * launch intent from the package manager names the class, which is loaded by name and built like
 * any other activity. After the main looper runs pending work, the decor view is drawn into a
 * bitmap of its own size and written as a PNG.
 */
package de.fendenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the launcher's part on Robolectric, which stands for Android here. It starts the
 * manifest's launcher activity and writes its screen to target/dwz.png. Run with
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.fendenex");
        Activity app = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = app.getWindow().getDecorView();
        // The NATIVE graphics mode set on the class is what makes draw produce real pixels here.
        Bitmap bild = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bild));
        try (FileOutputStream out = new FileOutputStream("target/dwz.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bild.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + ", screen in target/dwz.png");
    }
}
