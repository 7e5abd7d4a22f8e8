/* Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/** Loads at once with a plain placeholder ad. */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports the ad loaded at once and never fails, unlike the real SDK, which fetches the ad
        // over the network first.
        listener.onAdLoaded(this);
    }

    public String getAdvertiserName() {
        return "Placeholder Advertiser";
    }

    public String getAdSocialContext() {
        return "A placeholder native banner ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        // Shows a fixed colour where the real SDK shows the ad's icon.
        iconView.setBackgroundColor(Color.rgb(66, 103, 178));
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeBannerAd.this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }
}
