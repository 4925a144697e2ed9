package mobile.led.banner.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app (README, "Start"): Robolectric creates LedPadApplication
 * from the manifest; this starts the manifest's launcher activity through to resumed, draws its
 * screen into target/app-start.png and prints that path. Run on its own with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Starts whatever activity the manifest marks as launcher, so this keeps working if the
     * launcher changes.
     */
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric's setup() runs the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the main loop for a second, as the device would, so Room's first query result shows.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The idle only moves Robolectric's clock, while the sleep gives Room's own thread
            // real time to finish the query.
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        // The qualifiers fix the size: 360x640 dp at xhdpi (2 px per dp) is 720x1280 px.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Two frames: views may change their texts while drawing (the home banner's indicator does).
        screen.draw(new Canvas(shot));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        screen.draw(new Canvas(shot));
        // This path is relative to the working directory, which is the module under the build.
        File png = new File("target/app-start.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(app.getClass().getSimpleName() + " created, " + launcher.getSimpleName()
                + " created and resumed; screen written to " + png);
    }
}
