/* Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows the ad's icon; the placeholder ad's icon is a solid square. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
