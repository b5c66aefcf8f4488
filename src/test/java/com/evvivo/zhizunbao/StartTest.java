/*
 * Launches the app the way the home screen would: it builds whatever activity the manifest marks
 * as launcher and takes the activity that one starts next. A user with no profile values must land
 * in onboarding, and one with a saved weight must reach the main screen. Each target activity is
 * built from the captured intent and drawn into a PNG under target/screenshots. Native graphics
 * and a fixed 360×640 dp xhdpi screen give the images real pixels at a stable size.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.SexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher opens the onboarding for a new local user and the main screen once the profile
 * exists. Run alone (mvn test -Dtest=StartTest) it leaves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensOnboardingThenMain() throws Exception {
        // The first launch runs before any profile value has been saved.
        Intent first = launch();
        assertEquals(SexActivity.class.getName(), first.getComponent().getClassName());
        screenshot(Robolectric.buildActivity(SexActivity.class, first).setup().get(), "start.png");

        // Saving a weight for the cached user is enough to make the next launch skip onboarding.
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "weight", "60");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        screenshot(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "main.png");
    }

    /** Starts the activity the manifest names as launcher, as the home screen would. */
    private static Intent launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launcher intent, so this code does not name the splash
        // activity. A class that is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        // Returns null when the launcher activity started nothing during setup, and the callers'
        // getComponent then fails.
        return shadowOf(splash).getNextStartedActivity();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so the bitmap takes the configured screen
        // size of 720 × 1280 px at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored, so an existing directory is fine, and the PNG is
        // overwritten on each run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
