/*
 * Starts the app the way the launcher does and prints each screen that opens. Permissions are
 * granted first, so the splash screen opens without asking for them. SplashActivity is built from
 * the package's launch intent, and the main looper then runs four seconds ahead so the splash's
 * delayed start fires. MainActivity is built from the intent the splash started.
 */
package turbo.quotes.instantquotes;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric as the launcher would (README: mvn test -Dtest=StartApp). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the splash would request permissions and wait for a reply instead
        // of moving on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Opened: " + splash.getClass().getSimpleName());
        // Moves the main looper four seconds ahead, which is the splash's wait before opening the
        // main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds the screen from the intent the splash started, as the system would.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Opened: " + main.getClass().getSimpleName() + " (" + main.getTitle() + ")");
    }
}
