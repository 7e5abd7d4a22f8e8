/*
 * Shape of the videos endpoint's JSON: a data object holding both videos and categories.
 */
package unnamed;

import java.util.ArrayList;

public class VideoResponse {
    public Data data;

    public static class Data {
        public ArrayList<VideoItem> videos;
        public ArrayList<CategoryItem> categories;
    }
}
