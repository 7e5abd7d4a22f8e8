/*
 * Sort popup row that reloads MainActivity's list using the "popular" key.
 */
package unnamed;

import com.fentedor.videodownloder.likee.videomaker.likevideo.Activity.MainActivity;

public class PopularClickListener extends SortClickListener {
    public PopularClickListener(MainActivity activity) {
        super(activity, "popular");
    }
}
