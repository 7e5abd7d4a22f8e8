/*
 * Sort popup row that reloads MainActivity's list using the "oldest" key.
 */
package unnamed;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

public class OldestClickListener extends SortClickListener {
    public OldestClickListener(MainActivity activity) {
        super(activity, "oldest");
    }
}
