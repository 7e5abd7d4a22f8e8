/*
 * Sort popup row that reloads MainActivity's list using the "random" key.
 */
package unnamed;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

public class RandomClickListener extends SortClickListener {
    public RandomClickListener(MainActivity activity) {
        super(activity, "random");
    }
}
