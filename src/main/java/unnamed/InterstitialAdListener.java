package unnamed;

import com.facebook.ads.Ad;
import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

/** Keeps MainActivity's Facebook interstitial ready: a dismissed ad is followed by a new load. */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is needed here, since isAdLoaded() already reports the load.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reloading on dismiss keeps one ad ready for the next show().
        activity.interstitialAd.loadAd();
    }
}
