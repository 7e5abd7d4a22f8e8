package unnamed;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

/** Keeps MainActivity's AdMob interstitial ready: a closed ad is followed by a new load. */
public class AdmobInterstitialListener {
    public MainActivity activity;

    public AdmobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This reload is what lets a later tap find the interstitial loaded again.
     */
    public void onAdClosed() {
        activity.admobInterstitial.loadAd(new AdmobRequest.Builder().build());
    }
}
