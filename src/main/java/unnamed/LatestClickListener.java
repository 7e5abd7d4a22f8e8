/*
 * Sort popup row that reloads MainActivity's list using the "latest" key.
 */
package unnamed;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

public class LatestClickListener extends SortClickListener {
    public LatestClickListener(MainActivity activity) {
        super(activity, "latest");
    }
}
