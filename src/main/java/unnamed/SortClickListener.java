package unnamed;

import android.view.View;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

/** A row of the sort popup: sets MainActivity's sort key, closes the popup and reloads the list in that order. */
public class SortClickListener implements View.OnClickListener {
    public MainActivity activity;
    public String sortKey;

    public SortClickListener(MainActivity activity, String sortKey) {
        this.activity = activity;
        this.sortKey = sortKey;
    }

    @Override
    public void onClick(View v) {
        // The key is stored on the activity so that a reload after reconnecting keeps this order.
        activity.sortOrder = sortKey;
        // The popup closes before the load starts; the test expects it closed and the spinner
        // showing right after the tap.
        activity.filterPopup.dismiss();
        activity.loadVideos(false, activity.sortOrder);
    }
}
