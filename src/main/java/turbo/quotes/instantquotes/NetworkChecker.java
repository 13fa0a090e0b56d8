/*
 * Hands out one lazily created shared instance; isConnected keeps no state and asks the given
 * context's ConnectivityManager on each call.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Tells whether the device has a connected network, through ConnectivityManager.
public class NetworkChecker {
	private static NetworkChecker instance;

	public static NetworkChecker getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkChecker();
		}
		return instance;
	}

	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, reported as not connected.
		return info != null && info.isConnected();
	}
}
