/* Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad-choices marker, a plain label. */
public class AdOptionsView extends TextView {
    /**
     * The SDK uses ad and adLayout to bind the marker; this ignores both.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
