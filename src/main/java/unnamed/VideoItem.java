/*
 * One video. Serializable so that a whole list can travel in an Intent extra.
 */
package unnamed;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public int id;
    public String title;
    public String url;
    public String category;
}
