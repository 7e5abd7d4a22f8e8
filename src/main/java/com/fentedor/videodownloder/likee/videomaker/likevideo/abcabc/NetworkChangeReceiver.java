/*
 * Connectivity broadcast receiver that acts for MainActivity by reading and changing that
 * activity's public fields and calling its loadVideos directly.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.abcabc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

import unnamed.AppUtils;

/** When the network comes back, hides "try again" and loads the list if nothing is loaded yet. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public MainActivity activity;

    public NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives while still offline does nothing, so the try-again layout stays
        // as it was.
        if (AppUtils.isNetworkAvailable(context)) {
            activity.tryAgainLayout.setVisibility(View.GONE);
            // A list that is already loaded is kept, so a reconnect does not reload it. A load
            // uses the sortOrder currently chosen.
            if (activity.videoList == null || activity.videoList.size() == 0) {
                activity.loadVideos(false, activity.sortOrder);
            }
        }
    }
}
