package turbo.quotes.instantquotes;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * The app's ad calls over the ad stand-in, which serves no ads: a banner slot is hidden rather
 * than left empty, and a full-screen ad is never shown.
 */
public class AdBannerHelper {
    Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void loadBanner(AdView adView) {
        adView.setVisibility(View.GONE);
    }

    public void loadAd(AdView adView) {
        loadBanner(adView);
    }

    public void showAd() {
    }
}
