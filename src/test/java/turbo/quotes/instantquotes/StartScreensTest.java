/*
 * Robolectric tests for the first two screens. SplashActivity must open MainActivity exactly four
 * seconds after creation when all permissions are held. It must stop its dot animation once
 * destroyed. It asks for three permissions with request code 201 and closes with a toast if
 * storage read is denied. Each MainActivity button must open its own screen.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * The order matters. In the grant arrays passed to onRequestPermissionsResult, index 1 is
     * READ_EXTERNAL_STORAGE and index 2 is CAMERA.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static void assertOpens(Class<?> screen, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grantedSplashOpensMainAfterFourSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity shadow = shadowOf(splash);
        // When every permission is already held, the splash asks for none.
        assertNull(shadow.getLastRequestedPermission());
        // Nothing is started at 3900 ms, and the launch follows after another 100 ms. Together
        // they pin the delay to 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpens(MainActivity.class, shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closedSplashStopsItsDots() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dots are the second child of the layout's root view.
        View dots = ((ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        splash.pause().stop().destroy();
        // The first 300 ms lets any frame already queued run. The invalidation flag is then
        // cleared, and a further second with no redraw shows the animation stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(dots).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(dots).wasInvalidated());
    }

    @Test
    public void splashAsksPermissionsAndClosesOnStorageDenial() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        // All three entries of PERMS are requested in a single call.
        assertEquals(3, request.requestedPermissions.length);
        // camera denied alone still launches
        splash.onRequestPermissionsResult(201, PERMS, new int[]{0, 0, -1});
        // With only the camera denied (index 2), the normal four-second launch of MainActivity
        // still happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertOpens(MainActivity.class, shadowOf(splash).getNextStartedActivity());

        SplashActivity denied = Robolectric.setupActivity(SplashActivity.class);
        // Denying READ_EXTERNAL_STORAGE (index 1) shows the toast and finishes the splash.
        denied.onRequestPermissionsResult(201, PERMS, new int[]{0, -1, 0});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // nothing but permission dialogs was started: no MainActivity
        for (Intent i; (i = shadowOf(denied).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, i.getAction());
        }
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        // Each click is checked straight away, so every getNextStartedActivity call reads the
        // intent from that button alone.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_create).performClick();
        assertOpens(Imageffect.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.btn_creations).performClick();
        assertOpens(MyCreationActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.btn_privacy).performClick();
        assertOpens(PrivacyPolicyActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
