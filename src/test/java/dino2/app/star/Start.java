/*
 * Launches whichever activity the manifest names as launcher for dino2.app.star, lets the main
 * looper run 500 ms, then draws the window's decor view into an ARGB_8888 bitmap with native
 * graphics and writes it as a PNG.
 */
package dino2.app.star;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the manifest's launcher activity under Robolectric; its screen goes to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void Run() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("dino2.app.star");
    Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    Main_ATest.Idle(500);
    View decor = a.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    // The path is relative to the working directory; if there is no target folder,
    // FileOutputStream throws FileNotFoundException.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
