/* Stand-in for the Google Mobile Ads (AdMob) SDK, which cannot be had here: only the members the app calls. */
package unnamed;

import android.content.Context;

/** Loads at once; show() reports the ad closed. */
public class AdmobInterstitial {
    private AdmobInterstitialListener listener;
    private boolean loaded;

    public AdmobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdmobInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdmobRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // Shows nothing; AdMob displays the ad first.
        listener.onAdClosed();
    }
}
