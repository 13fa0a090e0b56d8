/*
 * Checks how PrivacyPolicyActivity chooses its page from network state. With no active network, or
 * a disconnected one, the WebView loads the bundled asset page and a toast asks the user to
 * connect. With a connected network it loads the online page and shows no toast. loadedUrl sets
 * the connectivity shadow's active network before setupActivity, and reads the WebView's last URL
 * right after it.
 */
package turbo.quotes.instantquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private String loadedUrl(NetworkInfo network) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // The WebView shadow records the last loadUrl call, so no page really loads.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void offlineLoadsBundledPageWithToast() throws Exception {
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(null));
        // The toast text must match exactly, including its trailing space.
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // The bundled page must exist in assets and contain the heading, so the offline fallback
        // is a real policy page.
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("Privacypolicy.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Privacy Policy"));
        }
        // A Wi-Fi network that is present but disconnected must be treated like no network.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(down));
    }

    @Test
    public void connectedLoadsOnlinePage() {
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        assertEquals("http://policy-site.example/privacy-policy.html", loadedUrl(up));
        // A connected network must produce no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }
}
